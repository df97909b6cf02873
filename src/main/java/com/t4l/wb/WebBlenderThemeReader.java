/*
 * Turns source files into a group of web pages laid out on a theme's template canvases. loadTheme
 * reads the theme zip once into mastergroup, and getCanvas hands out localized clones of its
 * canvases so the templates are never edited. getGroup builds the result in this order: title
 * page, contents page, then one page per source file or per entry of the sorted directory listing.
 * For each file, getPageCanvas builds members through createVisualMember and puts them in place of
 * the template member named "image". Text goes into the text template's text box instead.
 * getPreviewCanvas is static and reads the theme zip again on each call, without using
 * mastergroup.
 */
package com.t4l.wb;

import com.t4l.Tech4Learning;
import com.t4l.UserCancelledException;
import com.t4l.audio.AudioEntry;
import com.t4l.audio.AudioUtilities;
import com.t4l.error.ErrorManager;
import com.t4l.image.ImageUtilities;
import com.t4l.io.MiscIO;
import com.t4l.io.NaturalFileComparator;
import com.t4l.io.UnsupportedFileException;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.tree.SelectableObject;
import com.t4l.util.Strings;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualImage;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualPackageImageToolkit;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.animation.VisualAnimationMember;
import com.t4l.xml.XMLTag;
import com.t4l.xml.XMLZipReader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public class WebBlenderThemeReader {

	/**
	 * Display names given to the title and contents canvases in the built group, looked up in
	 * WebBlender.strings when the reader is created.
	 */
	String HOME_PAGE =  WebBlender.strings.get("themeHomePage");
	String TABLE_OF_CONTENTS = WebBlender.strings.get("themeTableOfContents");

	/**
	 * Theme canvas names, always matched without regard to case; IMAGE_KEY names the placeholder
	 * member that file content replaces.
	 */
	public static String TITLE_KEY = "title";
	public static String CONTENTS_KEY = "contents";
	public static String PAGE_KEY = "page";
	public static String PORTRAIT_KEY = "portrait";
	public static String TEXT_KEY = "text";
	public static String LANDSCAPE_KEY = "landscape";
	public static String IMAGE_KEY = "image";

	/**
	 * Location of the theme zip; a new URL object given through setTheme discards the loaded
	 * templates.
	 */
	URL theme;
	File source; //only one is used, either source or sourcelist
	File[] sourceList;
	/**
	 * With these defaults, getGroup starts with a title page but no contents page.
	 */
	boolean includeTitlePage = true;
	boolean includeTOC = false;
	/**
	 * Template canvases read from the theme; null means not loaded yet, and loadTheme returns at
	 * once while it is set.
	 */
	VisualCanvasGroup mastergroup =null;



	public WebBlenderThemeReader() {
	}
	/**
	 * For a directory source, its listing becomes sourceList and is sorted; for a plain file,
	 * sourceList stays null.
	 */
	public WebBlenderThemeReader(URL theme, File source) {
		this.source = source;
		this.theme = theme;
		if(source != null && source.isDirectory()) {
			sourceList = source.listFiles();
		}
		sortSourcelist();
	}
	public WebBlenderThemeReader(URL theme, File[]sourceList) {
		this.theme = theme;
		this.sourceList = sourceList;
		sortSourcelist();
	}

	/**
	 * Copies the array into a Vector, sorts it with NaturalFileComparator and writes it back, so
	 * pages follow that file order; a null list is left as it is.
	 */
	private void sortSourcelist() {
		if(sourceList == null)
			return;
		NaturalFileComparator c = new NaturalFileComparator (); // sort things naturaly
		@SuppressWarnings("unchecked")
		Vector list = new Vector(sourceList.length);
		for(int i=0; i<sourceList.length; i++)
			list.add(sourceList[i]);

		Collections.sort(list, c);
		sourceList = (File[])list.toArray(new File[list.size()]);
	}

	public VisualCanvasGroup getGroup() throws Exception {
		return getGroup(null);
	}
	/**
	 * Progress starts indeterminate while the theme loads, then counts files; an error from
	 * loadTheme is thrown before anything is built.
	 */
	public VisualCanvasGroup getGroup(FeedbackMonitor monitor) throws Exception {
		if(monitor != null) monitor.setIndeterminate(true);
		loadTheme();

		VisualCanvasGroup group = new VisualCanvasGroup(true);
		Dimension thumbnailSize = new Dimension(76, 57);
		VisualCanvas c = null;

		if (includeTitlePage) {
	    c = getCanvas(TITLE_KEY);
				if(c!=null) {
					c.setName(HOME_PAGE);
					// Every kept canvas gets a 76x57 thumbnail, passed to
					// ImageUtilities.checkinImage, and is cached before it enters the group.
					if(thumbnailSize != null) ImageUtilities.checkinImage(c.getThumbnail(null, thumbnailSize, false));
					c.cache();
					group.insert(c);
			    }
		}

		if (includeTOC) {
			c = getCanvas(CONTENTS_KEY);
			if(c!=null) {
				c.setName(TABLE_OF_CONTENTS);
				if(thumbnailSize != null) ImageUtilities.checkinImage(c.getThumbnail(null, thumbnailSize, false));
	    	c.cache();
				group.insert(c);
			}
		}

		// With no source at all, one empty text page is added, and only when neither a title nor a
		// contents page was produced.
		if(source == null && sourceList == null) {
	    if (group.getCanvasCount()<=0) {
				c = getPageCanvas((VisualMember)null, null, "");
				if(c!=null) {
					if(thumbnailSize != null) ImageUtilities.checkinImage(c.getThumbnail(null, thumbnailSize, false));
					c.cache();
					group.insert(c);
				}
			}
		} else {
			if(monitor != null) {
				// The progress maximum is 1 for a single file and the list length for a directory.
				int size = 1;
				if(sourceList!=null) {
					size = sourceList.length;
				}
				monitor.setIndeterminate(false);
				monitor.setMaximum(size);
				monitor.setProgress(0);
			}

			// A single file takes priority over any listing still held in sourceList.
			if(source != null && source.isFile()) {
				if(monitor != null) {
					monitor.setProgress(1);
				}
				c = getPageCanvas(source, null);
				if(c!=null) {
					if(thumbnailSize != null) ImageUtilities.checkinImage(c.getThumbnail(null, thumbnailSize, false));
					c.cache();
					group.insert(c);
				}
			} else {
				// Cancellation is checked before each file and throws UserCancelledException;
				// pages are kept in a local list and appended with addAll(-1, ...) after the loop,
				// so a cancelled run adds none of them.
				@SuppressWarnings("unchecked")
				Vector list = new Vector();
				for(int i=0; i<sourceList.length; i++) {
					if(monitor != null) {
						monitor.setNote(WebBlender.strings.get("themeLoadingFileMessage")+" "+sourceList[i].getName());
						monitor.setProgress(i);
				
						if(monitor.isCancelled())
							throw new UserCancelledException();
					}
					
					
					
					// Files that give no canvas (filtered, hidden, unreadable, folders,
					// unsupported) are skipped without stopping the loop.
					c = getPageCanvas(sourceList[i], null);
					if(c!=null) {
						if(thumbnailSize != null) ImageUtilities.checkinImage(c.getThumbnail(null, thumbnailSize, false));
						c.cache();
						list.add(c);
					}
				}
				group.addAll(-1, list);
			}
		}

		return group;
	}

	/**
	 * Returns null for files accepted by the FRVBD filter, for unreadable, hidden or directory
	 * files, and when no member can be built; exceptions from createVisualMember are swallowed
	 * here.
	 */
	public VisualCanvas getPageCanvas(File newfile, String pagetoUse) {
		if(Tech4Learning.getFRVBDFileFilter().accept(newfile.getParentFile(),newfile.getName()))
			return null;
	
		VisualCanvas newCanvas = null;

  	if (newfile.canRead() && !newfile.isHidden() && !newfile.isDirectory()){
			VisualMember t[] = null;
			try {
				t = createVisualMember(newfile);
			} catch(Exception e) {}

			if ( t != null && t.length!=0){
				newCanvas = getPageCanvas(t, pagetoUse, newfile.getName());
				
				// Reads the root that the shared vpit reports as its last document; this is the
				// one from the createVisualMember call above only if no other load through vpit
				// happens in between. Any audio entry on that root is copied onto the page.
				Object root = vpit.getLastDocumentRoot();
				if(root instanceof VisualComponent) {
					Object audio = ((VisualComponent)root).getValue(AudioUtilities.KEY_AUDIO);
					if(audio != null) {
						AudioEntry entry = (AudioEntry)audio;
						newCanvas.setValue(AudioUtilities.KEY_AUDIO, entry, true);
					}
				}
				
				localizeTextComponents(newCanvas);
				return newCanvas;
			} else {
				System.out.println("Unable to create any visualmember from "+newfile);
			}
		}
		return null;
	}


	/**
	 * Wraps the single member in a one-element array; a null member leads to the plain text
	 * canvas.
	 */
	public VisualCanvas getPageCanvas(VisualMember t, String pagetoUse, String defaultName) {
		return getPageCanvas( new VisualMember [] {t}, pagetoUse, defaultName);
	}


	/**
	 * With no page key given, the template is chosen from the first member. A null member returns
	 * the text canvas unchanged. A text box or scroll pane fills the text template's text box and
	 * returns early. Anything else uses landscape when width >= height (800x600 or 500x500) and
	 * portrait otherwise (600x800), falling back to "page" when that canvas is missing.
	 */
	public VisualCanvas getPageCanvas(VisualMember[] t, String pagetoUse, String defaultName) {
		try { loadTheme(); } catch (Exception e) { e.printStackTrace();}
		VisualCanvas canvas = null;

		if (pagetoUse == null) {
	    if (t[0] == null) {
				return getCanvas(TEXT_KEY);
			} else if (t[0] instanceof VisualTextBox || t[0] instanceof VisualScrollPane) {
				canvas = getCanvas(TEXT_KEY);
				String fname = MiscIO.getFileNameWithoutSuffix(defaultName);
				canvas.setName(fname);

				for(int i=0; i<t.length; i++) {
					VisualMember vm = t[i];
					vm.setName(defaultName);
				}
				((VisualTextBox)t[0]).makeWebSafe();
				((VisualTextBox)t[0]).hasFancyFills();
				// Only the first scroll pane whose first child is a text box receives the content.
				for(int index=0; index<canvas.getChildCount(); index++) {
					VisualMember m = (VisualMember) canvas.getChildAt(index);
					if(m instanceof VisualScrollPane) {
						if(((VisualScrollPane)m).getChildAt(0) instanceof VisualTextBox) {
							((VisualMember)((VisualScrollPane)m).getChildAt(0)).assign( t[0]);
							break;
						}
					}
				}
				return canvas;
			} else {
		    if (t[0].getWidth()>=t[0].getHeight()) {
					canvas = getCanvas(LANDSCAPE_KEY);
		    } else {
					canvas = getCanvas(PORTRAIT_KEY);	
				}
				if (canvas == null) {
			   pagetoUse = PAGE_KEY;
				}
			}

		}

		if (canvas == null)
			canvas = getCanvas(pagetoUse);

		// If the chosen template has no "image" member, the method retries once with PAGE_KEY. The
		// retry passes the constant itself, so the reference comparison above matches it, and a
		// page template without the member throws instead of recursing again.
		VisualMember member = getMember(canvas, IMAGE_KEY);
		if(member==null) {
			if (pagetoUse == PAGE_KEY) {
				throw new IllegalArgumentException("Unable to use this theme to create a page.");
			}
			System.out.println("Unable to find a member named "+IMAGE_KEY+", using default theme page");
			return getPageCanvas(t, PAGE_KEY, defaultName);
		}

		// The canvas and each member take the file name as MiscIO.getFileNameWithoutSuffix returns
		// it, whereas the text branch gives members the full name.
		for(int i=0; i<t.length; i++) {
			VisualMember m = t[i];
			String fname = MiscIO.getFileNameWithoutSuffix(defaultName);
			canvas.setName(fname);
			m.setName(fname);
		}

		replaceVisualMember(canvas, t, member);
		localizeTextComponents(canvas);
		return canvas;
	}

	public void cache() {
		mastergroup.cache();
	}




	/**
	 * Shared bundle of theme translations; its locale is reset to the JVM default before every
	 * lookup.
	 */
	private static Strings themesStrings = Strings.getStrings("com.t4l.wb.resources.themes");
	/**
	 * Walks the tree depth-first over getRealChildCount children. A text box's text is replaced
	 * only by a non-empty translation, e.g. the key "tableofcontents" for "Table Of Contents";
	 * lookup errors leave the text as it is.
	 */
	public static void localizeTextComponents(VisualComponent c) {
		if(c instanceof VisualTextBox) {

			//localize the title words and phrases as well 
			
			try {
				VisualTextBox t= (VisualTextBox)c;

			//remove blanks and lower case the text to build the lookup key
			String text = MiscIO.replaceText(t.getText()," ", "", true).toLowerCase();
			
			
			themesStrings.setLocale(Locale.getDefault());
			String loc = themesStrings.get(text);
			if(loc != null && loc.length()>0)
				t.setText(loc);
			} catch(Exception e) {}
		}
				
		int count = c.getRealChildCount();
		for(int i=0; i<count; i++) {
			TreeNode node = c.getChildAt(i);
			if(node instanceof VisualComponent)
				localizeTextComponents((VisualComponent)node);
		}
	}



	/**
	 * Members go in at consecutive indexes where the placeholder stood, e.g. placeholder at 3 and
	 * two members: they land at 3 and 4 and push the placeholder to 5. It is removed last, so the
	 * index stays valid throughout and the stacking depth is kept.
	 */
	public static void replaceVisualMember(VisualCanvas canvas, VisualMember[] src, VisualMember dst) {
		dst.getBounds();
		int index = canvas.getIndex(dst);

		for(int i=0; i<src.length; i++) {
			VisualMember m = src[i];
			VisualMember.assignInterestingAttributes(dst, m, true);
			canvas.insert(m, index+i, false);
		}
		canvas.remove(dst);
	}

	/**
	 * A "chapter" document becomes the whole group, a "canvas" document a one-canvas group, and
	 * any other supported member type sits on a transparent canvas of its own size. Other types
	 * throw.
	 */
	public void loadTheme() throws Exception {
		if(mastergroup != null) return;

		XMLTag tag = null;
		Hashtable resources = null;

	
			XMLZipReader reader = new XMLZipReader(theme, -1L, null, new String[] {"large_preview.png", "preview.png"}, null);

			reader.read();
			tag = reader.getMainTag();
			resources = reader.resourceMap;

			XMLTag document = tag.getTag("document");
			XMLTag type = document.getTag("type");

			mastergroup = null;


			if(type.getValue().equalsIgnoreCase("chapter")) {
				mastergroup = new VisualCanvasGroup(document, resources, null, false, null, null);
			} else if(type.getValue().equalsIgnoreCase("canvas")) {
				
				mastergroup = new VisualCanvasGroup(false);
				mastergroup.add(new VisualCanvas(document, resources, false, null, null));

			} else if(VisualMember.supportsXMLType(type.getValue())){
				VisualMember m = VisualMember.createVisualMember(document, resources, null);
				VisualCanvas c = new VisualCanvas(new Color(255,255,255,0), m.getWidth(),m.getHeight());
				c.add(m);
				mastergroup = new VisualCanvasGroup(false);
				mastergroup.add(c);
			} else {
				throw new RuntimeException(WebBlender.strings.get("themeErrorUnsupportedObjectTypeMessage", type.getValue()));
			}

		//update structures that require the old landscape.
		updateTheme(mastergroup);
		if(mastergroup != null) {
			// Only a landscape canvas holding an "image" member is required; the title, portrait
			// and text flags do not affect the result.
			boolean[] hits = checkThemeValidity(mastergroup);
			boolean isValid = hits[1] && hits[2];

			if(!isValid) {
				throw new UnsupportedFileException(WebBlender.strings.get("themeLoaderError"));
			}
		}

		// Each template canvas gets a 76x57 thumbnail through checkinImage before the group is
		// cached.
		Dimension thumbnailSize = new Dimension(76, 57);
		VisualCanvas vc[] = mastergroup.getCanvases();
		for(int i=0; i<vc.length; i++)
				ImageUtilities.checkinImage(vc[i].getThumbnail(null, thumbnailSize, false));

		if(mastergroup != null)
			mastergroup.cache();
		else throw new IllegalArgumentException(WebBlender.strings.get("themeLoaderError"));
	}

	// renames the "page" canvas to "landscape" when the theme has no landscape canvas
 	private void updateTheme(VisualCanvasGroup g) {
		// Only the first canvas named "page" is renamed, and only when no canvas is already named
		// "landscape".
		if(g == null) return;
	//have a landscape
		boolean hasLandscape=false;
		for(int i=0; i<g.getCanvasCount(); i++) {
			if(g.getCanvas(i).getName().equalsIgnoreCase(LANDSCAPE_KEY)) {
				hasLandscape=true;
				break;
			}
		}
		if(!hasLandscape) {
			for(int i=0; i<g.getCanvasCount(); i++) {
				if(g.getCanvas(i).getName().equalsIgnoreCase(PAGE_KEY)) {
					g.getCanvas(i).setName(LANDSCAPE_KEY);
					return;
				}
			}
		}
	}

	/**
	 * Returns a localized clone of the first template whose name matches, so callers may edit it
	 * freely. A missing "text" canvas falls back to "page"; other missing names give null.
	 */
	private VisualCanvas getCanvas(String name) {
			try { loadTheme(); } catch (Exception e) { e.printStackTrace();}

		if(mastergroup == null)
			throw new IllegalArgumentException(WebBlender.strings.get("themeErrorCanvasRetrieval" ));
		int c = mastergroup.getCanvasCount();
		for(int i=0; i<c; i++) {
			VisualCanvas canvas = mastergroup.getCanvas(i);
			if(canvas.getName().equalsIgnoreCase(name)) {
				VisualCanvas copy =(VisualCanvas) canvas.clone();
				canvas.cache();
				localizeTextComponents(copy);
				return copy;
			}
		}
		
		//section with only lanscape
		if(name.equalsIgnoreCase(TEXT_KEY))
			return getCanvas(PAGE_KEY);
		
		return null;
	}



	/**
	 * Searches depth-first, the node before its children, and returns the first VisualMember whose
	 * name matches without regard to case, or null.
	 */
	public static VisualMember getMember(VisualComponent comp, String name) {
		if(comp instanceof VisualMember) {
			if(comp.getName() != null && comp.getName().equalsIgnoreCase(name)) {
				return (VisualMember)comp;
			} else if(comp.getName() != null && comp.getName().equalsIgnoreCase(name)) {
				return (VisualMember)comp;
			}
		}

		for(int index=0; index<comp.getRealChildCount(); index++) {
			VisualMember m = getMember((VisualComponent)comp.getChildAt(index), name);
			if(m != null)
				return m;
		}

		return null;
	}

	public File getSource() {
		return source;
	}

	/**
	 * A directory replaces sourceList with its sorted listing; for a plain file the old list is
	 * kept, but getGroup uses the file first.
	 */
	public void setSource(File source) {
		this.source = source;
		if(source.isDirectory()) {
			sourceList = source.listFiles();
		}
		sortSourcelist();
	}

	public URL getTheme() {
		return theme;
	}
	/**
	 * Compares URL references, so any different object, even one that is equal, forces loadTheme
	 * to read the theme again.
	 */
	public void setTheme(URL theme) {
		if(this.theme != theme) {
			this.theme = theme;
			mastergroup = null;
		}
	}

	/**
	 * Toolkit shared by all readers; getPageCanvas reads its last document root after
	 * createVisualMember.
	 */
	static VisualPackageImageToolkit vpit = new VisualPackageImageToolkit();
	
	/**
	 * Tries loaders in order: animation, then graphics-filter image (which replaces an animation
	 * result when both accept the file), then an image decoded by file type, then
	 * VisualMember.createVisualMember. Returns null if all fail; only the last failure is logged.
	 */
	public static VisualMember[] createVisualMember(File file) {
		VisualMember t[] = null;

		if(VisualAnimationMember.supportsFile(file)) {
			try {
				t = new VisualMember[] {VisualAnimationMember.createMember(file, null, null)};
			} catch (Exception e) {}

		}
		 if(Tech4Learning.getGraphicFileFilter().accept(file.getParentFile(),file.getName())) {
			BufferedImage bi = (BufferedImage)vpit.createImage(file, "");
			if(bi != null)
				t = new VisualMember[] {new VisualImage(bi)};
		}


		if(t==null ) {
			BufferedImage bi = ImageUtilities.createBufferedImage(vpit.createImage(file, MiscIO.getFileType(file, true)));
			if(bi!=null)
				t= new VisualMember[] {new VisualImage(bi)};
		}


		if(t == null) {
			try {
					t = VisualMember.createVisualMember(file, null);
			} catch(Exception e) {
				ErrorManager.println(e);
			}
		}

		return t;
	}



	/**
	 * A null file previews the title canvas; otherwise landscape or portrait is chosen by aspect,
	 * as in getPageCanvas. Unreadable, hidden or unloadable files return null.
	 */
	public static VisualCanvas getPreviewCanvas(URL theme, File newfile) {
		String targetkey = PAGE_KEY;
		VisualMember t[] = null;


		if ( newfile == null){
			targetkey = TITLE_KEY;
		} else {

		if(!newfile.canRead() || newfile.isHidden())
			return null;

		try {
			t = createVisualMember(newfile);
		} catch(Exception e) {}

		if(t==null || t.length==0) {
			return  null;
		}

		if (t[0].getWidth()>=t[0].getHeight()) {
			targetkey = LANDSCAPE_KEY;
		} else {
			targetkey = PORTRAIT_KEY;
		}
		}

		VisualCanvas canvas = null;

		try {
			@SuppressWarnings("unchecked")
			Hashtable canvasTable = new Hashtable();
		XMLTag tag = null;
		Hashtable resources = null;

			XMLZipReader reader = new XMLZipReader(theme, -1L, null, new String[] {"large_preview.png", "preview.png"}, null);
			reader.read();
			tag = reader.getMainTag();
			resources = reader.resourceMap;

			XMLTag document = tag.getTag("document");

			// Only "child" tags of type "canvas" are considered, and their name comes from the
			// keys loaded by SelectableObject.loadKeys.
			for(int index=0; index<document.getTagCount(); index++) {
				XMLTag ctag = document.getTag(index);
				if(!ctag.getName().toLowerCase().equals("child")) continue;

				String type = ctag.getTag("type").getValue();
				if(type.equals("canvas")) {
					canvasTable.clear();
					SelectableObject.loadKeys(ctag, resources, canvasTable);
					if((canvasTable.get("name")!=null)) {
						String name = (String)canvasTable.get("name");
						if(name.equalsIgnoreCase(targetkey)) {
							canvas = new VisualCanvas(ctag, resources, false, null, null);
							break;
						}
					}
				}
			}

	    // Second pass looks for "page" when the wanted canvas is absent; errors reading the theme
	    // are swallowed and leave canvas null.
	    if (canvas == null) {
				for(int index=0; index<document.getTagCount(); index++) {
					XMLTag ctag = document.getTag(index);
					if(!ctag.getName().toLowerCase().equals("child")) continue;

					String type = ctag.getTag("type").getValue();
					if(type.equals("canvas")) {
						canvasTable.clear();
						SelectableObject.loadKeys(ctag, resources, canvasTable);
						if((canvasTable.get("name")!=null)) {
							String name = (String)canvasTable.get("name");
							if(name.equalsIgnoreCase(PAGE_KEY)) {
								canvas = new VisualCanvas(ctag, resources, false, null, null);
								break;
							}
						}
					}
				}
			}

		}catch(Exception e){}

		if(canvas != null) {


			if ( t!= null){


				VisualMember member = getMember(canvas, IMAGE_KEY);
				// A preview template without an "image" member gives null instead of a page.
				if(member==null) {
					return null;
				}

				replaceVisualMember(canvas, t, member);
			}
			return canvas;
		} else {
			if(t.length>0) {
				System.err.println("Missing canvas named \""+targetkey+"\"");
				throw new RuntimeException(WebBlender.strings.get("themeErrorInvalidTheme") + targetkey + "\".)");
			}
		}
		return null;
	}


	public boolean isIncludeTitlePage() {
		return includeTitlePage;
	}
	public void setIncludeTitlePage(boolean includeTitlePage) {
		this.includeTitlePage = includeTitlePage;
	}

	

	public boolean isIncludeTOC() {
		return includeTOC;
	}
	public void setIncludeTOC(boolean includeTOC) {
		this.includeTOC = includeTOC;
	}

	/**
	 * Flags by index: 0 title, 1 landscape, 2 "image" member in landscape, 3 portrait, 4 "image"
	 * member in portrait, 5 text. Names are compared without regard to case, and the else-if chain
	 * lets each canvas set only its own group of flags.
	 */
	static boolean[] checkThemeValidity(VisualCanvasGroup group) {
		VisualCanvas[] vc = group.getCanvases();
		boolean[] hits = new boolean[6];

		for(int index=0; index<vc.length; index++) {
			String name = vc[index].getName().toLowerCase();

			if(name.equalsIgnoreCase(TITLE_KEY)) {
				hits[0] = true;
			} else if(name.equalsIgnoreCase(LANDSCAPE_KEY)) {
				hits[1] = true;
				VisualMember[] m = vc[index].getMembers();
				for(int i=0; i<m.length; i++) {
					String objName = (m[i].getName()).toLowerCase();
					if(objName.equalsIgnoreCase(IMAGE_KEY))
						hits[2] = true;
				}
			} else if(name.equalsIgnoreCase(PORTRAIT_KEY)) {
				hits[3] = true;
				VisualMember[] m = vc[index].getMembers();
				for(int i=0; i<m.length; i++) {
					String objName = (m[i].getName()).toLowerCase();
					if(objName.equalsIgnoreCase(IMAGE_KEY))
						hits[4] = true;
				}
			} else if(name.equalsIgnoreCase(TEXT_KEY)) {
				hits[5] = true;
			}
		}

		return hits;
	}
}
