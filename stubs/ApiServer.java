// Stand-in for the media.example API server, which can't be had here: run with the JDK alone as
// `java stubs/ApiServer.java PORT DIR`. GET /api.php?action=A answers with DIR/A.json, any other path with the
// file at that path under DIR (logos, posters), 404 when there is none; one line per request is printed.
// The app reaches it through the JVM proxy setting, so the request line carries the whole URL.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ApiServer {
    public static void main(String[] args) throws Exception {
        Path dir = Path.of(args[1]).toAbsolutePath();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            if (path.equals("/api.php")) {
                path = "/" + (query != null && query.startsWith("action=") ? query.substring(7) : "") + ".json";
            }
            Path file = dir.resolve(path.substring(1));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            int status = body == null ? 404 : 200;
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + status);
            exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Serving " + dir + " on 127.0.0.1:" + args[0]);
    }
}
