package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** One request to the stand-in server: its path, query and form parameters, headers and body. */
final class Req {
    final String method, path, base, ip;
    final Map<String, String> params = new HashMap<>();
    final HttpExchange exchange;
    final byte[] body;

    Req(HttpExchange x) throws IOException {
        exchange = x;
        method = x.getRequestMethod();
        path = x.getRequestURI().getPath().replaceFirst("^/+", "");
        String host = x.getRequestHeaders().getFirst("Host");
        base = "http://" + (host != null ? host : "127.0.0.1:" + x.getLocalAddress().getPort()) + "/";
        ip = x.getRemoteAddress().getAddress().getHostAddress();
        body = x.getRequestBody().readAllBytes();
        parse(x.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8));
    }

    void parse(String query) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    boolean has(String key) {
        return params.containsKey(key);
    }

    String s(String key) {
        return params.getOrDefault(key, "");
    }

    int i(String key) {
        return (int) l(key);
    }

    long l(String key) {
        try {
            return Long.parseLong(s(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    int headerInt(String name) {
        try {
            return Integer.parseInt(header(name).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The content of the first part of a multipart/form-data body, whatever its field name. */
    byte[] file() {
        String type = header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        int head = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
        int end = head < 0 ? -1 : text.indexOf("\r\n" + boundary, head + 4);
        return end < 0 ? null : Arrays.copyOfRange(body, head + 4, end);
    }
}
