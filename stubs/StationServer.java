/*
 * Stand-in for the station directory server, which can't be had. It serves the files beside it:
 * the genres' station lists (*RadioStations*.xml) and the playlists (.m3u, .asx) that the
 * stations point at. JDK only:
 *
 *     java stubs/StationServer.java [port [folder]]     (port 8080, folder stubs)
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class StationServer {
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path folder = Path.of(args.length > 1 ? args[1] : "stubs").toAbsolutePath().normalize();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			boolean found = file.startsWith(folder) && Files.isRegularFile(file);
			byte[] body = found ? Files.readAllBytes(file) : "not found\n".getBytes();
			exchange.sendResponseHeaders(found ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("Station directory stand-in serving " + folder + " on http://localhost:" + port + "/");
	}
}
