package com.t4l.swing;

import java.awt.Component;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JToolBar;

/** A fixed (not floatable) toolbar of {@link ToolbarButton}s. */
public class Toolbar extends JToolBar {
	public Toolbar() {
		setFloatable(false);
		setRollover(true);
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
