package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONObject;

/**
 * Stand-in for the app store's HTTP API server, on 127.0.0.1 (the address of the app's API array).
 * The JSON endpoints are answered by {@link Market}; this class also serves the images (plain solid
 * PNGs, or an uploaded avatar) and the files the download routes point to, honouring byte ranges.
 * The seed is read from the file named by the system property market.seed, default stubs/seed.json.
 */
public final class MarketServer {
    /** Every mail the server "sent" (verification and reset codes), oldest first. */
    public final List<String> mails = Collections.synchronizedList(new ArrayList<>());
    public final int port;
    final Market market;
    final HttpServer http;
    final ExecutorService executor = Executors.newFixedThreadPool(8);

    MarketServer(int port) throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("market.seed", "stubs/seed.json"))), StandardCharsets.UTF_8);
        try {
            market = new Market(new JSONObject(seed), mails);
        } catch (Exception e) {
            throw new IOException("unreadable seed: " + e, e);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
        this.port = http.getAddress().getPort();
    }

    public static MarketServer start(int port) throws IOException {
        return new MarketServer(port);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        MarketServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("[MarketServer] listening on http://127.0.0.1:" + server.port + "/");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    void serve(HttpExchange x) {
        try {
            Req r = new Req(x);
            if (r.path.equals("icon.png") || r.path.startsWith("img/")) {
                image(x, r.path);
            } else if (r.path.startsWith("file/")) {
                file(x, r);
            } else {
                JSONObject answer = market.handle(r);
                send(x, answer == null ? 404 : 200, "application/json; charset=utf-8",
                        (answer == null ? Market.fail(404, "接口不存在") : answer).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(x, 500, "application/json; charset=utf-8", Market.fail(500, "服务器内部错误：" + e).toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        } finally {
            x.close();
        }
    }

    static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    void image(HttpExchange x, String path) throws IOException {
        byte[] avatar = null;
        if (path.startsWith("img/avatar/")) {
            synchronized (market) {
                avatar = market.avatars.get(num(path.substring(11).replace(".png", "")));
            }
        }
        boolean wide = path.startsWith("img/banner/") || path.startsWith("img/popup/") || path.startsWith("img/page/");
        int w = wide ? 480 : path.startsWith("img/shot/") ? 240 : 96, h = wide ? 240 : path.startsWith("img/shot/") ? 400 : 96;
        send(x, 200, "image/png", avatar != null ? avatar : png(w, h, 0x404040 | (path.hashCode() & 0xbfbfbf)));
    }

    /** A file a download route points to: file/<appId>/<name>.apk or file/market/<name>.apk. */
    void file(HttpExchange x, Req r) throws Exception {
        String[] parts = r.path.split("/");
        long size;
        int id = 0;
        synchronized (market) {
            JSONObject app = parts.length != 3 ? null : parts[1].equals("market") ? market.market : Market.find(market.apps, num(parts[1]));
            if (app == null || !parts[2].endsWith(".apk")) {
                send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            size = app.getLong("size");
            if (app != market.market) id = app.getInt("id");
        }
        long from = 0, to = size - 1;
        String range = r.header("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] span = range.substring(6).split("-", -1);
            from = span[0].isEmpty() ? size - Long.parseLong(span[1]) : Long.parseLong(span[0]);
            if (!span[0].isEmpty() && !span[1].isEmpty()) to = Math.min(Long.parseLong(span[1]), size - 1);
            if (from < 0 || from > to) {
                x.getResponseHeaders().set("Content-Range", "bytes */" + size);
                send(x, 416, "text/plain", new byte[0]);
                return;
            }
            x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        if (from == 0 && id != 0 && !r.method.equals("HEAD")) {
            synchronized (market) {
                JSONObject app = Market.find(market.apps, id);
                app.put("downloads", app.optInt("downloads") + 1);
            }
        }
        x.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        x.getResponseHeaders().set("Accept-Ranges", "bytes");
        x.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + parts[2] + "\"");
        if (r.method.equals("HEAD")) {
            x.getResponseHeaders().set("Content-Length", String.valueOf(size));
            x.sendResponseHeaders(200, -1);
            return;
        }
        x.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
        try (OutputStream out = x.getResponseBody()) {
            byte[] buf = new byte[8192];
            for (long at = from; at <= to; ) {
                int n = (int) Math.min(buf.length, to - at + 1);
                // The body is not a real package file: each byte is the low eight bits of (offset
                // * 31 + id), so any range of the same file always gives the same bytes and a
                // resumed download joins up. For example, offset 2 of app 5 gives 2 * 31 + 5 = 67.
                for (int i = 0; i < n; i++) buf[i] = (byte) ((at + i) * 31 + id);
                out.write(buf, 0, n);
                at += n;
            }
        }
    }

    static int num(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A w x h PNG filled with one colour. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[1 + w * 3];
            for (int i = 0; i < w; i++) {
                row[1 + i * 3] = (byte) (rgb >> 16);
                row[2 + i * 3] = (byte) (rgb >> 8);
                row[3 + i * 3] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(header);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] head = type.getBytes(StandardCharsets.US_ASCII);
        d.write(head);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
