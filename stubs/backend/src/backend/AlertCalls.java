// Stand-in for the app's REST backend (ApiServices.kt), for tests: the alerts service's queue state (XML).
package backend;

import com.google.gson.JsonObject;

/**
 * wsalerts.asmx/GetQueue (no body → ResponseWSAlert, read by the app with SimpleXML): one ResponseServerStatus
 * (name, server, total, color) per row of "serverQueues". A row without color gets one from its pending total:
 * red from config.alertQueue.critical, orange from config.alertQueue.warning, none (the app shows black) below.
 */
final class AlertCalls {
    private final Store store;

    AlertCalls(Store store) {
        this.store = store;
    }

    @Endpoint("wsalerts.asmx/GetQueue")
    Backend.Raw getQueue(Request r) {
        JsonObject limits = store.config("alertQueue") instanceof JsonObject o ? o : new JsonObject();
        int warning = J.integer(limits, "warning", 50);
        int critical = J.integer(limits, "critical", 200);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ResponseWSAlert>\n");
        for (JsonObject q : store.rows("serverQueues")) {
            int total = J.integer(q, "total", 0);
            String color = J.str(q, "color");
            if (color == null) color = total >= critical ? "#E53935" : total >= warning ? "#FB8C00" : null;
            xml.append("  <ResponseServerStatus>\n");
            xml.append("    <name>").append(escape(J.str(q, "name", ""))).append("</name>\n");
            xml.append("    <server>").append(escape(J.str(q, "server", ""))).append("</server>\n");
            xml.append("    <total>").append(total).append("</total>\n");
            if (color != null) xml.append("    <color>").append(escape(color)).append("</color>\n");
            xml.append("  </ResponseServerStatus>\n");
        }
        byte[] body = xml.append("</ResponseWSAlert>\n").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return new Backend.Raw(200, "text/xml; charset=utf-8", body);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
