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

	/** The positions of the vertical guides (x) or of the horizontal ones (y). */
	public float[] getGuides(boolean verticalGuides) {
		Vector<Float> v = verticalGuides ? vertical : horizontal;
		float[] f = new float[v.size()];
		for (int i = 0; i < f.length; i++) {
			f[i] = v.get(i);
		}
		return f;
	}

	/** Replaces the vertical guides (x positions) or the horizontal ones (y). */
	public void setGuides(boolean verticalGuides, float[] positions) {
		Vector<Float> v = verticalGuides ? vertical : horizontal;
		v.clear();
		for (float f : positions) {
			v.add(f);
		}
	}

	/** Adds a guide; returns its index. */
	public int add(boolean verticalGuide, float position) {
		Vector<Float> v = verticalGuide ? vertical : horizontal;
		v.add(position);
		return v.size() - 1;
	}

	public void set(boolean verticalGuide, int index, float position) {
		(verticalGuide ? vertical : horizontal).set(index, position);
	}

	public void remove(boolean verticalGuide, int index) {
		(verticalGuide ? vertical : horizontal).remove(index);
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
