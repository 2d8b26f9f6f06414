package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the promoted-apps server that AdsService polls: HTTP on 127.0.0.1, answering a POST
 * that asks for app_id=1 with the JSON of the file it is given, anything else with 400.
 * A run points AdsService's url at url().
 */
public class AdsServer {
    private final HttpServer server;
    public int requests;

    public AdsServer(final File json) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests++;
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                boolean asked = "POST".equals(exchange.getRequestMethod())
                        && ("&" + body.toString("UTF-8") + "&").contains("&app_id=1&");
                byte[] reply = asked ? Files.readAllBytes(json.toPath()) : new byte[0];
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(asked ? 200 : 400, reply.length == 0 ? -1 : reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/adsremover/index.php/adsremover/get_app_data";
    }

    public void stop() {
        server.stop(0);
    }
}
