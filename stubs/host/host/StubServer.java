/* Stand-in for the app's servers (settings, ad images, ad and wall data): a plain HTTP server on
 * 127.0.0.1 that serves the files of a folder, stubs/www by default. */
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {
    /** the port that the app's settings name */
    public static final int PORT = 18089;

    private final HttpServer server;
    /** the User-Agent of the last request of each path */
    public final Map<String, String> userAgents = new ConcurrentHashMap<String, String>();

    public StubServer(int port, final File root) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String agent = exchange.getRequestHeaders().getFirst("User-Agent");
            userAgents.put(exchange.getRequestURI().getPath(), agent == null ? "" : agent);
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean found = file.isFile() && file.getPath().startsWith(root.getCanonicalPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes("UTF-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** java -cp target/test-classes host.StubServer [folder] */
    public static void main(String[] args) throws IOException {
        File root = new File(args.length > 0 ? args[0] : "stubs/www");
        new StubServer(PORT, root);
        System.out.println("serving " + root.getAbsolutePath() + " on http://127.0.0.1:" + PORT + "/");
    }
}
