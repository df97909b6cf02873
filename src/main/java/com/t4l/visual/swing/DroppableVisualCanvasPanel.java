package com.t4l.visual.swing;

import com.t4l.action.AddAction;
import com.t4l.awt.action.SetFillAction;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.SelectionModel;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualMember;
import com.t4l.visual.controls.VisualComponentControls;
import com.t4l.visual.controls.VisualPaintControls;
import com.t4l.visual.controls.VisualShapeControls;
import com.t4l.visual.controls.VisualTransformControls;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/**
 * A page view that edits: it owns the on-page controls (transform handles, shape nodes, paint
 * handles, ...) and accepts drops of files, URLs, pages and members. Subclasses adjust the controls
 * in {@link #initializeVisualComponentControls()}; the controls are published in the document
 * editor as "visual transform controls", "visual shape controls" and "visual paint controls".
 */
public class DroppableVisualCanvasPanel extends VisualCanvasPanel {
	VisualComponentControls[] controls;
	float dragAlpha = 0.5f;
	/** The tool that armed the shape mode, if any. */
	AbstractAction action;

	public DroppableVisualCanvasPanel(DocumentEditor d) {
		super(d);
		controls = initializeVisualComponentControls();
		for (VisualComponentControls c : controls) {
			String key = c instanceof VisualPaintControls ? "visual paint controls" : c instanceof VisualShapeControls ? "visual shape controls"
					: c instanceof VisualTransformControls ? "visual transform controls" : null;
			if (key != null && d != null) {
				d.set(key, c);
			}
		}
		new DropTarget(getContentPanel(), new DropTargetAdapter() {
			public void drop(DropTargetDropEvent e) {
				DroppableVisualCanvasPanel.this.drop(e);
			}
		});
	}

	/** Creates the controls; later ones see drops first and paint on top. */
	public VisualComponentControls[] initializeVisualComponentControls() {
		return new VisualComponentControls[] {new VisualTransformControls(this, getDocumentEditor()), new VisualShapeControls(this, getDocumentEditor()),
				new VisualPaintControls(this, getDocumentEditor())};
	}

	public VisualComponentControls[] getVisualComponentControls() {
		return controls == null ? new VisualComponentControls[0] : controls;
	}

	/** Adds controls after (above) the others, such as the crop mask handles. */
	public void addVisualComponentControls(VisualComponentControls c) {
		controls = java.util.Arrays.copyOf(controls, controls.length + 1);
		controls[controls.length - 1] = c;
	}

	public ApplicationFrame getApplicationFrame() {
		return (ApplicationFrame) SwingUtilities.getAncestorOfClass(ApplicationFrame.class, this);
	}

	/** The opacity of members while they are dragged. */
	public void setDragAlpha(float alpha) {
		dragAlpha = alpha;
	}

	/** Remembers the tool that armed the shape mode. */
	public void setAction(AbstractAction a) {
		action = a;
	}

	public void setMode(int m) {
		if (m != SHAPE_MODE) {
			action = null;
		}
		super.setMode(m);
	}

	public boolean isDropEnabled() {
		return isEnabled();
	}

	/** Whether a drop on c should become its fill rather than a new member (a table's cell takes it instead). */
	public boolean isDropFillable(VisualComponent c, Transferable tf, DataFlavor[] df) {
		return c instanceof com.t4l.awt.Fillable && !(c instanceof com.t4l.visual.VisualTable) && !c.isLocked();
	}

	/** Whether a popup menu (such as the contextual menu) is showing. */
	public boolean isPopupVisible() {
		return MenuSelectionManager.defaultManager().getSelectedPath().length > 0;
	}

	/** Called when playback pauses. */
	public void pauseAnimations() {
	}

	/**
	 * Takes a drop of pages or members (ApplicationFrame.OBJECTS_FLAVOR), files, a URL, text or a
	 * picture: one picture file dropped on a member that takes it (see isDropFillable) becomes its
	 * fill; otherwise the members made from the drop go onto the page at the drop point (through
	 * the window's add).
	 */
	public void drop(DropTargetDropEvent e) {
		if (!isDropEnabled() || getCanvas() == null) {
			e.rejectDrop();
			return;
		}
		e.acceptDrop(DnDConstants.ACTION_COPY);
		try {
			// Pages and members of this program (members are copied), files, an address or text, a picture.
			Transferable t = e.getTransferable();
			Object o;
			if (t.isDataFlavorSupported(ApplicationFrame.OBJECTS_FLAVOR)) {
				Object[] a = ((Object[]) t.getTransferData(ApplicationFrame.OBJECTS_FLAVOR)).clone();
				for (int i = 0; i < a.length; i++) {
					a[i] = a[i] instanceof VisualMember ? ((VisualMember) a[i]).clone() : a[i];
				}
				o = a;
			} else if (t.isDataFlavorSupported(DataFlavor.javaFileListFlavor) && !((List) t.getTransferData(DataFlavor.javaFileListFlavor)).isEmpty()) {
				o = ((List) t.getTransferData(DataFlavor.javaFileListFlavor)).toArray();
			} else if (t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				String s = ((String) t.getTransferData(DataFlavor.stringFlavor)).trim();
				o = s.matches("file:\\S+") ? (Object) new File(new URL(s).toURI()) : s.matches("(?i)(https?|ftp)://\\S+") ? new URL(s) : s;
			} else if (t.isDataFlavorSupported(DataFlavor.imageFlavor)) {
				o = t.getTransferData(DataFlavor.imageFlavor);
			} else {
				e.dropComplete(false);
				return;
			}
			Point2D p = transformToAbstract(e.getLocation());
			VisualComponent c = getComponentAtPoint(p, false, false);
			Object[] files = o instanceof Object[] ? (Object[]) o : new Object[0];
			BufferedImage img = files.length == 1 && files[0] instanceof File && ((File) files[0]).isFile() && c != null && isDropFillable(c, t, t.getTransferDataFlavors())
					? ImageIO.read((File) files[0]) : null;
			if (img != null) {
				TexturePaint fill = new TexturePaint(img, new Rectangle(0, 0, img.getWidth(), img.getHeight()));
				getDocumentEditor().getActionManager().perform(new SetFillAction(getDocumentEditor(), new VectorSelectableNode[] {c}, fill, null));
				e.dropComplete(true);
				return;
			}
			VisualMember[] m = drop(o, e.getLocation());
			if (m.length > 0) {
				getApplicationFrame().add(m, p, 0);
			}
			e.dropComplete(true);
		} catch (Exception x) {
			x.printStackTrace();
			e.dropComplete(false);
		}
	}

	/**
	 * Makes members of dropped objects: members themselves, files, URLs (a picture, else a text box
	 * linking to the address), pictures and text (a text box in a scroll pane); a nested array
	 * counts as its elements. The caller adds them; null or an empty array means nothing to add.
	 */
	public VisualMember[] drop(Object[] objects, Point p) throws Exception {
		Vector<VisualMember> v = new Vector<VisualMember>();
		for (Object o : objects) {
			VisualMember[] m = o instanceof Object[] ? drop((Object[]) o, p) : o instanceof VisualMember ? new VisualMember[] {(VisualMember) o}
					: o instanceof File ? VisualMember.createVisualMember((File) o, null, getApplicationFrame())
					: o instanceof URL || o instanceof java.awt.Image ? VisualMember.createVisualMember(o, null)
					: o instanceof String ? new VisualMember[] {com.t4l.visual.VisualScrollPane.create(VisualMember.createVisualMember(o, null)[0], false, false, null)} : null;
			if (m != null) {
				v.addAll(java.util.Arrays.asList(m));
			}
		}
		return v.toArray(new VisualMember[v.size()]);
	}

	/** Members of one dropped object (an array counts as its elements); never null. */
	public VisualMember[] drop(Object object, Point p) throws Exception {
		VisualMember[] m = drop(new Object[] {object}, p);
		return m == null ? new VisualMember[0] : m;
	}

	/**
	 * Copies the selected members of the page shown onto it as one undoable action (a little down
	 * and right of the originals if asked) and selects the copies.
	 */
	public boolean duplicateSelection(DocumentEditor d, boolean offset) {
		SelectionModel s = d.getSelectionModel();
		Vector<VisualMember> v = new Vector<VisualMember>();
		for (Object o : VectorSelectableNode.sort(s.getSelection())) {
			if (o instanceof VisualMember && ((VisualMember) o).getParent() == getCanvas()) {
				VisualMember c = (VisualMember) ((VisualMember) o).clone();
				if (offset) {
					c.transform(AffineTransform.getTranslateInstance(10, 10));
				}
				v.add(c);
			}
		}
		if (v.isEmpty()) {
			return false;
		}
		try {
			d.getActionManager().perform(new AddAction(d, getCanvas(), v.toArray(new VectorSelectableNode[v.size()]), getCanvas().getRealChildCount(), false, 0));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
