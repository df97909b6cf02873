package com.t4l.doc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Keeps one running program per machine. The first launch listens on a loopback port derived
 * from the main class's name; a later launch connects, hands its arguments over and exits. The
 * running program then constructs its main class with those arguments (a constructor taking a
 * String[]), which opens the files in the running window or brings it to the front.
 */
public class JVMConsolidator {
	private static final int TIMEOUT = 5000;

	/**
	 * @return true when this is the first instance (the caller carries on), false when the
	 *         arguments went to a running instance (the caller exits).
	 */
	public static boolean initialize(Class mainClass, String[] args) {
		String name = mainClass.getName();
		int port = 20000 + (name.hashCode() & 0x7fffffff) % 20000;
		InetAddress loopback = InetAddress.getLoopbackAddress();
		try {
			ServerSocket server = new ServerSocket(port, 50, loopback);
			Thread t = new Thread(() -> listen(server, mainClass), "JVMConsolidator");
			t.setDaemon(true);
			t.start();
			return true;
		} catch (IOException inUse) {
			// another program holds the port: hand the arguments over if it is ours
		}
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress(loopback, port), TIMEOUT);
			s.setSoTimeout(TIMEOUT);
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			if (!name.equals(in.readUTF())) {
				return true;
			}
			out.writeInt(args.length);
			for (String arg : args) {
				// paths are made absolute, as the running program has another working folder
				out.writeUTF(arg.startsWith("-") ? arg : new File(arg).getAbsolutePath());
			}
			out.flush();
			in.readBoolean(); // the running instance took them
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return true;
		}
	}

	private static void listen(ServerSocket server, Class mainClass) {
		while (true) {
			try (Socket s = server.accept()) {
				s.setSoTimeout(TIMEOUT);
				DataInputStream in = new DataInputStream(s.getInputStream());
				DataOutputStream out = new DataOutputStream(s.getOutputStream());
				out.writeUTF(mainClass.getName());
				out.flush();
				String[] args = new String[in.readInt()];
				for (int i = 0; i < args.length; i++) {
					args[i] = in.readUTF();
				}
				new Thread(() -> open(mainClass, args), "JVMConsolidator open").start();
				out.writeBoolean(true);
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static void open(Class mainClass, String[] args) {
		try {
			mainClass.getConstructor(String[].class).newInstance((Object) args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
