/*
 * Edits the proxy as separate host and port fields joined into one stored string. Saving or making
 * the preference sets the http and https proxy system properties from it.
 */
package com.t4l.prefs.general;

import com.t4l.Tech4Learning;
import com.t4l.prefs.PreferenceManager;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The web proxy, as "host:port" (empty for none). The stored proxy takes effect when this
 * preference is made.
 */
public class ProxyPreference extends GeneralPreference {
	public static final String KEY = "proxy";

	final JTextField host = new JTextField(20);
	final JTextField port = new JTextField(5);

	public ProxyPreference() {
		super(KEY, "");
		panel.add(new JLabel(label()));
		panel.add(host);
		panel.add(new JLabel(Tech4Learning.strings.get("ProxyPreference.port")));
		panel.add(port);
		// Sets the system properties as soon as the preference is made, before any dialog is
		// shown.
		apply(getStored());
	}

	String getValue() {
		String h = host.getText().trim(), p = port.getText().trim();
		// For example, host "proxy" with port "8080" gives "proxy:8080", with no port just
		// "proxy", and an empty host gives "" whatever the port.
		return h.length() == 0 ? "" : p.length() == 0 ? h : h + ":" + p;
	}

	void setValue(String value) {
		// The split is at the last colon, so everything before it becomes the host.
		int i = value.lastIndexOf(':');
		host.setText(i == -1 ? value : value.substring(0, i));
		port.setText(i == -1 ? "" : value.substring(i + 1));
	}

	/** Sets the HTTP and HTTPS proxy of this program. */
	void apply(String value) {
		// Putting the value into the fields and reading them back yields the same trimmed host and
		// port that getValue uses.
		setValue(value);
		String h = host.getText().trim(), p = port.getText().trim();
		for (String scheme : new String[] {"http", "https"}) {
			if (h.length() == 0) {
				System.clearProperty(scheme + ".proxyHost");
				System.clearProperty(scheme + ".proxyPort");
			} else {
				System.setProperty(scheme + ".proxyHost", h);
				// With no port given, 80 is used.
				System.setProperty(scheme + ".proxyPort", p.length() == 0 ? "80" : p);
			}
		}
	}
}
