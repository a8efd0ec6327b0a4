/*
 * Stand-in for the cafe API server, which can't be had here. It serves the cafe records kept as
 * data files: GET /cafes/{id} answers {data}/{id}/cafe.json, GET /cafes/{id}/info answers
 * {data}/{id}/info.json, and anything else (an unknown cafe among them) is a 404.
 * Run from the project's root: java stubs/cafe-api/CafeApiServer.java [port] [data folder]
 * (by default 8765, the port of the app's cafe_api_base_url setting, and stubs/cafe-api/data).
 */
package cafeapi;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CafeApiServer {

    private static final Pattern PATH = Pattern.compile("/cafes/(\\w+)(/info)?");

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765, Paths.get(args.length > 1 ? args[1] : "stubs/cafe-api/data"));
    }

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Matcher matcher = PATH.matcher(exchange.getRequestURI().getPath());
            Path file = matcher.matches() ? data.resolve(matcher.group(1)).resolve(matcher.group(2) == null ? "cafe.json" : "info.json") : null;
            boolean found = file != null && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : "{\"error\":\"no such cafe\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
