/*
 * Gives the Share edition of the WebBlender frame its own about item, icon, file type, preferences
 * and preview, and routes new projects and launches through a theme chooser. The frame stays
 * hidden until finishedChooser is set, because show and setVisible return early before that.
 * newProject runs chooseTheme on a worker thread. chooseTheme loops over createThemedGroup until a
 * themed group is built, an existing file is opened through loadNewDocument, or the user gives up.
 * Dirty documents are offered a save first, both here and in load. Members added through drops,
 * pastes and add are tagged with a "share.linkable" value.
 */
package com.t4l.wb.share;

import com.t4l.OSTricks;
import com.t4l.Tech4Learning;
import com.t4l.UserCancelledException;
import com.t4l.about.AboutDialogManager;
import com.t4l.action.ActionManager;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.FileDocumentEditor;
import com.t4l.error.ErrorManager;
import com.t4l.io.MiscIO;
import com.t4l.io.UnsupportedFileException;
import com.t4l.prefs.Preference;
import com.t4l.prefs.PreferenceDialog;
import com.t4l.prefs.general.HandleSizePreference;
import com.t4l.prefs.general.LanguagePreference;
import com.t4l.prefs.general.LargerDialogFontSizePreference;
import com.t4l.prefs.general.ProxyPreference;
import com.t4l.prefs.general.ResetPreference;
import com.t4l.prefs.general.SpellCheckPreference;
import com.t4l.prefs.general.TalkingTooltipsPreference;
import com.t4l.prefs.general.TextBoxPreference;
import com.t4l.prefs.general.TooltipsPreference;
import com.t4l.prefs.general.UndoLimitPreference;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.swing.MessageDialog;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.wb.WebBlender;
import com.t4l.wb.WebBlenderFrame;
import com.t4l.wb.WebBlenderLibraryPanel;
import com.t4l.wb.WebBlenderPreview;
import com.t4l.wb.WebBlenderThemeReader;
import com.t4l.window.WindowManager;

import java.awt.Image;
import java.io.File;
import java.net.URL;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class WBShareFrame extends WebBlenderFrame {
	public boolean isShareMode() {
		return true;
	}
	
	protected void initializeShapes() {
		
	}
	
	protected JMenuItem getAboutMenuItem() {
    {
			JButton unregister = new JButton();
			unregister.setVisible(false);
    }
    
  	String aboutText = WebBlender.strings.get("infoVersion")+" "+WBShare.versionString+"."+com.t4l.debug.BuildInfo.buildNumber+"\n"+
				    		 WebBlender.strings.get("infoCopyright1");
    // The menu label ends in "..." while the dialog title, built from the same words, does not.
    return AboutDialogManager.createAboutMenuItem(this, Tech4Learning.getImage("wb/share/resources/wbabout.png"), null, 
    		WebBlender.strings.get("menuAbout")+" "+getApplicationName()+"...", 
    		WebBlender.strings.get("menuAbout")+" "+getApplicationName(), aboutText);
	}

	public String getApplicationName() {
		return "Share";
	}
	
	protected WebBlenderLibraryPanel getLibraryPanel() {
		return new WBShareLibraryPanel(this, documentManager, selectionModel);
	}
	
	/**
	 * layoutPastedObjects and add cast the frame's preview to WBSharePreview, which is the type
	 * built here.
	 */
	protected WebBlenderPreview getWebBlenderPreview() {
		return new WBSharePreview(this, fileDocumentEditor);
	}
	
	public WBShareFrame(VisualCanvasGroup g) {
		super(g);
	}
	
	public WBShareFrame(VisualCanvasGroup g, File f) {
		super(g, f);
	}

	protected String getDefaultFileExtension() {
		return Tech4Learning.WEBBLENDERSHARE_FILE;
	}
	
  /**
   * chooseTheme sees it is off the event thread here, so it runs its chooser loop inline on this
   * new thread.
   */
  protected void newProject() {
		Thread t = new Thread(newProjectRunnable);
		t.start();
	}
  
  /**
   * Shows a group read from an existing file: it fills the frame's group, makes sure canvas 0
   * exists, and marks the editor as saved to f so the file starts out clean.
   */
  protected void loadNewDocument(VisualCanvasGroup g, File f) {
    this.group.assign(g);
    if (g.getCanvasCount() == 0) {
      this.addCanvas(false, true);
    }
    if (g.getCanvas(0) == null) {
      this.addCanvas(false, true);
    }
    getVisualCanvasPanel().setCanvas(g.getCanvas(0));
    getDocumentManager().getSelectedDocumentEditor().getActionManager().savePerformed();
    ((FileDocumentEditor)getDocumentManager().getSelectedDocumentEditor()).setSavedFile(f);
    updateFrameTitle();

    
    // This must come before pack and show, because show does nothing until finishedChooser is
    // true.
    finishedChooser = true;
    pack();
    this.toFront();
    
    this.show();
  }
  
	protected void open() {
		File file = MiscIO.openFileDialog(null, this, 
      Tech4Learning.getWBShareFileFilter(), "Share Files");
    if (file != null) {
    	open(file);
    }
    else {
    	// Cancelling the file dialog is reported by throwing, not by returning quietly.
    	throw new UserCancelledException(); 
    }
  }
	
	/**
	 * When not reverting and the document is dirty, asks first. A choice of 0 or below aborts, and
	 * 2 saves on a new thread and then loads, or stops if that save fails or is cancelled. Any
	 * other choice loads without saving.
	 */
	public void load(File f, boolean isReverting) {
		if (!isReverting) {
      DocumentEditor de = getDocumentManager().getSelectedDocumentEditor();
	    if (de.isDirty()) {
	      String title = de.getName();
	      int choice = MessageDialog.showQuestionDialog(this, WebBlender.strings.get(
	          "shareSavePromptMessage")+" "+title+"?", JOptionPane.YES_NO_CANCEL_OPTION,
	          WebBlender.strings.get("shareSavePromptTitle"));
	      
	      if (choice <= 0) {
	        return;
	      }
	      else {
	        if (choice == 2) {
	        	// save on a separate thread, then load
	        	Thread saveThread = new Thread() {
	        		DocumentEditor de;
	        		File f;
	        		boolean isReverting;
	        		
	        		public Thread setVars(DocumentEditor de, File f, boolean isReverting) {
	        			this.de = de;
	        			this.f = f;
	        			this.isReverting = isReverting;
	        			return this;
	        		}
	        		
	        		public void run() {
			          // A failed or cancelled save keeps the changes and the document open.
			          try {
			            if (!((FileDocumentEditor) de).saveFile()) {
			              return;
			            }
			          }
			          catch (Exception e) {
			            e.printStackTrace();
			            ErrorManager.showErrorDialog(WebBlender.strings.get("saveError") + e.getLocalizedMessage());
			            return;
			          }
			          _load(f, isReverting);
	        		}
	        	}.setVars(de, f, isReverting);
	        	saveThread.start();
	        	
	        	// Returns at once; the save thread calls _load itself after a successful save, so
	        	// loading here as well would load twice.
	        	return;
	        }
	      }
	    }
		}
		
		_load(f, isReverting);
	}
	
	/**
	 * Calls the inherited load directly, skipping the save prompt in this override; the save
	 * thread uses it after saving.
	 */
	final void _load(File f, boolean isReverting) {
		super.load(f, isReverting);
	}

	Runnable newProjectRunnable = new Runnable() {
		public void run() {
			chooseTheme();
		}
	};
	
  protected void setIconImage() {
    // Off the Mac, the icon is also stored in the shared Tech4Learning.frameIconImage field before
    // it is applied.
    if (!WindowManager.usingMac) {
			Image appIcon = Tech4Learning.getImage("wb/share/resources/wb_frame.png");
			Tech4Learning.frameIconImage = appIcon;
			setIconImage(Tech4Learning.frameIconImage);
    }
  }
  
	/**
	 * Same prompt as load, but a save on choice 2 runs inline on the calling thread before the
	 * chooser opens; if that save fails or is cancelled, the chooser does not open.
	 */
	protected void chooseTheme() {
		DocumentEditor de = getDocumentManager().getSelectedDocumentEditor();
		if (de != null) {
      if (de.isDirty()) {
	      String title = de.getName();
	      int choice = MessageDialog.showQuestionDialog(this, WebBlender.strings.get(
	          "shareSavePromptMessage")+" "+title+"?", JOptionPane.YES_NO_CANCEL_OPTION,
	          WebBlender.strings.get("shareSavePromptTitle"));
	      
	      if (choice <= 0) {
	        return;
	      }
	      else {
	        if (choice == 2) {
	          // A failed or cancelled save keeps the changes and the document open.
	          try {
	            if (!((FileDocumentEditor) de).saveFile()) {
	              return;
	            }
	          }
	          catch (Exception e) {
	            e.printStackTrace();
	            ErrorManager.showErrorDialog(WebBlender.strings.get("saveError") + e.getLocalizedMessage());
	            return;
	          }
	        }
	      }
			}
		}
		
			Runnable r = new Runnable() {
				
				public void run() {
					VisualCanvasGroup g = null;
					// createThemedGroup returns null when the chooser is cancelled, so the break
					// ends the loop even with g still null. An UnsupportedFileException shows a
					// warning and, if that returns false, stops the loop. Any other exception is
					// logged and the loop shows the chooser again.
					while (g == null) {
						try {
							g = createThemedGroup();
							break;
						}
						catch (Exception e) {
							if (e instanceof UnsupportedFileException) {
								if (!MessageDialog.showWarningDialog(WBShareFrame.this, e.getMessage(), true)) {
									break;
								}
							}
							else {
								// unexpected errors are reported and the chooser is shown again
								ErrorManager.println(e);
							}
						}
					}
					
					// If createThemedGroup opened an existing file, that document is already in
					// place, so only the chooser flag is set.
					if (openingFile) {
						finishedChooser = true;
						return;
					}
					else if (g == null) {
						// With no group and a frame that was never shown, the frame is closed
						// instead of being left hidden.
						if (!isVisible()) {
							WindowManager.tryToClose(WBShareFrame.this, false);
						}
						return;
					}
					
					if (preview.getCanvas() == null) {
						restoreEditor();		
					}
					
				    group.assign(g);
				    if (g.getCanvasCount() == 0) {
				      addCanvas(false, true);
				    }
				    if (g.getCanvas(0) == null) {
				      addCanvas(false, true);
				    }
				    getVisualCanvasPanel().setCanvas(g.getCanvas(0));
				    // A new themed document is forced dirty and given no saved file, so it counts
				    // as unsaved work with no file behind it.
				    getDocumentManager().getSelectedDocumentEditor().getActionManager().setForcedDirty(true);
				    ((FileDocumentEditor)getDocumentManager().getSelectedDocumentEditor()).setSavedFile(null);
				    
				    pack();
				    finishedChooser = true;
				    show();
				}
			};
		
		// On the event thread the runnable gets its own thread, so the event thread is not held
		// while the chooser and theme reading run. Off it, the runnable runs inline.
		if (SwingUtilities.isEventDispatchThread()) {
			Thread t = new Thread(r);
			t.start();
		}
		else {
			r.run();
		}
	}
	
	public ActionManager getActionManager() {
		return super.getActionManager();
	}
	
	protected void launchArguments(String []args) {
		String tlist = null;
		// Any argument ending in ".list" disables the file-opening loop below, and the arguments
		// then go straight to the inherited handling.
		for (int i=0;i<args.length;i++) {
			if (args[i].endsWith(".list")) {
				tlist = args[i];
			}
		}
		if (tlist == null && args.length > 0) {
			// The first argument that names an existing file accepted by the Share file filter is
			// opened, and the frame is shown before that. For example, with a missing file
			// followed by a valid Share file, the second one opens and the inherited handling is
			// skipped.
			for (int i=0;i<args.length;i++) {
				File f = new File(args[i]);
				if (f.exists() &&
						Tech4Learning.getWBShareFileFilter().accept(f.getParentFile(), f.getName())) {
					pack();
					finishedChooser = true;
					show();
					open(f);
					return;
				}
			}
		}
		super.launchArguments(args);
	}
	
	/**
	 * Holds the frame hidden: show and setVisible do nothing until a document or theme is ready.
	 */
	boolean finishedChooser = false;
	
	public void setVisible(boolean b) {
		if (!finishedChooser) {
			return;
		}
		super.setVisible(b);
	}
	
	public void show() {
		if (!finishedChooser) {
			return;
		}
		super.show();
	}
	
	protected PreferenceDialog buildPreferenceDialog() {
		Vector preferences = new Vector();
		preferences.add(new LanguagePreference());
		// The proxy preference is left off the Mac. The order of the adds is the order handed to
		// the dialog.
		if (!OSTricks.usingMac) {
			preferences.add(new ProxyPreference());
		}
		preferences.add(new ResetPreference());
		preferences.add(new TextBoxPreference());
		preferences.add(new SpellCheckPreference());
		preferences.add(new UndoLimitPreference());
		preferences.add(new HandleSizePreference());
		preferences.add(new LargerDialogFontSizePreference());
		preferences.add(new TalkingTooltipsPreference());
		preferences.add(new TooltipsPreference());
		Preference []p = (Preference[])preferences.toArray(new Preference[preferences.size()]);
		return new PreferenceDialog(this, p);
	}
	
	public void layoutPastedObjects(com.t4l.visual.VisualMember []m) {
		super.layoutPastedObjects(m);
		((WBSharePreview)getPreview()).setVisualMemberLinkable(m, true);
	}
	
	public void add(com.t4l.visual.VisualMember []m, java.awt.geom.Point2D loc, 
			int type, boolean center, boolean resize) {
		// Members added with types 1 and 2 are left unmarked. Any other type is marked linkable
		// before the inherited add places them.
		if (type != 2 && type != 1) {
			((WBSharePreview)getPreview()).setVisualMemberLinkable(m, true);
		}
		super.add(m, loc, type, center, resize);
	}
	
	/**
	 * Set by createThemedGroup when the chooser opened an existing file, and read by chooseTheme
	 * to skip building a new document.
	 */
	boolean openingFile = false;
	
	/**
	 * Returns null when the chooser result is 0 or below, when a file was opened, or when the
	 * reader yields no group. Throws IllegalArgumentException when the chooser returns no theme
	 * URL, and what reading a chosen file to open throws.
	 */
	public VisualCanvasGroup createThemedGroup() throws Exception {
    VisualCanvasGroup g = null;
    openingFile = false;
    // openFileList goes to the chooser and is cleared near the end, so only this chooser sees it.
    WBShareThemeChooser tc  = new WBShareThemeChooser(openFileList);
    int res = tc.showDialog(this);
		
    if (res > 0) {
      if (tc.getFileToOpen() != null) {
        FeedbackMonitor monitor = null;
        try {
          monitor = showFeedbackMonitor("", "Creating Theme");
          VectorSelectableNode documentRoot = parse(tc.getFileToOpen(), monitor, false);
          // loadNewDocument also sets finishedChooser and shows the frame, so the caller only
          // needs to see openingFile.
          loadNewDocument( (VisualCanvasGroup)documentRoot, tc.getFileToOpen());
          openingFile = true;
          return null;
        }
        catch (Exception e) {
          // The exception is passed on unchanged; the finally block closes the monitor whether
          // parsing succeeds or fails.
          throw e;
        }
        finally {
          if (monitor != null) {
            monitor.finish();
          }
        }
      }
      
      if (openingFile) {
      	// no need to return anything.  just finish.
    		return null;
    	}
      
      URL theme = tc.getURL();
      if (theme != null) {
        File []sourceList = tc.getSourceList();
          boolean includeTitlePage = tc.getIncludeTitlePage();
          // The reader combines the chosen theme URL with the chosen source files, and may add a
          // title page.
          WebBlenderThemeReader treader = new WebBlenderThemeReader(theme, sourceList);
          treader.setIncludeTitlePage(includeTitlePage);
          FeedbackMonitor feedbackMonitor = showFeedbackMonitor(WebBlender.strings.get("themeLoaderMessage"), 
                  WebBlender.strings.get("themeLoaderMessage"));
          try {
            g = treader.getGroup(feedbackMonitor);	            
          }
          catch (Exception e) {
            // The monitor is closed on both the failure and success paths before the result is
            // used.
            feedbackMonitor.finish();
            throw e;
          }
          feedbackMonitor.finish();
          if (g != null) {
            String fileName = WebBlender.strings.get("untitled");
            // When source files were picked, the group is named after the folder holding the first
            // source file, without its suffix.
            if (sourceList != null && sourceList.length > 0) {
              fileName = MiscIO.getFileNameWithoutSuffix(sourceList[0].getParentFile().getName());
	            g.setName(fileName);
            }
            // The theme URL is stored on the group under "theme".
            g.setValue("theme", theme);
          }
      }
      else {
        throw new IllegalArgumentException(WebBlender.strings.get("themeLoaderError"));
      }
    }
    // This is reached by a cancelled chooser or a finished theme read. The early return and the
    // throws above skip it.
    openFileList = null;
    return g;
	}
}
