package com.t4l.html;

import com.t4l.Tech4Learning;
import com.t4l.UserCancelledException;
import com.t4l.swing.FeedbackMonitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JFrame;

/** Publishes a site to an FTP server (plain FTP, passive mode) the user names. */
public class FTPHTMLWriter extends AbstractHTMLWriter {
	/** The settings asked for: server (host or host:port), user, password, folder on the server, web address of that folder. */
	public static final String[] KEYS = {"ftp.server", "ftp.user", "ftp.password", "ftp.folder", "ftp.web"};
	String[] settings;

	public FTPHTMLWriter(JFrame frame) throws IOException {
		settings = ask(frame, Tech4Learning.strings.get("FTPHTMLWriter.title"), KEYS, null);
		if (settings != null)
			folder = Files.createTempDirectory("wbftp").toFile();
	}

	protected boolean deliver(File main) throws IOException {
		try {
			upload(folder, settings[0], settings[1], settings[2], settings[3], null);
		} finally {
			delete(folder);
		}
		indexURL = new URL(siteAddress(settings[4].length() > 0 ? settings[4] : "ftp://" + settings[0], settings[4].length() > 0 ? null : settings[3])
				+ main.getName());
		return true;
	}

	/**
	 * Copies everything in the folder into a folder on the server (made when missing).
	 * @param server the host, "host:port" or "ftp://host"
	 * @param monitor shows the files as they go and can cancel, or null
	 */
	public static void upload(File folder, String server, String user, String password, String dir, FeedbackMonitor monitor) throws IOException {
		String host = server.trim().replaceFirst("^ftp://", "").replaceAll("/.*", "");
		int port = 21, colon = host.lastIndexOf(':');
		if (colon > 0) {
			port = Integer.parseInt(host.substring(colon + 1));
			host = host.substring(0, colon);
		}
		try (Socket s = new Socket(host, port)) {
			s.setSoTimeout(60000);
			Control c = new Control(s);
			c.send(null, 220);
			if (c.send("USER " + (user == null || user.length() == 0 ? "anonymous" : user), 230, 331) == 331)
				c.send("PASS " + (password == null ? "" : password), 230, 202);
			c.send("TYPE I", 200);
			if (dir != null && dir.startsWith("/"))
				c.send("CWD /", 250);
			for (String d : dir == null ? new String[0] : dir.split("/")) {
				if (d.length() > 0 && c.send("CWD " + d) / 100 != 2) {
					c.send("MKD " + d, 257);
					c.send("CWD " + d, 250);
				}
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
				if (Files.isDirectory(p)) {
					c.send("MKD " + name);
				} else {
					c.send("PASV", 227);
					Matcher m = Pattern.compile("(\\d+),(\\d+),(\\d+),(\\d+),(\\d+),(\\d+)").matcher(c.reply);
					if (!m.find())
						throw new IOException(c.reply);
					try (Socket d = new Socket(host, Integer.parseInt(m.group(5)) * 256 + Integer.parseInt(m.group(6)))) {
						c.send("STOR " + name, 125, 150);
						OutputStream out = d.getOutputStream();
						Files.copy(p, out);
					}
					c.send(null, 226, 250);
				}
				if (monitor != null)
					monitor.setProgress(i + 1);
			}
			c.send("QUIT");
		}
	}

	/** The control connection: sends commands and reads the replies. */
	static class Control {
		final BufferedReader in;
		final Writer out;
		String reply;

		Control(Socket s) throws IOException {
			in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
		}

		/** Sends the command (null: none) and reads the reply; throws unless its code is one of ok (if any are given). */
		int send(String command, int... ok) throws IOException {
			if (command != null) {
				out.write(command + "\r\n");
				out.flush();
			}
			String line = reply = in.readLine();
			while (line != null && (line.length() < 3 || !line.startsWith(reply.substring(0, 3)) || (line.length() > 3 && line.charAt(3) != ' ')))
				line = in.readLine();
			if (line == null)
				throw new IOException(Tech4Learning.strings.get("FTPHTMLWriter.closed"));
			int code = Integer.parseInt(reply.substring(0, 3));
			for (int k : ok) {
				if (k == code)
					return code;
			}
			if (ok.length > 0)
				throw new IOException((command == null || command.startsWith("PASS") ? "" : command + ": ") + reply);
			return code;
		}
	}
}
