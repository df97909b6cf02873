/*
 * Preview used by the Share frame, which tags members dropped or passed in with a "share.linkable"
 * value. A drag from within the application gives false and any other drop gives true. A value a
 * member already has is never overwritten.
 */
package com.t4l.wb.share;

import com.t4l.doc.DocumentEditor;
import com.t4l.wb.WebBlenderFrame;
import com.t4l.wb.WebBlenderPreview;

import java.awt.dnd.DropTargetDropEvent;

public class WBSharePreview extends WebBlenderPreview {
	public WBSharePreview(WebBlenderFrame frame, DocumentEditor d) {
		super(frame, d);
	}
	
	/**
	 * Recorded by the event-level drop, then read and reset by the object-level drop.
	 */
	boolean localTransfer = false;
	
	public void drop(DropTargetDropEvent e) {
		localTransfer = e.isLocalTransfer();
		super.drop(e);
	}
	
	public com.t4l.visual.VisualMember [] drop(Object obj, java.awt.Point p) throws Exception {
		com.t4l.visual.VisualMember [] m = super.drop(obj, p);
		setVisualMemberLinkable(m, !localTransfer);
		// Reset so a later drop that does not pass through the event-level method counts as
		// external.
		localTransfer = false;
		return m;
	}
	
	public void setVisualMemberLinkable(com.t4l.visual.VisualMember []m, boolean linklock) {
		for (int i=0;i<m.length;i++) {
			// Only members with no "share.linkable" value yet are set, so the first choice stays.
			if (m[i].getValue("share.linkable") == null) {
				m[i].setValue("share.linkable", new Boolean(linklock), true);
			}
		}
	}
}
