package unnamed;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** A local HTTP server (127.0.0.1, free port) serving solid-colour PNGs (or given bytes), counting requests. */
final class ImageServer {

    private final HttpServer server;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();

    ImageServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Drops only the first character, so /banner.png is counted and looked up as
            // banner.png.
            String name = exchange.getRequestURI().getPath().substring(1);
            // The count is taken before the lookup, so requests for unknown names also show up in
            // hits().
            hits.computeIfAbsent(name, k -> new AtomicInteger()).incrementAndGet();
            byte[] body = images.get(name);
            if (body == null) {
                byte[] text = "not found".getBytes(java.nio.charset.StandardCharsets.UTF_8);
                // An unregistered name gets a 404 with a short text body, which clients see as an
                // HTTP error.
                exchange.sendResponseHeaders(404, text.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(text);
                }
            } else {
                // Names registered by url() have no type entry, so they fall back to image/png.
                exchange.getResponseHeaders().set("Content-Type", types.getOrDefault(name, "image/png"));
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** Serves a 20x20 PNG of one colour under the name and returns its URL. */
    String url(String name, int color) {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        images.put(name, png.toByteArray());
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    /** Serves the bytes under the name with the content type and returns the URL. */
    String serve(String name, byte[] body, String contentType) {
        images.put(name, body);
        types.put(name, contentType);
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    int hits(String name) {
        AtomicInteger count = hits.get(name);
        // A name that was never requested reports 0.
        return count == null ? 0 : count.get();
    }

    void stop() {
        server.stop(0);
    }
}
