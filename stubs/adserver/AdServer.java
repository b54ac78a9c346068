/*
 * Stand-in for the cross-banner ad server (the real service is not here). It listens on this
 * machine; the plug-in reaches it through the JVM's http.proxyHost / http.proxyPort settings, so
 * every request arrives with its absolute URL and is answered by its path alone:
 * POST .../CrossList_key answers the banner-list file, POST .../CrossView and .../CrossDownload log
 * their form body and answer a small JSON, a GET answers the image folder's file of that name.
 * Anything else is 404.
 *
 * Usage: java -cp target/classes adserver.AdServer PORT BANNER_LIST_JSON IMAGE_FOLDER
 */
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdServer {

    /** Each POST as "endpoint body", in arrival order. */
    public static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<String>());

    public static HttpServer start(int port, final Path bannerList, final Path images) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] answer = null;
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if ("POST".equals(exchange.getRequestMethod())) {
                RECEIVED.add(name + " " + body);
                if (name.equals("CrossList_key")) {
                    answer = Files.readAllBytes(bannerList);
                } else if (name.equals("CrossView") || name.equals("CrossDownload")) {
                    answer = ("{\"err_code\":200,\"api\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8);
                }
            } else if (!name.isEmpty() && Files.isRegularFile(images.resolve(name))) {
                answer = Files.readAllBytes(images.resolve(name));
            }
            System.out.println("AdServer: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body
                    + " -> " + (answer == null ? 404 : 200));
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]), Paths.get(args[2]));
        System.out.println("AdServer: listening on " + server.getAddress());
    }
}
