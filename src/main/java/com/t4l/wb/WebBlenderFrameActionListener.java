/*
 * Routes menu, toolbar and picture-button events of one WebBlenderFrame to that frame's
 * operations. A button that carries an Action is reduced to that Action, so a menu item and a
 * toolbar button for the same action reach the same branch, which is matched by identity against
 * the frame's action set. Any command other than playback first leaves playback mode. Most dialog
 * branches call WindowManager.preparingDialog first, and saves run on new threads. A
 * UserCancelledException that reaches the outer handler ends the event silently.
 */
package com.t4l.wb;

import com.t4l.OSTricks;
import com.t4l.Tech4Learning;
import com.t4l.UserCancelledException;
import com.t4l.awt.MiscAWT;
import com.t4l.ba.SimpleBatchConverter;
import com.t4l.doc.FileDocumentEditor;
import com.t4l.ds.DSMiddleMan;
import com.t4l.error.ErrorManager;
import com.t4l.io.CombinedFilenameFilter;
import com.t4l.io.MiscIO;
import com.t4l.net.ProxySettings;
import com.t4l.swing.ImageButton;
import com.t4l.swing.MessageDialog;
import com.t4l.visual.VisualBox;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualImage;
import com.t4l.visual.animation.VisualAnimationMember;
import com.t4l.visual.swing.VisualCanvasPanel;
import com.t4l.window.WindowManager;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;

final class WebBlenderFrameActionListener implements ActionListener {
	/**
	 * Time in milliseconds of the last text or netcast insertion; both branches share it to ignore
	 * repeats within 500 ms.
	 */
	long lastAddedText = 0;

	final WebBlenderFrame owner;

	WebBlenderFrameActionListener(WebBlenderFrame frame) {
		super();
		owner = frame;
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();


		// ImageButtons keep their own identity because their "src" client property is read below;
		// other buttons are replaced by their Action when they have one.
		if (!(source instanceof ImageButton)
				&& source instanceof AbstractButton) {
			Action a = ((AbstractButton) source).getAction();
			if (a != null) {
				source = a;
			}
		}

		// Leaving playback for any other command also resets the toolbar to the edit button, so
		// the toolbar and the preview mode stay in step.
		if (owner.preview.getMode() == WebBlenderPreview.PLAYBACK_MODE
				&& source != owner.actions.modePlayback) {
			owner.preview.setMode(WebBlenderPreview.NO_MODE);
			owner.verticalToolbar.setActionButton(owner.actions.modeEdit);
		}

		try {

			if (source instanceof ImageButton) {
				try {
					// The image address comes from the button's "src" property. The file it
					// downloads becomes a new page when addPicsImageAsPage is set, which the
					// addPagePics branch does; otherwise it is added as an image on the current
					// page.
					String address = (String) ((ImageButton) e.getSource())
							.getClientProperty("src");
					File f = MiscIO.downloadURL(new URL(address), null, null);

					if (owner.addPicsImageAsPage) {
						owner.addCanvas(f);
					} else {
						owner.add(new VisualImage(f, null), null, 0);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} else if (source == owner.actions.modePlayback) {
				// Both mode switches clear the selection first and then mark the matching toolbar
				// button as active.
				owner.selectionModel.setSelection(null);
				owner.preview.setMode(WebBlenderPreview.PLAYBACK_MODE);
				owner.verticalToolbar.setActionButton(owner.actions.modePlayback);

			} else if (source == owner.actions.modeEdit) {
				owner.selectionModel.setSelection(null);
				owner.preview.setMode(WebBlenderPreview.NO_MODE);
				owner.verticalToolbar.setActionButton(owner.actions.modeEdit);

			} else if (source == owner.actions.modeFullscreen) {
				// Full screen is playback mode with the preview's full-screen flag also set.
				owner.verticalToolbar.setActionButton(owner.actions.modeFullscreen);
				owner.preview.setMode(WebBlenderPreview.PLAYBACK_MODE);
				owner.preview.setFullScreen(true);

			} else if (source == owner.actions.canvasTool) {
				owner.selectionModel.setSelection( new Object[] { owner.getCanvas() });

			} else if (source == owner.actions.unselect) {
				owner.selectionModel.setSelection(null);

			} else if (source == owner.actions.prevPage) {
				// Changing page is done by selecting the group's previous or next canvas relative
				// to the current one.
				owner.getSelectionModel().setSelection(
							new Object[] { owner.group.getPreviousCanvas(owner.getCanvas()) });

			} else if (source == owner.actions.nextPage) {
				owner.getSelectionModel().setSelection(
							new Object[] { owner.group.getNextCanvas(owner.getCanvas()) });

			} else if (source == owner.actions.undo) {
				owner.actionManager.undo();

			} else if (source == owner.actions.redo) {
				owner.actionManager.redo();

			} else if (source == owner.actions.paste) {
				owner.paste();

			} else if (source == owner.actions.selectAll) {
				owner.selectAll();

			} else if (source == owner.actions.duplicate) {
				owner.duplicate();

			} else if (source == owner.actions.unselect) {
				owner.unselect();

			} else if (source == owner.actions.delete) {
				owner.delete(false);

			} else if (source == owner.actions.copy) {
				owner.copy();

			} else if (source == owner.actions.cut) {
				owner.cut();

			} else if (source == owner.guidesClearItem) {
				VisualCanvasPanel vcp = owner.getVisualCanvasPanel();
				// Guides are cleared only when a canvas panel exists and its guides are not
				// locked.
				if (vcp != null && !vcp.getGuides().areLocked()) {
					vcp.clearGuides();
				}

			} else if (source == owner.actions.arrowTool) {
				owner.preview.setMode(WebBlenderPreview.NO_MODE);

			} else if (source == owner.actions.handTool) {
				owner.preview.setMode(WebBlenderPreview.MOVE_MODE);

			} else if (source == owner.actions.proxyPreferences) {
				WindowManager.preparingDialog();
				ProxySettings.getSaveablePanel().showDialog(owner,
						WebBlender.strings.get("proxySettingDialog"), true, true);

			} else if (source == owner.actions.saveProject) {
				WindowManager.preparingDialog();
				// The save runs on a new thread, so this listener returns at once while the save
				// proceeds.
				Thread t = new Thread() {
					public void run() {
						owner.saveProject();
					}
				};
				t.start();

			} else if (source == owner.actions.saveProjectAs) {
				WindowManager.preparingDialog();
				Thread t = new Thread() {
					public void run() {
						owner.saveProjectAs();
					}
				};
				t.start();

			} else if (source == owner.actions.saveProjectAsTemplate) {
				WindowManager.preparingDialog();
				// Choice 0 checks the theme and shows the page report instead of saving, choice 1
				// saves without checking, and any other answer does nothing.
				int choice = MessageDialog.showQuestionDialog(owner,
						WebBlender.strings.get("CheckforThemeValidity"),
						new String[] { WebBlender.strings.get("themeValidCheck"),
											WebBlender.strings.get("themeValidSkip") },
						WebBlender.strings.get("themeCheckerDialogTitle"));
				// A 150 ms pause follows the dialog only on Mac OS X.
				if (OSTricks.getOS() == OSTricks.OS_MAC_OSX) try { Thread.sleep(150); } catch (Exception ex) {}
				if (choice == 0) {
					boolean[] hits = WebBlenderThemeReader.checkThemeValidity(owner.group);
					boolean isvalidtheme = true;
					// The theme counts as valid only if every entry of hits is true, and the loop
					// stops at the first false; for {true, false, true} it stops after index 1
					// with isvalidtheme false.
					for(int i = 0; i < hits.length && isvalidtheme; i++) {
						if(!hits[i]) {
							isvalidtheme = false;
						}
					}
					PageDialog pd = new PageDialog(hits, isvalidtheme, owner);
					pd.setVisible(true);
					return;
				} else if (choice == 1) {
					owner.saveProjectAsTemplate();
				}
			} else if (source == owner.actions.openProject) {
				WindowManager.preparingDialog();
				// Opening is refused with the overflow dialog once the frame count reaches
				// OPEN_FRAME_LIMIT; the new-theme and new-project branches apply the same limit.
				if (WebBlenderFrame.count() >= WebBlenderFrame.OPEN_FRAME_LIMIT) {
					MessageDialog.showErrorDialog(owner.frame, owner.OVERFLOW_DIALOG);
					return;
				}
				try {
					owner.open();
				} catch (Exception ex) {
					ErrorManager.println(ex);
				}

			} else if (source == owner.actions.closeProject) {
				WindowManager.preparingDialog();
				// Counts the visible WebBlenderFrames. When this frame is the only one,
				// askToCloseProject handles the close; otherwise the window manager closes this
				// frame.
				Frame[] f = Frame.getFrames();
				int ctr = 0;
				for (int i = 0; i < f.length; ++i) {
					if (f[i] instanceof WebBlenderFrame && f[i].isVisible()) {
						ctr++;
					}
				}

				if (ctr == 1) {
					owner.askToCloseProject();
				} else {
					WindowManager.tryToClose(owner, true);
				}

			} else if (source == owner.actions.revertProject) {
				WindowManager.preparingDialog();
				try {
					((FileDocumentEditor) owner.documentManager
							.getSelectedDocumentEditor()).revertFile();
				} catch (Exception ex) {
					ErrorManager.println(ex);
				}

			} else if (source == owner.actions.newThemeProject) {
				WindowManager.preparingDialog();
				if (WebBlenderFrame.count() >= WebBlenderFrame.OPEN_FRAME_LIMIT) {
					MessageDialog.showErrorDialog(owner.frame, owner.OVERFLOW_DIALOG);
					return;
				}
				owner.openFileList = null;
				owner.chooseTheme();

			} else if (source == owner.actions.exportProjectToFile) {
				WindowManager.preparingDialog();
				owner.publishFile();

			} else if (source == owner.actions.exportProjectToFTP) {
				WindowManager.preparingDialog();
				owner.publishFTP();

			} else if (source == owner.actions.exportProjectToWebDav) {
				WindowManager.preparingDialog();
				owner.publishWebDav();

			} else if (source == owner.actions.exportProjectToZIP) {
				WindowManager.preparingDialog();
				owner.publishZIP();

			} else if (source == owner.actions.addPageNew) {
				// A page is added only while a canvas is shown and more than addCanvasDelay ms
				// have passed since the last add; for example, with a 1000 ms delay a second click
				// 400 ms after the first is ignored. The toolbar button and the menu item are
				// disabled before the add.
				if (owner.preview.getCanvas() != null
							&& System.currentTimeMillis() - owner.addCanvasTimer > owner.addCanvasDelay) {
					owner.addCanvasTimer = System.currentTimeMillis();
					owner.horizontalToolbar.setEnabled(owner.actions.addPageNew, false);
					MiscAWT.setEnabled(owner.pageMenu, owner.actions.addPageNew, false);
					owner.addCanvas(true, true);
				}
			} else if (source == owner.actions.addPageFile) {
				try {
					File file = owner.libraryPanel.browseForFile(false);
					// A null file means the chooser was cancelled. The exception thrown here is
					// caught by the local handler just below and printed, not passed to the outer
					// handler.
					if (file == null) {
						throw new UserCancelledException();
					}
					owner.addCanvas(file);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} else if (source == owner.actions.addPageFolder) {
				WindowManager.preparingDialog();
				try {
					File file = MiscIO.openFolderDialog(null, owner, null);
					if (file == null) {
						throw new UserCancelledException();
					}
					owner.addCanvas(file);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (source == owner.actions.addPageProjectFile) {
				WindowManager.preparingDialog();
				try {
					File file = MiscIO.openFileDialog(null, owner,
								Tech4Learning.getWBFileFilter(),
								owner.getApplicationName() + WebBlender.strings.get("fileFiltersFiles"));
					if (file == null) {
						throw new UserCancelledException();
					}
					owner.addCanvas(file);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (source == owner.actions.addPageShareProjectFile) {
				WindowManager.preparingDialog();
				try {
					File file = MiscIO.openFileDialog(null, owner,
								Tech4Learning.getWBShareFileFilter(),
								owner.getApplicationName() + WebBlender.strings.get("fileFiltersFiles"));
					if (file == null) {
						throw new UserCancelledException();
					}
					owner.addCanvas(file);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (source == owner.actions.addPagePics) {
				// Sets the flag that makes the ImageButton branch above add downloaded pictures as
				// new pages.
				owner.addPicsImageAsPage = true;
				owner.showP4LBrowser();

			} else if (source == owner.actions.addRectangle) {
				// Prepares a 200 by 200 box with no stroke as the shape the preview will place,
				// and records addRectangle as the preview's current action.
				VisualBox shape = new VisualBox(new Rectangle2D.Float(0, 0, 200,
								200), true);
				shape.setStrokeActive(false);
				owner.preview.setAction(owner.actions.addRectangle);
				owner.preview.setShapeMode(shape);

			} else if (source == owner.actions.addText) {
				long currentTime = System.currentTimeMillis();
				// Clicks within 500 ms of the last text or netcast insertion are ignored; a click
				// at 1300 ms after one at 1000 ms returns without adding.
				if (currentTime - lastAddedText < 500) {
					return;
				}
				owner.addText();
				lastAddedText = System.currentTimeMillis();

			} else if (source == owner.actions.addNetcast) {
				long currentTime = System.currentTimeMillis();
				if (currentTime - lastAddedText < 500) {
					return;
				}
				owner.addNetcast();
				lastAddedText = System.currentTimeMillis();

			} else if (source == owner.actions.addImage) {
				return;

			} else if (source == owner.actions.addImageFile
					|| source == owner.actions.addImageMovieFile) {
				WindowManager.preparingDialog();
				// The image-or-movie filter is built once and cached on the frame; when
				// isDSJavaWorking reports true, it also accepts VisualAnimationMember files under
				// a combined label.
				if (owner.addImageOrMovieFilter == null) {
					if (DSMiddleMan.isDSJavaWorking()) {
						owner.addImageOrMovieFilter = new CombinedFilenameFilter(Tech4Learning.getGraphicImageMovieFileFilter(),
									VisualAnimationMember.FILE_FILTER, Tech4Learning.strings.get("Tech4Learning.SupportedFiles"));

					} else {
						owner.addImageOrMovieFilter = Tech4Learning.getGraphicImageMovieFileFilter();
					}
				}
				File file = MiscIO.openFileDialog(null, owner.frame,
								owner.addImageOrMovieFilter,
								WebBlender.strings.get("addImageOrMovie"));
				if (file == null) {
					// Unlike the add-page branches, this cancel reaches the outer handler and ends
					// the event silently.
					throw new UserCancelledException();
				}
				// The chosen file goes through the library panel's selection path, and the canvas
				// panel is then returned to no mode.
				owner.libraryPanel.fileSelected(file.getName(), file, null);
				owner.getVisualCanvasPanel().setMode(VisualCanvasPanel.NO_MODE);
			} else if (source == owner.actions.newProject) {
				WindowManager.preparingDialog();
				if (WebBlenderFrame.count() < WebBlenderFrame.OPEN_FRAME_LIMIT) {
					owner.newProject();
				} else {
					MessageDialog.showErrorDialog(owner.frame, owner.OVERFLOW_DIALOG);
				}
			} else if (source == owner.actions.print ||
							source == owner.actions.printChooser ||
							source == owner.actions.printCurrent ||
							source == owner.actions.pageOptions) {
				// All four print-related actions share one print method, which receives the
				// triggering action.
				owner.print((AbstractAction) source);

			} else if (source == owner.actions.selectAll) {
				VisualCanvas canvas = owner.getCanvas();
				int ctr = 0;
				Object[] list;
				if (owner.preview.isTreatingCanvasAsObject()) {
					list = new Object[1 + canvas.getRealChildCount()];
					list[ctr++] = canvas;
				} else {
					list = new Object[canvas.getRealChildCount()];
				}

				for (int i = 0; i < canvas.getRealChildCount(); ++i) {
					list[ctr++] = canvas.getChildAt(i);
				}
				owner.selectionModel.setSelection(list);

			} else if (source == owner.actions.batchConverterItem) {
				// The batch converter dialog is created on first use and cached on the frame;
				// later uses only make the cached dialog visible again.
				if (owner.batchConverterDialog == null) {
					owner.batchConverterDialog = SimpleBatchConverter.makeDialog(owner,
								WebBlender.strings.get("batchConverterTitle"),
								WebBlender.strings.get("batchConverterMessage"));
				} else {
					owner.batchConverterDialog.setVisible(true);
				}

			} else if (source == owner.actions.preferences) {
				owner.showPreferences();

			} else if (source == owner.actions.exportPage) {
				WindowManager.preparingDialog();
				owner.exportPage();
			} else if (source == owner.actions.exportPages) {
				WindowManager.preparingDialog();
				owner.exportPages();
			}
		} catch (UserCancelledException u) {

		}
	}
}
