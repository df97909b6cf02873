package com.t4l.html;

import com.t4l.Tech4Learning;
import com.t4l.UserCancelledException;
import com.t4l.swing.FeedbackMonitor;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JFrame;

/** Publishes a site to a WebDAV server (HTTP PUT and MKCOL, basic authentication) the user names. */
public class WebDavHTMLWriter extends AbstractHTMLWriter {
	/** The settings asked for: server address, user, password, folder on the server. */
	public static final String[] KEYS = {"webdav.server", "webdav.user", "webdav.password", "webdav.folder"};
	String[] settings;

	public WebDavHTMLWriter(JFrame frame) throws IOException {
		settings = ask(frame, Tech4Learning.strings.get("WebDavHTMLWriter.title"), KEYS, null);
		if (settings != null)
			folder = Files.createTempDirectory("wbdav").toFile();
	}

	protected boolean deliver(File main) throws Exception {
		try {
			upload(folder, settings[0], settings[3], settings[1], settings[2], null);
		} finally {
			delete(folder);
		}
		indexURL = new URL(siteAddress(settings[0], settings[3]) + main.getName());
		return true;
	}

	/**
	 * Copies everything in the folder into a folder on the server, making the folders.
	 * @param dir the folder below the server's address, or null
	 * @param monitor shows the files as they go and can cancel, or null
	 */
	public static void upload(File folder, String server, String dir, String user, String password, FeedbackMonitor monitor) throws IOException, InterruptedException {
		HttpClient client = HttpClient.newHttpClient();
		String auth = user == null || user.length() == 0 ? null
				: "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		String base = siteAddress(server, null);
		for (String d : dir == null ? new String[0] : dir.split("/")) {
			if (d.length() > 0)
				send(client, "MKCOL", base += encode(d) + "/", null, auth);
		}
		List<Path> files;
		try (Stream<Path> w = Files.walk(folder.toPath())) {
			files = w.skip(1).sorted().collect(Collectors.toList());
		}
		if (monitor != null)
			monitor.setMaximum(files.size());
		for (int i = 0; i < files.size(); i++) {
			if (monitor != null && monitor.isCancelled())
				throw new UserCancelledException();
			Path p = files.get(i);
			String name = folder.toPath().relativize(p).toString().replace(File.separatorChar, '/');
			if (monitor != null)
				monitor.setNote(name);
			boolean isDir = Files.isDirectory(p);
			int code = send(client, isDir ? "MKCOL" : "PUT", base + encode(name) + (isDir ? "/" : ""), isDir ? null : p, auth);
			if (!isDir && code / 100 != 2)
				throw new IOException("PUT " + base + name + ": " + code);
			if (monitor != null)
				monitor.setProgress(i + 1);
		}
	}

	static int send(HttpClient client, String method, String url, Path body, String auth) throws IOException, InterruptedException {
		HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(url))
				.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofFile(body));
		if (auth != null)
			b.header("Authorization", auth);
		int code = client.send(b.build(), HttpResponse.BodyHandlers.discarding()).statusCode();
		if (code == 401)
			throw new IOException(method + " " + url + ": 401");
		return code;
	}

	/** The path with each of its parts URL-encoded. */
	static String encode(String path) {
		StringBuilder b = new StringBuilder();
		for (String s : path.split("/"))
			b.append(b.length() == 0 ? "" : "/").append(URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20"));
		return b.toString();
	}
}
