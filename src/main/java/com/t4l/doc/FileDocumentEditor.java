package com.t4l.doc;

import com.t4l.action.ActionManager;
import com.t4l.awt.Repaintable;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.io.MiscIO;
import com.t4l.swing.MessageDialog;
import com.t4l.util.Strings;
import com.t4l.visual.swing.DroppableVisualCanvasPanel;
import com.t4l.visual.swing.VisualCanvasPanel;
import java.io.File;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.StandardOpenOption;

/**
 * A document kept in a file: the file it was last saved to (locked while open), whether it is a
 * template, and the canvas panel showing it.
 */
public class FileDocumentEditor extends DocumentEditor {
	File savedFile, lastSavedFile;
	FileLock fileLock;
	boolean template;
	Repaintable repaintable;
	VisualCanvasPanel canvasPanel;

	/**
	 * @param document unused; the document's contents are given to the canvas panel.
	 * @param file the file the document was read from, or null for a new document.
	 */
	public FileDocumentEditor(SimpleDocumentManager dm, SimpleSelectionModel sm, ActionManager am,
	    Object document, File file, VisualCanvasPanel vcp) {
		super(dm, sm, am);
		savedFile = file;
		canvasPanel = vcp;
		if (sm != null)
			sm.canvasPanel = vcp;
	}

	public FileLock getFileLock() {
		return fileLock;
	}

	/** The file chosen in the last save dialog; the next one starts there. */
	public File getLastSavedFile() {
		return lastSavedFile;
	}

	public void setLastSavedFile(File f) {
		lastSavedFile = f;
	}

	public File getSavedFile() {
		return savedFile;
	}

	/** Records the file the document is saved in; that file is locked and the previous one released. */
	public void setSavedFile(File f) {
		if (savedFile != null)
			setFileLocking(savedFile, false);
		savedFile = f;
		if (f != null)
			setFileLocking(f, true);
	}

	/** The saved file's name without its suffix, else the name given, else the shown project's name. */
	public String getName() {
		if (savedFile != null)
			return MiscIO.getFileNameWithoutSuffix(savedFile.getName());
		if (super.getName() == null && canvasPanel != null && canvasPanel.getCanvas() != null
		    && canvasPanel.getCanvas().getCanvasGroup() != null)
			return canvasPanel.getCanvas().getCanvasGroup().getName();
		return super.getName();
	}

	public boolean isTemplate() {
		return template;
	}

	public void setTemplate(boolean b) {
		template = b;
	}

	/** Forgets the file and the undo history, as for an emptied window. */
	public void reset() {
		if (savedFile != null && fileLock != null)
			setFileLocking(savedFile, false);
		savedFile = null;
		template = false;
		actionManager.reset();
	}

	/** Reads the saved file again. */
	public void revertFile() {
		if (savedFile != null)
			((ApplicationFrame) getRootFrame()).load(savedFile, true);
	}

	/**
	 * Asks whether to save the changes, if there are any.
	 * @return 0 to save, 1 to discard the changes (or when there are none), -1 to cancel.
	 */
	public int saveChanges(Object unused) {
		if (!isDirty())
			return 1;
		Strings s = ApplicationFrame.strings;
		int i = MessageDialog.showQuestionDialog((ApplicationFrame) getRootFrame(), s.get("FileDocumentEditor.SaveChanges", getName()),
		    new String[] {s.get("FileDocumentEditor.Save"), s.get("FileDocumentEditor.DontSave"), s.get("dialogCancel")}, null);
		return i == 0 || i == 1 ? i : -1;
	}

	/** The application's editor saves; this one has nothing to save to. */
	public boolean saveFile() {
		return false;
	}

	public void save() {
		saveFile();
	}

	/**
	 * Locks the file against other programs while it is open here (where the system allows), or
	 * releases the lock.
	 */
	public void setFileLocking(File f, boolean lock) {
		try {
			if (fileLock != null) {
				if (fileLock.isValid())
					fileLock.release();
				fileLock.channel().close();
				fileLock = null;
			}
			if (lock && f.canWrite()) {
				FileChannel c = FileChannel.open(f.toPath(), StandardOpenOption.READ, StandardOpenOption.WRITE);
				try {
					fileLock = c.tryLock();
				} finally {
					if (fileLock == null)
						c.close();
				}
			}
		} catch (Exception e) {
			fileLock = null;
		}
	}

	/** What repaints the document's objects when they change. */
	public void setRepaintable(Repaintable r) {
		repaintable = r;
	}

	public Repaintable getRepaintable() {
		return repaintable;
	}

	public VisualCanvasPanel getVisualCanvasPanel() {
		return canvasPanel;
	}

	/** The panel showing the document; the selection model learns it too. */
	public void setVisualCanvasPanel(DroppableVisualCanvasPanel p) {
		canvasPanel = p;
		if (selectionModel instanceof SimpleSelectionModel)
			((SimpleSelectionModel) selectionModel).canvasPanel = p;
	}

	/**
	 * Saves the document as a new template: the saved file is kept as the last one and forgotten,
	 * so the save asks for a new file.
	 */
	public void stripContentAndSaveAs() {
		setLastSavedFile(savedFile);
		setTemplate(true);
		setSavedFile(null);
		save();
	}
}
