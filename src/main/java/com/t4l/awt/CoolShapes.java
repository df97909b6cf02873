package com.t4l.awt;

import com.t4l.visual.VisualMember;

import java.net.URL;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** The extra shapes offered by the shape tool, read from snippet files. */
public class CoolShapes {
	/** The shapes shared by every window. */
	public static final CoolShapes global = new CoolShapes();

	final Vector<Object> members = new Vector<>();
	final Vector<ChangeListener> listeners = new Vector<>();

	/** Reads the members of each snippet (null URLs are skipped) and tells the listeners. */
	public void add(URL[] snippets) {
		for (URL u : snippets) {
			if (u == null) {
				continue;
			}
			try {
				for (VisualMember m : VisualMember.createVisualMember(u, null, null)) {
					members.add(m);
				}
			} catch (Exception e) {
				System.err.println(u);
				e.printStackTrace();
			}
		}
		ChangeEvent e = new ChangeEvent(this);
		for (ChangeListener l : listeners.toArray(new ChangeListener[0])) {
			l.stateChanged(e);
		}
	}

	public void addChangeListener(ChangeListener l) {
		listeners.add(l);
	}

	/** The shapes (VisualMembers), in the order they were added. */
	public Object[] getVisualMembers() {
		return members.toArray();
	}
}
