#!/usr/bin/env python3
"""Source step of the Maven build (called by maven-antrun-plugin at generate-sources, before aapt_build.py).

  select_sources.py <basedir> <targetdir>

Links into <targetdir>/src-main, the one source root of the main compilation:
- every file of src/main/java that tools/not-compiled.txt does not name (paths relative to
  src/main/java/com/co/melrevio; blank lines and lines starting with # are skipped): the files not yet
  brought into the build;
- every .kt/.java file of the library stand-ins under stubs/<name>/ (stubs/backend and stubs/host, the stand-ins
  of the backend and of the host's map and location services, are test code: not linked).
"""
import os, re, shutil, sys

BASE, OUT = sys.argv[1:3]
DST = f"{OUT}/src-main"
SRC = f"{BASE}/src/main/java"
out = set()
# MELREVIO_SOURCES=all links every file but the pieces of split classes (X.2.kt ...): a way to see each file's
# own errors before the rest compiles
ALL = os.environ.get("MELREVIO_SOURCES") == "all"
for line in open(f"{BASE}/tools/not-compiled.txt", encoding="utf-8"):
    line = line.strip()
    if line and not line.startswith("#") and (not ALL or re.search(r"\.\d+\.kt$", line)):
        if not os.path.exists(f"{SRC}/com/co/melrevio/{line}"):
            sys.exit(f"tools/not-compiled.txt names {line}, which src/main/java/com/co/melrevio does not hold")
        out.add(f"com/co/melrevio/{line}")

shutil.rmtree(DST, ignore_errors=True)
stubs = sorted(os.listdir(f"{BASE}/stubs")) if os.path.isdir(f"{BASE}/stubs") else []
roots = [(SRC, True)] + [(f"{BASE}/stubs/{d}", False) for d in stubs if d not in ("backend", "host") and os.path.isdir(f"{BASE}/stubs/{d}")]
n = 0
for root, filtered in roots:
    for d, _, files in os.walk(root):
        for f in files:
            rel = os.path.relpath(f"{d}/{f}", root)
            if not f.endswith((".kt", ".java")) or (filtered and rel in out):
                continue
            os.makedirs(os.path.dirname(f"{DST}/{rel}"), exist_ok=True)
            os.symlink(os.path.abspath(f"{d}/{f}"), f"{DST}/{rel}")
            n += 1
print(f"[select_sources] {n} source files linked into {DST}; {len(out)} files of src/main/java not yet compiled", flush=True)
