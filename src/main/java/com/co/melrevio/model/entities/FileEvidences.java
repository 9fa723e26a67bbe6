/*
 * Mutable holder that pairs an evidence's shown name with its URL; both are set at construction
 * and can be replaced later through the setters.
 */
package com.co.melrevio.model.entities;

/**
 * Evidencia (video o imagen) de un evento: el nombre que se muestra en la lista y su URL.
 */
public class FileEvidences {
  private String name;
  private String url;

  public FileEvidences(String name, String url) {
    this.name = name;
    this.url = url;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
