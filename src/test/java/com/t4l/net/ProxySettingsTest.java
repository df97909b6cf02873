/*
 * Checks that the proxy panel stores the host and port typed into its fields as one host:port
 * preference and sets the http.proxyHost and http.proxyPort system properties, and that saving an
 * empty host removes http.proxyHost.
 */
package com.t4l.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.t4l.prefs.PreferenceManager;
import com.t4l.prefs.general.ProxyPreference;
import com.t4l.swing.SaveablePanel;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** R1: the proxy typed into the settings panel is stored and used by this program's connections. */
class ProxySettingsTest {
	@TempDir
	File home;

	@Test
	void savedProxyIsStoredAndApplied() throws Exception {
		// Points the preference store at the temporary folder before the panel loads from it.
		System.setProperty("webblender.home", home.getPath());
		PreferenceManager.initialize("Test Prefs.pref", "sysclock.cfg");
		SaveablePanel panel = ProxySettings.getSaveablePanel();
		panel.load();
		List<JTextField> fields = new ArrayList<>();
		collect(panel, fields);
		// Takes the first text field found as the host and the second as the port, in component
		// order.
		fields.get(0).setText("proxy.school.example");
		fields.get(1).setText("3128");
		assertTrue(panel.isDirty());
		panel.save();
		// Host and port are stored joined by a colon.
		assertEquals("proxy.school.example:3128", PreferenceManager.roaming.getString(ProxyPreference.KEY, ""));
		assertEquals("proxy.school.example", System.getProperty("http.proxyHost"));
		assertEquals("3128", System.getProperty("http.proxyPort"));
		fields.get(0).setText("");
		panel.save();
		assertEquals(null, System.getProperty("http.proxyHost"));
	}

	/**
	 * Depth-first search; a text field's own children are not searched because of the else.
	 */
	static void collect(Container c, List<JTextField> fields) {
		for (Component k : c.getComponents()) {
			if (k instanceof JTextField)
				fields.add((JTextField) k);
			else if (k instanceof Container)
				collect((Container) k, fields);
		}
	}
}
