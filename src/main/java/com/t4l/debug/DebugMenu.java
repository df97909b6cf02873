package com.t4l.debug;

import com.t4l.Tech4Learning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * The Debug menu: one check box per Debugger mask. It is added to the menu bar only while
 * debugging is on.
 */
public class DebugMenu {
	public DebugMenu(JMenuBar menuBar) {
		if (!Debugger.isDebugging())
			return;
		JMenu menu = new JMenu(Tech4Learning.strings.get("DebugMenu"));
		for (int i = 0; i < Debugger.MASKS.length; i++) {
			final String mask = Debugger.MASKS[i];
			final JCheckBoxMenuItem item = new JCheckBoxMenuItem(Tech4Learning.strings.get("DebugMenu." + mask), Debugger.getMask(mask));
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Debugger.setMask(mask, item.isSelected());
				}
			});
			menu.add(item);
		}
		menuBar.add(menu);
	}
}
