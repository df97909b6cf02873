// Stand-in for the online picture service that P4LBrowser asks, which this machine cannot reach:
// serves the pictures of the folders it is given. GET <context>?search=<word> lists the pictures
// whose names hold the word, one "name TAB address" line each; GET <context>/<file> is the picture.
// Start: java -cp target/classes com.t4l.swing.P4LStandIn [port [folder...]]
// (default: any free port, the content folder's Photos and Clip Art).
package com.t4l.swing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.imageio.ImageIO;

public class P4LStandIn {
	public static void main(String[] args) throws Exception {
		String content = System.getProperty("webblender.content", "content");
		File[] dirs = {new File(content, "Photos"), new File(content, "Clip Art")};
		if (args.length > 1) {
			dirs = new File[args.length - 1];
			for (int i = 1; i < args.length; i++)
				dirs[i - 1] = new File(args[i]);
		}
		HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, dirs);
		System.out.println("-D" + P4LBrowser.URL_KEY + "=http://127.0.0.1:" + s.getAddress().getPort() + "/pics");
	}

	/** Serves the pictures of dirs at /pics on the loopback port (0: any free one). */
	public static HttpServer start(int port, File... dirs) throws Exception {
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.createContext("/pics", x -> {
			String q = x.getRequestURI().getRawQuery(), name = x.getRequestURI().getPath().replaceFirst("^/pics/?", "");
			String word = q == null ? "" : URLDecoder.decode(q.replaceFirst("^search=", ""), StandardCharsets.UTF_8).toLowerCase();
			StringBuilder list = new StringBuilder();
			File found = null;
			for (File d : dirs) {
				for (File f : d.listFiles()) {
					String suffix = f.getName().substring(f.getName().lastIndexOf('.') + 1);
					if (!ImageIO.getImageReadersBySuffix(suffix).hasNext())
						continue;
					if (f.getName().equals(name))
						found = f;
					if (f.getName().toLowerCase().contains(word))
						list.append(f.getName().replaceFirst("\\.[^.]*$", "") + "\t/pics/"
						    + URLEncoder.encode(f.getName(), StandardCharsets.UTF_8).replace("+", "%20") + "\n");
				}
			}
			send(x, q != null ? list.toString().getBytes(StandardCharsets.UTF_8) : found != null ? Files.readAllBytes(found.toPath()) : null);
		});
		s.start();
		return s;
	}

	/** Answers with the bytes, or 404 when null. */
	public static void send(HttpExchange x, byte[] b) throws java.io.IOException {
		x.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
		if (b != null)
			x.getResponseBody().write(b);
		x.close();
	}
}
