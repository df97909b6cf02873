/*
 * Builds the Window menu for one application frame and rebuilds it each time the menu is selected,
 * so its window list matches what WindowManager reports at that moment. createJMenu fills the menu
 * once and registers a listener that refills it. fill clears the menu, then adds Minimize for the
 * owning frame, a separator and one check item per frame.
 */
package com.t4l.window;

import com.t4l.doc.swing.ApplicationFrame;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The Window menu: Minimize, then one item per application window (checked for this one), brought
 * up to date whenever the menu opens.
 */
public class WindowMenu {
	public static JMenu createJMenu(final ApplicationFrame frame) {
		final JMenu menu = new JMenu(ApplicationFrame.strings.get("WindowMenu.Title"));
		fill(menu, frame);
		menu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				fill(menu, frame);
			}

			public void menuDeselected(MenuEvent e) {
			}

			public void menuCanceled(MenuEvent e) {
			}
		});
		return menu;
	}

	static void fill(JMenu menu, final ApplicationFrame frame) {
		// Clearing first keeps each refill from stacking a second copy of every item.
		menu.removeAll();
		JMenuItem min = new JMenuItem(ApplicationFrame.strings.get("WindowMenu.Minimize"));
		min.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, com.t4l.util.ActionList.shortcutKeyMask));
		min.addActionListener(a -> frame.setState(Frame.ICONIFIED));
		menu.add(min);
		menu.addSeparator();
		for (final ApplicationFrame f : WindowManager.getFrames()) {
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(f.getTitle(), f == frame);
			item.addActionListener(a -> {
				// Only the owning frame is checked; choosing any item restores that frame from
				// minimized before raising it.
				f.setState(Frame.NORMAL);
				f.toFront();
			});
			menu.add(item);
		}
	}
}
