package com.t4l.swing;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JToolBar;

/** A fixed (not floatable) toolbar of {@link ToolbarButton}s. */
public class Toolbar extends JToolBar {
	public Toolbar() {
		setFloatable(false);
		setRollover(true);
	}

	/** The buttons' own states, kept while the toolbar is turned off. */
	private final Map<Component, Boolean> enabledBefore = new HashMap<Component, Boolean>();

	/** Turns all its buttons off, or back to the states they had before it was turned off. */
	public void setEnabled(boolean b) {
		if (b == isEnabled())
			return;
		super.setEnabled(b);
		for (Component c : getComponents()) {
			if (!b)
				enabledBefore.put(c, c.isEnabled());
			c.setEnabled(b && enabledBefore.getOrDefault(c, true));
		}
		if (b)
			enabledBefore.clear();
	}

	/** Enables or disables the buttons of this toolbar that run <code>a</code>. */
	public void setEnabled(AbstractAction a, boolean b) {
		for (Component c : getComponents()) {
			if (c instanceof AbstractButton && ((AbstractButton) c).getAction() == a)
				c.setEnabled(b);
		}
	}

	public void setLargeIcon(boolean b) {
		for (Component c : getComponents()) {
			if (c instanceof ToolbarButton)
				((ToolbarButton) c).setLargeIcon(b);
		}
	}

	public void setTextVisible(boolean b) {
		for (Component c : getComponents()) {
			if (c instanceof ToolbarButton)
				((ToolbarButton) c).setTextVisible(b);
		}
	}
}
