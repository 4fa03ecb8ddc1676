package stub;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's update server: answers /update with the newest version code and the
 * download address it was started with, one a line. Run: UpdateServer PORT VERSION URL.
 */
public final class UpdateServer {
	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2]);
	}

	public static HttpServer start(int port, int version, String download) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		byte[] body = (version + "\n" + download + "\n").getBytes(StandardCharsets.UTF_8);
		server.createContext("/update", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
