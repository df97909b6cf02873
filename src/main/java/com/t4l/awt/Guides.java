package com.t4l.awt;

import java.util.Vector;

/**
 * The guide lines of a page: horizontal ones (y positions) and vertical ones (x positions), in page
 * units, with visible, locked and snap flags.
 */
public class Guides implements Cloneable {
	Vector<Float> horizontal = new Vector<>();
	Vector<Float> vertical = new Vector<>();
	boolean visible = true, locked, snap;

	public int getGuidesCount() {
		return horizontal.size() + vertical.size();
	}

	public boolean areVisible() {
		return visible;
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	public boolean areLocked() {
		return locked;
	}

	public void setLocked(boolean b) {
		locked = b;
	}

	public boolean isGuideSnapOn() {
		return snap;
	}

	public void setGuideSnapOn(boolean b) {
		snap = b;
	}

	public Guides clone() {
		try {
			Guides g = (Guides) super.clone();
			g.horizontal = new Vector<>(horizontal);
			g.vertical = new Vector<>(vertical);
			return g;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}
}
