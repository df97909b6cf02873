package com.t4l.net;

import com.t4l.prefs.general.ProxyPreference;
import com.t4l.swing.SaveablePanel;

/** The web proxy settings on their own (File menu), the same as the proxy preference. */
public class ProxySettings {
	/** A panel with the proxy's host and port; saving stores them and puts them into effect. */
	public static SaveablePanel getSaveablePanel() {
		final ProxyPreference p = new ProxyPreference();
		SaveablePanel panel = new SaveablePanel() {
			public void load() throws Exception {
				p.load();
			}

			public boolean save() throws Exception {
				return p.save();
			}

			public boolean isDirty() {
				return p.isDirty();
			}
		};
		panel.add(p.getPanel());
		return panel;
	}
}
