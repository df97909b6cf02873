package com.t4l.doc.swing;

import com.t4l.Tech4Learning;
import com.t4l.UserCancelledException;
import com.t4l.action.ActionManager;
import com.t4l.action.AddAction;
import com.t4l.action.LockedException;
import com.t4l.action.RemoveAction;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.FileDocumentEditor;
import com.t4l.doc.HasDocumentManager;
import com.t4l.doc.RecentDocumentMenu;
import com.t4l.doc.SelectionModel;
import com.t4l.doc.SimpleDocumentManager;
import com.t4l.error.ErrorManager;
import com.t4l.image.ImageToolkit;
import com.t4l.io.export.ExportDialog;
import com.t4l.swing.MessageDialog;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.util.Strings;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTable;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.animation.VisualAnimationMember;
import com.t4l.visual.swing.DroppableVisualCanvasPanel;
import com.t4l.visual.swing.VisualCanvasPanel;
import com.t4l.window.WindowManager;
import com.t4l.xml.XMLTag;
import com.t4l.xml.XMLZipReader;
import com.t4l.xml.XMLZipWriter;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipFile;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultTreeModel;

/**
 * A document window of an application: it owns a document manager (the subclass's own when it is
 * a {@link HasDocumentManager}), shows the selected document's canvas panel, and closes through the
 * {@link WindowManager} so unsaved changes are asked about. The abstract methods are the
 * application's part.
 */
public abstract class ApplicationFrame extends JFrame {
	/** A file listing documents to open, written by the Mac launcher. */
	public static final String OSX_LAUNCH_FILELIST = System.getProperty("java.io.tmpdir")
	    + File.separator + "launch.filelist";

	/** The framework's texts. */
	public static Strings strings = Strings.getStrings("com/t4l/Application");

	final String applicationName;
	final DocumentManager documentManager;
	boolean rulersVisible;

	/** @param name the application's name, shown in the title. */
	public ApplicationFrame(String name) {
		super(name);
		applicationName = name;
		documentManager = this instanceof HasDocumentManager
		    ? ((HasDocumentManager) this).getSimpleDocumentManager() : new SimpleDocumentManager(this);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				WindowManager.tryToClose(ApplicationFrame.this, true);
			}
		});
	}

	/** Adds the member to the shown page, at <code>p</code> or (when null) centered. */
	public void add(VisualMember m, Point2D p, int type) {
		add(new VisualMember[] {m}, p, type);
	}

	public void add(VisualMember[] m, Point2D p, int type) {
		add(m, p, type, p == null, true);
	}

	/**
	 * Adds members to the shown page as one undoable action; they are selected afterwards.
	 * @param p where the middle of the members goes, or null to leave them where they are.
	 * @param type the kind of add (0 a plain add).
	 * @param center whether they go to the middle of the page instead.
	 * @param resize whether members larger than the page are scaled down to fit it.
	 */
	public void add(VisualMember[] m, Point2D p, int type, boolean center, boolean resize) {
		VisualCanvas c = getCanvas();
		DocumentEditor d = getDocumentEditor();
		Rectangle2D u = null;
		for (VisualMember x : m) {
			if (resize)
				fitMemberOnCanvas(c, x);
			u = u == null ? x.getBounds() : u.createUnion(x.getBounds());
		}
		if (center)
			p = new Point2D.Double(c.getWidth() / 2.0, c.getHeight() / 2.0);
		for (VisualMember x : m) {
			if (p != null)
				x.translate((int) Math.round(p.getX() - u.getCenterX()), (int) Math.round(p.getY() - u.getCenterY()));
		}
		try {
			d.getActionManager().perform(new AddAction(d, c, m, c.getRealChildCount(), false, type));
		} catch (LockedException e) {
			throw new RuntimeException(e);
		}
	}

	public boolean areRulersVisible() {
		return rulersVisible;
	}

	public void setRulersVisible(boolean b) {
		rulersVisible = b;
		if (getVisualCanvasPanel() != null)
			getVisualCanvasPanel().repaint();
	}

	/**
	 * The clipboard flavour of pages and members copied in this program (an Object[] of copies); it
	 * passes between the windows of this program only.
	 */
	public static final DataFlavor OBJECTS_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=\"[Ljava.lang.Object;\"", "objects");

	/**
	 * Puts copies of the selected members on the clipboard (of the selected pages when no member
	 * is selected and canCopyCanvases says so); other programs get a picture of the members and
	 * the text of their text boxes. While text is edited, its selected text is copied.
	 */
	public void copy() {
		if (isTextBoxInEditingMode()) {
			VisualTextBox t = (VisualTextBox) getSelectionModel().getLeadingSelection();
			int[] r = t.getSelection();
			if (r[1] >= 0 && r[0] != r[1])
				getToolkit().getSystemClipboard().setContents(new StringSelection(t.getText().substring(Math.min(r[0], r[1]), Math.max(r[0], r[1]))), null);
			return;
		}
		Vector<Object> members = new Vector<Object>(), pages = new Vector<Object>();
		for (Object o : getSelectionModel() == null ? new Object[0] : getSelectionModel().getSelection()) {
			if (o instanceof VisualMember) {
				o = ((VisualMember) o).getParent() instanceof VisualScrollPane ? ((VisualMember) o).getParent() : o;
				if (!members.contains(o))
					members.add(o);
			} else if (o instanceof VisualCanvas && canCopyCanvases()) {
				pages.add(o);
			}
		}
		Object[] o = (members.isEmpty() ? pages : members).toArray();
		if (o.length > 0)
			getToolkit().getSystemClipboard().setContents(new ObjectSelection(VectorSelectableNode.sort(o)), null);
	}

	/** Copies the selection and deletes it (while text is edited, its selected text). */
	public void cut() {
		copy();
		if (isTextBoxInEditingMode())
			getVisualCanvasPanel().getTextControls().replaceSelection("");
		else
			delete(false);
	}

	/**
	 * Adds what the clipboard holds to the document (pasteObjects), read as the first type of
	 * getPreferredClipboardTypes that it has; while text is edited, its text replaces the selected
	 * text.
	 */
	public void paste() {
		Transferable t = getToolkit().getSystemClipboard().getContents(this);
		if (isTextBoxInEditingMode()) {
			try {
				if (t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor))
					getVisualCanvasPanel().getTextControls().replaceSelection(((String) t.getTransferData(DataFlavor.stringFlavor)).replace("\r\n", "\n").replace('\r', '\n'));
			} catch (Exception e) {
				ErrorManager.println(e);
			}
			return;
		}
		for (String type : getPreferredClipboardTypes()) {
			try {
				Object[] o = t == null ? null : readClipboard(t, type);
				if (o != null && o.length > 0) {
					pasteObjects(o);
					return;
				}
			} catch (Exception e) {
				ErrorManager.println(e);
			}
		}
	}

	/**
	 * The objects of one clipboard type: "java object" (copies of copied pages or members), "image"
	 * (a picture), "plain text" (text, an address as a URL, file paths or addresses as files),
	 * "files", "image files" and "animation" (files, all of that kind); null if the clipboard has
	 * none. "styled text" is not read (its plain text is).
	 */
	static Object[] readClipboard(Transferable t, String type) throws Exception {
		if (type.equals("java object") && t.isDataFlavorSupported(OBJECTS_FLAVOR)) {
			Object[] o = ((Object[]) t.getTransferData(OBJECTS_FLAVOR)).clone();
			for (int i = 0; i < o.length; i++)
				o[i] = ((VectorSelectableNode) o[i]).clone();
			return o;
		}
		if (type.equals("image") && t.isDataFlavorSupported(DataFlavor.imageFlavor))
			return new Object[] {t.getTransferData(DataFlavor.imageFlavor)};
		if (type.equals("plain text") && t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			String s = ((String) t.getTransferData(DataFlavor.stringFlavor)).trim();
			if (s.isEmpty())
				return null;
			String[] lines = s.split("\\s*[\\r\\n]+\\s*");
			Object[] files = new Object[lines.length];
			for (int i = 0; i < lines.length && files != null; i++) {
				File f = lines[i].startsWith("file:") ? new File(new URL(lines[i]).toURI()) : new File(lines[i]);
				files[i] = f.isAbsolute() && f.exists() ? f : null;
				files = files[i] == null ? null : files;
			}
			if (files != null)
				return files;
			if (lines.length == 1 && s.matches("(?i)(https?|ftp|file)://\\S+"))
				return new Object[] {new URL(s)};
			return new Object[] {s};
		}
		if ((type.equals("files") || type.equals("image files") || type.equals("animation")) && t.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			Object[] files = ((java.util.List) t.getTransferData(DataFlavor.javaFileListFlavor)).toArray();
			for (Object f : files) {
				if (type.equals("image files") && !Tech4Learning.getGraphicImageFileFilter().accept((File) f)
						|| type.equals("animation") && !VisualAnimationMember.supportsFile((File) f))
					return null;
			}
			return files;
		}
		return null;
	}

	/** The objects themselves (not copies) in OBJECTS_FLAVOR, as a drag of pages from the strip or of library files hands them to the page. */
	public static Transferable transferable(final Object[] objects) {
		return new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] {OBJECTS_FLAVOR};
			}

			public boolean isDataFlavorSupported(DataFlavor f) {
				return OBJECTS_FLAVOR.equals(f);
			}

			public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
				if (!isDataFlavorSupported(f))
					throw new UnsupportedFlavorException(f);
				return objects;
			}
		};
	}

	/** What copy puts on the clipboard: copies of pages or members, a picture of the members and their text. */
	static class ObjectSelection implements Transferable {
		final Object[] objects;

		ObjectSelection(Object[] objects) {
			this.objects = new Object[objects.length];
			for (int i = 0; i < objects.length; i++)
				this.objects[i] = ((VectorSelectableNode) objects[i]).clone();
		}

		public DataFlavor[] getTransferDataFlavors() {
			return objects[0] instanceof VisualMember ? new DataFlavor[] {OBJECTS_FLAVOR, DataFlavor.imageFlavor, DataFlavor.stringFlavor}
			    : new DataFlavor[] {OBJECTS_FLAVOR};
		}

		public boolean isDataFlavorSupported(DataFlavor f) {
			return java.util.Arrays.asList(getTransferDataFlavors()).contains(f);
		}

		public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
			if (!isDataFlavorSupported(f))
				throw new UnsupportedFlavorException(f);
			if (f.equals(OBJECTS_FLAVOR))
				return objects;
			if (f.equals(DataFlavor.stringFlavor)) {
				StringBuilder b = new StringBuilder();
				for (Object o : objects)
					appendText((VectorSelectableNode) o, b);
				return b.toString();
			}
			Rectangle2D r = null;
			for (Object o : objects)
				r = r == null ? ((VisualMember) o).getBounds() : r.createUnion(((VisualMember) o).getBounds());
			BufferedImage img = new BufferedImage(Math.max(1, (int) Math.ceil(r.getWidth())), Math.max(1, (int) Math.ceil(r.getHeight())), BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = img.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.translate(-r.getX(), -r.getY());
			for (Object o : objects)
				((VisualMember) o).paintWithEffects(g, false);
			g.dispose();
			return img;
		}
	}

	/** Adds the text of the text boxes in the tree of n, a line each. */
	static void appendText(VectorSelectableNode n, StringBuilder b) {
		if (n instanceof VisualTextBox)
			b.append(b.length() > 0 ? "\n" : "").append(((VisualTextBox) n).getText());
		for (VectorSelectableNode c : n.getChildArray())
			appendText(c, b);
	}

	/** @param fromKey whether the Delete key asked for it. */
	public void delete(boolean fromKey) {
		deleteSelection(fromKey);
	}

	/**
	 * Removes the selected pages and members as one undoable action (a text box goes with its
	 * scroll pane; cells of tables stay). Nothing happens while a selected member is locked.
	 */
	protected void deleteSelection(boolean fromKey) {
		Vector<Object> v = new Vector<Object>();
		for (Object o : getSelectionModel().getSelection()) {
			if (o instanceof VisualMember && ((VisualMember) o).getParent() instanceof VisualScrollPane)
				o = ((VisualMember) o).getParent();
			if ((o instanceof VisualCanvas || o instanceof VisualMember && !((VisualMember) o).isChildOf(VisualTable.class)) && !v.contains(o))
				v.add(o);
		}
		if (v.isEmpty())
			return;
		try {
			getDocumentEditor().getActionManager().perform(new RemoveAction(getDocumentEditor(), v.toArray()));
		} catch (LockedException e) {
			getToolkit().beep();
		}
	}

	/** Duplicates the selection, placed a little apart from the original. */
	public void duplicate() {
		duplicateSelection(true);
	}

	/** Duplicates the selection through the page view; false if nothing was duplicated. */
	protected boolean duplicateSelection(boolean offset) {
		VisualCanvasPanel p = getVisualCanvasPanel();
		return p instanceof DroppableVisualCanvasPanel && ((DroppableVisualCanvasPanel) p).duplicateSelection(getDocumentEditor(), offset);
	}

	/** Exports the page shown as a picture, through the export dialog. */
	public void exportPage() {
		try {
			ExportDialog.export(this, getCanvas());
		} catch (Exception e) {
			ErrorManager.println(e);
		}
	}

	/** Exports every page as a picture, through the export dialog. */
	public void exportPages() {
		try {
			ExportDialog.export(this, getCanvas().getCanvasGroup().getAllCanvases());
		} catch (Exception e) {
			ErrorManager.println(e);
		}
	}

	/** Scales a member larger than the page down (keeping its proportions) so it fits. */
	public void fitMemberOnCanvas(VisualCanvas c, VisualMember m) {
		Rectangle2D b = m.getBounds();
		double s = Math.min(c.getWidth() / b.getWidth(), c.getHeight() / b.getHeight());
		if (s < 1)
			m.setBounds(new Rectangle2D.Double(b.getX(), b.getY(), b.getWidth() * s, b.getHeight() * s));
	}

	public ActionManager getActionManager() {
		DocumentEditor d = getDocumentEditor();
		return d == null ? null : d.getActionManager();
	}

	public String getApplicationName() {
		return applicationName;
	}

	/** The page shown, or null. */
	public VisualCanvas getCanvas() {
		VisualCanvasPanel p = getVisualCanvasPanel();
		return p == null ? null : p.getCanvas();
	}

	public DocumentEditor getDocumentEditor() {
		return documentManager.getSelectedDocumentEditor();
	}

	public DocumentManager getDocumentManager() {
		return documentManager;
	}

	JMenu objectMenu;

	/** The menu the object editors fill; by default named {@link #getObjectMenuName()}. */
	public JMenu getObjectMenu() {
		if (objectMenu == null)
			objectMenu = new JMenu(getObjectMenuName());
		return objectMenu;
	}

	/** Whether the object editors add their standard items to the Object menu. */
	public boolean useDefaultObjectMenu() {
		return true;
	}

	/** The name of the selected document, or null. */
	public String getOpenDocumentName() {
		DocumentEditor d = getDocumentEditor();
		return d == null ? null : d.getName();
	}

	public SelectionModel getSelectionModel() {
		DocumentEditor d = getDocumentEditor();
		return d == null ? null : d.getSelectionModel();
	}

	SelectionModel delegate;

	/**
	 * A selection model that stands for the selected document's, whichever that is: it answers with
	 * that model's selection and passes its changes on.
	 */
	public SelectionModel getSelectionModelDelegate() {
		if (delegate == null) {
			delegate = new SelectionModel() {
				SelectionModel hooked;
				final ChangeListener relay = e -> fireAllDocumentChanged();

				SelectionModel target() {
					SelectionModel t = getSelectionModel();
					if (t != hooked) {
						if (hooked != null)
							hooked.removeChangeListener(relay);
						if (t != null)
							t.addChangeListener(relay);
						hooked = t;
					}
					return t;
				}

				public boolean contains(Object[] o) {
					return target() != null && target().contains(o);
				}

				public Object getLeadingSelection() {
					return target() == null ? null : target().getLeadingSelection();
				}

				public Object[] getSelection() {
					return target() == null ? new Object[0] : target().getSelection();
				}

				public int getSelectionSize() {
					return target() == null ? 0 : target().getSelectionSize();
				}

				public Object[] getLeafObjects() {
					return target() == null ? new Object[0] : target().getLeafObjects();
				}

				public boolean setSelection(Object[] o) {
					return target() != null && target().setSelection(o);
				}
			};
			delegate.getSelection();
		}
		return delegate;
	}

	/** The tree of the document for a tree view, or null for none. */
	public DefaultTreeModel getTreeModel() {
		return null;
	}

	/** The panel showing the selected document. */
	public VisualCanvasPanel getVisualCanvasPanel() {
		DocumentEditor d = getDocumentEditor();
		return d instanceof FileDocumentEditor ? ((FileDocumentEditor) d).getVisualCanvasPanel() : null;
	}

	/** Whether the leading selection is a text box whose text is being edited in place. */
	public boolean isTextBoxInEditingMode() {
		Object o = getSelectionModel() == null ? null : getSelectionModel().getLeadingSelection();
		return o instanceof VisualTextBox && ((VisualTextBox) o).isEditing();
	}

	/** Reads the files asked for, one after another in the order asked. */
	static final ExecutorService LOADER = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "Open files");
		t.setDaemon(true);
		return t;
	});

	/**
	 * Reads the file off the event thread and shows it through loadDocument; a file that is read
	 * as a member (an image, ...) is added to the shown page instead. Opened documents go into
	 * File &gt; Open Recent when isFileAddedToRecentDocuments says so.
	 * @param reverting whether the file is read again to drop the changes.
	 */
	public void load(final File file, final boolean reverting) {
		LOADER.execute(() -> {
			FeedbackMonitor monitor = showFeedbackMonitor(strings.get("ApplicationFrame.LoadingFileProgressMessage"), getApplicationName());
			monitor.setIndeterminate(true);
			try {
				final VectorSelectableNode doc = parse(file, monitor, reverting, true);
				monitor.finish();
				SwingUtilities.invokeAndWait(() -> {
					if (doc instanceof VisualMember)
						add(new VisualMember[] {(VisualMember) doc}, null, 0);
					else
						loadDocument(doc, file, reverting, (String) doc.getTransientValue("creator"));
				});
				if (isFileAddedToRecentDocuments(doc, file))
					RecentDocumentMenu.documentOpened(file, System.currentTimeMillis());
			} catch (Exception e) {
				monitor.finish();
				Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
				if (!(t instanceof UserCancelledException)) {
					ErrorManager.println(e);
					MessageDialog.showErrorDialog(this, strings.get("ApplicationFrame.OpenError", file.getName()) + "\n" + t.getLocalizedMessage());
				}
			}
		});
	}

	/** Opens a document file, or adds what another kind of file holds to the shown page. */
	public void open(File file) {
		load(file, false);
	}

	public VectorSelectableNode parse(File file, FeedbackMonitor monitor, boolean reverting) {
		try {
			return parse(file, monitor, reverting, false);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads a file: a project file (see XMLZipWriter) gives its project, page or member; any
	 * other file what VisualMember makes of it.
	 * @param reverting whether the file is read again to drop the changes.
	 * @param finish whether the monitor is finished afterwards.
	 * @return the document, with its writer in the transient value "creator".
	 */
	public VectorSelectableNode parse(File file, FeedbackMonitor monitor, boolean reverting, boolean finish) throws Exception {
		try {
			boolean project;
			try (ZipFile z = new ZipFile(file)) {
				project = z.getEntry(XMLZipWriter.MAIN_ENTRY) != null;
			} catch (Exception e) {
				project = false;
			}
			if (!project)
				return VisualMember.createVisualMember(file, monitor)[0];
			XMLZipReader r = new XMLZipReader(file.toURI().toURL(), -1, null, new String[] {"preview.png", "large_preview.png"}, null);
			r.read();
			XMLTag doc = r.getMainTag().getTag("document");
			String type = doc.getTag("type").getValue();
			VectorSelectableNode n = type.equals("chapter") ? new VisualCanvasGroup(doc, r.resourceMap, null, false, null, null)
			    : type.equals("canvas") ? new VisualCanvas(doc, r.resourceMap, false, null, null)
			    : VisualMember.createVisualMember(doc, r.resourceMap, null);
			n.setTransientValue("creator", r.getMainTag().getAttribute("creator"));
			return n;
		} finally {
			if (finish && monitor != null)
				monitor.finish();
		}
	}

	/** The window may not be made smaller than this. */
	public void lockInMinSize(int width, int height) {
		setMinimumSize(new Dimension(width, height));
	}

	public void saveProject() {
		((FileDocumentEditor) getDocumentEditor()).saveFile();
	}

	/** Saves under a name the user picks; the old file stays the document's file if that fails. */
	public void saveProjectAs() {
		FileDocumentEditor e = (FileDocumentEditor) getDocumentEditor();
		File saved = e.getSavedFile();
		e.setSavedFile(null);
		if (!e.saveFile())
			e.setSavedFile(saved);
	}

	/** A progress window for long work, shown if the work lasts. */
	public FeedbackMonitor showFeedbackMonitor(String message, String title) {
		return showFeedbackMonitor(0f, message, title);
	}

	/** @param fraction the part of the work already done (0 to 1); 0 shows indeterminate progress. */
	public FeedbackMonitor showFeedbackMonitor(float fraction, String message, String title) {
		return new FeedbackMonitor(this, title, message, fraction, strings.get("ApplicationFrame.Cancel"));
	}

	/** Whether several documents share this window in tabs. */
	public boolean supportsTabbedDocuments() {
		return true;
	}

	public void unselect() {
		getSelectionModel().setSelection(null);
	}

	/**
	 * Shows "document - application" (just the application without a document) as the title, and
	 * lets the windows update their menus.
	 */
	public void updateFrameTitle() {
		String name = getOpenDocumentName();
		setTitle(name == null ? getApplicationName() : name + " - " + getApplicationName());
		WindowManager.fireChange();
	}

	// The application's part.

	/** Brings the panel of object editors into view. */
	public abstract void showEditingPanel();

	/** Brings the media library into view. */
	public abstract void showLibraryPanel();

	public abstract String getObjectMenuName();

	/** Whether whole pages may be copied to the clipboard. */
	public abstract boolean canCopyCanvases();

	/** The clipboard types to paste, most wanted first (see paste). */
	public abstract String[] getPreferredClipboardTypes();

	/** Adds pasted objects (pages, members, files, pictures, text, addresses) to the document. */
	public abstract void pasteObjects(Object[] objects);

	public abstract void setFilter();

	/** Adds a table of the size chosen in the table popup. */
	public abstract void addTable(int columns, int rows);

	/** Run whenever pages have been added. */
	public abstract Runnable getCanvasAddedRunnable();

	/** The strip of page thumbnails. */
	public abstract JComponent getPreviewStrip();

	/** Whether an opened file goes into File &gt; Open Recent. */
	public abstract boolean isFileAddedToRecentDocuments(Object document, File file);

	/** Shows a document read from a file. */
	public abstract void loadDocument(Object document, File file, boolean resultOfRevert, String creator);

	/** Whether the canvas panel shows a magnification slider. */
	public abstract boolean usesMagnificationSlider();

	public abstract float getApplicationVersion();

	/** Groups of View items (rulers, guides) the rulers' contextual menu shows. */
	public abstract JMenuItem[][] getRulerContextualMenuItems();

	/** The library folders the media library may show (LibraryPanel.KEY_...). */
	public abstract String[] getMediaLibraryKeys();

	/** Whether a library folder is shown when the preferences don't say. */
	public abstract boolean getMediaLibraryDefaultState(String key);

	/** The image formats pages may be exported to. */
	public abstract ImageToolkit[] getExportImageToolkits();
}
