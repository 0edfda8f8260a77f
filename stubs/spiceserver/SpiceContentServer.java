package spiceserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the spice content server that the config's series.serverFormat/localFormat name.
 * Serves the files of stubs/spiceserver/content (made by make_content.py) over HTTP on loopback:
 * GET /server/NAME and /local/NAME give content/server/NAME and content/local/NAME, 404 otherwise.
 * Start: java -cp target/classes spiceserver.SpiceContentServer (from the project's root).
 */
public final class SpiceContentServer {
	/** The port the shipped config (res/raw/font) points at. */
	public static final int PORT = 18642;

	private static HttpServer server;

	private SpiceContentServer() {
	}

	public static synchronized void start(int port) throws IOException {
		final File root = new File("stubs/spiceserver/content").getCanonicalFile();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", (HttpExchange exchange) -> {
			File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
			if (file.isFile() && file.getPath().startsWith(root.getPath())) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.getResponseHeaders().set("Content-Type", "image/png");
				exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
			}
			exchange.close();
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws IOException {
		start(PORT);
		System.out.println("Spice content server on http://127.0.0.1:" + PORT + "/");
	}
}
