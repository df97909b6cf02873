// Stand-in for the school media server that MediaServer asks, which this machine does not have:
// serves a folder tree. GET <context>[?path=<folder>[&category=<its subfolder, any case>]] lists
// the folder, one "name TAB address [TAB weight]" line an entry (names and weights from the
// folder's index.properties where it has them); GET <context>/<path> is the file.
// Start: java -cp target/classes com.t4l.swing.library.MediaServerStandIn [port [folder]]
// (default: any free port, the content folder).
package com.t4l.swing.library;

import com.sun.net.httpserver.HttpServer;
import com.t4l.swing.P4LStandIn;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

public class MediaServerStandIn {
	public static void main(String[] args) throws Exception {
		HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
		    new File(args.length > 1 ? args[1] : System.getProperty("webblender.content", "content")));
		System.out.println("-D" + MediaServer.URL_KEY + "=http://127.0.0.1:" + s.getAddress().getPort() + "/media");
	}

	/** Serves the tree at /media on the loopback port (0: any free one). */
	public static HttpServer start(int port, File root) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.createContext("/media", x -> {
			String path = x.getRequestURI().getPath().replaceFirst("^/media/?", "");
			if (!path.isEmpty()) {
				File f = new File(root, path);
				P4LStandIn.send(x, f.isFile() ? Files.readAllBytes(f.toPath()) : null);
				return;
			}
			Properties q = new Properties();
			String raw = x.getRequestURI().getRawQuery();
			for (String p : raw == null ? new String[0] : raw.split("&"))
				q.setProperty(p.replaceFirst("=.*", ""), URLDecoder.decode(p.replaceFirst("^[^=]*=?", ""), StandardCharsets.UTF_8));
			File dir = new File(root, q.getProperty("path", ""));
			String category = q.getProperty("category");
			if (category != null) {
				File parent = dir;
				dir = new File(parent, category);
				for (File f : files(parent)) {
					if (f.getName().equalsIgnoreCase(category.replace("\\", "")))
						dir = f;
				}
			}
			Properties names = new Properties();
			if (new File(dir, "index.properties").isFile()) {
				try (Reader in = new FileReader(new File(dir, "index.properties"), StandardCharsets.UTF_8)) {
					names.load(in);
				}
			}
			StringBuilder list = new StringBuilder();
			for (File f : files(dir)) {
				String n = f.getName(), rel = root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
				rel = URLEncoder.encode(rel, StandardCharsets.UTF_8).replace("+", "%20").replace("%2F", "/");
				String w = names.getProperty(n + ".weight");
				if (!f.isHidden() && !n.equals("index.properties"))
					list.append(names.getProperty(n, f.isDirectory() ? n : n.replaceFirst("\\.[^.]*$", "")) + "\t"
					    + (f.isDirectory() ? "/media?path=" : "/media/") + rel + (w == null ? "\n" : "\t" + w + "\n"));
			}
			P4LStandIn.send(x, list.toString().getBytes(StandardCharsets.UTF_8));
		});
		s.start();
		return s;
	}

	/** The files of the folder, sorted; none when it is not one. */
	static File[] files(File dir) {
		File[] a = dir.listFiles();
		if (a == null)
			return new File[0];
		Arrays.sort(a);
		return a;
	}
}
