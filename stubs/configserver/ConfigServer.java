// Stand-in for the app's remote-config web server (outside service), for local runs and tests.
// A small HTTP server on 127.0.0.1 (JDK's com.sun.net.httpserver) that answers GET requests
// for mapped paths with JSON; the query string is ignored; unknown paths get 404.
//
// Run: java -cp target/classes configserver.ConfigServer 8089 \
//          /api.php=stubs/config/api.json /custom.json=stubs/config/custom.json
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigServer {
    private final HttpServer server;
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();

    private static final class Answer {
        final byte[] body;
        final int status;

        Answer(byte[] body, int status) {
            this.body = body;
            this.status = status;
        }
    }

    /** Binds to 127.0.0.1:port; port 0 picks any free port (see port()). */
    public ConfigServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        ConfigServer configServer = new ConfigServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            String path = args[i].substring(0, eq);
            String file = args[i].substring(eq + 1);
            String body = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            configServer.serve(path, body, 200);
            System.out.println("Serving " + path + " from " + file);
        }
        configServer.start();
        System.out.println("Config server on http://127.0.0.1:" + configServer.port() + "/");
    }

    /** Sets what GET of path answers (replacing any earlier answer). */
    public void serve(String path, String body, int status) {
        answers.put(path, new Answer(body.getBytes(StandardCharsets.UTF_8), status));
    }

    public void start() {
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer = answers.get(exchange.getRequestURI().getPath());
        if (!"GET".equals(exchange.getRequestMethod())) {
            answer = new Answer(new byte[0], 405);
        } else if (answer == null) {
            answer = new Answer(new byte[0], 404);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        // -1 means no body; 0 would mean a chunked body.
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }
}
