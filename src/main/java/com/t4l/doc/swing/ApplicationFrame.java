package com.t4l.doc.swing;

import com.t4l.action.ActionManager;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.FileDocumentEditor;
import com.t4l.doc.HasDocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.doc.SimpleDocumentManager;
import com.t4l.image.ImageToolkit;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.util.Strings;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualMember;
import com.t4l.visual.swing.VisualCanvasPanel;
import com.t4l.window.WindowManager;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.io.File;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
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

	public void add(VisualMember[] p0, Point2D p1, int p2, boolean p3, boolean p4) {
		throw new UnsupportedOperationException();
	}

	public boolean areRulersVisible() {
		return rulersVisible;
	}

	public void setRulersVisible(boolean b) {
		rulersVisible = b;
		if (getVisualCanvasPanel() != null)
			getVisualCanvasPanel().repaint();
	}

	public void copy() {
		throw new UnsupportedOperationException();
	}

	public void cut() {
		throw new UnsupportedOperationException();
	}

	public void paste() {
		throw new UnsupportedOperationException();
	}

	/** @param fromKey whether the Delete key asked for it. */
	public void delete(boolean fromKey) {
		deleteSelection(fromKey);
	}

	protected void deleteSelection(boolean p0) {
		throw new UnsupportedOperationException();
	}

	/** Duplicates the selection, placed a little apart from the original. */
	public void duplicate() {
		duplicateSelection(true);
	}

	protected boolean duplicateSelection(boolean p0) {
		throw new UnsupportedOperationException();
	}

	public void exportPage() {
		throw new UnsupportedOperationException();
	}

	public void exportPages() {
		throw new UnsupportedOperationException();
	}

	public void fitMemberOnCanvas(VisualCanvas p0, VisualMember p1) {
		throw new UnsupportedOperationException();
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

	public boolean isTextBoxInEditingMode() {
		throw new UnsupportedOperationException();
	}

	public void load(File p0, boolean p1) {
		throw new UnsupportedOperationException();
	}

	public void open(File p0) {
		throw new UnsupportedOperationException();
	}

	public VectorSelectableNode parse(File p0, FeedbackMonitor p1, boolean p2) {
		throw new UnsupportedOperationException();
	}

	public VectorSelectableNode parse(File p0, FeedbackMonitor p1, boolean p2, boolean p3) throws Exception {
		throw new UnsupportedOperationException();
	}

	/** The window may not be made smaller than this. */
	public void lockInMinSize(int width, int height) {
		setMinimumSize(new Dimension(width, height));
	}

	public void saveProject() {
		throw new UnsupportedOperationException();
	}

	public void saveProjectAs() {
		throw new UnsupportedOperationException();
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

	/** Shows "document - application" (just the application without a document) as the title. */
	public void updateFrameTitle() {
		String name = getOpenDocumentName();
		setTitle(name == null ? getApplicationName() : name + " - " + getApplicationName());
	}

	// The application's part.

	/** Brings the panel of object editors into view. */
	public abstract void showEditingPanel();

	/** Brings the media library into view. */
	public abstract void showLibraryPanel();

	public abstract String getObjectMenuName();

	/** Whether whole pages may be copied to the clipboard. */
	public abstract boolean canCopyCanvases();

	/** The clipboard types to paste, most wanted first. */
	public abstract String[] getPreferredClipboardTypes();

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
