/*
 * Shows one canvas of the frame's canvas group as an editable preview and handles everything
 * dropped onto it. Dropped arrays are flattened and then routed by the type of their first
 * element: canvases become linked thumbnails, shapes are rescaled, files and folders are opened,
 * added as canvases, audio, netcast episodes or new members, and URLs are downloaded or converted.
 * setMode and setCanvas share the animations list and audioEntry: they clear both, collect
 * animation members again from the canvas tree, and start or stop them along with the canvas sound
 * depending on whether PLAYBACK_MODE is active. Contextual menus are built from the frame's object
 * editors and shown later on the Swing event queue.
 */
package com.t4l.wb;

import com.t4l.Tech4Learning;
import com.t4l.UserCancelledException;
import com.t4l.action.AddAction;
import com.t4l.action.LockedException;
import com.t4l.audio.AudioEntry;
import com.t4l.audio.AudioUtilities;
import com.t4l.awt.AffineTransformUtils;
import com.t4l.awt.Repaintable;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.SelectionModel;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.CompoundObjectEditor;
import com.t4l.editor.Editor;
import com.t4l.editor.SpellCheckEditor;
import com.t4l.html.Links;
import com.t4l.image.ImageUtilities;
import com.t4l.io.FileManager;
import com.t4l.io.MiscIO;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.swing.MessageDialog;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualShape;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.animation.VisualAnimationMember;
import com.t4l.visual.controls.VisualAnimationControls;
import com.t4l.visual.controls.VisualComponentControls;
import com.t4l.visual.controls.VisualNetcastControls;
import com.t4l.visual.controls.VisualPaintControls;
import com.t4l.visual.controls.VisualShapeControls;
import com.t4l.visual.controls.VisualTableControls;
import com.t4l.visual.controls.VisualTransformControls;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.netcast.VisualNetcastEpisode;
import com.t4l.visual.swing.DroppableVisualCanvasPanel;
import com.t4l.visual.swing.VisualCanvasPanel;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.Transparency;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

/**
 * This class represents the preview in the WebBlender Editor.
 */
public class WebBlenderPreview extends DroppableVisualCanvasPanel {

	public static final String HAS_BEEN_ADJUSTED_YET_KEY = "has been adjusted yet";

	protected WebBlenderFrame frame;
  DocumentEditor documentEditor;
	JSlider magnificationSlider;
  /**
   * Holds the VisualAnimationMember nodes found by setRepaintables; start, stop and pause iterate
   * it, and clearRepaintables empties it.
   */
  Vector animations = new Vector();

  /**
   * The canvas itself never gets an outline. Shapes lose theirs while the "visual shape controls"
   * held by the document editor report active. Everything else follows the superclass rule.
   */
  public boolean isDrawingOutline(VisualComponent c) {
    if (c instanceof VisualCanvas) {
      return false;
    }
    if (c instanceof VisualShape) {
      VisualShapeControls vsc = (VisualShapeControls) getDocumentEditor().get("visual shape controls", null);
      if (vsc != null && vsc.isActive()) {
        return false;
      }
    }
    return super.isDrawingOutline(c);
  }

  /**
   * Adds one condition to the superclass check: nothing can be dropped while the preview is in
   * playback mode.
   */
  public boolean isDropEnabled() {
    if (!super.isDropEnabled()) {
      return false;
    }
    if (getMode() == PLAYBACK_MODE) {
      return false;
    }
    return true;
  }

  public void setShowNodeHandles(boolean b) {
    // Repaints the selection both before and after toggling, so handles that disappear are erased
    // and handles that appear are drawn.
    getRepaintable().repaint(frame.selectionModel.getSelection());
    VisualComponentControls[] c = getVisualComponentControls();
    for (int a = 0; a < c.length; a++) {
      if (c[a] instanceof VisualShapeControls) {
        ((VisualShapeControls) c[a]).setActive(b);
      }
    }
    getRepaintable().repaint(frame.selectionModel.getSelection());
  }

  public void setShowPaintHandles(boolean b) {
    // Uses the same repaint-toggle-repaint order as setShowNodeHandles, but applies it to the
    // paint controls.
    getRepaintable().repaint(frame.selectionModel.getSelection());
    VisualComponentControls[] c = getVisualComponentControls();
    for (int a = 0; a < c.length; a++) {
      if (c[a] instanceof VisualPaintControls) {
        ((VisualPaintControls) c[a]).setActive(b);
      }
    }
    getRepaintable().repaint(frame.selectionModel.getSelection());
  }

  /**
   * Creates a new WebBlenderPreview and initializes its settings.
   */
  public WebBlenderPreview(WebBlenderFrame frame, DocumentEditor d) {
    // The document editor must already hold "visual paint controls"; if it returns null, the cast
    // result is null and setActive throws a NullPointerException.
    super(d);
    this.documentEditor = d;
    this.frame = frame;
    // The content panel is cached because ShowContextualMenuRunnable shows the popup relative to
    // it.
    contents = getContentPanel();
    setTreatingCanvasAsObject(true);
    setClippingCanvas(true);
    setDragAlpha(1.0f);
    setRulerUnits(6);
    setForcedZoom("ZOOM TO FIT");
    setScrollbarVisible(false);
    setBorder(BorderFactory.createLoweredBevelBorder());
    VisualShapeControls.setAddingPointsEnabled(false);
    VisualPaintControls vpc = (VisualPaintControls) d.get("visual paint controls", null);
    vpc.setActive(false);
    setClippingCanvas(true);
  }

	/**
	 * One popup is reused for every request; showContextualMenu empties it and refills it each
	 * time.
	 */
	JPopupMenu contextualMenu = new JPopupMenu();
	JPanel contents;
	/**
	 * Filled lazily from the frame's editing panel on the first contextual-menu request and kept
	 * afterwards.
	 */
	Editor[] editors;

  public boolean showContextualMenu(int mode, VisualComponent c, Point mouseLoc) {
    // A click on empty space falls back to the frame's current canvas; with no canvas either, no
    // menu is offered.
    if (c == null) {
      c = frame.getCanvas();
    }
    if (c == null) {
      return false;
    }
    // Returns true without rebuilding when a popup is already visible, so the click counts as
    // handled.
    if (isPopupVisible()) {
      return true;
    }
    if (editors == null) {
      editors = frame.editingPanel.getObjectEditors();
    }
    contextualMenu.removeAll();
    // In playback mode the menu has just been emptied, so nothing is shown, but the click is still
    // reported as handled.
    if (getMode() == WebBlenderPreview.PLAYBACK_MODE) {
      return true;
    }
    for (int a = 0; a < editors.length; a++) {
      // Spell-check editors go first and only for unlocked components, so misspelling suggestions
      // can take over the whole menu.
      if (editors[a] instanceof SpellCheckEditor && !c.isLocked()) {
        ((SpellCheckEditor) editors[a]).updateContextualMenuSuggestions(contextualMenu, c, transformToAbstract(mouseLoc));
      }
    }
    SelectionModel s = getSelectionModel();
    Object[] ca = {c};
    // Selects the clicked component only when it is not already selected, which leaves a
    // multi-selection intact when one of its members is right-clicked.
    if (!s.contains(ca)) {
      s.setSelection(ca);
    }
    // The regular editor items are added only if spell checking added nothing. A
    // CompoundObjectEditor contributes through each of its child editors whose shouldShow is true.
    if (contextualMenu.getComponentCount() == 0) {
      for (int a = 0; a < editors.length; a++) {
        if (editors[a] instanceof CompoundObjectEditor) {
          Editor[] t = ((CompoundObjectEditor) editors[a]).getEditors();
          for (int i = 0; i < t.length; i++) {
            if (t[i].shouldShow()) {
              t[i].updateContextualMenu(contextualMenu, c, transformToAbstract(mouseLoc));
            }
          }
        } else if (editors[a].shouldShow()) {
          editors[a].updateContextualMenu(contextualMenu, c, transformToAbstract(mouseLoc));
        }
      }
    }
    // The menu is sized now but shown later on the event queue, and true tells the caller a menu
    // is coming.
    if (contextualMenu.getComponentCount() > 0) {
      contextualMenu.setSize(contextualMenu.getPreferredSize());
      Runnable runnable = new ShowContextualMenuRunnable(mouseLoc);
      SwingUtilities.invokeLater(runnable);
      return true;
    }
    return false;
  }

	class ShowContextualMenuRunnable implements Runnable {
		Point mouseLoc;

    public ShowContextualMenuRunnable(Point p) {
      mouseLoc = p;
    }

    public void run() {
      // mouseLoc is used as coordinates inside the cached content panel.
      contextualMenu.show(contents, mouseLoc.x, mouseLoc.y);
    }
  }

  /** Flattens the object array by putting objects in order. */
  private static Object[] flatten(Object[] array) {
    // count the non-null entries after flattening nested arrays
    int ctr = 0;
    // Nested arrays are flattened recursively first. A nested result of exactly one element
    // replaces its slot in the caller's array in place, so the input array is modified.
    for (int a = 0; a < array.length; a++) {
      if (array[a] instanceof Object[]) {
        Object[] t = (Object[]) array[a];
        t = flatten(t);
        if (t.length == 1) {
          array[a] = t[0];
        } else {
          array[a] = t;
        }
        // Null entries add nothing to the count, while each nested array adds the length of its
        // flattened result.
        ctr += t.length;
      } else {
        if (array[a] != null) {
          ctr++;
        }
      }
    }
    // When the count equals the length, the input array itself is returned. For example, {a, {b}}
    // becomes {a, b} in place, while {a, {b, c}} counts 3 against length 2 and is copied into a
    // new {a, b, c}.
    if (ctr == array.length) {
      return array;
    }
    // build the flattened array
    Object[] t = new Object[ctr];
    ctr = 0;
    for (int a = 0; a < array.length; a++) {
      if (array[a] instanceof Object[]) {
        Object[] z = (Object[]) array[a];
        for (int b = 0; b < z.length; b++) {
          t[ctr++] = z[b];
        }
      } else {
        if (array[a] != null) {
          t[ctr++] = array[a];
        }
      }
    }
    return t;
  }

  /** Drops the visual member(s) at the specified point. */
  public VisualMember[] drop(Object[] obj, Point p) throws Exception {
    // A null drop point gives a null abstract point, which is still passed to getComponentAtPoint.
    Point2D p2 = null;
    if (p != null) {
      p2 = transformToAbstract(p);
    }
    // The component under the drop point matters only for the netcast-episode case further down.
    VisualComponent dropObject = getComponentAtPoint(p2, false, false);
		// Only the first element's type chooses the branch below. An empty array after flattening
		// fails at obj[0].
		obj = flatten(obj);
    // Each dropped canvas becomes a linked thumbnail that is added through the frame. If no
    // thumbnail could be made, control falls through to the superclass drop at the end.
    if (obj[0] instanceof VisualCanvas) {
      // find out all linked VisualMembers
      Vector v = new Vector();
      for (int i = 0; i < obj.length; i++) {
				VisualMember[] m = linkedVisualMember(obj[i]);
        if (m != null && m.length > 0) {
          for (int a = 0; a < m.length; a++) {
            v.add(m[a]);
          }
        }
      }
      if (v.size() > 0) {
        // The empty array tells the caller that the drop was fully handled here.
        frame.add((VisualMember[]) v.toArray(new VisualMember[v.size()]), p2, 2);
        return new VisualMember[0];
      }
		} else if (obj[0] instanceof VisualShape) {
      VisualShape shape = (VisualShape) obj[0];
      // The shape is only rescaled here. It then reaches super.drop at the end, because it is not
      // a URL.
      rescaleVisualMember(shape);
		} else if (obj[0] instanceof File) {
      Vector folderFiles = new Vector();
      boolean folderMessage = false;
      boolean needToReturn = false;
      // First pass: folders are expanded to their image and text files, and plain files are
      // collected next to them.
      for (int i = 0; i < obj.length; i++) {
        File file = (File) obj[i];
        if (file.isDirectory()) {
          File[] list = file.listFiles();
          // An empty folder, or one with no image or text files, stops the whole drop with an
          // error dialog and returns null.
          if (list.length == 0) {
            MessageDialog.showErrorDialog(frame, WebBlender.strings.get("FolderEmpty"));
            return null;
          } else { // not empty
            Vector fileList = new Vector();
            for (int j = 0; j < list.length; j++) {
              if (list[j].isFile()) {
                if (Tech4Learning.getGraphicImageFileFilter().accept(list[j].getParentFile(), list[j].getName()) || Tech4Learning.getTextFileFilter().accept(list[j].getParentFile(), list[j].getName())) {
                  fileList.add(list[j]);
                }
              }
            }
            if (fileList.size() == 0) { // no images or text file found.
              MessageDialog.showErrorDialog(frame, WebBlender.strings.get("NotSupported"));
              return null;
            }
            // The folder warning is asked at most once per drop, and any answer other than 1 (OK)
            // cancels the drop.
            if (!folderMessage) { // need to ask user first
              folderMessage = true;
              StringBuffer message = new StringBuffer();
              message.append(WebBlender.strings.get("WebBlenderPreview.DropFolderMessage"));
              message.append("\n\n");
              message.append(WebBlender.strings.get("WebBlenderPreview.DropFolderMessageOption"));
              int m = MessageDialog.showDialog(frame, WebBlender.strings.get("WebBlenderPreview.DropFolderMessageTitle"), MessageDialog.WARNING_ICON, message.toString(), null, MessageDialog.interpretOptions(JOptionPane.OK_CANCEL_OPTION), null, null, null, true);
              if (m != 1) {
                return null;
              }
            }
            for (int a = 0; a < fileList.size(); a++) {
              folderFiles.add(fileList.elementAt(a));
            }
            needToReturn = true;
          }
        } else { // normal file
          folderFiles.add(file);
        }
      }
      // If any folder was dropped, every collected file, including plain files dropped along with
      // it, becomes a new canvas through frame.addCanvas.
      if (needToReturn && folderFiles.size() > 0) {
        frame.addCanvas((File[]) folderFiles.toArray(new File[folderFiles.size()]));
        return null;
      }
      // Second pass, reached only when no folder was dropped. needToReturn is reused to mark that
      // a WebBlender document or template was opened.
      needToReturn = false;
			Vector ret = new Vector();
			for (int i = 0; i < obj.length; i++) {
				File file = (File) obj[i];
				String suffix = MiscIO.getSuffix(file.getName());
				if (suffix.equalsIgnoreCase(Tech4Learning.WEBBLENDER_FILE) || suffix.equalsIgnoreCase(Tech4Learning.WEBBLENDER_TEMPLATE)) {
					frame.open(file);
					needToReturn = true;
        } else if ((dropObject instanceof VisualNetcast) && (WebBlender.getNetcastFileFilter().accept(file))) {
          try {
            VisualNetcastEpisode episode = new VisualNetcastEpisode(file);
            AddAction action = new AddAction(documentEditor, ((VisualNetcast) dropObject).getChannel(), episode, 0, false, 0);
            documentEditor.getActionManager().perform(action);
            return new VisualMember[0];
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        } else if (WebBlender.SUPPORTED_AUDIO_FILES.accept(file)) {
          String fileName = file.getName();
          // A "name" stored in DRAG_HASHTABLE replaces the file name as the audio label. The table
          // is cleared so the name cannot leak into a later drop.
          String name = (String) VisualMember.DRAG_HASHTABLE.get("name");
          VisualMember.DRAG_HASHTABLE.clear();
          if (name != null) {
            fileName = name;
          }
          if (frame.addAudio(file, fileName)) {
            return new VisualMember[0];
          }
        } else if (!file.isDirectory()) {
          VisualMember[] nm = null;
          try {
            nm = VisualMember.createVisualMember(file, null, frame);
          } catch (Exception e) {
          }
          if (nm == null || nm.length == 0) {
            String n = file.getName();
            if (!n.equalsIgnoreCase("thumbs.db") && !n.startsWith(".")) {
              VisualTextBox t = new VisualTextBox(n, false);
              t.setLink(file);
              VisualMember m = VisualScrollPane.create(t, false, false, null);
              nm = new VisualMember[] {m};
            }
          }
          if (nm != null && nm.length > 0) {
            for (int a = 0; a < nm.length; a++) {
              // Each created text box is wrapped in a scroll pane, with the vertical bar shown
              // when the pane supports one.
              if (nm[a] instanceof VisualTextBox) {
                VisualScrollPane vsp = VisualScrollPane.create(nm[a], false, false, null);
                if (vsp.isVerticalScrollBarCapable()) {
                  vsp.setVerticalScrollBarVisible(true);
                }
                nm[a] = vsp;
              }
            }
          }
          // Component controls are offered the drop from last to first, then the table controls.
          // Any of them accepting it ends the drop with an empty array.
          if (nm != null) {
            VisualComponentControls[] c = getVisualComponentControls();
            for (int a = c.length - 1; a >= 0; a--) {
              if (c[a].drop(obj, nm, p)) {
                return new VisualMember[0];
              }
            }
						VisualTableControls vtc = VisualTableControls.get(this);
						if (vtc.drop(obj, nm, p)) {
							return new VisualMember[0];
						}
					}
          // Only the first member created for each file is kept.
          if (nm != null && nm.length > 0) {
            ret.add(nm[0]);
					}
				}
				// Once a document has been opened, the method returns right away with the members
				// collected so far, leaving any later files in the array unprocessed.
				if (needToReturn) {
          VisualMember[] v = (VisualMember[]) ret.toArray(new VisualMember[ret.size()]);
          for (int a = 0; a < v.length; a++) {
            if (v[a] instanceof VisualGroup) {
              ((VisualGroup) v[a]).setUngroupable(false);
            }
          }
          return v;
				}
			}
			// Every returned VisualGroup gets setUngroupable(false), which makes isDropFillable
			// treat it as a fill target. If nothing was collected, control reaches super.drop.
			if (ret.size() > 0) {
				VisualMember[] v = (VisualMember[]) ret.toArray(new VisualMember[ret.size()]);
				for (int i = 0; i < v.length; i++) {
					if (v[i] instanceof VisualGroup) {
						((VisualGroup) v[i]).setUngroupable(false);
					}
				}
				return v;
			}
		}
    if (obj[0] instanceof URL) {
      URL url = (URL) obj[0];
      String ext = MiscIO.getSuffix(url.getFile());
      // Only obj[0] is used. An audio URL is downloaded to a temporary file under a feedback
      // monitor and then added through frame.addAudio.
      if (WebBlender.SUPPORTED_AUDIO_FILES.acceptsExtension(ext)) {
        FeedbackMonitor fm = null;
        try {
          String type = MiscIO.getFileType(url, true);
          String s = url.toString();
          // The label is the text after the last slash, passed through getFileNameWithoutSuffix;
          // for "a/b/song.mp3" that starts from "song.mp3".
          String fileName = s.substring(s.lastIndexOf("/") + 1);
          fileName = MiscIO.getFileNameWithoutSuffix(fileName);
          File file = FileManager.createTempFile(null, fileName, type, true);
          fm = getApplicationFrame().showFeedbackMonitor(ApplicationFrame.strings.get("DroppablePanel.DropMessage"), ApplicationFrame.strings.get("DroppablePanel.DropTitle"));
          MiscIO.downloadURL(url, file, fm);
          // A cancelled download ends the drop with null and no error dialog, whereas any other
          // failure shows an error dialog and also returns null.
          if (fm != null && fm.isCancelled()) {
            fm.finish();
            throw new UserCancelledException();
          }
          fm.finish();
          String name = (String) VisualMember.DRAG_HASHTABLE.get("name");
          VisualMember.DRAG_HASHTABLE.clear();
          if (name != null) {
            fileName = name;
          }
          if (frame.addAudio(file, fileName)) {
            return new VisualMember[0];
          }
        } catch (UserCancelledException e) {
          return null;
        } catch (Exception e) {
          MessageDialog.showErrorDialog(null, e);
          return null;
        } finally {
          if (fm != null) {
            fm.finish();
          }
        }
      } else {
        // Any other URL is turned into members directly, with the monitor shown first because
        // createVisualMember may download. Creation errors are swallowed.
        FeedbackMonitor fm = getApplicationFrame().showFeedbackMonitor(ApplicationFrame.strings.get("DroppablePanel.DropMessage"), ApplicationFrame.strings.get("DroppablePanel.DropTitle"));
        VisualMember[] nm = null;
        Vector ret = new Vector();
        try {
          nm = VisualMember.createVisualMember(url, fm, frame);
        } catch (Exception e) {
        }
        if (nm != null) {
          VisualComponentControls[] c = getVisualComponentControls();
          for (int a = c.length - 1; a >= 0; a--) {
            if (c[a].drop(obj, nm, p)) {
              fm.finish();
              return new VisualMember[0];
            }
          }
					VisualTableControls vtc = VisualTableControls.get(this);
					if (vtc.drop(obj, nm, p)) {
						fm.finish();
						return new VisualMember[0];
					}
				}
        // If no member was created, a text box linked to the URL is used instead, named from the
        // last path segment without its suffix.
        if (nm != null && nm.length > 0) {
          ret.add(nm[0]);
        } else {
          String s = url.toString();
          String fileName = s.substring(s.lastIndexOf("/") + 1);
          fileName = MiscIO.getFileNameWithoutSuffix(fileName);
          if (fileName.equalsIgnoreCase("thumbs.db") || fileName.startsWith(".")) {
            // icons from Windows should be ignored
          } else {
            VisualTextBox t = new VisualTextBox(fileName, false);
            t.setLink(url);
            VisualMember m = VisualScrollPane.create(t, false, false, null);
            ret.add(m);
          }
        }
        // The monitor is finished on every path that leaves this branch, including the early
        // returns above.
        fm.finish();
        if (ret.size() > 0) {
          VisualMember[] v = (VisualMember[]) ret.toArray(new VisualMember[ret.size()]);
          for (int i = 0; i < v.length; i++) {
            if (v[i] instanceof VisualGroup) {
              ((VisualGroup) v[i]).setUngroupable(false);
            }
          }
          return v;
        }
      }
    }
    // Anything not handled above goes to the superclass: shapes, unmatched files and URLs whose
    // audio add failed.
    return super.drop(obj, p);
  }

	public void rescaleVisualMember(VisualMember shape) {
		// Runs only when the transient "Rescale" value equals "RescaleToMagnify". It keeps the
		// top-left corner and divides both sides by the magnification, so 200x100 at magnification
		// 2 becomes 100x50.
		if ("RescaleToMagnify".equals(shape.getTransientValue("Rescale"))) {
      Rectangle2D oldBounds = shape.getBounds();
      Rectangle2D newBounds = new Rectangle2D.Double(oldBounds.getX(), oldBounds.getY(), oldBounds.getWidth() / getMagnification(), oldBounds.getHeight() / getMagnification());
      shape.transform(AffineTransformUtils.createTransform(oldBounds, newBounds));
    }
  }

  /**
   * Returns a linked VisualMember from the Object obj. Allows for down sampling
   * large images.
   */
  private VisualMember[] linkedVisualMember(Object obj) {
    // Renders the canvas into a thumbnail whose longer side is 150 pixels, then turns that image
    // into members linked to the canvas.
    if (obj != null && obj instanceof VisualCanvas) {
      VisualCanvas vc = (VisualCanvas) obj;
      int imagewidth = 150;
      int imageheight = 150;
      int maxSide = Math.min(imagewidth, imageheight);
      final Rectangle bounds = new Rectangle(0, 0, imagewidth, imageheight);
      BufferedImage preview = null;
      try {
        AffineTransform t = new AffineTransform();
        Rectangle2D r2 = vc.getBounds();
        // need to scale
        double ratio = ((float) maxSide) / Math.max(r2.getWidth(), r2.getHeight());
        t.scale(ratio, ratio);
        // create image
        imagewidth = (int) (r2.getWidth() * ratio);
        imageheight = (int) (r2.getHeight() * ratio);
        preview = new BufferedImage(imagewidth, imageheight, BufferedImage.TYPE_INT_ARGB);
        // get graphic
        Graphics2D g = (Graphics2D) preview.getGraphics();
        AffineTransform oldT = g.getTransform();
        AffineTransform t2 = new AffineTransform(oldT);
        t2.concatenate(t);
        Shape shape = t2.createTransformedShape(r2);
        // The bounds are mapped through the scaled transform and then back through the inverse of
        // the original, so drawing them after oldT is restored lands on the scaled outline.
        shape = oldT.createInverse().createTransformedShape(shape);
        g.setTransform(t2);
        // The clip is in canvas coordinates because the scaled transform is already installed.
        g.setClip(r2);
        vc.paint(g, false);
        g.setTransform(oldT);
        g.setColor(Color.black);
        g.setStroke(new BasicStroke(3.0f));
        // Draws a 3-pixel black border around the thumbnail.
        g.draw(shape);
			} catch (NoninvertibleTransformException e) {
        e.printStackTrace();
      }
      if (preview == null) {
        return null;
      }
      try {
        // Each member links to the canvas as another page and takes the canvas's name.
        VisualMember[] m = VisualMember.createVisualMember(preview, null);
        for (int i = 0; i < m.length; i++) {
          m[i].setLinkType(Links.LINK_ANOTHERPAGE);
          m[i].setLink(vc);
          m[i].setName(vc.getName());
        }
        return m;
      } catch (Exception e) {
        e.printStackTrace();
        return null;
      }
    }
    return null;
  }

  /**
   * Returns the default zoom behavior from the preferences.
   */
  public String getDefaultBehavior() {
    // Any Throwable falls back to "ZOOM TO FIT". That includes the case where frame is still null
    // because the superclass constructor calls this before the field is assigned.
    try {
      return frame.getDocumentEditor().getPreferenceManager().getString("WebBlender.defaultZoom", "ZOOM TO FIT");
    } catch (Throwable e) {
      return "ZOOM TO FIT";
    }
  }

  public int getContentsHeight() {
    VisualCanvas canvas = getCanvas();
    // Reports 100 when there is no canvas; otherwise the canvas height.
    if (canvas == null) {
      return 100;
    } else {
      return canvas.getHeight();
    }
  }

  public int getContentsWidth() {
    VisualCanvas canvas = getCanvas();
    // Same fallback as getContentsHeight: 100 when there is no canvas, otherwise the canvas width.
    if (canvas == null) {
      return 100;
    } else {
      return canvas.getWidth();
    }
  }

	// preview stuff
  public void setMode(int mode) {
    // Setting the same mode again is a no-op, so animations and sound are not restarted.
    if (getMode() == mode) {
      return;
    }
    super.setMode(mode);
    // The animation list is emptied on every switch; entering playback rebuilds it from the canvas
    // in startAnimations.
    clearRepaintables();
    if (mode == PLAYBACK_MODE) {
      startAnimations();
      playSound();
    } else {
      stopAnimations();
      stopSound();
    }
  }

  public boolean isConstrainingGuidesToContents() {
      return true;
  }
  public void setCanvas(VisualCanvas canvas) {
    // A canvas whose root is not the frame's group is replaced by the group's first canvas.
    if (canvas != null) {
      VectorSelectableNode root = (VectorSelectableNode) canvas.getRoot();
      if (root != frame.getGroup()) {
        canvas = frame.getGroup().getCanvas(0);
      }
    }
    if (getCanvas() == canvas) {
      return;
    }
    clearRepaintables();
    clearSound();
    // brief pause before switching canvases
    try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			Thread.yield();
		}
		if (canvas != null) {
			// The lock is lifted while units, size and constraints are applied, and restored
			// afterwards.
			boolean locked = canvas.isLocked();
			canvas.setLocked(false);
			canvas.setUnits(getRulerUnits());
			Dimension d = new Dimension(canvas.getWidth(), canvas.getHeight());
			// The maximum size is the canvas's own size.
			setMaximumSize(d);
			super.setCanvas(canvas);
			canvas.setConstrainingChildren(true);

			// Cleared again after the superclass switch, so the animations and sound come only
			// from the new canvas.
			clearRepaintables();
			clearSound();
			setRepaintables(canvas, getRepaintable());
			setSound(canvas);
      canvas.setLocked(locked);
      // The new canvas resumes in whatever mode the preview is in: it plays if in playback mode,
      // otherwise it is stopped.
      if (getMode() == PLAYBACK_MODE) {
        startAnimations();
        playSound();
      } else {
        stopAnimations();
        stopSound();
      }
    } else {
      super.setCanvas(canvas);
    }
	}

  public void clearRepaintables() {
    // Animations are stopped before the list is emptied; afterwards nothing would be left to stop
    // them.
    stopAnimations();
    animations.clear();
	}

	/**
	 * Walks the whole subtree. Every VisualAnimationMember found is given the repaintable and
	 * appended to animations unless it is listed already.
	 */
	public void setRepaintables(TreeNode node, Repaintable repaintable) {
    int c = node.getChildCount();
    for (int i = 0; i < c; i++) {
      TreeNode child = node.getChildAt(i);
      if (child instanceof VisualAnimationMember) {
        ((VisualAnimationMember) child).setRepaintable(repaintable);
        if (!animations.contains(child)) {
          animations.add(child);
        }
      }
      // Recursion reaches every node that has children, including animation members that
      // themselves contain children.
      if (child.getChildCount() > 0) {
        setRepaintables(child, repaintable);
      }
		}
	}

  public void startAnimations() {
    // The list is collected again from the current canvas, which must not be null, because
    // setRepaintables reads its child count. Only members marked autoplay are started.
    setRepaintables(getCanvas(), getRepaintable());
    for (int i = 0; i < animations.size(); i++) {
      if (((VisualAnimationMember) animations.get(i)).isAutoplay()) {
        ((VisualAnimationMember) animations.get(i)).start();
      }
    }
  }

	public void stopAnimations() {
    for (int i = 0; i < animations.size(); i++) {
      ((VisualAnimationMember) animations.get(i)).stop();
    }
  }

  public void pauseAnimations() {
    for (int i = 0; i < animations.size(); i++) {
      ((VisualAnimationMember) animations.get(i)).pause();
    }
  }

  /**
   * The current canvas's AudioUtilities.KEY_AUDIO value; null means the canvas has no sound.
   */
  AudioEntry audioEntry = null;

  public void setSound(VisualCanvas canvas) {
    // A value that is not an AudioEntry makes the cast throw. The previous entry is stopped and
    // dropped before being replaced.
    Object audio = canvas.getValue(AudioUtilities.KEY_AUDIO);
    if (audioEntry != null) {
      clearSound();
    }
    audioEntry = (AudioEntry) audio;
	}

	public void playSound() {
		// Re-reads the sound from the current canvas, stops it, and queues play on the event queue
		// with a start time 250 ms ahead. The runnable checks again because clearSound may have
		// nulled the entry before it runs.
		setSound(getCanvas());
		if (audioEntry != null) {
			audioEntry.stop();
			Runnable r = new Runnable() {
				public void run() {
					if (audioEntry != null) {
						audioEntry.play(false, System.currentTimeMillis() + 250);
					}
				}
			};
			SwingUtilities.invokeLater(r);
		}
	}

	public void stopSound() {
    if (audioEntry != null) {
      audioEntry.stop();
    }
  }

  public void clearSound() {
    // Stops playback before forgetting the entry.
    stopSound();
    audioEntry = null;
  }

	// fullscreen section
	boolean fullscreenMode = false;
	Transferable cacheTransferable;

	/**
	 * Moves this panel into a new Frame on the default screen device, makes a window owned by that
	 * frame the full-screen window, and sets the flag that changes how paintContents works.
	 */
	public void setFullScreen(boolean b) {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gs = ge.getDefaultScreenDevice();
		if (gs.isFullScreenSupported()) {
			System.out.println("Fullscreen is supported");
		} else {
			System.out.println("Fullscreen is NOT supported");
		}
		Frame fsframe = new Frame(gs.getDefaultConfiguration());
		fsframe.setBackground(Color.black);
		fsframe.add(this, BorderLayout.CENTER);
		Window win = new Window(fsframe);
		win.pack();
		gs.setFullScreenWindow(win);
		fullscreenMode = true;
		win.validate();
	}
	public boolean isFullscreen() {
		return fullscreenMode;
	}
  
	protected void paintContents(Graphics2D g, AffineTransform screenTransform, AffineTransform abstractTransform, Rectangle2D bounds) {
    if (!isFullscreen()) {
      super.paintContents(g, screenTransform, abstractTransform, bounds);
    } else {
      VisualCanvas canvas = getCanvas();
      Rectangle canvasBounds = canvas.getRectangle();
      Paint fill = canvas.getFill();
      // The checkerboard goes behind the canvas whenever its fill is not opaque or not active.
      if (fill.getTransparency() != Transparency.OPAQUE || !canvas.isFillActive()) {
        if (checkerFill == null) {
          // The tile is twice the checker size square, light gray with white top-left and
          // bottom-right cells. It is built once and cached in checkerFill.
          BufferedImage bi = ImageUtilities.createBufferedImage(transparentCheckerSize * 2, transparentCheckerSize * 2);
          Graphics2D g3 = bi.createGraphics();
          g3.setColor(Color.lightGray);
          g3.fillRect(0, 0, bi.getWidth(), bi.getHeight());
          g3.setColor(Color.white);
          g3.fillRect(0, 0, transparentCheckerSize, transparentCheckerSize);
          g3.fillRect(transparentCheckerSize, transparentCheckerSize, transparentCheckerSize, transparentCheckerSize);
          g3.dispose();
          checkerFill = new TexturePaint(bi, new Rectangle(0, 0, bi.getWidth(), bi.getHeight()));
        }
        // The checkerboard is filled in screen coordinates, and the abstract transform is restored
        // before the canvas paints.
        g.setTransform(screenTransform);
        g.setPaint(checkerFill);
        Rectangle2D b = transformToScreen(canvasBounds);
        g.fill(b);
        g.draw(b);
        g.setTransform(abstractTransform);
      }
      if (getMode() == PLAYBACK_MODE) {
        // In playback mode the canvas paints without its controls.
        g.setRenderingHint(VisualComponent.KEY_INCLUDE_CONTROLS, VisualComponent.VALUE_INCLUDE_CONTROLS_FALSE);
      }
      canvas.paint(g, true);
		}
	}

	public boolean duplicateSelection(DocumentEditor docEditor, boolean offset) {
		SelectionModel m = docEditor.getSelectionModel();
		Object[] currentSelection = m.getSelection();
		Object currentLead = m.getLeadingSelection();
		// Only a leading canvas selection is handled here; everything else uses the superclass.
		if (!(currentLead instanceof VisualCanvas)) {
			return super.duplicateSelection(docEditor, offset);
		}
		VisualCanvas c = (VisualCanvas) currentLead;
		int index = -1;
		VisualCanvasGroup group = frame.getGroup();
		index = group.getIndexOfCanvas(c);
		// The clone is inserted right after the original, so a canvas at index 2 gets its copy at
		// index 3. The method waits for the action to finish before returning true.
		VisualCanvas clone = (VisualCanvas) c.clone();
		try {
			AddAction
					addAction
					= new AddAction(docEditor,  group, new VisualCanvas[] {clone}, index + 1, false, 2);
			docEditor.getActionManager().perform(addAction);
			docEditor.getActionManager().waitForActionsToFinish();
		} catch (LockedException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	boolean cacheAccept = false;

	public boolean isDropFillable(VisualComponent c, Transferable tf, DataFlavor[] df) {
		// Locked components never accept a fill drop. Button groups always do, and other groups
		// accept only when isUngroupable is false.
		if (c.isLocked()) {
			return false;
		}
    if (c instanceof VisualGroup) {
      if (((VisualGroup) c).isButton()) {
        return true;
      }
      return !((VisualGroup) c).isUngroupable();
    } else if (c instanceof VisualScrollPane || c instanceof VisualTextBox || c instanceof VisualGroup) {
      // can't put images into text
      return false;
    } else {
      return super.isDropFillable(c, tf, df);
    }
  }

  /**
   * Turns off flipping in the transform controls and swaps in the preview's own paint controls. It
   * also puts animation and netcast controls at indices 0 and 1, so a superclass array of 4
   * becomes 6. Because drop walks this array from the end, these two are offered drops last.
   */
  public VisualComponentControls[] initializeVisualComponentControls() {
  	VisualComponentControls[] controls = super.initializeVisualComponentControls();
  	for (int i = 0; i < controls.length; i++) {
  		if (controls[i] instanceof VisualTransformControls) {
  			VisualTransformControls vtc = (VisualTransformControls) controls[i];
        vtc.setFlippingSupported(false);
      } else if (controls[i] instanceof VisualPaintControls) {
        controls[i] = new WebBlenderVisualPaintControls(this, this, getDocumentEditor());
      }
    }
    VisualComponentControls[] result = new VisualComponentControls[controls.length + 2];
    result[0] = new VisualAnimationControls(this, getDocumentEditor());
    result[1] = new VisualNetcastControls(this, getDocumentEditor());
    for (int i = 0; i < controls.length; i++) {
      result[i + 2] = controls[i];
    }
    return result;
  }

  /**
   * Paint controls that count as inactive whenever the leading selection is a canvas, so canvas
   * fills are never given paint handles.
   */
  static class WebBlenderVisualPaintControls extends VisualPaintControls {

    final WebBlenderPreview preview;

    public WebBlenderVisualPaintControls(WebBlenderPreview preview, VisualCanvasPanel vcp, DocumentEditor docEditor) {
      super(vcp, docEditor);
      this.preview = preview;
    }

    public boolean isActive() {
      if (enabled && active) {
        Object lead = vcp.getSelectionModel().getLeadingSelection();
        return !(lead instanceof VisualCanvas);
      }
      return false;
    }

  }

  public boolean areGuidesEditable() {
    boolean val = true;
    int mode = getMode();
    // Guides cannot be edited in playback mode; they can in any other mode.
    if (mode == PLAYBACK_MODE) {
      val = false;
    }

    return val;
  }

}
