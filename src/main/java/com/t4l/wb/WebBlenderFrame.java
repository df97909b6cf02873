/*
 * Builds and runs the main editing window of a page-based site editor: a project group of page
 * canvases (group), one page at a time in a preview panel, a page thumbnail strip, an
 * editing/library tab pane, three toolbars and a menu bar. Menu and toolbar actions are routed to
 * methods that add, paste, delete or duplicate pages and page objects, save or revert the project
 * through the nested file editor, print, or publish the pages as HTML to a folder, FTP, WebDAV or
 * a zip. File imports, publishing, theme loading and closing run on their own threads and report
 * through feedback monitors. The shared state is the group, the preview's current canvas, the
 * selection model and the action manager, and updateMenus reads all four to enable or disable
 * controls. A window whose preview shows no canvas counts as empty and is reused by the next new,
 * opened or themed project instead of opening another window.
 */
package com.t4l.wb;

import com.t4l.OSTricks;
import com.t4l.Tech4Learning;
import com.t4l.UserCancelledException;
import com.t4l.about.AboutDialogManager;
import com.t4l.action.Action;
import com.t4l.action.ActionManager;
import com.t4l.action.AddAction;
import com.t4l.action.CombinedAction;
import com.t4l.action.LockedException;
import com.t4l.action.RemoveAction;
import com.t4l.audio.AudioEntry;
import com.t4l.awt.CoolShapes;
import com.t4l.awt.Guides;
import com.t4l.awt.MiscAWT;
import com.t4l.awt.Paintable;
import com.t4l.awt.Repaintable;
import com.t4l.border.RoundedBorder;
import com.t4l.debug.BuildInfo;
import com.t4l.debug.DebugMenu;
import com.t4l.debug.Debugger;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.FileDocumentEditor;
import com.t4l.doc.HasDocumentManager;
import com.t4l.doc.RecentDocumentMenu;
import com.t4l.doc.SimpleDocumentManager;
import com.t4l.doc.SimpleSelectionModel;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.doc.swing.EditingPanel;
import com.t4l.ds.DSMiddleMan;
import com.t4l.error.ErrorManager;
import com.t4l.exit.ExitManager;
import com.t4l.html.HTMLUtils;
import com.t4l.i18n.Localizable;
import com.t4l.i18n.LocalizedCheckBoxMenuItem;
import com.t4l.i18n.LocalizedMenu;
import com.t4l.i18n.LocalizedMenuItem;
import com.t4l.image.ImageToolkit;
import com.t4l.image.ImageUtilities;
import com.t4l.image.SVGImageToolkit;
import com.t4l.io.MiscIO;
import com.t4l.io.ResourceMenuItem;
import com.t4l.job.Job;
import com.t4l.job.JobManager;
import com.t4l.net.URLResource;
import com.t4l.plaf.OtionsTabbedPaneUI;
import com.t4l.prefs.Preference;
import com.t4l.prefs.PreferenceDialog;
import com.t4l.prefs.PreferenceManager;
import com.t4l.prefs.general.TextBoxPreference;
import com.t4l.print.Print;
import com.t4l.print.PrintPageDialog;
import com.t4l.qt.QTMiddleMan;
import com.t4l.raster.filters.ImageFilter;
import com.t4l.raster.filters.Negative;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.swing.MessageDialog;
import com.t4l.swing.P4LBrowser;
import com.t4l.swing.RepaintableTabbedPane;
import com.t4l.swing.Toolbar;
import com.t4l.swing.ToolbarButton;
import com.t4l.swing.library.LibraryPanel;
import com.t4l.tree.SelectableObject;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.util.ActionList;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualImage;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTable;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.action.SetAudio;
import com.t4l.visual.animation.VisualAnimationMember;
import com.t4l.visual.controls.VisualShapeControls;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.swing.VisualCanvasPanel;
import com.t4l.visual.swing.VisualMemberThumbnails;
import com.t4l.wb.preferences.MediaEmbedPreference;
import com.t4l.window.WindowManager;
import com.t4l.window.WindowMenu;
import com.t4l.xml.XMLDocumentWrapper;
import com.t4l.xml.XMLZipWriter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileLock;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.text.StyleConstants;
import javax.swing.tree.TreePath;

/**
 * Reports no tabbed documents and no tree model, so the inherited application frame shows one
 * project per window.
 */
@SuppressWarnings("serial")
public class WebBlenderFrame extends ApplicationFrame implements HasDocumentManager, Localizable {

private static final String KEY_DOCUMENT_EDITOR = "DocumentEditor";
private static final String KEY_REPAINTABLE = "Repaintable"; // for user/doc
                                                             // properties
private static final String HAS_BEEN_ADJUSTED_YET_KEY = "adjusted yet";

/**
 * Transient key on the group. init sets it to true when it builds a blank default project, and
 * loadDocument and the theme loader read it, together with a clean history, to decide whether this
 * window may be reused.
 */
private static String DEFAULT_EMPTY_DOC = "default empty doc";

public static final int OPEN_FRAME_LIMIT = 5;
protected String OVERFLOW_DIALOG = WebBlender.strings.get("WebBlender.overflow");
JDialog batchConverterDialog;
/**
 * Group value key under which saveFile stores whether rulers are visible and loadDocument reads it
 * back.
 */
String myRulerKey = "rulersVisible";

@Override
public boolean supportsTabbedDocuments() {
  return false;
}

@Override
public DefaultTreeModel getTreeModel() {
  return null; // we don't show the tree panels
}

public EditingPanel getEditingPanel() {
  return editingPanel;
}

public void showEditingPanel() {
  // Index 0 is the editing tab and 1 the library tab, the order in which init adds them to
  // optionsTabs.
  optionsTabs.setSelectedIndex(0);
}

public void showLibraryPanel() {
  optionsTabs.setSelectedIndex(1);
}

@Override
public boolean useDefaultObjectMenu() {
  return false;
}

@Override
public JMenu getObjectMenu() {
  // Created on first request and reused, so initializeMenuBar and later callers share one menu.
  if (objectMenu == null) {
	objectMenu = new LocalizedMenu(WebBlender.strings, "objectMenuName");
  }
  return objectMenu;
}

public String getObjectMenuName() {
  return WebBlender.strings.get("objectMenuName");
}

public boolean canCopyCanvases() {
  return true;
}

public boolean isShareMode() {
  return false;
}

/**
 * Called from init to build the library tab; each call makes a new panel.
 */
protected WebBlenderLibraryPanel getLibraryPanel() {
  return new WebBlenderLibraryPanel(this);
}

/**
 * Called from init after fileDocumentEditor exists, because the preview is given that editor.
 */
protected WebBlenderPreview getWebBlenderPreview() {
  return new WebBlenderPreview(this, fileDocumentEditor);
}

public static final String ORIGINAL_TEXT_BOX_TEXT = WebBlender.strings
    .get("newTextBoxText");

protected FileDocumentEditor fileDocumentEditor;
protected SimpleDocumentManager documentManager;
protected ActionManager actionManager = new ActionManager();
/**
 * A selection that comes from the canvas panel first switches off the panel's canvas selection and
 * is then passed on with no source component.
 */
protected SimpleSelectionModel selectionModel = new WebBlenderFrameSelectionModel(this) {
  @Override
  protected void addNonNullSelections(Vector<Object> v, Component selectionSource,
      TreePath[] paths, VisualCanvas selectedCanvas, VisualCanvasGroup parent) {
    if (selectionSource != null && selectionSource == canvasPanel) {
      canvasPanel.disableCanvasSelection();
      super.addNonNullSelections(v, null, paths, selectedCanvas, parent);
    } else {
      super.addNonNullSelections(v, selectionSource, paths, selectedCanvas, parent);
    }
  }
};

JTabbedPane optionsTabs;
WebBlenderActions actions;
protected VisualCanvasGroup group;
HorizontalToolbar horizontalToolbar;
VerticalToolbar verticalToolbar;
PageToolbar pageToolbar;
protected WebBlenderPreview preview;
protected WBScrollingPreviewStrip strip;
WebBlenderEditingPanel editingPanel;
WebBlenderLibraryPanel libraryPanel;
int canvasPtr = 0;
JDialog pics4learningBrowser;
/**
 * Last mode the preview reported; the mode listener in init compares against it to skip repeated
 * events.
 */
int previewMode = VisualCanvasPanel.NO_MODE;
WebBlenderThemeReader themeReader;
/**
 * Files read from a .list file by launchArguments; the theme chooser receives them as its starting
 * sources.
 */
protected File[] openFileList = null;
/**
 * The popup sizing in initializeShapes assumes seven thumbnails per row at 35 pixels each.
 */
VisualMemberThumbnails extraShapesThumbs = new VisualMemberThumbnails(7, 35, 35);
JPopupMenu extraShapesPopup;
FilenameFilter addImageOrMovieFilter;

// ////////////////////////////////////////////////////////
static class WebBlenderFileDocumentEditor extends FileDocumentEditor {

final WebBlenderFrame frame;

/**
 * Uses the frame's document manager and selection model, so the frame must have both before this
 * runs. lastSavedFile starts null and only seeds the save dialog.
 */
public WebBlenderFileDocumentEditor(WebBlenderFrame frame, ActionManager actionManager,
    File file, VisualCanvasPanel vcp) {
  super(frame.documentManager, frame.selectionModel, actionManager, null, file, vcp);
  this.frame = frame;
  lastSavedFile = null;
}

public void revertFile() {
  // Without a saved file there is nothing on disk to revert to, so an error is shown. Otherwise
  // the user must confirm, the lock on the file is dropped and the frame reloads it with the
  // reverting flag set.
  File f = getSavedFile();
  if (f == null) {
	MessageDialog.showErrorDialog(frame, WebBlender.strings.get("revertError"));
	return;
  }
  boolean confirmed = MessageDialog.showWarningDialog(frame,
	  WebBlender.strings.get("revertWarning"), true);
  if (!confirmed)
	return;
  if (f != null) {
	setFileLocking(f, false);
	frame.load(f, true);
  }
}

/**
 * Kept apart from the saved file; saveFile passes it to the save dialog as the starting choice.
 */
File lastSavedFile;

@Override
public File getLastSavedFile() {
  return lastSavedFile;
}

@Override
public void setLastSavedFile(File file) {
  lastSavedFile = file;
}

@Override
public boolean saveFile() {
  // Uses the frame's project extension.
  return saveFile(frame.getDefaultFileExtension());
}

public boolean saveFile(String ext) {
  File save = null;
  boolean ret = false;
  FeedbackMonitor feedbackMonitor = null;
  try {
	save = getSavedFile();
	// A save dialog appears when no file is recorded or the recorded one cannot be written. Any
	// valid lock is released and its channel closed first, and on first use the dialog's folder is
	// seeded from the general save folder. Cancelling throws UserCancelledException, which the
	// catch below turns into a return of false.
	if (save == null || !save.canWrite()) {
	  FileLock fl = getFileLock();
	  if ((fl != null) && fl.isValid()) {
		try {
		  fl.release();
		  fl.channel().close();
		} catch (IOException e) {
		  ErrorManager.println(e);
		} finally {
		  fl = null;
		}
	  }
	  File destination = getLastSavedFile();
	  String name = frame.group.getName();
	  if (MiscIO.getDefaultDirectory(WebBlender.strings.get("saveSiteAs")) == null) {
		MiscIO.setDefaultDirectory(WebBlender.strings.get("saveSiteAs"),
		    MiscIO.getDefaultDirectory(MiscIO.saveDialogTitle));
	  }
	  destination = MiscIO.saveFileDialog(destination, frame, WebBlender.strings
	      .get("saveSiteAs"), name, ext);
	  System.out.println("Saving: MiscIO return " + destination);
	  if (destination == null) {
		throw new UserCancelledException();
	  }
	  save = destination;
	}
	System.out.println("Saving to " + save.getAbsolutePath());
	// The lock on the currently recorded file is released before writing.
	if (getSavedFile() != null) {
	  setFileLocking(getSavedFile(), false);
	}

	feedbackMonitor = frame.showFeedbackMonitor(WebBlender.strings
	    .get("savingSiteProgressMessage"), WebBlender.strings
	    .get("savingSiteProgressTitle"));
	feedbackMonitor.setIndeterminate(true);

	// Ruler visibility is stored in the group before it is serialized, so loadDocument can restore
	// it.
	frame.group.setValue(frame.myRulerKey, new Boolean(frame.areRulersVisible()));
	// The creator text is the application name, a space and the version with the build appended;
	// with build 57 the version part is 2.0.57.
	XMLZipWriter writer = new XMLZipWriter(save, new XMLDocumentWrapper(frame.group,
	    save.getName(), save.getPath(), frame.getApplicationName() + " "
	        + 2.0F + "." + BuildInfo.buildNumber));

	writer.setFeedbackMonitor(feedbackMonitor);
	writer.run();

	// A template save writes the file but does not record it as the project's file, mark the
	// history saved or add a recent document; it only clears the template flag and reports
	// success.
	if (isTemplate()) {
	  feedbackMonitor.finish();
	  setTemplate(false);
	  return true;
	}

	// The written file is recorded, the history marked saved, the file added to recent documents
	// and the title updated. The group then takes the file's base name, so a file named mysite
	// plus its extension renames the group mysite.
	setSavedFile(writer.file);
	frame.actionManager.savePerformed();

	RecentDocumentMenu.documentOpened(getSavedFile(), System.currentTimeMillis());
	frame.updateFrameTitle();
	feedbackMonitor.finish();
	String fileName = MiscIO.getFileNameWithoutSuffix(writer.file.getName());
	frame.group.setName(fileName);
	ret = true;
  } catch (UserCancelledException e) {
	if (feedbackMonitor != null) {
	  feedbackMonitor.finish();
	}
	setSavedFile(save);
  } catch (Exception e) {
	if (feedbackMonitor != null) {
	  feedbackMonitor.hide();
	}
	setSavedFile(save);
	ErrorManager.showErrorDialog(WebBlender.strings.get("saveError")
	    + e.getLocalizedMessage());
	ErrorManager.println(e);
  }
  if (feedbackMonitor != null) {
	feedbackMonitor.finish();
  }
  return ret;
}
}

// dispatches the menu and toolbar actions
protected ActionListener actionListener = new ActionListener() {
  // The source is unwrapped from a button to its Action, so a menu item and a toolbar button for
  // the same action take the same branch. Any exception, including UserCancelledException, is
  // printed and swallowed here.
  public void actionPerformed(ActionEvent action) {
	try {
	  Object src = action.getSource();
	  if (src instanceof AbstractButton) {
		src = ((AbstractButton) src).getAction();
	  }
	  if (src == actions.newProject) {
		newProject();
	  } else if (src == actions.newThemeProject) {
		chooseTheme();
	  } else if (src == actions.openProject) {
		open();
	  } else if (src == actions.revertProject) {
		((WebBlenderFileDocumentEditor) getDocumentEditor()).revertFile();
	  } else if (src == actions.closeProject) {
		askToCloseProject();
	  } else if (src == actions.saveProject) {
		fileDocumentEditor.saveFile();
	  } else if (src == actions.saveProjectAs) {
		// Save As clears the recorded file so saveFile shows the dialog, and puts the old file
		// back if the save fails or is cancelled.
		File saved = fileDocumentEditor.getSavedFile();
		fileDocumentEditor.setSavedFile(null);
		if (!fileDocumentEditor.saveFile()) {
		  fileDocumentEditor.setSavedFile(saved);
		}
	  } else if (src == actions.saveProjectAsTemplate) {
		saveProjectAsTemplate();
	  } else if (src == actions.exportProjectToFile) {
		publishFile();
	  } else if (src == actions.exportProjectToFTP) {
		publishFTP();
	  } else if (src == actions.exportProjectToWebDav) {
		publishWebDav();
	  } else if (src == actions.exportProjectToZIP) {
		publishZIP();
	  } else if (src == actions.exportPage) {
		exportPage();
	  } else if (src == actions.exportPages) {
		exportPages();
	  } else if (src == actions.print || src == actions.printChooser
	      || src == actions.printCurrent || src == actions.pageOptions) {
		print((AbstractAction) src);
	  } else if (src == actions.modeEdit) {
		getVisualCanvasPanel().setMode(VisualCanvasPanel.NO_MODE);
		optionsTabs.setSelectedIndex(0); // editing
	  } else if (src == actions.modePlayback) {
		getVisualCanvasPanel().setMode(VisualCanvasPanel.PLAYBACK_MODE);
		optionsTabs.setSelectedIndex(0); // editing
	  } else if (src == actions.addText) {
		addText();
	  } else if (src == actions.addNetcast) {
		addNetcast();
	  } else if (src == actions.addPageNew) {
		// A second add-page request within addCanvasDelay (750 ms) of the previous one is ignored.
		// The timer moves even on ignored requests, so clicks at 0, 500 and 1000 ms add only one
		// page.
		if (group != null) {
		  long lastAdd = addCanvasTimer;
		  addCanvasTimer = System.currentTimeMillis();
		  if ((lastAdd + addCanvasDelay) < addCanvasTimer) {
			addCanvas(true, true);
		  }
		}
	  } else if (src == actions.addPageFile) {
		File file = MiscIO.openFileDialog(null, WebBlenderFrame.this,
		    Tech4Learning.getGraphicImageFileFilter(), action.getActionCommand());
		if (file != null) {
		  addCanvas(file);
		}
	  } else if (src == actions.prevPage) {
		// Steps back with wraparound. A shown page not in the group gives -1, treated as one past
		// the end; with 4 pages that gives (4+4-1)%4 = 3, the last page, and index 0 also leads to
		// 3.
		int i = group.getIndexOfCanvas(preview.getCanvas());
		int l = group.getCanvasCount();
		if (i == -1)
		  i = l;
		i = (i + l - 1) % l;
		preview.setCanvas(group.getCanvas(i));
	  } else if (src == actions.nextPage) {
		// Steps forward with wraparound; with 4 pages index 3 goes to 0, and -1 also gives 0.
		int i = group.getIndexOfCanvas(preview.getCanvas());
		int l = group.getCanvasCount();
		i = (i + 1) % l;
		preview.setCanvas(group.getCanvas(i));
	  } else if (src == actions.redo) {
		actionManager.redo();
	  } else if (src == actions.undo) {
		actionManager.undo();
	  } else if (src == actions.cut) {
		cut();
	  } else if (src == actions.copy) {
		copy();
	  } else if (src == actions.paste) {
		paste();
	  } else if (src == actions.duplicate) {
		duplicateSelection(false);
	  } else if (src == actions.selectAll) {
		selectAll();
	  } else if (src == actions.delete) {
		deleteSelection(false);
	  }
	} catch (Exception e) {
	  e.printStackTrace();
	}
  }
};

/**
 * The template save runs on a SaveTemplateThread started for this frame.
 */
protected void saveProjectAsTemplate() {
  Thread t = new Thread("Save Project As Template") {
	public void run() {
	  SimpleDocumentManager dm = WebBlenderFrame.this.documentManager;
	  FileDocumentEditor de = (FileDocumentEditor) dm
	      .getSelectedDocumentEditor();
	  de.stripContentAndSaveAs();
	}
  };
  t = new SaveTemplateThread(this);
  t.start();
}

/**
 * Frame-level key/value settings read by get and written by set; a null value is never stored.
 */
Hashtable currentSettings = new Hashtable();

public Object get(Object key, Object defaultValue) {
  Object value = currentSettings.get(key);
  if (value == null) {
	value = defaultValue;
  }
  return value;
}

/**
 * Returns whether the table changed. null removes the key and returns true only if it was present;
 * a new key is stored; a replacement counts only when the new value is neither the same object nor
 * equal to the old one. set("a", 1) twice returns true, then false.
 */
public boolean set(Object key, Object newValue) {
  if (newValue == null) {
	if (currentSettings.containsKey(key)) {
	  currentSettings.remove(key);
	  return true;
	}
	return false;
  }

  if (!currentSettings.containsKey(key)) {
	currentSettings.put(key, newValue);
	return true;
  }

  Object oldValue = currentSettings.put(key, newValue);
  if (oldValue == newValue) {
	return false;
  }
  if (oldValue.equals(newValue)) {
	return false;
  }
  return true;
}

public void setFilter() {
  // Applies one shared Negative filter to every selected VisualMember and marks each dirty. Other
  // selected objects are left alone, and nothing happens without a selected editor.
  DocumentEditor docEditor = documentManager.getSelectedDocumentEditor();
  if (docEditor == null) {
	return;
  }
  Object[] selection = docEditor.getSelectionModel().getSelection();
  ImageFilter[] filter = {new Negative()};
  for (int i = 0; i < selection.length; i++) {
	if (selection[i] instanceof VisualMember) {
	  VisualMember vm = (VisualMember) selection[i];
	  vm.setImageFilter(filter);
	  vm.setDirty(true);
	}
  }
}

protected void newProject() {
  // With no page shown, as after closeProject, this window is reused: its editor is put back, a
  // fresh default group is built and the interface refreshed. Otherwise the new project gets its
  // own window.
  if (preview.getCanvas() == null) {
	restoreEditor();
	addDefaultGroup(null);
	updateEverything();
	return;
  }
  new WebBlenderFrame(null);
}

protected void restoreEditor() {
  // closeProject removes the editor from the document manager; this puts it back and selects it,
  // and does nothing if it is still there.
  if (!documentManager.containsDocumentEditor(fileDocumentEditor)) {
	documentManager.addDocumentEditor(fileDocumentEditor);
	documentManager.setSelectedDocumentEditor(fileDocumentEditor);
  }
}

protected void closeProject() {
  // Empties the group rather than discarding it, so the strip and other holders keep the same
  // group object. With no page shown, newProject, loadDocument and the theme loader reuse this
  // window.
  group.removeAll();
  preview.setCanvas(null);
  setTheme(null);
  WebBlenderFileDocumentEditor editor = (WebBlenderFileDocumentEditor) getDocumentEditor();
  getSimpleDocumentManager().removeDocumentEditor(editor, false);
  editor.reset();
  updateEverything();
}

protected void askToCloseProject() {
  // Runs on its own thread. Choice 0 saves first and stops if the save fails, -1 throws
  // UserCancelledException out of the thread, and any other choice closes without saving.
  final Thread askToCloseThread = new Thread("Save Changes") {
	public void run() {
	  SimpleDocumentManager dm = WebBlenderFrame.this.documentManager;
	  FileDocumentEditor de = (FileDocumentEditor) dm.getSelectedDocumentEditor();
	  int choice = de.saveChanges(null);
	  if (choice == 0) { // yes
		if (!de.saveFile()) {
		  return;
		}
	  }
	  if (choice == -1) { // cancel
		throw new UserCancelledException();
	  }
	  de.reset();
	  closeProject();
	}
  };
  askToCloseThread.start();
}

// ////////////////////////////////////
public void addTable(int columnCount, int rowCount) {
  // VisualTable takes rows before columns, the reverse of this method's parameters. The table goes
  // in through add with no point and type 0.
  VisualTable table = new VisualTable(rowCount, columnCount);
  add(table, null, 0);
}

public void addText() {
  // Captured before the new box is added, so it refers to what was selected beforehand.
  Object sel = getSelectionModel().getLeadingSelection();

  VisualMember m = new VisualTextBox(ORIGINAL_TEXT_BOX_TEXT, true);
  // Without the "grow text boxes" preference the box keeps its size and its text scrolls.
  m = VisualScrollPane.create(m, false, !PreferenceManager.roaming.getBoolean(TextBoxPreference.KEY, true), null);
  add(m, null, 0);
  getVisualCanvasPanel().setMode(VisualCanvasPanel.NO_MODE);
  // If that selection was a still-untouched text box (its text is deleted when editing begins) at
  // exactly the new box's bounds, the new box moves 20 pixels right and down so the two do not sit
  // on top of each other.
  if (sel instanceof VisualTextBox || sel instanceof VisualScrollPane) {
	VisualMember v = (VisualMember) sel;
	boolean fresh = false;
	if (v instanceof VisualTextBox) // e.g. if the mouse drew the textbox, it
									// might be
	  // asking to go where we put it already
	  fresh = ((VisualTextBox) v).isDeleteTextWhenEditingBegins();
	else
	  // but if via the menu, should not be
	  fresh = ((VisualTextBox) ((VisualScrollPane) v).getChildAt(0))
	      .isDeleteTextWhenEditingBegins();

	boolean sameBounds = v.getBounds().equals(m.getBounds()); // it's where we just put
														// it
	if (fresh && sameBounds) { // substantiate the worry
	  m.translate(20, 20);
	}
  }

}

public void addNetcast() {
  VisualNetcast netcast = new VisualNetcast();
  add(netcast, null, 0);
}

protected String getDefaultFileExtension() {

  return Tech4Learning.WEBBLENDER_FILE;
}

private void dontReassign(VisualComponent m) {

  // Marks the component and, recursively, every real child with the "should not reassign"
  // transient value.
  m.setTransientValue("should not reassign", "true");
  for (int a = 0; a < m.getRealChildCount(); a++) {
	dontReassign((VisualComponent) m.getChildAt(a));
  }
}

static int emptyCanvasCounter = 0;

/**
 * Synchronized because the counter is static and shared by all frames. The first call returns the
 * localized default name alone; later calls append the count, so the third call gives that name
 * followed by " 3".
 */
protected static synchronized String getDefaultGroupName() {
  String groupName = WebBlender.strings.get("defaultSiteName");
  emptyCanvasCounter++;
  if (emptyCanvasCounter > 1)
	groupName += " " + emptyCanvasCounter;
  return groupName;
}

protected void addDefaultGroup(File f) {
  // A group is created only if none exists, so an emptied group object is reused.
  if (group == null) {
	group = new VisualCanvasGroup(false);
  }
  group.setName(getDefaultGroupName());
  getDocumentEditor().setName(group.getName());
  VisualCanvas vc[] = group.getCanvases();
  // Clearing and then reapplying each canvas's lock flag runs setLocked again with the canvas's
  // own value; init and loadDocument do the same.
  for (int i = 0; i < vc.length; i++) {
	boolean locked = vc[i].isLocked();
	vc[i].setLocked(false);
	vc[i].setLocked(locked);
  }
  // One default page is added without undo and selected, then the history is marked saved and the
  // selection cleared, so the new project starts clean.
  addCanvas(false, true);
  actionManager.savePerformed();
  selectionModel.setSelection(new Object[0]);
  updateFrameTitle();
}

/**
 * A folder is imported by an ImportFilesThread (its files in natural name order, added as one
 * undoable step); one file goes to <code>addCanvas(File[])</code>.
 */
public void addCanvas(File file) {
  // A folder imports all of its entries. If listFiles returns null (unreadable folder), nothing is
  // added.
  if (file.isDirectory()) {
	File ff[] = file.listFiles();
	if (ff == null) {
	  ff = new File[0];
	}
	new ImportFilesThread(this, ff).start();
	return;
  }
  // A single file also goes through the threaded array path.
  addCanvas(new File[] {file});
}

public VectorSelectableNode parse(File file, FeedbackMonitor monitor, boolean revert,
    boolean shouldFinish) throws Exception {
  // animations are read directly, but not movies
  if (VisualAnimationMember.supportsFile(file)) {
	return VisualAnimationMember.createMember(file, getRepaintable(), monitor);
  }

  // often we can fix small things
  if (ImageUtilities.supportsReadingFileType(MiscIO.getFileType(file, true))) {
	try {
	  VisualMember m[] = VisualMember.createVisualMember(file, monitor);
	  // Only the first member built from the file is returned.
	  return m[0];
	} catch (Exception e) {
	  // fall through to the super call below
	}
  }
  return super.parse(file, monitor, revert, shouldFinish);
}

public void addCanvas(final File[] files) {

  // Parses each file on this thread and adds the results as pages: a group contributes all its
  // canvases, a canvas goes in as it is, and a lone member gets a new page around it. Each page
  // add is its own undoable step.
  Thread addCanvasThread = new Thread("WBI: Add Canvas") {
	public void run() {
	  FeedbackMonitor monitor = null;

	  // Only imports of more than one file get a progress monitor, so cancellation is checked only
	  // then. A cancelled parse ends the whole import; other per-file errors are logged and the
	  // next file is tried.
	  if (files.length > 1) {
		monitor = showFeedbackMonitor(WebBlender.strings
		    .get("page3FilesImportProgressMessage"), WebBlender.strings
		    .get("pageImportProgressTitle"));
		monitor.setIndeterminate(true);
	  }
	  try {
		for (int i = 0; i < files.length; i++) {
		  if (monitor != null && monitor.isCancelled()) {
			return;
		  }
		  try {
			VectorSelectableNode vsn = parse(files[i], monitor, false, true);
			if (vsn instanceof VisualCanvasGroup) {
			  addCanvas(((VisualCanvasGroup) vsn).getCanvases(), true, true);
			} else if (vsn instanceof VisualCanvas) {
			  addCanvas((VisualCanvas) vsn, true, true);
			} else if (vsn instanceof VisualMember) {
			  addCanvas((VisualMember) vsn);
			}
		  } catch (UserCancelledException e) {
			return;
		  } catch (Exception e) {
			ErrorManager.println(e);
		  }
		}
	  } finally {
		if (monitor != null) {
		  monitor.finish();
		}
	  }
	}
  };
  addCanvasThread.start();
}

public void addCanvas(VisualMember member) {
  // With a theme, the theme reader builds the page around the member and names it after the
  // member. Without one a white page of the preference size (800 x 600 by default) is made, and
  // the member is fitted and added to it.
  PreferenceManager prefs = getDocumentEditor().getPreferenceManager();
  URL theme = getTheme(); // should we use this in prefs when not in theme
  // mode?
  if (theme != null) {
	// The reader is created once per frame and pointed at the current theme on every call.
	if (themeReader == null) {
	  themeReader = new WebBlenderThemeReader();
	}
	themeReader.setTheme(theme);
  }
  VisualCanvas c;
  if (theme != null) {
	c = themeReader.getPageCanvas(member, null, member.getName());
  } else {
	c = new VisualCanvas(Color.white, prefs.getInt("WebBlender.defaultWidth", 800),
	    prefs.getInt("WebBlender.defaultHeight", 600), true);
	fitMemberOnCanvas(c, member);
	c.add(member, true);
  }
  addCanvas(c, true, true);
}

public void add(VisualMember m[], Point2D p, int type, boolean center, boolean resize) {
  // Throws a NullPointerException with a localized message when no page is shown.
  VisualCanvas canvas = getCanvas();
  if (canvas == null) {
	throw new NullPointerException(WebBlender.strings
	    .get("addToAllEditorNoOpenDocsError"));
  }
  for (int a = 0; a < m.length; a++) {
	Object source = m[a].getTransientValue("source");
	File file = null;
	if (source instanceof File)
	  file = (File) source;
	// Each incoming member is unlocked before it is placed.
	m[a].setLocked(false);
	if (m[a] instanceof VisualTextBox) {
	  VisualTextBox vtb = (VisualTextBox) m[a];
	  // Text with fancy fills or non web-safe content prompts a choice: 0 makes it web-safe and
	  // keeps it as text, 1 turns it into a shape and skips the scroll pane, and any other answer
	  // throws UserCancelledException, so nothing from this call is added.
	  boolean containsUnsupportedVectors = vtb.hasFancyFills()
	      || !vtb.isWebSafe();
	  if (containsUnsupportedVectors) {
		int choice = MessageDialog.showQuestionDialog(this, WebBlender.strings
		    .get("ConvertUnsupportedText"), new String[] {
		    WebBlender.strings.get("ConvertToText"),
		    WebBlender.strings.get("ConvertToClipart")}, null);
		if (choice != 0) {
		  if (choice == 1) {
			m[a] = vtb.toShape();
			continue; // skip scrollpane creation below
		  } else {
			throw new UserCancelledException();
		  }
		} else {
		  vtb.makeWebSafe();
		}
	  }
	  // The box's bounds are read before wrapping, so the scroll pane takes the box's place and
	  // size; its vertical bar is shown when the pane supports one.
	  Rectangle2D bounds = vtb.getBounds(false, false);
	  VisualScrollPane vsp = VisualScrollPane.create(m[a], false, false, null);
	  vsp.setBounds(bounds);
	  if (vsp.isVerticalScrollBarCapable()) {
		vsp.setVerticalScrollBarVisible(true);
	  }
	  m[a] = vsp;
	} else if (m[a] instanceof VisualGroup && type == 0) {
	  ((VisualGroup) m[a]).setUngroupable(false);
	}
  }
  super.add(m, p, type, center, resize);
}

/**
 * Time of the last add-page request, used with addCanvasDelay to drop repeated requests.
 */
long addCanvasTimer = 0;
long addCanvasDelay = 750; // some systems will do multiple adds on single
// open, so this should cut 'em off for
// the set time

public VisualCanvas getDefaultCanvas() {
  // With a theme, the blank page comes from the theme reader and its name is reset to the default,
  // so addCanvas gives it a numbered page name; a theme that yields no page throws
  // IllegalArgumentException. Without a theme it is a white page sized by preferences, 800 x 600
  // by default.
  PreferenceManager prefs = getDocumentEditor().getPreferenceManager();
  URL theme = getTheme(); // should we use this in prefs when not in theme
  // mode?
  if (theme != null) {
	if (themeReader == null) {
	  themeReader = new WebBlenderThemeReader();
	}
	themeReader.setTheme(theme);
  }
  VisualCanvas c;
  if (theme != null) {
	c = themeReader.getPageCanvas((VisualMember) null, null, "");
	if (c == null) {
	  throw new IllegalArgumentException(WebBlender.strings
	      .get("themeCreationError"));
	}
	// restore default name if we work
	c.setName(SelectableObject.getDefaultName());
  } else {
	c = new VisualCanvas(Color.white, prefs.getInt("WebBlender.defaultWidth", 800),
	    prefs.getInt("WebBlender.defaultHeight", 600), true);
  }
  return c;
}

public void addCanvas(boolean undoable, boolean selectAfterAdd) {
  addCanvas(getDefaultCanvas(), undoable, selectAfterAdd);
}

public void addCanvas(VisualCanvas canvas, boolean undoable, boolean selectAfterAdd) {
  addCanvas(new VisualCanvas[] {canvas}, undoable, selectAfterAdd);
}

public void addCanvas(VisualCanvas canvas[], boolean undoable, boolean selectAfterAdd) {
  // Pages still carrying the default name are numbered from the current page count: with 3 pages,
  // two new ones become numbers 4 and 5, or the next free number when a name is taken.
  if (group == null) {
	group = new VisualCanvasGroup(false);
  }
  int glength = group.getCanvasCount();
  for (int i = 0; i < canvas.length; i++) {
	if (canvas[i].getName().equals(SelectableObject.getDefaultName())) {
	  canvas[i].setName(newCanvasName(glength + i + 1));
	}
  }
  // The insertion point is right after the shown page, or after the furthest-down selected page
  // when that is later; showing index 1 with index 3 also selected inserts at 4. With no preview
  // the index stays -1 and pages go first; with an empty preview it is 0, giving position 1.
  int index = -1;
  if (preview != null && preview.getCanvas() == null) {
	index = 0;
  } else if (preview != null) {
	index = group.getIndexOfCanvas(preview.getCanvas());
	// since undo is wired to select "what was added", we can't just... we
	// must make sure that what's selected is, in fact, where we add
	Object selection[] = getSortedSelection();
	for (int i = 0; i < selection.length; i++) {
	  if (!(selection[i] instanceof VisualCanvas)) {
		continue;
	  }
	  VisualCanvas vc = (VisualCanvas) selection[i];
	  int vcindex = group.getIndexOfCanvas(vc);
	  if (vcindex > index) {
		index = vcindex;
	  }
	}
  }
  try {
	DocumentEditor docEditor = documentManager.getSelectedDocumentEditor();
	// The canvasAdded hook is attached to the action. Undoable adds go through the editor's action
	// manager; otherwise the action runs directly and the new pages are selected when asked. Any
	// exception, including LockedException, is printed and the add is dropped.
	AddAction addAction = new AddAction(docEditor, group, canvas, index + 1, false, 0);
	addAction.addActionHook(canvasAdded);
	if (undoable) {
	  docEditor.getActionManager().perform(addAction);
	} else {
	  addAction.doAction();
	  if (selectAfterAdd) {
		selectionModel.setSelection(canvas);
	  }
	}
  } catch (LockedException e) {
	e.printStackTrace();
  } catch (Exception e) {
	e.printStackTrace();
  }
}

public Runnable getCanvasAddedRunnable() {
  return canvasAdded;
}

Runnable canvasAdded = new Runnable() {

  public void run() {
	// Re-enables the add-page action in the toolbar and page menu, skipping whichever does not
	// exist yet.
	if (horizontalToolbar != null) {
	  horizontalToolbar.setEnabled(actions.addPageNew, true);
	}
	if (pageMenu != null) {
	  MiscAWT.setEnabled(pageMenu, actions.addPageNew, true);
	}
  }

};

public String newCanvasName(int i) {
  // Number 0 is bumped to 1; the number then rises until the localized default page name plus a
  // space and the number matches no page in the group. With pages numbered 1 and 2, a request for
  // 2 returns number 3.
  if (i == 0)
	++i;
  String ret = null;
  while (ret == null) {
	String test = WebBlender.strings.get("defaultPageName") + " " + i;
	if (uniquePageName(test)) {
	  ret = test;
	}
	++i;
  }
  return ret;
}

private boolean uniquePageName(String name) {
  // A null name counts as unique; every page name is compared, with no early exit.
  if (name == null)
	return true;
  VisualCanvasGroup vcg = getGroup();
  boolean ret = true;
  for (int i = 0; i < vcg.getCanvasCount(); i++) {
	if (name.equals(vcg.getCanvas(i).getName())) {
	  ret = false;
	}
  }
  return ret;
}

public Repaintable getRepaintable() {
  // The preview's repaint target, handed to animations and parsed members.
  return preview.getRepaintable();
}

/**
 * Prepares pasted members before they are added. Text is spell-checked and made web-safe, and bare
 * text boxes get left alignment and a scroll pane. Each member is then shrunk to fit the canvas and
 * centered on it.
 */
public void layoutPastedObjects(VisualMember m[]) {
  VisualCanvas c = getCanvas();
  for (int a = 0; a < m.length; a++) {
	if (m[a] instanceof VisualTextBox) {
	  VisualTextBox t = (VisualTextBox) m[a];
	  t.checkSpelling();
	  t.setAlignment(StyleConstants.ALIGN_LEFT);
	  if (!t.isWebSafe()) {
		t.makeWebSafe();
	  }
	  m[a] = VisualScrollPane.create(m[a], false, true, null);
	  // The vertical bar is hidden when the pane reports it cannot use one.
	  if (!((VisualScrollPane) m[a]).isVerticalScrollBarCapable()) {
		((VisualScrollPane) m[a]).setVerticalScrollBarVisible(false);
	  }
	} else if (m[a] instanceof VisualScrollPane
	    && ((VisualScrollPane) m[a]).getChildAt(0) instanceof VisualTextBox) {
	  VisualTextBox t = (VisualTextBox) ((VisualScrollPane) m[a]).getChildAt(0);
	  t.checkSpelling();
	  if (!t.isWebSafe()) {
		t.makeWebSafe();
	  }
	}
	fitMemberOnCanvas(c, m[a]);
	// we want to center and the reason we fit is so that it is never too big!
	c.center(m[a]);
  }
}

/**
 * This is a very complex method that handles the case of paste where one might
 * have a list of pages, a list of objects to paste onto a page, a random mix of
 * both.
 */
public void pasteObjects(Object obj[]) {
  // A single URL pasted on the event thread is handed to a worker thread that calls this method
  // again, so the download does not hold up the interface; off the event thread the same call
  // continues below.
  if (SwingUtilities.isEventDispatchThread() && obj != null && obj.length == 1
      && obj[0] instanceof URL) {
	Thread thread = new Thread("OU: Load from URL") {
	  public void run() {
		pasteObjects(obj);
	  }
	};
	thread.start();
	return;
  }
  // check for folders
  // has to be before the "loop through and check all types" loop
  if (obj[0] instanceof File) {
	// Each folder contributes its plain files that pass the image or text filter, and loose files
	// are collected as well. An empty folder, or one with no supported files, shows an error and
	// ends the paste. The confirmation is asked once per paste, and any answer but 1 cancels.
	Vector folderFiles = new Vector();
	boolean folderMessage = false;
	boolean needToReturn = false;
	for (int i = 0; i < obj.length; i++) {
	  File file = (File) obj[i];
	  if (file.isDirectory()) {

		File list[] = file.listFiles();
		if (list.length == 0) {
		  MessageDialog.showErrorDialog(frame,
		      WebBlender.strings.get("FolderEmpty"));
		  return;
		}

		Vector fileList = new Vector();
		for (int j = 0; j < list.length; ++j) {
		  if (list[j].isFile() && (Tech4Learning.getGraphicImageFileFilter().accept(
		      list[j].getParentFile(), list[j].getName()) || Tech4Learning
		      .getTextFileFilter().accept(list[j].getParentFile(), list[j].getName()))) {
			fileList.add(list[j]);
		  }
		}

		if (fileList.size() == 0) {
		  MessageDialog.showErrorDialog(frame,
		      WebBlender.strings.get("NotSupported"));
		  return;
		}

		if (!folderMessage) {
		  folderMessage = true;
		  StringBuffer message = new StringBuffer();
		  message.append(WebBlender.strings
		      .get("WebBlenderPreview.DropFolderMessage"));
		  message.append("\n\n");
		  message.append(WebBlender.strings
		      .get("WebBlenderPreview.DropFolderMessageOption"));
		  int choice = MessageDialog.showDialog(frame, WebBlender.strings
		      .get("WebBlenderPreview.DropFolderMessageTitle"), MessageDialog.WARNING_ICON,
		      message.toString(), null, MessageDialog.interpretOptions(JOptionPane.OK_CANCEL_OPTION), null,
		      null, null, true);
		  if (choice != 1)
			return;
		}
		for (int a = 0; a < fileList.size(); a++) {
		  folderFiles.add(fileList.elementAt(a));
		}
		needToReturn = true;
		continue;

	  } else {
		folderFiles.add(file);
	  }
	}
	// Only when a folder was found are the collected files imported as pages; loose files alone
	// fall through to the object handling below.
	if (needToReturn && folderFiles.size() > 0) {
	  addCanvas((File[]) folderFiles.toArray(new File[folderFiles.size()]));
	  return;
	}
  }

  // Counts pages and page objects, converting anything else in place into a VisualMember array. A
  // URL gets an indeterminate progress monitor and a cancelled download ends the paste; an object
  // that cannot be converted stays null and shows a read error.
  int canvasCtr = 0;
  int memberCtr = 0;
  for (int a = 0; a < obj.length; a++) {
	if (Debugger.getMask(Debugger.CLIPBOARD_MASK) && (obj[a] != null)) {
	  System.out.println("Pasting Object " + obj[a].getClass());
	}
	if (obj[a] == null) {
	  continue;
	}
	// A whole project group cannot be pasted.
	if (obj[a] instanceof VisualCanvasGroup) {
	  MessageDialog.showErrorDialog(this, getApplicationName()
	      + WebBlender.strings.get("pasteErrorMessage"));
	  return;
	} else if (obj[a] instanceof VisualCanvas) {
	  canvasCtr++;
	} else if (obj[a] instanceof VisualMember) {
	  memberCtr++;
	} else if (obj[a] instanceof VisualMember[]) {
	  memberCtr += ((VisualMember[]) obj[a]).length;
	} else {
	  Object oldObject = obj[a];
	  obj[a] = null;
	  FeedbackMonitor pm = null;
	  if (oldObject instanceof URL) {
		pm = showFeedbackMonitor(0.0F, ApplicationFrame.strings
		    .get("ApplicationFrame.LoadingFileProgressMessage"), pasteButton.getText());
		pm.setIndeterminate(true);
	  }
	  try {
		VisualMember[] members = VisualMember.createVisualMember(oldObject, pm);
		if (pm != null) {
		  if (pm.isCancelled()) {
			return;
		  }
		  pm.finish();
		  pm = null;
		}
		obj[a] = members;
		layoutPastedObjects(members);
		memberCtr += members.length;
	  } catch (Exception e) {
		ErrorManager.println(e);
	  } finally {
		if (pm != null) {
		  pm.finish();
		}
	  }
	  if (obj[a] == null) {
		System.err.println("Unsupported object class: "
		    + oldObject.getClass().getName());
		MessageDialog.showErrorDialog(this, getApplicationName()
		    + WebBlender.strings.get("clipboardReadErrorMessage"));
		return;
	  }
	}
  }

  // Pages and page objects cannot be pasted together. Members alone go onto the current page as
  // type 1, without centering or resizing; pages alone go in after the current page as one
  // undoable add.
  if (memberCtr == 0 && canvasCtr == 0) {
	return;
  } else if (memberCtr != 0 && canvasCtr != 0) {
	System.err
	    .println("Cannot paste both page objects and pages at the same time (what goes where?  I'm not sure.)\nmemberCtr = "
	        + memberCtr + " canvasCtr = " + canvasCtr);
	MessageDialog.showErrorDialog(this, getApplicationName()
	    + WebBlender.strings.get("clipboardPasteErrorMessage"));
	return;
  } else if (memberCtr > 0) {
	VisualMember members[] = new VisualMember[memberCtr];
	memberCtr = 0;
	for (int a = 0; a < obj.length; a++) {
	  if (obj[a] instanceof VisualMember) {
		// Animations get this frame's repaint target before they are added.
		if (obj[a] instanceof VisualAnimationMember) {
		  ((VisualAnimationMember) obj[a]).setRepaintable(getRepaintable());
		}
		members[memberCtr++] = (VisualMember) obj[a];
	  } else if (obj[a] instanceof VisualMember[]) {
		VisualMember array[] = (VisualMember[]) obj[a];
		for (int b = 0; b < array.length; b++) {
		  if (array[b] instanceof VisualAnimationMember) {
			((VisualAnimationMember) array[b]).setRepaintable(getRepaintable());
		  }
		  members[memberCtr++] = array[b];
		}
	  }
	}
	add(members, null, 1, false, false);
  }
  if (canvasCtr > 0) {
	VisualCanvas c[] = new VisualCanvas[canvasCtr];
	canvasCtr = 0;
	for (int a = 0; a < obj.length; a++) {
	  if (obj[a] instanceof VisualCanvas) {
		c[canvasCtr++] = (VisualCanvas) obj[a];
	  }
	}
	addCanvas(c, true, true);

  }
}

public WBScrollingPreviewStrip getPreviewStrip() {
  return strip;
}

// ///////////////////////////////////
// ///////////////////////////////////

protected void open() {
  // Cancelling the dialog throws UserCancelledException, which the action dispatcher prints and
  // swallows.
  File file = MiscIO.openFileDialog(null, this, Tech4Learning.getWBFileFilter(),
      "WebBlender Files");
  if (file == null) {
	throw new UserCancelledException();
  }
  open(file);
}

public String[] getPreferredClipboardTypes() {
  return new String[] {"java object", "animation", "styled text", "image files",
      "image", "plain text", "files"};
}

public boolean isFileAddedToRecentDocuments(Object obj, File file) {
  // Only files whose suffix matches the project extension, ignoring case, go into the recent
  // documents list.
  String suffix = MiscIO.getSuffix(file);
  return suffix.equalsIgnoreCase(Tech4Learning.WEBBLENDER_FILE);
}

static int frameCtr = 0;
/**
 * Each frame takes the next number from the static counter; only the first frame constructed has
 * thisIsFirstFrame set.
 */
int myFrameCtr = frameCtr++;
boolean thisIsFirstFrame = myFrameCtr == 0;
boolean neverOpenedFile = true;
RecentDocumentMenu recentDocMenu;
Thread openThemeThread;

public void load(File f, boolean isReverting) {
  // The editor is put back first in case the project was closed. A .list file is not a project:
  // unless reverting, its path is handed to launchArguments.
  restoreEditor();
  String toOpen = f.getName().toLowerCase();
  if (!isReverting && toOpen.endsWith(".list")) {
	launchArguments(new String[] {f.getAbsolutePath()});
	return;
  }
  super.load(f, isReverting);
}

public void loadDocument(Object obj, File file, boolean resultOfRevert, String creator) {
  VisualCanvasGroup newGroup = null;
  // A single canvas is wrapped in a new group. A group read from a template file is checked
  // against the theme rules, and when every check passes the user picks Theme (0) or Template;
  // Theme keeps only the title page and flags the group as a themed project.
  if (obj instanceof VisualCanvas) {
	newGroup = new VisualCanvasGroup(false);
	newGroup.add((VisualCanvas) obj);
  } else if (obj instanceof VisualCanvasGroup) {
	newGroup = (VisualCanvasGroup) obj;
	String fName = file.getName().toLowerCase();
	if (fName.endsWith(Tech4Learning.WEBBLENDER_TEMPLATE)) {
	  boolean[] hits = WebBlenderThemeReader.checkThemeValidity(newGroup);
	  boolean isTheme = true;
	  for (int i = 0; i < hits.length; i++) {
		if (!hits[i]) {
		  isTheme = false;
		  break;
		}
	  }
	  if (isTheme) {
		// TODO - Resource Strings
		int templateMsg = MessageDialog.showQuestionDialog(this, WebBlender.strings
		    .get("CheckforThemeTemplate"), new String[] {"Theme", "Template"},
		    "Template");
		if (templateMsg == 0) {
		  newGroup = getTitlePage(newGroup);
		  newGroup.setTransientValue("themed project", Boolean.TRUE);
		}
	  }
	}
  }
  // A stored rulers value can turn rulers on; nothing here turns them off.
  Object rulers = newGroup.getValue(myRulerKey);
  if (rulers != null) {
	if (rulers.toString() == "true") {
	  setRulersVisible(true);
	}
  }
  // The window counts as untouched when its group carries the empty-document marker and its
  // history is clean with no performed actions.
  boolean documentUntouched = false;
  if (getGroup() != null) {
	Boolean b = (Boolean) getGroup().getTransientValue(DEFAULT_EMPTY_DOC);
	if (b != null) {
	  documentUntouched = b.booleanValue();
	  ActionManager a = getDocumentEditor().getActionManager();
	  documentUntouched = documentUntouched && !a.isDirty()
	      && a.getPerformedActionCount() == 0;
	}
  }
  DocumentEditor docEditor = getDocumentEditor();
  boolean savedFile = false;
  if (docEditor instanceof FileDocumentEditor) {
	File saved = ((FileDocumentEditor) docEditor).getSavedFile();
	if (saved != null && saved.exists()) {
	  savedFile = true;
	}
  }

  // The document replaces this window's contents when reverting, when the window holds an
  // untouched unsaved default project, or when no page is shown; otherwise it opens in a new
  // window.
  if (resultOfRevert || (documentUntouched && !savedFile)
      || preview.getCanvas() == null) {
	// The existing group object is kept: its transient values are saved, the new contents and this
	// group's name are assigned into it, the first page is uncached, and the old transient values
	// are put back.
	group.cache();
	Map oldTransients = group.getTransientValues();
	VisualCanvas vc[] = newGroup.getCanvases();
	for (int a = 0; a < vc.length; a++) {
	  boolean locked = vc[a].isLocked();
	  vc[a].setLocked(false);
	  vc[a].setLocked(locked);
	}
	newGroup.setName(group.getName());
	group.assign(newGroup, false);
	group.getCanvas(0).uncache();

	// re-add all the old transient values
	for (Iterator i = oldTransients.keySet().iterator(); i.hasNext();) {
	  String key = (String) i.next();
	  group.setTransientValue(key, oldTransients.get(key));
	}
	getVisualCanvasPanel().setCanvas(group.getCanvas(0));
	getSelectionModel().setSelection(null);
	getActionManager().revertPerformed();
	// A themed project uses the file it came from as its theme.
	if (newGroup.getTransientValue("themed project") != null) {
	  try {
		URL theme = file.toURI().toURL();
		setTheme(theme);
	  } catch (MalformedURLException e) {
		ErrorManager.println(e);
		throw new RuntimeException();
	  }
	}

	// A template file is never recorded as the saved file, so the next save asks for a name.
	if (file != null) {
	  String filename = file.getName().toLowerCase();
	  if (filename.endsWith(Tech4Learning.WEBBLENDER_TEMPLATE))
		file = null;
	}
	((FileDocumentEditor) getDocumentEditor()).setSavedFile(file);
	updateFrameTitle();
	return;
  }
  // else
  newGroup.setName(getDefaultGroupName());
  // The new window's group takes the next default name.
  loadNewDocument(newGroup, file);
}

protected void launchArguments(String args[]) {
  // Only the last .list argument is used. Its lines are file paths; those that exist and pass the
  // image filter are kept, the list file is deleted, and any read error is swallowed, keeping the
  // files read so far. The theme chooser then opens, starting from those files when there are any.
  String tlist = null;
  for (int a = 0; a < args.length; a++) {
	if (args[a].endsWith(".list")) {
	  tlist = args[a];
	}
  }
  // Without a .list argument this returns unless the frame is in share mode.
  if ((tlist == null) && !isShareMode()) {
	return;
  }
  Vector v = new Vector();
  try {
	BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(
	    new File(tlist)), "UTF-8"));
	String str;
	while ((str = in.readLine()) != null) {
	  File f = new File(str);
	  if (f.exists()
	      && Tech4Learning.getGraphicImageFileFilter().accept(f.getParentFile(),
	          f.getName())) {
		v.add(f);
	  }
	}
	in.close();
	new File(tlist).delete();
  } catch (Exception e) {
  }
  if (v.size() > 0) {
	openFileList = (File[]) v.toArray(new File[v.size()]);
  }
  chooseTheme();
}

protected void chooseTheme() {
  // At most one theme thread runs per frame; a request while one is alive is ignored.
  if ((openThemeThread == null) || !openThemeThread.isAlive()) {
	openThemeThread = new Thread(openThemeRunnable);
	openThemeThread.start();
  }
}

protected void loadNewDocument(VisualCanvasGroup g, File f) {
  new WebBlenderFrame(g, f).toFront();
}

public void setTheme(URL theme) {
  // The theme is stored in the group as a URLResource; null removes it.
  if (theme == null) {
	getGroup().setValue("theme", null);
  } else {
	getGroup().setValue("theme", new URLResource(theme));
  }
}

public URL getTheme() {
  if (getGroup() == null) {
	return null;
  }
  // A raw URL found in the group is rewritten as a URLResource before it is returned, so later
  // reads take the second branch.
  Object v = getGroup().getValue("theme");
  if (v != null) {
	if (v instanceof URL) {
	  setTheme((URL) v);
	  return (URL) v;
	} else if (v instanceof URLResource) {
	  return ((URLResource) v).getURL();
	}
  }
  return null;
}

/**
 * Result of the theme chooser; written on the event thread and read by the theme thread after
 * invokeAndWait returns.
 */
int themeChooserResults = -1;
protected Runnable openThemeRunnable = new Runnable() {
  public void run() {
	// Polls every 100 ms until the registration check has finished.
	while (WebBlender.REGISTRATION_CHECKED == false) {
	  try {
		Thread.sleep(100);
	  } catch (InterruptedException e) {
		Thread.yield();
	  }
	}
	toFront();
	// open a themes dialog to determine if we want to include the theme's title
	// page and then we open a FC with a title that reflect's them...
	themeChooserResults = -1;
	// The chooser runs on the event thread through invokeAndWait. A failure there is ignored and
	// leaves the result at -1, which ends the run.
	final ThemeChooser tc = new ThemeChooser(openFileList);
	try {
	  SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		  themeChooserResults = tc.showDialog(WebBlenderFrame.this);
		}
	  });
	} catch (Exception e) {
	}
	// A positive result builds the group from the chosen theme and source files; a failed read
	// prints the error and nothing opens.
	if (themeChooserResults > 0) {
	  URL theme = tc.getURL();
	  if (theme == null) {
		throw new IllegalArgumentException(
		    WebBlender.strings.get("themeLoaderError"));
	  }
	  File sourceList[] = tc.getSourceList();
	  boolean includeTitlePage = tc.getIncludeTitlePage();

	  WebBlenderThemeReader treader = new WebBlenderThemeReader(theme, sourceList);
	  treader.setIncludeTitlePage(includeTitlePage);
	  FeedbackMonitor feedbackMonitor = showFeedbackMonitor(WebBlender.strings
	      .get("themeLoaderMessage"), WebBlender.strings.get("themeLoaderTitle"));
	  VisualCanvasGroup group = null;
	  try {
		group = treader.getGroup(feedbackMonitor);
	  } catch (Exception e) {
		feedbackMonitor.finish();
		e.printStackTrace();
	  }

	  if (group != null) {

		// The name is an untouched window's current name, replaced by the folder holding the first
		// source file, or by that file's base name when it has no parent folder, with the next
		// default name as last resort. For /pics/trip/a.jpg the project is named trip.
		String fileName = null;
		// prepare to possibly use
		boolean documentUntouched = false;
		if (getGroup() != null) {
		  Boolean b = (Boolean) getGroup()
		      .getTransientValue(DEFAULT_EMPTY_DOC);
		  if (b != null) {
			documentUntouched = b.booleanValue();
			if (documentUntouched && (getDocumentEditor() != null)) {
			  ActionManager ac = getDocumentEditor().getActionManager();
			  if (ac != null) {
				documentUntouched = documentUntouched && !ac.isDirty()
				    && ac.getPerformedActionCount() == 0;
			  }
			}
		  }
		  if (documentUntouched) { // exists and
		    // was never
		    // saved or
		    // changed by
		    // the user
		    // in any way
			fileName = getGroup().getName();
		  }
		}
		if (sourceList == null) {
		  sourceList = new File[0];
		}
		if (sourceList.length > 0) {
		  fileName = MiscIO.getFileNameWithoutSuffix(sourceList[0].getName());
		  File parent = sourceList[0].getParentFile();
		  if (parent != null) {
			fileName = parent.getName();
		  }
		}
		if (fileName == null) {
		  fileName = getDefaultGroupName();
		}
		group.setName(fileName);

		feedbackMonitor.finish();
		// An empty window takes the themed group in place. Otherwise a new window opens with its
		// history forced dirty, and this window closes if it was untouched.
		if (preview.getCanvas() == null) {
		  restoreEditor();
		  WebBlenderFrame.this.group.assign(group);
		  fileDocumentEditor.setName(fileName);
		  setTheme(theme);
		  updateEverything();
		} else {
		  WebBlenderFrame wbf = new WebBlenderFrame(group);
		  wbf.fileDocumentEditor.setName(fileName);
		  wbf.updateFrameTitle();
		  wbf.setTheme(theme);
		  wbf.toFront();
		  wbf.getActionManager().setForcedDirty(true); // these were never saved under this name.
		  if (documentUntouched) {
			WindowManager.tryToClose(WebBlenderFrame.this, true);
		  }
		}
	  } else {
		feedbackMonitor.finish();
	  }
	}
  }
};

public String getApplicationName() {
  return "WebBlender";
}

public String getOpenDocumentName() {
  // An empty window reports no open document.
  if (preview != null && preview.getCanvas() == null) {
	return null;
  }
  return super.getOpenDocumentName();
}

public VisualCanvasPanel getVisualCanvasPanel() {
  return preview;
}

public void setSelectedCanvas(VisualCanvas canvas) {
}

// ////////////////////////////////////////////
private void updateEverything() {
  // Shows and selects the first page when pages exist but none is shown, refreshes title, menus
  // and the editing panel, clears the undo history, and zooms to fit.
  if (group.getCanvasCount() > 0 && preview.getCanvas() == null) {
	VisualCanvas canvas = group.getCanvas(0);
	getSelectionModel().setSelection(new Object[] {canvas});
	preview.setCanvas(canvas);
  }
  updateFrameTitle();
  updateMenus();
  editingPanel.updateMainContents();
  actionManager.reset();

  preview.setMagnification("ZOOM TO FIT");
}

public void updateMenus() {
  try {
	// Runs during construction before the toolbars exist and returns until they do.
	if ((preview == null) || (verticalToolbar == null)) {
	  return; // premature
	}

	// Node and fill handle items, when present, are off during playback.
	boolean previewMode = preview.getMode() == VisualCanvasPanel.PLAYBACK_MODE;
	if (nodeHandlesItem != null) {
	  nodeHandlesItem.setEnabled(!previewMode);
	  fillHandlesItem.setEnabled(!previewMode);
	}

	if (preview.getCanvas() == null) {
	  // lock out all editing actions etc.
	  strip.setEnabled(false);
	  // With no page shown, the editing tab is selected and the project controls are disabled, and
	  // the method returns before the selection rules below.
	  optionsTabs.setSelectedIndex(0);
	  preview.setEnabled(false);
	  optionsTabs.setEnabled(false);
	  addPageToolbarButton.setEnabled(false);
	  addPageFileToolbarButton.setEnabled(false);
	  addPageFolderToolbarButton.setEnabled(false);
	  horizontalToolbar.setEnabled(actions.undo, false);
	  horizontalToolbar.setEnabled(actions.cut, false);
	  horizontalToolbar.setEnabled(actions.copy, false);
	  horizontalToolbar.setEnabled(actions.paste, false);
	  horizontalToolbar.setEnabled(actions.print, false);
	  horizontalToolbar.setEnabled(actions.exportProject, false);
	  horizontalToolbar.setEnabled(actions.saveProject, false);

	  editMenu.setEnabled(false);
	  MiscAWT.setEnabled(fileMenu, actions.revertProject, false);
	  MiscAWT.setEnabled(fileMenu, actions.closeProject, false);
	  MiscAWT.setEnabled(fileMenu, actions.saveProject, false);
	  MiscAWT.setEnabled(fileMenu, actions.saveProjectAs, false);
	  MiscAWT.setEnabled(fileMenu, actions.saveProjectAsTemplate, false);
	  MiscAWT.setEnabled(fileMenu, actions.print, false);
	  MiscAWT.setEnabled(fileMenu, actions.printChooser, false);
	  MiscAWT.setEnabled(fileMenu, actions.printCurrent, false);
	  MiscAWT.setEnabled(fileMenu, actions.pageOptions, false);
	  MiscAWT.setEnabled(fileMenu, actions.exportProject, false);
	  MiscAWT.setEnabled(fileMenu, actions.exportPage, false);
	  MiscAWT.setEnabled(fileMenu, actions.exportPages, false);
	  MiscAWT.setEnabled(fileMenu, actions.batchConverterItem, false);
	  if (viewMenu != null) {
		viewMenu.setEnabled(false);
	  }
	  pageMenu.setEnabled(false);
	  objectMenu.setEnabled(false);
	  verticalToolbar.setEnabled(false);
	  return;
	}
	strip.setEnabled(true);
	preview.setEnabled(true);
	optionsTabs.setEnabled(true);
	addPageToolbarButton.setEnabled(true);
	addPageFileToolbarButton.setEnabled(true);
	addPageFolderToolbarButton.setEnabled(true);

	horizontalToolbar.setEnabled(actions.print, true);
	horizontalToolbar.setEnabled(actions.exportProject, true);

	editMenu.setEnabled(true);
	MiscAWT.setEnabled(fileMenu, actions.closeProject, true);
	MiscAWT.setEnabled(fileMenu, actions.saveProjectAs, true);
	MiscAWT.setEnabled(fileMenu, actions.saveProjectAsTemplate, true);
	MiscAWT.setEnabled(fileMenu, actions.print, true);
	MiscAWT.setEnabled(fileMenu, actions.exportProject, true);
	MiscAWT.setEnabled(fileMenu, actions.exportPage, true);
	MiscAWT.setEnabled(fileMenu, actions.exportPages, true);
	MiscAWT.setEnabled(fileMenu, actions.batchConverterItem, true);

	if (viewMenu != null) {
	  viewMenu.setEnabled(true);
	}

	pageMenu.setEnabled(true);
	objectMenu.setEnabled(true);
	verticalToolbar.setEnabled(true);

	// Lock state comes from the lead selection, whether a page or a page object.
	Object sel = getSelectionModel().getLeadingSelection();

	boolean isLocked = false;
	if (sel instanceof VisualCanvas) {
	  isLocked = ((VisualCanvas) sel).isLocked();
	}
	if (sel instanceof VisualMember) {
	  isLocked = ((VisualMember) sel).isLocked();
	}
	//
	boolean containsTableCell = false;
	// Duplicate is disabled when any selected leaf sits inside a table.
	Object objs[] = getSelectionModel().getLeafObjects();
	for (int i = 0; i < objs.length; i++) {
	  VectorSelectableNode v = (VectorSelectableNode) objs[i];
	  if (v.isChildOf(VisualTable.class)) {
		containsTableCell = true;
		break;
	  }
	}
	MiscAWT.setEnabled(editMenu, actions.duplicate, !containsTableCell);
	//

	if ((group != null) && !previewMode) {
	  // These rules apply only in edit mode. Next and previous need more than one page, and a
	  // selected page may be deleted or cut only when another page would remain; other selections
	  // follow their lock.
	  boolean moreThanOneCanvas = group.getCanvasCount() > 1;
	  if (pageMenu != null) {
		MiscAWT.setEnabled(pageMenu, actions.nextPage, moreThanOneCanvas);
		MiscAWT.setEnabled(pageMenu, actions.prevPage, moreThanOneCanvas);

		if (getSelectionModel() != null) {
		  updateEditMenu();
		}
		boolean canvasIsSelected = getSelectionModel().getLeadingSelection() instanceof VisualCanvas;
		if (canvasIsSelected) {
		  MiscAWT.setEnabled(editMenu, actions.delete, moreThanOneCanvas);
		  MiscAWT.setEnabled(editMenu, actions.cut, moreThanOneCanvas);
		  horizontalToolbar.setEnabled(actions.cut, moreThanOneCanvas);
		} else {
		  MiscAWT.setEnabled(editMenu, actions.delete, !isLocked);
		  MiscAWT.setEnabled(editMenu, actions.cut, !isLocked);
		  horizontalToolbar.setEnabled(actions.cut, !isLocked);
		}

		// Undo needs a performed action and redo an undone one.
		if (getActionManager() != null) {
		  horizontalToolbar.setEnabled(actions.undo, getActionManager()
		      .getPerformedActionCount() > 0);
		  MiscAWT.setEnabled(editMenu, actions.undo, getActionManager()
		      .getPerformedActionCount() > 0);
		  MiscAWT.setEnabled(editMenu, actions.redo, getActionManager()
		      .getUndoneActionCount() > 0);
		}

		FileDocumentEditor editor = (FileDocumentEditor) getDocumentManager()
		    .getSelectedDocumentEditor();
		// Revert needs unsaved changes and a recorded file; save needs unsaved changes. The root
		// pane's windowModified property mirrors the dirty flag.
		boolean canRevert = false;
		if (editor != null) {
		  boolean dirty = editor.isDirty();
		  getRootPane().putClientProperty("windowModified",
		      new Boolean(dirty));

		  if (dirty) {
			canRevert = editor.getSavedFile() != null;
		  }
		  MiscAWT.setEnabled(fileMenu, actions.revertProject, canRevert);
		  horizontalToolbar.setEnabled(actions.saveProject, dirty);
		  MiscAWT.setEnabled(fileMenu, actions.saveProject, dirty);
		}
	  }
	}
  } catch (Exception e) {
	ErrorManager.println(e);
  }
  // View items are refreshed even after an error above.
  updateViewItems(true);
}

/**
 * Nesting counter raised while updateViewItems copies guide states into the menu; the item
 * listener does not re-copy states while it is above zero.
 */
int adjustingControls = 0;

public void updateViewItems(boolean changeStatesToo) {
  if (viewMenu == null) {
	return;
  }

  // View items are left as they are during playback.
  if (getPreview().getMode() == VisualCanvasPanel.PLAYBACK_MODE) {
	return;
  }

  VisualCanvas vc = getCanvas();
  if (vc == null) {
	viewMenu.setEnabled(false);
  } else {
	Guides guides = vc.getGuides();
	viewMenu.setEnabled(true);

	boolean guidesActive = guidesItem.isSelected();
	boolean guidesLocked = guidesLockItem.isSelected();
	boolean guidesExist = guides.getGuidesCount() > 0;

	// no clear if they can't move them
	guidesClearItem.setEnabled(guidesActive && !guidesLocked && guidesExist);
	// no lock or snap if they don't exist ... or if they're out of sight
	guidesLockItem.setEnabled(guidesActive && guidesExist);
	guidesSnapItem.setEnabled(guidesActive && guidesExist);
	// The guides item needs at least one guide.
	guidesItem.setEnabled(guidesExist);

	// The rulers check box always follows the ruler state; guide states are copied only when
	// asked.
	rulersItem.setSelected(areRulersVisible());

	if (changeStatesToo) {
	  ++adjustingControls; // keeps the item listener from re-entering while
	  // the states are synced
	  guidesItem.setSelected(guides.areVisible());
	  guidesLockItem.setSelected(guides.areLocked());
	  guidesSnapItem.setSelected(guides.isGuideSnapOn());
	  --adjustingControls;
	}
  }
}

public void updateEditMenu() {
  Object sel = getSelectionModel().getLeadingSelection();
  boolean isLocked = false;
  if (sel instanceof VisualCanvas) {
	isLocked = ((VisualCanvas) sel).isLocked();
  }
  if (sel instanceof VisualMember) {
	isLocked = ((VisualMember) sel).isLocked();
  }
  // Delete and cut follow the lock of the lead selection.
  MiscAWT.setEnabled(editMenu, actions.delete, !isLocked);
  MiscAWT.setEnabled(editMenu, actions.cut, !isLocked);
}

public boolean usesMagnificationSlider() {
  return false;
}

public void selectAll() {
  VisualCanvasPanel vcp = preview;
  if (vcp != null) {
	vcp.getContentPanel().requestFocus(); // otherwise we never get the right
	// kind of select all!
	if (vcp.selectAll()) {
	  return;
	}
  }
  // If the canvas panel did not handle it, every direct child of the shown page is selected.
  VisualCanvas vc = getCanvas();
  if (vc != null) {
	Object children[] = vc.getChildArray();
	DocumentEditor docEditor = documentManager.getSelectedDocumentEditor();
	docEditor.getSelectionModel().setSelection(children);
  }
}

public boolean deletedSelectionWouldEmptyGroup() {
  // True when the selected pages are all of the group's pages, counting only VisualCanvas entries;
  // 3 selected of 3 gives true, and an empty group with nothing selected gives 0 == 0, also true.
  int gcount = group.getCanvasCount();
  int count = 0;
  Object sel[] = selectionModel.getSelection();
  for (int i = 0; i < sel.length; i++) {
	if (sel[i] instanceof VisualCanvas) {
	  count++;
	}
  }
  return count == gcount;
}

protected void deleteSelection(boolean fromKey) {
  // Deleting every page is one undoable step that removes them and adds a fresh default page at
  // index 0, so the project keeps one page. An empty selection, or the Delete key with only the
  // shown page selected, does nothing; a LockedException stops it silently.
  if (deletedSelectionWouldEmptyGroup()) {
	DocumentEditor docEditor = getDocumentManager().getSelectedDocumentEditor();
	Object selection[] = docEditor.getSelectionModel().getSelection();
	if ((selection.length == 0) || ((selection.length == 1) && (selection[0] == getCanvas()) && (fromKey))) {
	  return; // do nothing
	} else {
	  try {
		RemoveAction removeAction = new RemoveAction(docEditor, docEditor.getSelectionModel()
		    .getSelection());
		AddAction addAction = new AddAction(docEditor, group, getDefaultCanvas(), 0,
		    false, 0);
		addAction.addActionHook(canvasAdded);
		docEditor.getActionManager().perform(new CombinedAction(removeAction, addAction));
	  } catch (LockedException e) {
	  }
	}
  } else {
	// If the shown page is being deleted, the preview first moves to the first page not in the
	// selection.
	Set selectionSet = new HashSet();
	selectionSet.addAll(Arrays.asList(getSelectionModel().getSelection()));
	if (selectionSet.contains(getCanvas())) {
	  VisualCanvas[] canvases = group.getAllCanvases();
	  for (int i = 0; i < canvases.length; i++) {
		if (!selectionSet.contains(canvases[i])) {
		  preview.setCanvas(canvases[i]);
		  break;
		}
	  }
	}
	super.deleteSelection(fromKey);
  }
}

protected boolean duplicateSelection(boolean offset) {
  // Selected pages are cloned in sorted order and added after the current page as one undoable
  // step; with no page selected the inherited duplicate handles page objects.
  Object selection[] = getSortedSelection();
  Vector clones = null;
  for (int a = 0; a < selection.length; a++) {
	if (selection[a] instanceof VisualCanvas) {
	  if (clones == null) {
		clones = new Vector();
	  }
	  clones.add(((VisualCanvas) selection[a]).clone());
	}
  }
  if (clones != null) {
	addCanvas((VisualCanvas[]) clones.toArray(new VisualCanvas[clones.size()]), true,
	    true);
	return true;
  }
  return super.duplicateSelection(offset);
}

/**
 * Orders selected tree nodes by the sum of their child indices on the path up to the project group
 * or the root, so items on earlier pages tend to sort first. Non-node objects compare as equal. A
 * member at index 2 on the page at index 1 gets key 2 + 1 = 3.
 */
class SelectionComparator implements Comparator {

  public SelectionComparator() {
  }

  public int compare(Object o1, Object o2) {
	if (!(o1 instanceof TreeNode) || !(o2 instanceof TreeNode)) {
	  return 0;
	}
	TreeNode node0 = (TreeNode) o1;
	TreeNode parent0 = ((TreeNode) o1).getParent();
	int index0 = parent0.getIndex(node0);
	while (parent0.getParent() != null && parent0 != group) {
	  node0 = parent0;
	  parent0 = parent0.getParent();
	  index0 += parent0.getIndex(node0);
	}
	TreeNode node1 = (TreeNode) o2;
	TreeNode parent1 = ((TreeNode) o2).getParent();
	int index1 = parent1.getIndex(node1);
	while (parent1.getParent() != null && parent1 != group) {
	  node1 = parent1;
	  parent1 = parent1.getParent();
	  index1 += parent1.getIndex(node1);
	}
	return index0 - index1;
  }
}

SelectionComparator selectionComparator;

/**
 * Arrays.asList is backed by the array from the selection model, so sorting also reorders that
 * array; null from the model is returned as is.
 */
private Object[] getSortedSelection() {
  if (selectionComparator == null) {
	selectionComparator = new SelectionComparator();
  }
  Object selected[] = selectionModel.getSelection();
  if (selected == null) {
	return null;
  }
  List selection = Arrays.asList(selected);
  Collections.sort(selection, selectionComparator);
  return selection.toArray();
}

public VisualCanvas[] getPublishingCanvases() {
  // The project is the parent of the shown page. If the group's PublishingPreference.publish value
  // is true or absent, only the first page and pages reachable from it through links are
  // published; if it is false, every page is.
  VisualCanvasGroup myGroup = (VisualCanvasGroup) getCanvas().getParent();
  VisualCanvas[] v = myGroup.getCanvases();
  boolean onlyPublishLinkedPages = true;
  Object publishValue = myGroup.getValue("PublishingPreference.publish");
  if ((publishValue != null) && (publishValue instanceof Boolean)) {
    onlyPublishLinkedPages = ((Boolean) publishValue).booleanValue();
  }
  VisualCanvas[] vc = null;
  if (onlyPublishLinkedPages) {
    // Depth-first walk from the first page with an explicit stack, scanning each page's members,
    // nested ones included, for page links. With page 1 linking to page 3 and page 3 to page 2,
    // the result is 1, 3, 2, and an unlinked page 4 is left out.
    Vector linked = new Vector();
    linked.add(v[0]);
    Stack canvasesToCheck = new Stack();
    Vector checkedCanvases = new Vector();
    canvasesToCheck.push(v[0]);
    while (!canvasesToCheck.isEmpty()) {
      VisualCanvas cur = (VisualCanvas) canvasesToCheck.pop();
      checkedCanvases.add(cur);
      VisualMember m[] = cur.getMembers();
      for (int j = 0; j < m.length; j++) {
        Vector links = getAllMemberLinks(m[j], null);
        for (int k = 0; k < links.size(); k++) {
          if (links.get(k) != null && !linked.contains(links.get(k))) {
            linked.add(links.get(k));
          }
          if (!checkedCanvases.contains(links.get(k))) {
            checkedCanvases.add(links.get(k));
            canvasesToCheck.push(links.get(k));
          }
        }
      }
    }
    vc = (VisualCanvas[]) linked.toArray(new VisualCanvas[linked.size()]);
  } else {
    vc = v;
  }
  if (vc.length > 0) {
    // prefer a "special" name for the first in the list
    vc[0].setValue(HTMLUtils.KEY_PUBLISHNAME, null);
    vc[0].setValue(HTMLUtils.KEY_PUBLISHNAME, HTMLUtils.getPrefferedHTMLName(vc[0]));
    for (int i = 1; i < vc.length; i++) {
      // clear each pref first so there is no conflict with a previous run
      vc[i].setValue(HTMLUtils.KEY_PUBLISHNAME, null);
      vc[i].setValue(HTMLUtils.KEY_PUBLISHNAME, HTMLUtils.getPrefferedHTMLName(vc[i]));
    }
    return vc;
  }
  return vc;
}

/**
 * Collects, without duplicates, the page links of the member and all nested members, depth first,
 * into the given vector or a new one.
 */
private Vector getAllMemberLinks(VisualMember m, Vector vector) {
  if (vector == null) {
    vector = new Vector();
  }
  Object links[] = m.getLinks(VisualCanvas.class);
  for (int i = 0; i < links.length; i++) {
    if (!vector.contains(links[i])) {
      vector.add(links[i]);
    }
  }
  TreeNode children[] = m.getChildArray();
  for (int i = 0; i < children.length; i++) {
    if (children[i] instanceof VisualMember) {
      vector = getAllMemberLinks((VisualMember) children[i], vector);
    }
  }
  return vector;
}

public void checkProjectValidity() {
  // Checks run before publishing. Netcasts with an empty link prompt a warning that continues only
  // on answer 1, and files linked from members that no longer exist are listed in a dialog;
  // cancelling either throws UserCancelledException, which ends the publishing thread.
  VisualCanvasGroup myGroup = (VisualCanvasGroup) getCanvas().getParent();
  VisualCanvas[] v = myGroup.getCanvases();
  int netcastMissingLink = 0;

  for (int i = 0; i < v.length; i++) {
    VisualMember[] m = v[i].getMembers();
    for (int j = 0; j < m.length; j++) {
      if (m[j] instanceof VisualNetcast) {
        String link = ((VisualNetcast) m[j]).getChannel().getNetcastLink();
        if (link == null || link.length() == 0) {
          ++netcastMissingLink;
        }
      }
    }
  }
  if (netcastMissingLink > 0) {
    int choice = MessageDialog.showWarningDialog(this, WebBlender.strings
        .get("netcastPublishMissingText"), WebBlender.strings
        .get("netcastPublishMissingTitle"), 3);
    if (choice != 1) {
      throw new UserCancelledException();
    }
  }
  // Maps each missing file to its member, or to a Vector of members once another member links the
  // same file: the first hit stores the member, the second replaces it with a Vector holding both.
  final Hashtable missingFiles = new Hashtable();
  for (int i = 0; i < v.length; i++) {
    VisualMember[] m = v[i].getMembers();
    for (int j = 0; j < m.length; j++) {
      Object links[] = null;
      VisualMember member = m[j];
      links = member.getLinks(File.class);
      for (int k = 0; k < links.length; k++) {
        final File mFile = (File) links[k];
        if (!mFile.exists()) {
          if (!missingFiles.containsKey(mFile)) {
            missingFiles.put(mFile, m[j]);
          } else if (missingFiles.get(mFile) instanceof Vector) {
            Vector members = (Vector) missingFiles.get(mFile);
            members.add(m[j]);
          } else {
            Vector members = new Vector();
            members.add(missingFiles.remove(mFile));
            members.add(m[j]);
            missingFiles.put(mFile, members);
          }
        }
      }
    }
  }
  if (!missingFiles.isEmpty()) {
    final WBMissingFileDialog dialog = new WBMissingFileDialog(this, missingFiles);
    dialog.setVisible(true);
    if (dialog.isCancelled()) {
      throw new UserCancelledException();
    }
  }
}

public void publishFile() {
  // On its own thread: checks the project, asks for a parent folder with a name accessory,
  // resolves a folder-name clash, writes each published page as HTML, then offers to open the last
  // page written.
  Thread t = new Thread("Export: HTML") {
    public void run() {
      String name = null;
      File suggestedFile = ((FileDocumentEditor) getDocumentEditor()).getSavedFile();
      checkProjectValidity();
      // The suggested name comes from the saved file with an auto-incremented HTML name, or later
      // from the first page's preferred HTML name.
      if (suggestedFile != null) {
        suggestedFile = MiscIO.autoIncrementFileName(suggestedFile, HTMLWriter.HTML);
        name = suggestedFile.getAbsolutePath();
      }
      final JFileChooser fc = new JFileChooser();
      // The publish folder defaults to the print folder on first use.
      if (MiscIO.getDefaultDirectory(HTMLWriter.KEY) == null) {
        MiscIO.setDefaultDirectory(HTMLWriter.KEY, MiscIO.getDefaultDirectory(PrintPageDialog.PRINT_KEY));
      }
      fc.setCurrentDirectory(MiscIO.getDefaultDirectory(HTMLWriter.KEY));
      fc.setDialogTitle(HTMLWriter.PUBLISH_TO_HTML_PAGES);
      fc.setDialogType(JFileChooser.SAVE_DIALOG);
      fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      fc.setAcceptAllFileFilterUsed(false);
      fc.setPreferredSize(new Dimension(560, 400));
      fc.setApproveButtonText(HTMLWriter.PUBLISH);
      HTMLWriterAccessory accessory = new HTMLWriterAccessory(WebBlenderFrame.this);
      fc.setAccessory(accessory);
      fc.repaint();
      int resultOpt = fc.showSaveDialog(WebBlenderFrame.this);
      String folderName = null;
      boolean changeDir = false;
      if (resultOpt == JFileChooser.CANCEL_OPTION) {
        return;
      } else if (resultOpt == JFileChooser.APPROVE_OPTION) {
        MiscIO.setDefaultDirectory(HTMLWriter.KEY, fc.getCurrentDirectory());
        folderName = accessory.getFileName();
      }
      if (name == null) {
        name = HTMLUtils.getPrefferedHTMLName(getGroup().getCanvas(0));
      }
      // An existing, non-empty folder with the chosen name whose name does not start with the
      // saved file's base name raises a question: 0 writes into an auto-incremented subfolder, 1
      // writes into it as is, and anything else cancels.
      final JFileChooserComparator fcComp = new JFileChooserComparator(fc.getCurrentDirectory(), folderName, true);
      boolean isDirectory = false;
      File[] contents = fc.getCurrentDirectory().listFiles();
      for (int i = 0; i < contents.length; i++) {
        if (fcComp.getFolderName(contents[i]).equalsIgnoreCase(folderName) && contents[i].isDirectory()) {
          isDirectory = true;
          if (contents[i].list().length != 0) {
            FileDocumentEditor editor = (FileDocumentEditor) getDocumentEditor();
            File savedFile = editor.getSavedFile();
            if (savedFile == null || !contents[i].getName().startsWith(MiscIO.getFileNameWithoutSuffix(savedFile.getName()))) {
              String[] buttons = new String[] {HTMLWriter.SUBFOLDER,
                HTMLWriter.OVERWRITE};
              int choice = MessageDialog.showQuestionDialog(WebBlenderFrame.this,
            	HTMLWriter.FOLDER_EXISTS, buttons, HTMLWriter.FOLDER);
              if (choice == 0) {
                folderName = MiscIO.nameAutoIncrement(folderName);
                folderName += File.separator;
                changeDir = true;
              } else if (choice != 1) {
                throw new UserCancelledException();
              }
            }
          }
        }
      }
      // A name with no existing folder always gets its own subfolder.
      if (!isDirectory) {
        changeDir = true;
      }
      // The folder name is reduced to lowercase letters and digits: My Site becomes my_site, then
      // mysite.
      folderName = folderName.replace(' ', '_');
      folderName = folderName.toLowerCase();
      folderName = folderName.replaceAll("[^a-zA-Z0-9]", "");
      File folder = fc.getSelectedFile();
      File mainPageName = null;
      FeedbackMonitor monitor = showFeedbackMonitor(HTMLWriter.HTMLPROGRESS,
    		  HTMLWriter.HTMLPROGRESSTITLE);
      VisualCanvas[] vc = getPublishingCanvases();
      try {
        if (changeDir) {
          folder = new File(folder, folderName);
        }
        if (!folder.exists()) {
          folder.mkdirs();
        }
        // Each page is exported on its own; mainPageName ends as the file written for the last
        // page, and a cancel from the monitor stops the loop.
        for (int i = 0; i < vc.length; i++) {
          HTMLWriter wr = new HTMLWriter(vc[i], folder);
          mainPageName = new File(wr.export(monitor, null, null, vc, null, null));
          if ((monitor != null) && monitor.isCancelled()) {
            throw new UserCancelledException();
          }
        }
      } catch (UserCancelledException e) {
        monitor.finish();
      } catch (Exception e) {
        monitor.hide();
        ErrorManager.showErrorDialog(e);
        monitor.finish();
      }
      // Nothing is announced when no page was written or the user cancelled.
      if ((mainPageName == null) || monitor.isCancelled()) {
        monitor.finish();
        return;
      }
      monitor.finish();
      try {
        showPublishComplete(mainPageName.toURI().toURL());
      } catch (MalformedURLException e) {
        System.err.println("Could not convert the File: " + mainPageName + " into a URL");
      }
    }
  };

  t.start();
}

public void publishFTP() {
  // Writes the published pages as HTML into the dialog's local folder, named after the saved
  // file's base name or index, then gives that folder, the user name, password and subfolder to
  // the FTP writer and announces its URL. A failed HTML write is reported, and the upload still
  // runs.
  Thread t = new Thread("Export: FTP") {
    public void run() {
      checkProjectValidity();
      URL ftpURL = null;
      try {
        final WBExportZipDialog ftpDialog = new WBExportZipDialog(WebBlenderFrame.this, false);
        ftpDialog.showDialog(WebBlenderFrame.this, ftpDialog.title);
        if (ftpDialog.isCancelled()) {
          throw new UserCancelledException();
        }
        if (ftpDialog.isUpload()) {
          VisualCanvas[] vc = getPublishingCanvases();
          File folder = ftpDialog.getFolder();
          File saved = ((FileDocumentEditor) getDocumentEditor()).getSavedFile();
          URL temp = saved == null ? null : saved.toURI().toURL();
          FeedbackMonitor monitor = showFeedbackMonitor(HTMLWriter.HTMLPROGRESS,
        		  HTMLWriter.HTMLPROGRESSTITLE);
          try {
            String rename = "index";
            if (temp != null) {
              rename = MiscIO.getFileNameWithoutSuffix(temp.getFile());
            }
            HTMLWriter wr = new HTMLWriter(vc[0], folder);
            wr.export(monitor, HTMLWriter.HTML, rename, vc, null, null);
            monitor.finish();
          } catch (UserCancelledException e) {
            // nothing was written
          } catch (Exception e) {
            monitor.hide();
            MessageDialog.showErrorDialog(null, e);
            monitor.finish();
          }
          FTPDocumentWriterOuterFrame ftp = new FTPDocumentWriterOuterFrame(HTMLWriter.FTPPUBLISH, folder,
              null, ftpDialog.getUser(), ftpDialog.getPassword(), ftpDialog.getSubfolder());
          ftpURL = ftp.getURL();
          if (ftpURL == null) {
            return;
          }
        }
      } catch (UserCancelledException e) {
        return;
      } catch (Exception e) {
        MessageDialog.showErrorDialog(null, e);
        return;
      }
      try {
        showPublishComplete(ftpURL);
      } catch (Exception e) {
        System.err.println("Invalid URL: " + ftpURL + "\n" + e);
      }
    }
  };

  t.start();
}

public void publishWebDav() {
  // Same flow as publishFTP, except the HTML goes into a local folder named by
  // HTMLWriter.FTPPUBLISH without its last five characters, and the upload goes through the WebDAV
  // writer.
  Thread t = new Thread("Export: WEBDAV") {
    public void run() {
      checkProjectValidity();
      URL wdURL = null;
      try {
        final WebDavDialog davDialog = new WebDavDialog(WebBlenderFrame.this, false);
        davDialog.showDialog(WebBlenderFrame.this, davDialog.title);
        if (davDialog.isCancelled()) {
          throw new UserCancelledException();
        }
        if (davDialog.isUpload()) {
          VisualCanvas[] vc = getPublishingCanvases();
          File folder = new File(HTMLWriter.FTPPUBLISH.substring(0,
        		  HTMLWriter.FTPPUBLISH.length() - 5));
          folder.mkdir();
          File saved = ((FileDocumentEditor) getDocumentEditor()).getSavedFile();
          URL temp = saved == null ? null : saved.toURI().toURL();
          FeedbackMonitor monitor = showFeedbackMonitor(HTMLWriter.HTMLPROGRESS,
        		  HTMLWriter.HTMLPROGRESSTITLE);
          try {
            String rename = "index";
            if (temp != null) {
              rename = MiscIO.getFileNameWithoutSuffix(temp.getFile());
            }
            HTMLWriter wr = new HTMLWriter(vc[0], folder);
            wr.export(monitor, HTMLWriter.HTML, rename, vc, null, null);
            monitor.finish();
          } catch (UserCancelledException e) {
            // nothing was written
          } catch (Exception e) {
            monitor.hide();
            MessageDialog.showErrorDialog(null, e);
            monitor.finish();
          }
          WebDavDocumentWriterOuterFrame dav = new WebDavDocumentWriterOuterFrame(HTMLWriter.FTPPUBLISH, folder,
              null, davDialog.getUser(), davDialog.getPassword(), davDialog.getSubfolder());
          wdURL = dav.getURL();
          if (wdURL == null) {
            return;
          }
        }
      } catch (UserCancelledException e) {
        return;
      } catch (Exception e) {
        MessageDialog.showErrorDialog(null, e);
        return;
      }
      try {
        showPublishComplete(wdURL);
      } catch (Exception e) {
        System.err.println("Invalid URL: " + wdURL + "\n" + e);
      }
    }
  };

  t.start();
}

public void publishZIP() {
  // Same HTML step as publishFTP into the dialog's folder; the folder is then compressed into a
  // zip named after it plus ZipIO's suffix, with the dialog's subfolder, and the zip's URL is
  // announced.
  Thread t = new Thread("Publish: Compress") {
    public void run() {
      checkProjectValidity();
      URL zipURL = null;
      try {
        final WBExportZipDialog zipDialog = new WBExportZipDialog(WebBlenderFrame.this, true);
        zipDialog.showDialog(WebBlenderFrame.this, zipDialog.title);
        if (zipDialog.isCancelled()) {
          throw new UserCancelledException();
        }
        if (zipDialog.isUpload()) {
          VisualCanvas[] vc = getPublishingCanvases();
          File folder = zipDialog.getFolder();
          File saved = ((FileDocumentEditor) getDocumentEditor()).getSavedFile();
          URL temp = saved == null ? null : saved.toURI().toURL();
          FeedbackMonitor monitor = showFeedbackMonitor(HTMLWriter.HTMLPROGRESS,
        		  HTMLWriter.HTMLPROGRESSTITLE);
          try {
            String rename = "index";
            if (temp != null) {
              rename = MiscIO.getFileNameWithoutSuffix(temp.getFile());
            }
            HTMLWriter wr = new HTMLWriter(vc[0], folder);
            wr.export(monitor, HTMLWriter.HTML, rename, vc, null, null);
            monitor.finish();
          } catch (UserCancelledException e) {
            // nothing was written
          } catch (Exception e) {
            monitor.hide();
            MessageDialog.showErrorDialog(null, e);
            monitor.finish();
          }
          String zipname = folder.getName();
          zipname += ZipIO.ZIPPED_SUFFIX;
          zipURL = ZipIO.createZipFile(zipname, new File[] {folder},
              zipDialog.getSubfolder(), true);
        }
      } catch (UserCancelledException e) {
        return;
      } catch (Exception e) {
        MessageDialog.showErrorDialog(null, e);
        return;
      }
      try {
        showPublishComplete(zipURL);
      } catch (Exception e) {
        System.err.println("Invalid URL: " + zipURL + "\n" + e);
      }
    }
  };
  t.start();
}

/**
 * With no URL, only an OK button is shown. Button 0 opens the URL in the system browser. On the
 * Mac branch where getOS() is OS_MAC_OSX, the dialog appears 250 ms later.
 */
final void showPublishComplete(URL url) {
  if (OSTricks.usingMac && (OSTricks.getOS() == OSTricks.OS_MAC_OSX)) {
    try {
      Thread.sleep(250);
    } catch (Exception e) {
    }
  }
  boolean launch = url != null;
  final String options[];
  String text;
  if (launch) {
    options = new String[] {WebBlender.strings.get("publishedFinishedView"),
      WebBlender.strings.get("publishedFinishedOK")};
    text = WebBlender.strings.get("publishedFinishedMessage");
  } else {
    options = new String[] {WebBlender.strings.get("publishedFinishedOK")};
    text = WebBlender.strings.get("publishedFinishedMessageNoView");
  }
  int choice = MessageDialog.showDialog(this, WebBlender.strings.get("publishedFinishedDialogTitle"),
      MessageDialog.INFORMATION_ICON, text, null, options, null, null, null, true);
  // Only choice 0 with a URL opens it; a failure to open is logged.
  if ((choice == 0) && launch) {
    if (!OSTricks.openURL(url)) {
      System.err.println("Couldn't open URL: " + url);
    }
  }
}

public void exportPage() {
  // The single-page export runs on an ExportImageThread for this frame.
  Thread t = new Thread("Export: Single Page") {
    public void run() {
      WebBlenderFrame.super.exportPage();
    }
  };
  t = new ExportImageThread(this);
  t.start();
}

public void exportPages() {
  // The all-pages export runs on an ExportPagesThread for this frame.
  Thread t = new Thread("Export: All Pages") {
    public void run() {
      WebBlenderFrame.super.exportPages();
    }
  };
  t = new ExportPagesThread(this);
  t.start();
}

boolean addPicsImageAsPage = false;
/**
 * Set to this frame in init; the paste dialogs use it as their owner.
 */
JFrame frame;

public void showP4LBrowser() {
  // The browser dialog is built once, packed and centered on screen, then reused.
  if (pics4learningBrowser == null) {
    pics4learningBrowser = P4LBrowser.prepare(this, actionListener);
    pics4learningBrowser.pack();
    pics4learningBrowser.setLocationRelativeTo(null);
  }
  pics4learningBrowser.show();
  pics4learningBrowser.toFront();
}

public VisualCanvasGroup getGroup() {
  return group;
}

public VisualCanvasPanel getPreview() {
  return preview;
}

protected void setIconImage() {
  // The window icon is set everywhere except Mac, and the loaded image is also kept in
  // Tech4Learning.frameIconImage.
  if (!WindowManager.usingMac) {
    Image appIcon = Tech4Learning.getImage("wb/resources/wb_frame.png");
    Tech4Learning.frameIconImage = appIcon;
    setIconImage(Tech4Learning.frameIconImage);
  }
}

public float getApplicationVersion() {
  return 2.0F;
}

public WebBlenderFrame(VisualCanvasGroup g) {
  this(g, null);
}

public WebBlenderFrame(VisualCanvasGroup g, File f) {
  // The marquee flag is static, so it affects every VisualCanvasPanel created afterward.
  super("WebBlender");
  VisualCanvasPanel.ADD_MARQUEE_LISTENER = false;
  init(g, f);
  // A group flagged as a themed project uses f, the file it was loaded from, as its theme URL.
  if (g != null) {
	if (g.getTransientValue("themed project") != null) {
	  try {
		URL theme = f.toURI().toURL();
		setTheme(theme);
	  } catch (MalformedURLException e) {
		ErrorManager.println(e);
		throw new RuntimeException();
	  }
	}
  }
  // Menus are refreshed whenever the window manager reports a window change.
  WindowManager.addWindowChangeListener(new ChangeListener() {
	public void stateChanged(ChangeEvent e) {
	  updateMenus();
	}
  });
}

public void init(VisualCanvasGroup g, File f) {
  // Sets a minimum window size and a static 1024 x 768 limit on VisualImage that applies to all
  // frames.
  lockInMinSize(730, 600);
  VisualImage.MAX_DIMENSION = new Dimension(1024, 768);
  setIconImage();
  group = g;
  // Lock flags of incoming pages are reapplied as in addDefaultGroup.
  if (g != null) {
	VisualCanvas vc[] = g.getCanvases();
	for (int i = 0; i < vc.length; i++) {
	  boolean locked = vc[i].isLocked();
	  vc[i].setLocked(false);
	  vc[i].setLocked(locked);
	}
	if (vc.length > 0 && vc[0] != null) {
	  setSelectedCanvas(vc[0]);
	}
  }
  // Every selection change moves the preview to the page holding the lead selection.
  selectionModel.addChangeListener(new ChangeListener() {
	public void stateChanged(ChangeEvent e) {
	  guaranteeLeadingVisible();
	}
  });

  frame = this;
  // A template file is not used as the editor's file, so saving asks for a new one.
  if (f != null) {
	String filename = f.getName().toLowerCase();
	if (filename.endsWith(Tech4Learning.WEBBLENDER_TEMPLATE)) {
	  f = null;
	}
  }
  // The file editor must exist and be selected before addDefaultGroup, which names it through
  // getDocumentEditor.
  fileDocumentEditor = new WebBlenderFileDocumentEditor(this, actionManager, f, null);

  documentManager.addDocumentEditor(fileDocumentEditor);

  documentManager.setSelectedDocumentEditor(fileDocumentEditor);

  setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
  // A frame opened without a group gets a default project marked as the empty document, which
  // later loads may replace.
  if (group == null) {
	addDefaultGroup(f);
	group.setTransientValue(DEFAULT_EMPTY_DOC, new Boolean(true));
  }
  // The preview is built after the editor, since getWebBlenderPreview passes fileDocumentEditor to
  // it.
  preview = getWebBlenderPreview();

  fileDocumentEditor.setVisualCanvasPanel(preview);

  // The actions and the dispatcher field are created together; the listener assigned here is the
  // one later attached to the view menu and the picture browser.
  actions = new WebBlenderActions(true, actionListener = new WebBlenderFrameActionListener(this));
  if (group != null && group.getCanvasCount() > 0) {
	preview.setCanvas(group.getCanvas(0));
  }
  preview.setTreatingCanvasAsObject(false); // no selections by marquee
  // On a mode change, playback selects the playback button, moves the back-quote shortcut to the
  // edit item and disables every editing control. Shape and edit modes select their button and put
  // the shortcut back on the preview item, then updateMenus restores the finer enable rules.
  preview.addPropertyChangeListener(new PropertyChangeListener() {
	public void propertyChange(PropertyChangeEvent e) {
	  if (e.getPropertyName() != "mode") {
		return;
	  }
	  int mode = preview.getMode();
	  // Repeated events for the same mode are ignored.
	  if (mode == previewMode) {
		return;
	  }
	  previewMode = mode;
	  boolean status = true;
	  if (previewMode == VisualCanvasPanel.PLAYBACK_MODE) {
		modeEditButton.setSelected(false);
		addShapeButton.setSelected(false);
		modePlaybackButton.setSelected(true);
		editMenuItem.setEnabled(true);
		previewMenuItem.setEnabled(false);
		editMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_QUOTE, ActionList.shortcutKeyMask));
		previewMenuItem.setAccelerator(null);
		optionsTabs.setSelectedIndex(0);
		status = false;
	  } else {
		if (previewMode == VisualCanvasPanel.SHAPE_MODE) {
		  addShapeButton.setSelected(true);
		  modeEditButton.setSelected(false);
		} else {
		  addShapeButton.setSelected(false);
		  modeEditButton.setSelected(true);
		}
		modePlaybackButton.setSelected(false);
		editMenuItem.setEnabled(false);
		previewMenuItem.setEnabled(true);
		editMenuItem.setAccelerator(null);
		previewMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_QUOTE, ActionList.shortcutKeyMask));
	  }
	  strip.setDeletable(status);
	  optionsTabs.setEnabledAt(1, status);
	  horizontalToolbar.setEditingButtonsEnabled(status);
	  verticalToolbar.setEditingButtonsEnabled(status);
	  pageToolbar.setEditingButtonsEnabled(status);
	  MiscAWT.setEnabled(editMenu, actions.undo, status);
	  MiscAWT.setEnabled(editMenu, actions.redo, status);
	  MiscAWT.setEnabled(editMenu, actions.cut, status);
	  MiscAWT.setEnabled(editMenu, actions.copy, status);
	  MiscAWT.setEnabled(editMenu, actions.paste, status);
	  MiscAWT.setEnabled(editMenu, actions.delete, status);
	  MiscAWT.setEnabled(editMenu, actions.duplicate, status);
	  MiscAWT.setEnabled(editMenu, actions.selectAll, status);
	  MiscAWT.setEnabled(editMenu, actions.unselect, status);
	  MiscAWT.setEnabled(pageMenu, actions.addText, status);
	  MiscAWT.setEnabled(pageMenu, actions.addImageMovieFile, status);
	  MiscAWT.setEnabled(pageMenu, actions.addImageFile, status);
	  MiscAWT.setEnabled(pageMenu, actions.addTable, status);
	  MiscAWT.setEnabled(pageMenu, actions.addNetcast, status);
	  if (nodeHandlesItem != null) {
		nodeHandlesItem.setEnabled(status);
	  }
	  if (fillHandlesItem != null) {
		fillHandlesItem.setEnabled(status);
	  }
	  MiscAWT.setEnabled(pageMenu, actions.addPageSub, status);
	  MiscAWT.setEnabled(pageMenu, actions.addPageNew, status);
	  MiscAWT.setEnabled(pageMenu, actions.addPageFile, status);
	  MiscAWT.setEnabled(pageMenu, actions.addPageFolder, status);
	  MiscAWT.setEnabled(pageMenu, actions.addPageProjectFile, status);
	  MiscAWT.setEnabled(pageMenu, actions.addPageShareProjectFile, status);
	  if (status) {
		updateMenus();
	  }
	}
  });
  preview.getContentPanel().addMouseListener(new MouseListener() {
	// A double click outside playback shows the editing tab.
	public void mouseClicked(MouseEvent e) {
	  if (e.getClickCount() != 2) {
		return;
	  }
	  if (preview.getMode() == VisualCanvasPanel.PLAYBACK_MODE) {
		return;
	  }
	  optionsTabs.setSelectedIndex(0);
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
  });
  fileDocumentEditor.setRepaintable(preview.getRepaintable());
  // The first page starts selected.
  if (group != null) {
	fileDocumentEditor.getSelectionModel().setSelection(
	    new Object[] {group.getCanvas(0)});
  }
  
  // The strip and panels need the preview and group. The toolbars fill the frame's button fields,
  // which initializeShapes, the table popup and updateMenus use afterward.
  strip = new WBScrollingPreviewStrip(this, group);
 
  editingPanel = new WebBlenderEditingPanel(this);
  
  libraryPanel = getLibraryPanel();
  
  horizontalToolbar = new HorizontalToolbar(this);
  verticalToolbar = new VerticalToolbar(this);
  pageToolbar = new PageToolbar(this);
  initializeShapes();
  addTableButton.setPopupMenu(new WBTablePopup(this));
  
  // The editing panel becomes tab 0 and the library tab 1, the indices showEditingPanel and
  // showLibraryPanel use.
  optionsTabs = new RepaintableTabbedPane();
  OtionsTabbedPaneUI ui = new OtionsTabbedPaneUI(optionsTabs);
  optionsTabs.setUI(ui);
  if (editingPanel != null) {
	optionsTabs.add(editingPanel, WebBlender.strings.get("optionsTabTitle"));
  }
  if (libraryPanel != null) {
	optionsTabs.add(libraryPanel, WebBlender.strings.get("libraryTabTitle"));
  }

  Dimension d = new Dimension(250, 300);
  optionsTabs.setPreferredSize(d);
  optionsTabs.setMinimumSize(d);
  d.height = 900;
  optionsTabs.setMaximumSize(d);

  // Row 0 holds the horizontal toolbar across three columns. Column 0 holds the vertical toolbar
  // in row 1 and the page toolbar in row 2; row 1 has the preview in column 1 and the tabs in
  // column 2; the strip fills columns 1 and 2 of row 2. In share mode the vertical toolbar is left
  // out and the preview spans columns 0 and 1.
  Container contents = getContentPane();
  contents.setLayout(new GridBagLayout());

  GridBagConstraints gbc = new GridBagConstraints();
  gbc.anchor = GridBagConstraints.NORTHWEST;
  gbc.fill = GridBagConstraints.HORIZONTAL;
  gbc.gridheight = 1;
  gbc.gridwidth = 3;
  gbc.gridx = 0;
  gbc.gridy = 0;
  gbc.insets = new Insets(0, 0, 0, 0);
  gbc.ipadx = 0;
  gbc.ipady = 0;
  gbc.weightx = 0.0;
  gbc.weighty = 0.0;
  if (horizontalToolbar != null) {
	contents.add(horizontalToolbar, gbc);
  }

  gbc.anchor = GridBagConstraints.NORTH;
  gbc.fill = GridBagConstraints.VERTICAL;
  gbc.gridheight = 2;
  gbc.gridwidth = 1;
  gbc.gridy = 1;
  if (WindowManager.usingMac) {
	gbc.insets = new Insets(0, 0, 0, 0);
  } else {
	gbc.insets = new Insets(0, 2, 0, 2);
  }
  
  GridBagConstraints gbc2 = new GridBagConstraints();
  gbc2.gridx = 0;
  gbc2.gridy = 0;
  gbc2.weightx = 1.0;
  gbc2.weighty = 1.0;
  gbc2.anchor = GridBagConstraints.NORTH;
  
  JPanel verticalToolbarPanel = new JPanel(new GridBagLayout());
  verticalToolbarPanel.setBorder(new EmptyBorder(0,2,0,2));
  
  if (!isShareMode() && verticalToolbar != null) {
	verticalToolbarPanel.add(verticalToolbar, gbc2);
	
	gbc.gridheight = 1;
	contents.add(verticalToolbarPanel, gbc);
  }
	
  // The page toolbar sits in a StubPanel, which paints a rounded backdrop behind it.
  StubPanel pageToolbarPanel = new StubPanel(this, new GridBagLayout());
  
  gbc2.insets = new Insets(5,5,5,2);
  gbc2.anchor = GridBagConstraints.EAST;
  pageToolbarPanel.add(pageToolbar, gbc2);
  gbc.gridheight = 1;
  gbc.gridy++;
  gbc.anchor = GridBagConstraints.NORTHEAST;
  gbc.fill = GridBagConstraints.NONE;
  gbc.insets = new Insets(0, 5, 5, 0);
  contents.add(pageToolbarPanel, gbc);

  gbc.gridy--;
  gbc.anchor = GridBagConstraints.CENTER;
  gbc.fill = GridBagConstraints.BOTH;
  gbc.gridheight = 1;
  if (!isShareMode()) {
	gbc.gridx = 1;
	gbc.gridwidth = 1;
  } else {
	gbc.gridx = 0;
	gbc.gridwidth = 2;
  }
  gbc.weightx = 1.0;
  gbc.weighty = 1.0;
  gbc.insets = new Insets(0, 0, 5, 0);
  contents.add(preview, gbc);

  if (!isShareMode()) {
	gbc.gridx++;
  } else {
	gbc.gridx += 2;
  }
  gbc.gridwidth = 1;
  gbc.fill = GridBagConstraints.VERTICAL;
  gbc.weightx = 0.0;
  gbc.weighty = 0.0;
  gbc.insets = new Insets(0, 5, 5, 5);
  contents.add(optionsTabs, gbc);

  gbc.fill = GridBagConstraints.HORIZONTAL;
  gbc.gridwidth = 2;
  gbc.gridx = 1;
  gbc.gridy = 2;
  gbc.insets = new Insets(0, 0, 0, 5);
  contents.add(strip, gbc);

  // The menu bar needs the actions, panels and toolbars built above.
  initializeMenuBar();

  setLargeButtons(PreferenceManager.roaming.getBoolean("WebBlender.largeButtons", true));
  pack();
  // Window registration runs on the event thread, now or later.
  if (SwingUtilities.isEventDispatchThread()) {
	WindowManager.handleNewFrame(this, true, false, false);
  } else {
	SwingUtilities.invokeLater(new Runnable() {
	  public void run() {
		WindowManager.handleNewFrame(WebBlenderFrame.this, true, false, false);
	  }
	});
  }

  actionManager.setDocumentEditor(fileDocumentEditor);
  // After each performed action, cached thumbnails of the pages it changed are cleared; for a
  // removal the whole group's thumbnails are cleared.
  actionManager.addActionListener(new ActionListener() {

	public void actionPerformed(ActionEvent e) {
	  Action src = (Action) e.getSource();
	  if (src == null) {
		return;
	  }
	  if (!(src instanceof RemoveAction)) {
		Object changed[] = src.getChangedObjects(false);
		for (int a = 0; a < changed.length; a++) {
		  if (changed[a] instanceof VisualComponent) {
			VisualCanvas vc = ((VisualComponent) changed[a]).getCanvas();
			if (vc != null) {
			  vc.clearThumbnails();
			}
		  }
		}
	  } else {
		group.clearThumbnails();
	  }
	}
  });
  getVisualShapeControls().setActive(false);

  // Preferences are built in the background, then menus refreshed and the lead selection's page
  // shown, before the focus shortcuts are registered.
  preferencesPrepare();
  optionsTabs.repaint();
  updateMenus();

  guaranteeLeadingVisible();

  registerAccessibleKeystrokes();
}

private void registerAccessibleKeystrokes() {
  // Ctrl+Shift+1 to 6 move focus to the horizontal toolbar, vertical toolbar, canvas panel, page
  // strip, editing panel contents and library panel. Each KeyStroke serves as its own key in both
  // maps.
  JComponent c = (JComponent) getContentPane(); // per doc, should work
  InputMap inputMap = c.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
  ActionMap actionMap = c.getActionMap();
  int modifiers = KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK;
  KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_1, modifiers);
  inputMap.put(k, k);
  actionMap.put(k, new ShiftFocusAction(this, horizontalToolbar));
  k = KeyStroke.getKeyStroke(KeyEvent.VK_2, modifiers);
  inputMap.put(k, k);
  actionMap.put(k, new ShiftFocusAction(this, verticalToolbar));
  k = KeyStroke.getKeyStroke(KeyEvent.VK_3, modifiers);
  inputMap.put(k, k);
  actionMap.put(k, new ShiftFocusAction(this, getVisualCanvasPanel()));
  k = KeyStroke.getKeyStroke(KeyEvent.VK_4, modifiers);
  inputMap.put(k, k);

  actionMap.put(k, new ShiftFocusAction(this, strip));
  k = KeyStroke.getKeyStroke(KeyEvent.VK_5, modifiers);
  inputMap.put(k, k);
  actionMap.put(k, new ShiftFocusAction(this, getEditingPanel().getContentsPanel()));
  k = KeyStroke.getKeyStroke(KeyEvent.VK_6, modifiers);
  inputMap.put(k, k);
  actionMap.put(k, new ShiftFocusAction(this, libraryPanel));

}

/**
 * Moves focus to the first usable component inside a target area, selecting any tabs needed to
 * show it; if none is found a one-time message is logged.
 */
static class ShiftFocusAction extends AbstractAction {

  JComponent component;
  final WebBlenderFrame frame;

  public ShiftFocusAction(WebBlenderFrame frame, JComponent c) {
	this.frame = frame;
	component = c;
  }

  private boolean isChildOfTabs(JComponent c) {
	// A component hidden only because it sits in a tab of a visible tabbed pane still counts.
	return c.getParent() instanceof JTabbedPane && c.getParent().isVisible();
  }

  private JComponent findComponentToUse(JComponent t) {
	// Searches depth first. A disabled component, or a hidden one outside a visible tab pane,
	// yields nothing; otherwise the first usable descendant wins, then the component itself if
	// visible, enabled, focusable and accepting focus requests. Labels and toolbars are never
	// chosen themselves, only their children.
	if ((!t.isVisible() && !isChildOfTabs(t))
	    || !t.isEnabled()) {
	  return null;
	}
	for (int a = 0; a < t.getComponentCount(); a++) {
	  if (!(t.getComponent(a) instanceof JComponent)) {
		continue;
	  }
	  JComponent child = (JComponent) t.getComponent(a);
	  JComponent found = findComponentToUse(child);
	  if (found != null) {
		return found;
	  }
	}
	if (!t.isVisible() || !t.isFocusable()
	    || !t.isEnabled() || !t.isRequestFocusEnabled()
	    || t instanceof JLabel || t instanceof JToolBar) {
	  return null;
	}

	return t;
  }

  public void actionPerformed(ActionEvent e) {
	JComponent choice = findComponentToUse(component);
	if (choice != null) {
	  // Walks from the target area to the top, selecting each enclosing tab so the chosen
	  // component is on screen when it asks for focus.
	  Component t = component;
	  while (t != null) {
		if (t.getParent() instanceof JComponent) {
		  JComponent parent = (JComponent) t.getParent();
		  if (parent instanceof JTabbedPane) { // set the tab
			((JTabbedPane) parent).setSelectedComponent(t);
		  }
		  t = parent;
		} else {
		  t = null;
		}
	  }
	  choice.requestFocusInWindow();
	  return;
	}
	ErrorManager.printOnce("No focusable component found inside a "
	    + component.getClass().getName());
  }
}

public PreferenceManager getPreferenceManager() {
  return PreferenceManager.roaming;
}

JMenuBar menuBar = new JMenuBar();
JMenu editMenu;

JMenu viewMenu;
JCheckBoxMenuItem rulersItem;
JCheckBoxMenuItem guidesItem;
JCheckBoxMenuItem guidesLockItem;
JCheckBoxMenuItem guidesSnapItem;
JCheckBoxMenuItem nodeHandlesItem;
JCheckBoxMenuItem fillHandlesItem;
/**
 * Applies view menu toggles to the shown page's guides or the preview's rulers and handles, then
 * re-syncs the view items; guide states are copied back only when the change did not come from
 * updateViewItems.
 */
ItemListener itemListener = new ItemListener() {
  public void itemStateChanged(ItemEvent e) {
	WebBlenderPreview vcp = (WebBlenderPreview) getVisualCanvasPanel();
	VisualCanvas vc = getCanvas();
	if ((vc == null) || (vcp == null)) {
	  return;
	}
	if (e.getSource() == rulersItem) {
	  setRulersVisible(rulersItem.isSelected());
	} else if (e.getSource() == guidesItem) {
	  vc.getGuides().setVisible(guidesItem.isSelected());
	} else if (e.getSource() == guidesLockItem) {
	  vc.getGuides().setLocked(guidesLockItem.isSelected());
	} else if (e.getSource() == guidesSnapItem) {
	  vc.getGuides().setGuideSnapOn(guidesSnapItem.isSelected());
	} else if (e.getSource() == nodeHandlesItem) {
	  vcp.setShowNodeHandles(nodeHandlesItem.isSelected());
	  VisualShapeControls.setAddingPointsEnabled(nodeHandlesItem.isSelected());
	} else if (e.getSource() == fillHandlesItem) {
	  vcp.setShowPaintHandles(fillHandlesItem.isSelected());
	}
	updateViewItems(adjustingControls == 0);

	vcp.repaint();
  }
};
JMenuItem guidesClearItem;

JMenu pageMenu;
JMenu fileMenu;
JMenuItem aboutItem;
JMenuItem exitMenuItem;
JMenuItem editMenuItem;
JMenuItem previewMenuItem;

JMenu objectMenu;

PreferenceDialog prefDialog;

protected void initializeMenuBar() {
  // Builds the file, edit, view, page, object, window and help menus in that order; in share mode
  // the view menu and several file, page and help items are left out or swapped.
  recentDocMenu = new RecentDocumentMenu(this, this, 10);
  pageMenu = new LocalizedMenu(WebBlender.strings, "menuPage");

  fileMenu = new LocalizedMenu(WebBlender.strings, "menuFile");
  menuBar.add(fileMenu);
  JMenuItem closeItem = actions.makeMenuItem(actions.closeProject, false);
  fileMenu.add(actions.makeMenuItem(actions.newProject, false));
  if (!isShareMode()) {
	fileMenu.add(actions.makeMenuItem(actions.newThemeProject, false));
  }
  fileMenu.add(actions.makeMenuItem(actions.openProject, true));
  fileMenu.add(recentDocMenu);
  fileMenu.add(actions.makeMenuItem(actions.revertProject, false));
  // The recent documents submenu borrows the close item's icon.
  recentDocMenu.setIcon(closeItem.getIcon());
  fileMenu.add(closeItem);

  fileMenu.addSeparator();
  fileMenu.add(actions.makeMenuItem(actions.saveProject, false));
  fileMenu.add(actions.makeMenuItem(actions.saveProjectAs, true));
  if (!isShareMode()) {
    fileMenu.add(actions.makeMenuItem(actions.saveProjectAsTemplate, true));
  }
  fileMenu.addSeparator();

  fileMenu.add(actions.makeMenuItem(actions.printChooser, true));
  fileMenu.add(actions.makeMenuItem(actions.printCurrent, true));
  fileMenu.add(actions.makeMenuItem(actions.pageOptions, true));
  fileMenu.addSeparator();

  JMenu exportMenu = new LocalizedMenu(actions.exportProject, actions.strings,
      (String) actions.exportProject.getValue("resource name"));
  exportMenu.add(actions.makeMenuItem(actions.exportProjectToFile, true));
  exportMenu.add(actions.makeMenuItem(actions.exportProjectToFTP, true));
  exportMenu.add(actions.makeMenuItem(actions.exportProjectToWebDav, true));
  exportMenu.add(actions.makeMenuItem(actions.exportProjectToZIP, true));
  fileMenu.add(exportMenu);
  if (!isShareMode()) {
	fileMenu.add(actions.makeMenuItem(actions.exportPage, true));
	fileMenu.add(actions.makeMenuItem(actions.exportPages, true));
  }
  fileMenu.add(actions.makeMenuItem(actions.batchConverterItem, true));

  // An exit item is added only when the exit manager supplies an action.
  javax.swing.Action exitAction = ExitManager.addExitHandler();
  if (exitAction != null) {
	exitMenuItem = new LocalizedMenuItem(exitAction, ExitManager.strings, "exit");
	fileMenu.addSeparator();
	fileMenu.add(exitMenuItem);
  }
  // first add the default edit menu
  editMenu = actions.makeEditMenu(this);
  menuBar.add(editMenu);

  if (!isShareMode()) {
	viewMenu = new LocalizedMenu(WebBlender.strings, "menuView");
	
	rulersItem = new LocalizedCheckBoxMenuItem(WebBlender.strings, "menuShowRulers");
	guidesItem = new LocalizedCheckBoxMenuItem(WebBlender.strings, "menuShowGuides");
	guidesLockItem = new LocalizedCheckBoxMenuItem(WebBlender.strings, "menuLockGuides");
	guidesSnapItem = new LocalizedCheckBoxMenuItem(WebBlender.strings, "menuSnapToGuides");
	guidesClearItem = new LocalizedMenuItem(WebBlender.strings, "menuClearGuides");
	nodeHandlesItem = new LocalizedCheckBoxMenuItem(WebBlender.strings, "menuShowNodeHandles");
	fillHandlesItem = new LocalizedCheckBoxMenuItem(WebBlender.strings, "menuShowFillHandles");

	// The check boxes report through itemListener. The menu-wide action listener is attached to
	// every item and then removed from these six, so the other items, such as clear guides, keep
	// it.
	rulersItem.addItemListener(itemListener);
	guidesItem.addItemListener(itemListener);
	guidesSnapItem.addItemListener(itemListener);
	guidesLockItem.addItemListener(itemListener);
	nodeHandlesItem.addItemListener(itemListener);
	fillHandlesItem.addItemListener(itemListener);

	viewMenu.add(rulersItem);
	viewMenu.addSeparator();
	viewMenu.add(guidesItem);
	viewMenu.add(guidesSnapItem);
	viewMenu.add(guidesLockItem);
	viewMenu.add(guidesClearItem);
	viewMenu.addSeparator();
	viewMenu.add(nodeHandlesItem);
	viewMenu.add(fillHandlesItem);

	MiscAWT.addActionListener(viewMenu, actionListener);
	if (libraryPanel != null) {
	  libraryPanel.addViewControls(viewMenu, true);
	}
	rulersItem.removeActionListener(actionListener);
	guidesItem.removeActionListener(actionListener);
	guidesSnapItem.removeActionListener(actionListener);
	guidesLockItem.removeActionListener(actionListener);
	nodeHandlesItem.removeActionListener(actionListener);
	fillHandlesItem.removeActionListener(actionListener);

	menuBar.add(viewMenu);
  }

  editMenuItem = actions.makeMenuItem(actions.modeEdit, false);
  previewMenuItem = actions.makeMenuItem(actions.modePlayback, false);
  // Edit mode is active at start, so the back-quote shortcut sits on the preview item and the edit
  // item is disabled at the end of this method.
  previewMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_QUOTE, ActionList.shortcutKeyMask));
  pageMenu.add(editMenuItem);
  pageMenu.add(previewMenuItem);
  pageMenu.addSeparator();
  pageMenu.add(actions.makeMenuItem(actions.addText, false));
  if (!isShareMode()) {
	pageMenu.add(actions.makeMenuItem(actions.addImageMovieFile, false));
	pageMenu.add(actions.makeMenuItem(actions.addNetcast, false));
  } else {
	pageMenu.add(actions.makeMenuItem(actions.addImageFile, false));
  }
  pageMenu.addSeparator();
  JMenu addPageMenu = new LocalizedMenu(actions.addPageSub, actions.strings,
      (String) actions.addPageSub.getValue("resource name"));
  addPageMenu.add(actions.makeMenuItem(actions.addPageNew, false));
  addPageMenu.add(actions.makeMenuItem(actions.addPageFolder, true));
  addPageMenu.add(actions.makeMenuItem(actions.addPageFile, true));
  addPageMenu.add(actions.makeMenuItem(actions.addPagePics, true));
  pageMenu.add(addPageMenu);
  if (!isShareMode()) {
    addPageMenu.add(actions.makeMenuItem(actions.addPageProjectFile, true));
  } else {
	addPageMenu.add(actions.makeMenuItem(actions.addPageShareProjectFile, true));
  }
  pageMenu.addSeparator();
  pageMenu.add(actions.makeMenuItem(actions.nextPage, false));
  pageMenu.add(actions.makeMenuItem(actions.prevPage, false));

  menuBar.add(pageMenu);

  objectMenu = getObjectMenu();
  menuBar.add(objectMenu);
  menuBar.add(WindowMenu.createJMenu(this));

  JMenu helpMenu = new LocalizedMenu(WebBlender.strings, "menuHelp");
  String defaultHelp = WebBlender.strings.get("helpDirectory") + File.separator
      + WebBlender.strings.get("helpIndexHtml");
  String failSafeHelp = "Help" + File.separator + "helpset.htm";
  ResourceMenuItem r;
  r = new HelpMenuItem(this,
      getApplicationName() + " " + WebBlender.strings.get("menuHelp"), defaultHelp,
      failSafeHelp, null, false, WebBlender.strings, "menuHelp") {
	@Override
    protected void beforeShowURL(String key, URL url) {
      // Before the help directory page is shown, the help browser gets placeholder text from the
      // help module's license info, or an empty string when that lookup fails.
      if (key.equals("helpDirectory")) {
        String info = "";
        try {
          info = WebBlenderRegistrationDesktop.getModuleLicense(WebBlenderRegistrationDesktop.WEBBLENDER_HELP_KEY, null, null).getInfo();
        } catch (Exception e) {
          ErrorManager.println(e);
        }
        ((WebBlenderHelpBrowser) getBrowser()).setA1PlaceHolder(info);
      }
	}
  };
  try {
	r.setBackupURL(new URL("http://help.example/"
	    + getApplicationName().toLowerCase()
	    + WebBlender.strings.get("helpOnlineIndexHtml")));
  } catch (Exception e) {
	ErrorManager.println(e);
  }
  helpMenu.add(r);
  if (!isShareMode()) {
  r = new UpdatesAndNewsMenuItem(this, getApplicationName()
	  + WebBlender.strings.get("menuUpdatesAndNews"), "http://www.vendor.example/"
	  + getApplicationName().toLowerCase() + "/", null, false);
  r.setStrings(WebBlender.strings);
  r.setKey("menuUpdatesAndNews");
  helpMenu.add(r);
  }
  helpMenu.addSeparator();
  aboutItem = getAboutMenuItem();
  if (aboutItem != null) {
	helpMenu.add(aboutItem);
	helpMenu.addSeparator();
  }

  r = new ResourceMenuItem("Lesson Ideas", "http://recipes.example", null,
      false);

  helpMenu.add(r);

  menuBar.add(helpMenu);
  Debugger.addChangeListener(new ChangeListener() {
	public void stateChanged(ChangeEvent e) {
	  Tech4Learning.setDebugging(Debugger.getMask(Debugger.DEBUG_MASK));
	}
  });
  new DebugMenu(menuBar);
  updateViewItems(true);
  setJMenuBar(menuBar);

  // Next and previous page need more than one page.
  MiscAWT.setEnabled(pageMenu, actions.modeEdit, false);
  MiscAWT.setEnabled(pageMenu, actions.nextPage, group != null
      && group.getCanvasCount() > 1);
  MiscAWT.setEnabled(pageMenu, actions.prevPage, group != null
      && group.getCanvasCount() > 1);
}

protected JMenuItem getAboutMenuItem() {
  String aboutText = WebBlender.strings.get("infoVersion") + " "
      + WebBlender.versionString + "." + BuildInfo.buildNumber + "\n"
      + WebBlender.strings.get("infoCopyright1");
  return AboutDialogManager.createAboutMenuItem(this, Tech4Learning
      .getImage("wb/resources/wbabout.png"), WebBlenderRegistrar.global,
      WebBlender.strings.get("menuAbout") + " " + getApplicationName() + "...",
      WebBlender.strings.get("menuAbout") + " " + getApplicationName(), aboutText,
      WebBlender.strings, "menuAbout");
}

public boolean isDirty() {
  // The frame itself never reports changes; dirty state lives in the file document editor.
  return false;
}

public void showPreferences() {
  // The dialog is built here if the background build has not finished. Load errors are ignored,
  // and the library panel refreshes after the dialog returns.
  if (prefDialog == null) {
	prefDialog = buildPreferenceDialog();
  }
  try {
	prefDialog.load();
  } catch (Exception e) {
  }
  prefDialog.showDialog(this, WebBlender.strings.get("dialogPreferencesTitle"));
  if (libraryPanel != null) {
	libraryPanel.update();
  }
}

protected PreferenceDialog buildPreferenceDialog() {
  // General preferences plus the media embed preference.
  PreferenceDialog pd = new PreferenceDialog(this, Preference.makeGeneralPrefs(this));
  pd.addPreference(new MediaEmbedPreference());
  return pd;
}

public void preferencesPrepare() {
  // Queues a background job of priority 100 that builds the dialog on the event thread, unless one
  // exists; updateLocale clears the dialog and calls this again.
  if (prefDialog == null) {
	JobManager.background.addJob(new Job() {
	  public int getPriority() {
		return 100;
	  }

	  public void run() {
		Runnable r = new Runnable() {
		  public void run() {
			long start = System.currentTimeMillis();
			prefDialog = buildPreferenceDialog();
			System.out.println("Preferences constructed: "
			    + (System.currentTimeMillis() - start) + "ms");
		  }
		};
		SwingUtilities.invokeLater(r);
	  }
	});
  }
}

/**
 * Time the last print finished; print waits until 1.5 s have passed since then.
 */
long lastPrint = 0;

ToolbarButton modeEditButton;
ToolbarButton modePlaybackButton;
ToolbarButton modeFullscreenButton;
ToolbarButton addShapeButton;
ToolbarButton addTableButton;
ToolbarButton addTextButton;
ToolbarButton addImageButton;
ToolbarButton addNetcastButton;
ToolbarButton cutButton;
ToolbarButton copyButton;
ToolbarButton pasteButton;
ToolbarButton undoButton;
ToolbarButton addPageToolbarButton;
ToolbarButton addPageFileToolbarButton;
ToolbarButton addPageFolderToolbarButton;

public void print(AbstractAction a) {
  // Polls every 100 ms until 1500 ms have passed since the last print. Print current uses only the
  // shown page, the others all pages; the three print actions go to printPaintable, with the
  // chooser for all but plain print, and page options opens the page dialog. The time is recorded
  // even after a failure.
  WindowManager.preparingDialog();
  while (System.currentTimeMillis() - lastPrint < 1500) {
	try {
	  Thread.sleep(100);
	} catch (Exception e) {
	  Thread.yield();
	}
  }
  try {
	Paintable pages[];
	if (a == actions.printCurrent) {
	  pages = new Paintable[] {getCanvas()};
	} else {
	  pages = group.getAllCanvases();
	}

	if (a == actions.print || a == actions.printChooser || a == actions.printCurrent) {
	  Print.printPaintable(this, pages, false, a != actions.print);
	} else {
	  PrintPageDialog ppd = new PrintPageDialog(WebBlenderFrame.this, pages, false);
	  ppd.setVisible(true);
	}
  } catch (Exception e) {
	e.printStackTrace();
  }

  lastPrint = System.currentTimeMillis();
}

public void setLargeButtons(boolean b) {
  // Does nothing until both toolbars exist; otherwise sets menu icons, large toolbar icons and
  // button text together and saves the choice to roaming preferences.
  if (horizontalToolbar == null || verticalToolbar == null) {
	return;
  }

  if (!b) {
	actions.setUsingMenuIcons(false);
	horizontalToolbar.setLargeIcon(false);
	horizontalToolbar.setTextVisible(false);
  } else {
	actions.setUsingMenuIcons(true);
	horizontalToolbar.setLargeIcon(true);
	horizontalToolbar.setTextVisible(true);
  }

  PreferenceManager.roaming.setBoolean("WebBlender.largeButtons", b);
}

public SimpleDocumentManager getSimpleDocumentManager() {
  // Created on first request and kept for the frame's life.
  if (documentManager == null) {
	documentManager = new SimpleDocumentManager(this);
  }
  return documentManager;
}

public VisualShapeControls getVisualShapeControls() {
  // Shape controls are stored on the selected editor under "visual shape controls"; null without
  // an editor.
  DocumentEditor docEditor = getDocumentManager().getSelectedDocumentEditor();
  if (docEditor != null) {
	return (VisualShapeControls) docEditor.get("visual shape controls", null);
  }
  return null;
}

static class HorizontalToolbar extends Toolbar {

final WebBlenderFrame frame;

/**
 * Toolbar constructors fill the frame's button fields, so frame.actions must exist first, and
 * nothing may use those buttons before this.
 */
public HorizontalToolbar(WebBlenderFrame frame) {
  this.frame = frame;
  init();
  setEnabled(frame.actions.exportProjectToMac, false);
}

public void init() {
  // The edit buttons are kept in frame fields so setEditingButtonsEnabled and updateMenus can
  // reach them.
  frame.cutButton = frame.actions.makeToolbarButton(frame.actions.cut, false, false);
  frame.copyButton = frame.actions.makeToolbarButton(frame.actions.copy, false, false);
  frame.pasteButton = frame.actions.makeToolbarButton(frame.actions.paste, false, false);
  frame.undoButton = frame.actions.makeToolbarButton(frame.actions.undo, false, false);
  add(frame.actions.makeToolbarButton(frame.actions.newProject, false, false));
  add(frame.actions.makeToolbarButton(frame.actions.openProject, false, false));
  add(frame.actions.makeToolbarButton(frame.actions.saveProject, false, false));
  // The export popup lists the four publishing targets and is left out in share mode.
  if (!frame.isShareMode()) {
	add(frame.actions.makeToolbarPopup(frame.actions.exportProject, new AbstractAction[] {
	    frame.actions.exportProjectToFile, frame.actions.exportProjectToFTP, frame.actions.exportProjectToWebDav,
	    frame.actions.exportProjectToZIP}, new boolean[] {true, true, true, true}, false));
  }
  add(frame.actions.makeToolbarButton(frame.actions.print, false, false));
  addSeparator();
  add(frame.cutButton);
  add(frame.copyButton);
  add(frame.pasteButton);
  add(frame.undoButton);
}

public void setEditingButtonsEnabled(boolean b) {
  frame.cutButton.setEnabled(b);
  frame.copyButton.setEnabled(b);
  frame.pasteButton.setEnabled(b);
  frame.undoButton.setEnabled(b);
}
}

static class VerticalToolbar extends Toolbar {

final WebBlenderFrame frame;

public VerticalToolbar(WebBlenderFrame frame) {
  this.frame = frame;
  setOrientation(VERTICAL);
  init();
}

public void init() {
  // Creates the mode and add buttons; edit mode starts selected.
  frame.modeEditButton = frame.actions.makeToolbarButton(frame.actions.modeEdit, false, true);
  frame.modePlaybackButton = frame.actions.makeToolbarButton(frame.actions.modePlayback, false, true);
  frame.modeFullscreenButton = frame.actions.makeToolbarButton(frame.actions.modeFullscreen, false, true);
  frame.addShapeButton = frame.actions.makeToolbarButton(frame.actions.addShape, false, false);
  frame.addTableButton = frame.actions.makeToolbarButton(frame.actions.addTable, false, false);
  frame.addTextButton = frame.actions.makeToolbarButton(frame.actions.addText, false, false);
  frame.addNetcastButton = frame.actions.makeToolbarButton(frame.actions.addNetcast, false, false);
  frame.addImageButton = frame.actions.makeToolbarButton(frame.actions.addImageMovieFile, false, false);
  
  add(frame.modeEditButton);
  add(frame.modePlaybackButton);

  addSeparator();

  add(frame.addTextButton);
  add(frame.addImageButton);
  add(frame.addNetcastButton);
  add(frame.addShapeButton);
  add(frame.addTableButton);

  setActionButton(frame.actions.modeEdit);
}

public void setActionButton(AbstractAction action) {
  // Selects the mode button that matches the action and clears the others.
  frame.modeEditButton.setSelected(action.equals(frame.actions.modeEdit));
  frame.modePlaybackButton.setSelected(action.equals(frame.actions.modePlayback));
  frame.modeFullscreenButton.setSelected(action.equals(frame.actions.modeFullscreen));
}

public void setEditingButtonsEnabled(boolean b) {
  frame.addShapeButton.setEnabled(b);
  frame.addTextButton.setEnabled(b);
  frame.addNetcastButton.setEnabled(b);
  frame.addTableButton.setEnabled(b);
  frame.addImageButton.setEnabled(b);
}
}

static class PageToolbar extends Toolbar {

final WebBlenderFrame frame;

public PageToolbar(WebBlenderFrame frame) {
  this.frame = frame;
  setOrientation(VERTICAL);
  init();
}

public void init() {
  // Page buttons show icons only.
  frame.addPageToolbarButton = frame.actions.makeToolbarButton(frame.actions.addPageNew, false, false);
  frame.addPageFileToolbarButton = frame.actions.makeToolbarButton(frame.actions.addPageFile, false, false);
  frame.addPageFolderToolbarButton = frame.actions.makeToolbarButton(frame.actions.addPageFolder, false, false);

  frame.addPageToolbarButton.setTextVisible(false);
  frame.addPageFileToolbarButton.setTextVisible(false);
  frame.addPageFolderToolbarButton.setTextVisible(false);

  frame.addPageToolbarButton.setIcon(Tech4Learning
      .getIcon("wb/resources/buttonPageBlank.png"));
  frame.addPageFileToolbarButton.setIcon(Tech4Learning
      .getIcon("wb/resources/buttonPageFile.png"));
  frame.addPageFolderToolbarButton.setIcon(Tech4Learning
      .getIcon("wb/resources/buttonPageFolder.png"));

  add(frame.addPageToolbarButton);
  add(frame.addPageFileToolbarButton);
  add(frame.addPageFolderToolbarButton);
}

public void setEditingButtonsEnabled(boolean b) {
  frame.addPageToolbarButton.setEnabled(b);
  frame.addPageFileToolbarButton.setEnabled(b);
  frame.addPageFolderToolbarButton.setEnabled(b);
}
}

/**
 * Paints a darker rounded backdrop behind the page toolbar and makes what is added to it
 * non-opaque so the backdrop shows through.
 */
static class StubPanel extends JPanel {
final WebBlenderFrame frame;
Color darkColor;
RoundedBorder roundedBorder;

public StubPanel(WebBlenderFrame frame, LayoutManager layout) {
  super(layout);
  this.frame = frame;
  darkColor = MiscAWT.getDarkenedBackgroundColor();
  roundedBorder = new RoundedBorder(darkColor);
  setOpaque(true); // so the following work properly
  // On Mac the border's frame color is a fixed light gray.
  if (OSTricks.usingMac) {
	roundedBorder.frame = new Color(195, 195, 195);
  }
}

/**
 * The component itself gets the given opacity; all nested containers under it are made transparent.
 */
private void setOpaque(Component t, boolean opaque) {
  if (t instanceof JComponent) {
	((JComponent) t).setOpaque(opaque);
  }
  if (t instanceof Container) {
	Container c = (Container) t;
	for (int a = 0; a < c.getComponentCount(); a++) {
	  Component child = c.getComponent(a);
	  if (child instanceof Container) {
		setOpaque(child, false);
	  }
	}
  }
}

public void add(Component comp, Object constraints) {
  super.add(comp, constraints);
  setOpaque(comp, false);
}

public void paint(Graphics g) {
  // Paints the plain background, a darker block from 5 pixels in to 10 pixels above the bottom,
  // and a rounded border 50 pixels wider than the panel so its right edge is clipped, then the
  // children.
  g.setColor(getBackground());
  g.fillRect(0, 0, getWidth(), getHeight()); // fix problems with shapes in the
  // window shifting our edges out...

  g.setColor(darkColor);
  g.fillRect(5, 0, getWidth(), getHeight() - 10);
  roundedBorder.paintBorder(this, g, 0, 0, getWidth() + 50, getHeight()); // extend right
  // out of sight
  paintChildren(g);
}
}

// //////////////////////////////////////////
private static boolean addedGlobalShapes = false;

protected void initializeShapes() {
  // Builds the shape picker for the add-shape button: thumbnails of the global shape list in a
  // vertical scroll pane. A mouse pick puts the preview in shape-drawing mode with that shape, or
  // back to no mode with nothing selected; a key pick inserts a rescaled copy centered on the
  // page. Either way the popup closes.
  extraShapesPopup = new JPopupMenu();
  CoolShapes.global.addChangeListener(new ChangeListener() {
	public void stateChanged(ChangeEvent e) {
	  extraShapesThumbs.setVisualMembers(CoolShapes.global.getVisualMembers());
	}
  });
  extraShapesPopup.setLayout(new GridBagLayout());
  GridBagConstraints c2 = new GridBagConstraints();
  c2.gridx = 0;
  c2.gridy = 0;
  c2.weightx = 1;
  c2.weighty = 1;
  c2.fill = GridBagConstraints.BOTH;
  JScrollPane scrollPane = new JScrollPane(extraShapesThumbs,
      JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
  extraShapesPopup.add(scrollPane, c2);
  scrollPane.getVerticalScrollBar().setBlockIncrement(105); // aim for scrolling
  // one or two at a
  // time
  scrollPane.getVerticalScrollBar().setUnitIncrement(25);
  addShapeButton.setPopupMenu(extraShapesPopup);
  extraShapesPopup.addPopupMenuListener(new PopupMenuListener() {
	public void popupMenuCanceled(PopupMenuEvent e) {
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	// Each opening clears the thumbnail selection and gives the thumbnails focus once the popup is
	// showing.
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	  extraShapesThumbs.clearSelectedMember();
	  SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		  extraShapesThumbs.requestFocusInWindow();
		}
	  });
	}
  });
  extraShapesThumbs.addActionListener(new ActionListener() {

	public void actionPerformed(ActionEvent action) {
	  if ("Mouse Select".equals(action.getActionCommand())) {
		VisualMember member = extraShapesThumbs.getSelectedMember();
		VisualCanvasPanel vcp = getVisualCanvasPanel();
		if (vcp == null || vcp.getCanvas() == null) {
		  return;
		}
		if (member != null) {
		  vcp.setShapeMode(member);
		} else { // reset
		  vcp.setMode(VisualCanvasPanel.NO_MODE);
		}
	  } else if ("Key Select".equals(action.getActionCommand())) {
		VisualMember member = extraShapesThumbs.exportSelectedMember();
		preview.rescaleVisualMember(member);
		add(new VisualMember[] {member}, null, 0, true, false);
	  }
	  extraShapesPopup.setVisible(false);
	}
  });

  // The built-in shapes are added to the shared global list once per run; later frames copy the
  // current list into their own thumbnails.
  if (!addedGlobalShapes) {
	addedGlobalShapes = true;
	CoolShapes global = CoolShapes.global;
	Class frameClass = WebBlenderFrame.class;
	global.add(new URL[] {
	    frameClass.getResource("resources/circle.snippet"),
	    frameClass.getResource("resources/square.snippet"),
	    frameClass.getResource("resources/triangle.snippet"),
	    frameClass.getResource("resources/star.snippet"),
	    frameClass.getResource("resources/cross.snippet"),
	    frameClass.getResource("resources/diamond.snippet"),
	    frameClass.getResource("resources/roundedRect.snippet")});
  } else {
	extraShapesThumbs.setVisualMembers(CoolShapes.global.getVisualMembers()); // hack
	// for
	// localization
  }

  // resize popup
  // size should accommodate 7 shapes per row, up to two rows
  int count = CoolShapes.global.getVisualMembers().length;
  Dimension d;
  // Width is 35 pixels per shape plus 30 on one row for fewer than 7 shapes (4 shapes give 170 x
  // 45), then 275 wide and 80 high up to 13 shapes, and 115 high beyond.
  if (count < 7) {
	d = new Dimension(35 * count + 30, 45);
  } else if (count < 14) {
	d = new Dimension(35 * 7 + 30, 80); // a full first row
  } else {
	d = new Dimension(275, 115);
  }
  scrollPane.setPreferredSize(d);
  scrollPane.setMaximumSize(d);
}

private void guaranteeLeadingVisible() {
  // Shows the page containing the lead selection. A component with no page prints its ancestor
  // chain, a localized error and a one-time stack trace, and the preview is left unchanged.
  Object leading = selectionModel.getLeadingSelection();
  if (leading == null) {
	return;
  }
  if (leading instanceof VisualComponent) {
	VisualCanvas vc = ((VisualComponent) leading).getCanvas();
	if (vc == null) {
	  for (TreeNode n = (VisualComponent) leading; n != null; n = n.getParent()) {
		if (n instanceof VectorSelectableNode) {
		  System.err.println(n + " ("
		      + n.getClass().getName() + ") "
		      + ((VectorSelectableNode) leading).getUniqueID());
		} else {
		  System.err.println(n + " ("
		      + n.getClass().getName() + ")");
		}
	  }
	  System.err.println(WebBlender.strings.get("canvasObjectError", leading
	      .getClass().getName()));
	  ErrorManager.printOnce(ErrorManager.getStackTrace());
	}
	if (vc != null && preview != null) {
	  preview.setCanvas(vc);
	}
  }
}

public WebBlenderActions getActions() {
  return actions;
}

public JMenuItem[][] getRulerContextualMenuItems() {
  // Rulers in the first group, the guide items in the second.
  JMenuItem array[][] = {
      {rulersItem},
      {guidesItem, guidesSnapItem, guidesLockItem, guidesClearItem}};
  return array;
}

public boolean getMediaLibraryDefaultState(String key) {
  return true;
}

public String[] getMediaLibraryKeys() {
  // One library key is added only on Mac.
  Vector v = new Vector();
  v.add(LibraryPanel.KEY_MYDOCUMENTS);
  v.add(LibraryPanel.KEY_MYPICTURES);
  v.add(LibraryPanel.KEY_MYVIDEOS);

  v.add(LibraryPanel.KEY_ANIMATIONS);
  v.add(LibraryPanel.KEY_BUTTONS);
  v.add(LibraryPanel.KEY_CLIPART);
  v.add(LibraryPanel.KEY_PHOTOS);
  v.add(LibraryPanel.KEY_SOUNDS);

  v.add(LibraryPanel.KEY_ITUNES);

  v.add(LibraryPanel.KEY_TUTORIAL);
  v.add(LibraryPanel.KEY_PICS4LEARNING);
  v.add(LibraryPanel.KEY_MEDIASERVER);

  if (OSTricks.usingMac) {
	v.add(LibraryPanel.KEY_IPHOTO);
  }

  return (String[]) v.toArray(new String[v.size()]);
}

public static int count() {
  // Counts visible windows of this frame class.
  Frame f[] = WindowManager.getVisibleFrames();
  int n = 0;
  for (int i = 0; i < f.length; i++) {
	if (f[i] instanceof WebBlenderFrame) {
	  n++;
	}
  }
  return n;
}

public VisualCanvasGroup getTitlePage(VisualCanvasGroup vcg) {
  // Keeps only canvases named title, ignoring case, after localizing their text. Each match starts
  // a new group, so the last match is returned, and null when there is none.
  VisualCanvasGroup titleGroup = null;
  VisualCanvas vc[] = vcg.getCanvases();
  for (int a = 0; a < vc.length; a++) {
	String name = vc[a].getName().toLowerCase();
	if (name.equals("title")) {
	  titleGroup = new VisualCanvasGroup(false);
	  WebBlenderThemeReader.localizeTextComponents(vc[a]);
	  titleGroup.add(vc[a]);
	}
  }
  return titleGroup;
}

public ImageToolkit[] getExportImageToolkits() {
  // All editable image toolkits except SVG.
  ImageToolkit tk[] = ImageUtilities.getEditableToolkits();
  Vector v = new Vector();
  for (int i = 0; i < tk.length; i++) {
	if (tk[i] instanceof SVGImageToolkit) {
	  continue; // user can export as a Vetor object if they want, we don't have
	  // to
	  // write out raw, raw SVG
	} else {
	  v.add(tk[i]);
	}
  }
  return (ImageToolkit[]) v.toArray(new ImageToolkit[v.size()]);
}

public void updateLocale(Locale l) {
  // Re-localizes strings, actions and the project, rebuilds preferences in the background if a
  // dialog existed, retitles both tabs, and replaces the about item at the same menu position.
  WebBlender.strings.setLocale(l);
  actions.strings.setLocale(l);
  group.updateLocale(l);
  if (prefDialog != null) {
	prefDialog = null;
	preferencesPrepare();
  }
  if (editingPanel != null) {
	int i = optionsTabs.indexOfComponent(editingPanel);
	if (i != -1) {
	  optionsTabs.setTitleAt(i, WebBlender.strings.get("optionsTabTitle"));
	}
  }
  if (libraryPanel != null) {
	int i = optionsTabs.indexOfComponent(libraryPanel);
	if (i != -1) {
	  optionsTabs.setTitleAt(i, WebBlender.strings.get("libraryTabTitle"));
	}
  }
  if (aboutItem != null) {
	// re-inset it in the right place
	Container aboutParent = aboutItem.getParent();
	Component components[] = aboutParent.getComponents();
	int aboutIndex = Arrays.asList(components).indexOf(aboutItem);
	aboutParent.remove(aboutIndex);

	aboutItem = getAboutMenuItem();
	aboutParent.add(aboutItem, aboutIndex);
  }
}

public boolean addAudio(File file, String name) {
  try {
	AudioEntry entry;
	// Uses the three-argument AudioEntry when either media layer reports it works, otherwise the
	// four-argument form. The entry does not loop and is set on the shown page through one
	// undoable SetAudio; any error is printed and false returned.
	if (QTMiddleMan.isQTJavaWorking() || DSMiddleMan.isDSJavaWorking()) {
	  entry = new AudioEntry(0, file, name);
	} else {
	  entry = new AudioEntry(0, file, name, 0);
	}
	entry.setLooping(false);
	SetAudio action = new SetAudio(null, new Object[] {getCanvas()}, null, entry,
	    null);
	getDocumentEditor().getActionManager().perform(action);
	return true;
  } catch (Exception e) {
	e.printStackTrace();
  }
  return false;
}

public void addAudio(final URL url, final String name) {
  // Downloads on its own thread with an indeterminate monitor; the finally block finishes the
  // monitor when adding failed or an error was shown.
  Thread t = new Thread("BL: add audio") {
	public void run() {
	  FeedbackMonitor fm = null;
	  try {
		fm = showFeedbackMonitor(0.0F, // indeterminate
		    ApplicationFrame.strings.get("ApplicationFrame.LoadingFileProgressMessage"),
		    name);
		File f = URLResource.downloadFileFromURL(url, fm);
		if (addAudio(f, name)) {
		  fm.finish();
		  fm = null;
		}
	  } catch (Exception e) {
		MessageDialog.showErrorDialog(name, e);
	  } finally {
		if (fm != null) {
		  fm.finish();
		}
	  }
	}
  };
  t.start();
}

}
