/*
 * Shows a modal dialog for picking one theme file, grouped into categories taken from the local
 * Themes media folder (the folder itself when it holds theme files, plus each visible subfolder)
 * and from media-server entries whose URL has a query string. showDialog rebuilds the layout on
 * the event thread and fills the category combo from getCategories. loadThemes then clears and
 * refills the shared list model on a background thread and queues every label on updateIconStack,
 * where a separate worker renders thumbnails and repaints the changed cells. Selecting a cell, or
 * picking a file with the browse button, sets currentTheme. OK, browse and double-click set ret to
 * 1 and Cancel sets it to -1, which showDialog returns once the dialog is hidden.
 */
package com.t4l.wb;

import com.t4l.OSTricks;
import com.t4l.Tech4Learning;
import com.t4l.UserCancelledException;
import com.t4l.awt.MiscAWT;
import com.t4l.awt.SimpleTextBox;
import com.t4l.border.RoundedBorder;
import com.t4l.error.ErrorManager;
import com.t4l.image.ImageUtilities;
import com.t4l.io.MiscIO;
import com.t4l.io.NaturalStringComparator;
import com.t4l.io.SuffixFileFilter;
import com.t4l.net.ExtendedURL;
import com.t4l.plaf.ComboBoxRenderer;
import com.t4l.plaf.mac.SquareButtonUI;
import com.t4l.plaf.windows.RoundedXPButtonUI;
import com.t4l.prefs.PreferenceManager;
import com.t4l.swing.FileLabel;
import com.t4l.swing.FixedJList;
import com.t4l.swing.JIdler;
import com.t4l.swing.SimpleTextBoxComponent;
import com.t4l.swing.SortedListModel;
import com.t4l.swing.ToolbarButton;
import com.t4l.swing.library.LibraryFileLabel;
import com.t4l.swing.library.LibraryPanel;
import com.t4l.swing.library.MediaServer;
import com.t4l.util.Strings;
import com.t4l.window.WindowManager;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Stack;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.StyleConstants;

/*
 * Note:  The theme index.properties file can be used to modify the
 * labels and weight for the category names.  Set the weight parameter
 * to specify the order of the category; use the format: <Category>.weight
 * Each Category is separated from its Weight by an equals sign. for example
 * for a category called: Dark Blue, the following properties are
 * recognized:
	Dark Blue=My Dark Blue
	Dark Blue.weight=1
 *
 */
public class ThemeChooser extends JPanel {
	protected Strings strings;
	protected String THEME_TITLE = WebBlender.strings.get("themeChooserTitle");
	protected String THEME_MSG = WebBlender.strings.get("themeChooserMessage");
	protected String THEME_LABEL = WebBlender.strings.get("themeChooserLabel");
	protected String CANCEL = WebBlender.strings.get("themeChooserCancel");
	protected String OK = WebBlender.strings.get("themeChooserOK");
	protected String CREATE_EMPTY_THEME = WebBlender.strings.get("themeChooserCreateEmptyTheme");

	/**
	 * A 14x14 copy of the default directory image, built in the constructor; ThemesCategoryLabel
	 * reads it through the chooser, so category labels can only be made after construction.
	 */
	private BufferedImage FOLDER_IMAGE;
	public JDialog dialog;

	RoundedBorder roundedBorder;
	Color bkgnd;
	protected Font font;

	public JFrame host;

	JButton cancelButton;

	public JButton okButton;
	JButton browseButton;
	boolean isAcceptedFile = false;
	boolean isEmpty = false;
	int msg;
	JScrollPane scrollingList;

	JList themesList;

	/**
	 * List model that calls checkIn on each FileLabel as it leaves the model, whether it is
	 * removed singly or all at once.
	 */
	static class ImageySortedListModel extends SortedListModel {
		final ThemeChooser chooser;

		ImageySortedListModel(ThemeChooser chooser) {
			this.chooser = chooser;
		}

		private void checkIn(Object o) {
			if (o instanceof FileLabel)
				((FileLabel) o).checkIn();
		}

		@Override
		public void removeAllElements() {
			// This reads the chooser's model field, which showDialog points at this very instance,
			// so the loop checks in this model's own elements before they are dropped.
			int s = chooser.model.getSize();
			for (int i = 0; i < s; i++) {
				Object o = chooser.model.getElementAt(i);
				checkIn(o);
			}
			super.removeAllElements();
		}

		@Override
		public boolean removeElement(Object element) {
			checkIn(element);
			return super.removeElement(element);
		}
	}

	ImageySortedListModel model;
	WebBlenderThemeReader reader;
	public File sourceDir;
	public File[] sourceList;
	JComboBox categoryList;
	boolean includeTitle = true;

	/**
	 * Starts at -1 and is set to 1 by OK, browse or double-click, or to -1 by Cancel; showDialog
	 * returns it after the modal dialog closes.
	 */
	public int ret = -1;
	/**
	 * Thumbnail size handed to each ThemesFileLabel.
	 */
	int iconSize = 250;

	/**
	 * Index of the category whose themes are loaded; comparing against it keeps a combo action for
	 * the already-shown category from reloading the list.
	 */
	private int currentIndex = -1;
	ActionListener actionListener =
		new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object source = e.getSource();
				msg = 4;

				if (source == cancelButton) {
					ret = -1;
					dialog.setVisible(false);
				} else if (source == okButton) {
					ret = 1;
					dialog.setVisible(false);
				} else if (source == categoryList) {
					int index = categoryList.getSelectedIndex();
					if (index != currentIndex) {
						currentIndex = index;
						loadThemes(((ThemesCategoryLabel) categoryList.getSelectedItem()).category);
						// The saved index refers to the sorted combo order; showDialog falls back
						// to 0 when it is out of range, e.g. a saved 5 with only 3 categories.
						PreferenceManager.roaming.setInt("last.theme.category", index);
					}
				} else if (e.getSource() == browseButton) {
					browseFile();
				}
			}
		};
	/**
	 * A cancelled file dialog throws UserCancelledException out of the action listener. Otherwise
	 * the file's URL becomes currentTheme and the dialog is hidden with ret 1. A failure building
	 * the URL is only logged, and the dialog stays open.
	 */
	protected void browseFile() {
		File file = MiscIO.openFileDialog(null, host, Tech4Learning.getWBFileFilter(), "WebBlender Files");
		if(file == null)
			throw new UserCancelledException();
		try {
			URL url = file.toURI().toURL();
			currentTheme = url;
			ret = 1;
			dialog.setVisible(false);
		} catch (Exception e) {
			ErrorManager.println(e);
		}
		
	}

	ListSelectionListener listSelectionListener =
		new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				listSelected();
			}
		};

	/**
	 * A label with a local file uses the file's URL; otherwise the label's own URL is used. A null
	 * or non-FileLabel selection, or a failed URL conversion, leaves currentTheme unchanged, so OK
	 * stays enabled once any theme was chosen.
	 */
	final void listSelected() {
		Object selected = themesList.getSelectedValue();
		if (selected instanceof FileLabel) {
			FileLabel f = (FileLabel) selected;
			File file = f.getFile();
			URL url = f.getURL();
			try {
				if (file != null)
					url = file.toURI().toURL();
				currentTheme = url;
			} catch (Exception e) {
			}
		}

		okButton.setEnabled(currentTheme != null);
	}

	public ThemeChooser() {
		this(null);
	}

	/**
	 * The buttons are made here, once, so the same instances survive every showDialog call, which
	 * rebuilds everything else. The font size comes from the roaming "dialog.font.size"
	 * preference, default 12. currentTheme is still null here, so OK starts disabled.
	 */
	public ThemeChooser(File[] sourceList) {
		this.sourceList = sourceList;

		font = new Font("Dialog", Font.PLAIN, 12);
		font = font.deriveFont(PreferenceManager.roaming.getFloat("dialog.font.size", 12f));
		reader = new WebBlenderThemeReader(null, (File) null);
		cancelButton = new JButton(CANCEL);
		okButton = new JButton(OK);
		cancelButton.addActionListener(actionListener);
		okButton.addActionListener(actionListener);
		okButton.setEnabled(currentTheme != null);
		bkgnd = MiscAWT.getDarkenedBackgroundColor();
		roundedBorder = new RoundedBorder(bkgnd);
		FOLDER_IMAGE = ImageUtilities.createScaledImage(FileLabel.getDefaultDirectoryImage(),14,14, true, false);
		ImageIcon browseIcon = ImageUtilities.getIcon(WebBlender.class.getResource("resources/buttonBrowseFiles.png"));
		browseButton = new ToolbarButton(browseIcon, null, null);
		browseButton.addActionListener(actionListener);
		browseButton.setToolTipText(WebBlender.strings.getString("themeChooserBrowseButtonTooltip"));
	}

	/**
	 * Builds categories in a fixed order. First comes the Themes folder itself, added at most
	 * once, as soon as one readable non-directory entry passes the WebBlender filter. Then each
	 * readable subfolder whose name does not start with a dot. Last come server entries.
	 * Themes/index.properties, when present, supplies the strings shared by the folder labels.
	 * Server errors are swallowed, so the local categories are still returned.
	 */
	protected Vector getCategories() {
		Vector categories = new Vector();
		File themesDir = MiscIO.getMediaDirectory("Themes");
		File[] localFiles = themesDir.listFiles();
		File file = new File(themesDir + File.separator + "index.properties");
		if (file.exists())
			strings = Strings.getStrings(file);
		for (int i = 0; i < localFiles.length; i++) {
			if (!(localFiles[i].isDirectory()) && localFiles[i].canRead()
					&& Tech4Learning.getWBFileFilter().accept(themesDir, localFiles[i].getName())) {
				categories.add(new ThemesCategoryLabel(this, themesDir, strings));
				break;
			}
		}
		for (int i = 0; i < localFiles.length; i++) {
			if (localFiles[i].isDirectory() && localFiles[i].canRead()) {
				if (!(localFiles[i].getName().startsWith("."))) {
					categories.add(new ThemesCategoryLabel(this, localFiles[i], strings));
				}
			}
		}
		// Only server entries with a query string count as categories, and one is skipped when
		// categoriesContains matches it to a category already present.
		if (MediaServer.isTested() && MediaServer.isAvailable() && allowMediaServer()) {
			try {
				Vector v = MediaServer.parseURL(new URL(MediaServer.getThemesBase()), null);
				for (int i = 0; i < v.size(); i++) {
					ExtendedURL eurl = (ExtendedURL) v.get(i);
					if (urlIsQuery(eurl.getURL())) {
						if (!categoriesContains(categories, eurl.getName())) {
							ThemesCategoryLabel label = new ThemesCategoryLabel(this, eurl, null);
							categories.add(label);
						}
					}
				}
			} catch (Exception e) {
			}
		}
		return categories;
	}

	public int showDialog(final JFrame host) {
		if (!SwingUtilities.isEventDispatchThread()) {
			final int[] k = new int[1];
			final RuntimeException[] thrown = new RuntimeException[1];
			k[0] = -99;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						k[0] = showDialog(host);
					} catch (RuntimeException e) {
						thrown[0] = e;
						k[0] = -1;
					}
				}
			});
			// Off the event thread the dialog is rebuilt on it, and this thread polls every 50 ms
			// until the result leaves the -99 marker; a modal dialog's result is only ever -1 or
			// 1. What the dialog throws there is thrown again here.
			while (k[0] == -99) {
				try {
					Thread.sleep(50);
				} catch (Exception e) {
					Thread.yield();
				}
			}
			if (thrown[0] != null)
				throw thrown[0];
			return k[0];
		}
		// The dialog is made with the first host and reused later even for a different host;
		// this.host is still updated and is what browseFile's file dialog uses.
		if (dialog == null) {
			dialog = new JDialog(host, THEME_TITLE, true);
		}
		this.host = host;
		Container content = dialog.getContentPane();
		content.removeAll();
		content.setLayout(new GridBagLayout());

		SimpleTextBox messageTextBox = new SimpleTextBox(font, THEME_MSG, Color.black, true);
		messageTextBox.setAlignment(StyleConstants.ALIGN_LEFT);
		SimpleTextBoxComponent messageTextBoxComponent = new SimpleTextBoxComponent(messageTextBox, 350f);
		categoryList = new JComboBox();
		categoryList.setRenderer(new ComboBoxRenderer());
		// Categories are sorted by weight, then by name, before being added, so combo indices, and
		// the saved last.theme.category value, follow this sorted order.
		Vector categories = getCategories();
		Object[] catArray = categories.toArray();
		Arrays.sort(catArray, new ThemeFileLabelComparator());
		for (int i = 0; i < catArray.length; i++) {
			categoryList.addItem(catArray[i]);
		}
		model = new ImageySortedListModel(this);
		model.setComparator(new ThemeFileLabelComparator());
		themesList = new FixedJList(model);
		themesList.setCellRenderer(new ThemeListCellRenderer());
		// With HORIZONTAL_WRAP, a row count of -1 makes the list wrap cells to the viewport width.
		// Together with the fixed 550-wide pane and no horizontal scrollbar, thumbnails flow into
		// rows and scroll vertically.
		themesList.setVisibleRowCount(-1);
		themesList.setValueIsAdjusting(true);
		themesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		themesList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		themesList.addListSelectionListener(listSelectionListener);
		themesList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				// listSelected runs first so currentTheme reflects the clicked cell; doClick then
				// goes through actionListener, setting ret to 1 and hiding the dialog.
				if (e.getClickCount() == 2) {
					listSelected();
					if (currentTheme != null)
						okButton.doClick();
				}
			}
		});
		scrollingList = new JScrollPane(themesList);
		scrollingList.setPreferredSize(new Dimension(550, 400));

		scrollingList.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollingList.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		Object sel = null;
		if (categoryList.getItemCount() > 0) {
			int last_cat = PreferenceManager.roaming.getInt("last.theme.category",0);
			if(last_cat > categoryList.getItemCount() - 1)
				last_cat = 0;
			currentIndex = last_cat;
			categoryList.setSelectedIndex(last_cat);
			sel = ((ThemesCategoryLabel) categoryList.getItemAt(last_cat)).category;
			// Returns at once; the list fills on a background thread while the dialog is already
			// showing.
			loadThemes(sel);

			JToolBar browseToolbar = new JToolBar();
			browseToolbar.setFloatable(false);
			browseToolbar.setBorder(new EmptyBorder(0,0,0,0));
			browseButton.setOpaque(false);
			browseToolbar.add(browseButton);
			browseToolbar.setOpaque(false);
			if (OSTricks.usingMac) {
				browseButton.setUI(new SquareButtonUI(false, false));
			} else {
				browseButton.setUI(new RoundedXPButtonUI());
				browseButton.setBorder(BorderFactory.createEmptyBorder());
			}
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.gridheight = 1;
			gbc.gridwidth = 1;
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.insets = new Insets(3, 5, 3, 5);
			gbc.ipadx = 0;
			gbc.ipady = 0;
			gbc.weightx = 0;
			gbc.weighty = 0;
			gbc.gridwidth = 3;
			content.add(messageTextBoxComponent, gbc);
			// With several categories, the label goes in column 0, the combo in column 1, and the
			// browse toolbar in column 2. With a single category there is no combo, and an empty
			// panel spans columns 0 and 1 instead.
			if(categoryList.getItemCount() > 1) {
				gbc.anchor = GridBagConstraints.EAST;
				gbc.fill = GridBagConstraints.NONE;
				gbc.gridy++;
				gbc.gridwidth = 1;
				content.add(new JLabel(THEME_LABEL + ":"), gbc);
				gbc.anchor = GridBagConstraints.WEST;
				gbc.gridx++;
				gbc.weighty = 1;
				content.add(categoryList, gbc);
			} else {
				gbc.anchor = GridBagConstraints.EAST;
				gbc.fill = GridBagConstraints.NONE;
				gbc.gridy++;
				gbc.gridwidth = 2;
				gbc.weighty = 1;
				content.add(new JPanel(), gbc);
				gbc.gridwidth = 2;
			}
			gbc.anchor = GridBagConstraints.SOUTHEAST;
			gbc.gridx = gbc.gridx + 1;
			content.add(browseToolbar, gbc);
			gbc.insets = new Insets(0, 5, 5, 5);
			gbc.weighty = 1;
			
			gbc.gridwidth = 3;
			gbc.gridy++;
			gbc.gridx=0;
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.fill = GridBagConstraints.BOTH;
			content.add(scrollingList, gbc);

			gbc.gridy++;
			gbc.gridwidth = 2;
			gbc.weighty = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.NONE;
			// Bottom row: the lower-left panel spans columns 0 and 1, and the Cancel/OK panel sits
			// in column 2.
			content.add(getLowerLeftPanel(), gbc);
			gbc.gridx++;
			gbc.gridx++;
			gbc.gridwidth = 1;
			gbc.weighty = 1;
			gbc.anchor = GridBagConstraints.EAST;
			content.add(buttonPanel(), gbc);

			dialog.getRootPane().setDefaultButton(okButton);
			// Added only after setSelectedIndex above, so the initial selection does not start a
			// second loadThemes.
			categoryList.addActionListener(actionListener);
			dialog.pack();
			dialog.pack();
			dialog.setResizable(false);

			WindowManager.centerWindow(dialog);
			dialog.setVisible(true);
		} else {
			// Reached when getCategories found nothing: no theme files directly in Themes, no
			// readable visible subfolder and no server category.
			throw new RuntimeException("The themes folder on this computer is not sorted into subfolders.");
		}
		return ret;
	}

	/**
	 * By default this is the idler that loadThemes and the icon worker start and stop while they
	 * work.
	 */
	protected JComponent getLowerLeftPanel() {
		return idler;
	}
	protected JIdler idler = new JIdler();
	/**
	 * A name matches when it equals, ignoring case, a folder category's name or a server
	 * category's name, or when it exactly equals the label's display text. This lets a local
	 * folder take the place of a server category of the same name.
	 */
	private boolean categoriesContains(Vector categories, String name) {
		int s = categories.size();
		for (int i = 0; i < s; i++) {
			Object category = ((ThemesCategoryLabel) categories.get(i)).category;
			String text = ((ThemesCategoryLabel) categories.get(i)).getText();
			if (category instanceof File) {
				File f = (File) category;
				if (f.getName().equalsIgnoreCase(name))
					return true;
			} else if (category instanceof ExtendedURL) {
				ExtendedURL eurl = (ExtendedURL) category;
				if (eurl.getName().equalsIgnoreCase(name))
					return true;
			}
			if (text.equals(name)) {
				return true;
			}
		}
		return false;
	}

	public URL getURL() {
		return currentTheme;
	}

	public boolean getIncludeTitlePage() {
		return includeTitle;
	}

	public File getSourceDirectory() {
		return sourceDir;
	}

	public File[] getSourceList() {
		return sourceList;
	}

	protected JPanel buttonPanel() {
		JPanel p = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.gridx++;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.BOTH;
		p.add(new JPanel(), gbc);
		gbc.gridx++;
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		p.add(cancelButton, gbc);
		gbc.gridx++;
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		p.add(okButton, gbc);
		return p;
	}

	private static boolean searchedYet = false;

	/**
	 * Clearing the pending icon jobs under the stack's lock lets the running worker end after its
	 * current label, since it exits on an empty stack. The new thread empties the model on the
	 * event thread via invokeAndWait, scrolling to the top and checking in each label, then loads
	 * by category type; other types load nothing. Any Exception is printed, and the idler is
	 * stopped afterwards.
	 */
	private void loadThemes(final Object category) {

		synchronized(updateIconStack) {
			updateIconStack.clear();
		}
		Runnable r = new Runnable() {
			public void run() {
				idler.start();
				try {
					if(model.getSize() > 0)
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								themesList.scrollRectToVisible(new Rectangle(0,0,0,0));
								int s = model.getSize();
								for (int i = 0; i < s; i++) {
									FileLabel l = (FileLabel) model.getElementAt(i);
									l.checkIn();
								}
								model.removeAllElements();
								themesList.repaint();
							}
						});
					if (category instanceof File) {
						loadThemes((File) category);
					} else if (category instanceof ExtendedURL) {
						loadThemes((ExtendedURL) category);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				idler.stop();
			}
		};
		Thread t = new Thread(r,"Update-Theme List");
		t.start();
	}
	/**
	 * strings is replaced only when this folder has its own index.properties; otherwise the
	 * strings loaded earlier stay in use. Local labels are added in one event-thread batch before
	 * the server is queried, so they can show while the query runs. Server themes follow in a
	 * second batch.
	 */
	private void loadThemes(File themesDir) throws Exception {
		if (themesDir == null) {
			System.err.println("themesDir was null");
			return;
		}
		File f = new File(themesDir + File.separator + "index.properties");
		if (f.exists())
			strings = Strings.getStrings(f);
		Vector needToAdd = new Vector();
		// This listing accepts both the WebBlender file and template suffixes, while getCategories
		// uses Tech4Learning.getWBFileFilter to decide whether the top folder is a category.
		SuffixFileFilter themesFilter = new SuffixFileFilter(new String[]{ Tech4Learning.WEBBLENDER_FILE , Tech4Learning.WEBBLENDER_TEMPLATE }); 
		if (themesDir.canRead() && themesDir.isDirectory()) {
			File[] list = themesDir.listFiles();
			for (int i = list.length - 1; i >= 0; i--) {
				File file = list[i];
				if (!(file.isDirectory()) 
					&& themesFilter.accept(file.getParentFile(), file.getName()))
				{
					FileLabel label = new ThemesFileLabel(this, file, strings, true, iconSize, true);
					needToAdd.add(label);
				}
			}
		} else {
			System.err.println("themesDir.canRead() = " + themesDir.canRead() + " themesDir.isDirectory() = " + themesDir.isDirectory());
		}
		final Object[] toAdd1 = needToAdd.toArray();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				model.addAll(toAdd1);
				themesList.updateUI();
			}
		});
		needToAdd.clear();
		if (MediaServer.isTested() && MediaServer.isAvailable() && allowMediaServer()) {
			try {
				// The server category is the folder name lowercased, with spaces as %20 and
				// apostrophes backslash-escaped, e.g. "Dark Blue" becomes "dark%20blue".
				String epath = MiscIO.replaceText(themesDir.getName().toLowerCase(), " ", "%20");
				epath = MiscIO.replaceText(epath, "'", "\\'");
				URL url = new URL(MediaServer.getThemesBase() + "&category=" + epath);
				Vector v = MediaServer.parseURL(url, null);
				for (int i = v.size() - 1; i >= 0; i--) {
					ExtendedURL eurl = (ExtendedURL) v.get(i);
					// Entries without a query string are themes; a non-empty server name replaces
					// the label text.
					if (!(urlIsQuery(eurl.getURL()))) {
						FileLabel label = new ThemesFileLabel(this, eurl, strings, true, iconSize, true);
						if (eurl.getName() != null && eurl.getName().length() > 0)
							label.setText(eurl.getName());
						needToAdd.add(label);
					}
				}
			}
			catch(Exception ex) {
				ErrorManager.println(ex);
			}
		}
		final Object[] toAdd2 = needToAdd.toArray();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				model.addAll(toAdd2);
				themesList.updateUI();
			}
		});
		int s = model.getSize();
		// Labels are pushed from the last index to the first, so the top of the list is pushed
		// last, and among labels still waiting on the stack it is popped first.
		for (int i = s - 1; i >= 0; i--) {
			addLabelToUpdate(model.getElementAt(i));
		}
	}
	/**
	 * Loads a server category in one batch, in the server's order, using whatever strings were
	 * loaded last. Nothing is fetched when the server is untested, unavailable or turned off in
	 * preferences, but labels already in the model are still queued for icons.
	 */
	private void loadThemes(ExtendedURL themesUrl) throws Exception {
		if (themesUrl == null) {
			System.err.println("themesDir was null");
			return;
		}
		if (MediaServer.isTested() && MediaServer.isAvailable() && allowMediaServer()) {
			try {
				Vector v = MediaServer.parseURL(themesUrl.getURL(), null);
				Vector needToAdd = new Vector();
				for (int i = 0; i < v.size(); i++) {
					ExtendedURL eurl = (ExtendedURL) v.get(i);
					if (!(urlIsQuery(eurl.getURL()))) {
						FileLabel label = new ThemesFileLabel(this, eurl, strings, true, iconSize, true);
						if (eurl.getName() != null && eurl.getName().length() > 0)
							label.setText(eurl.getName());
						needToAdd.add(label);
					}
				}
				final Object[] toAdd = needToAdd.toArray();
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						model.addAll(toAdd);
						themesList.updateUI();
					}
				});
			}
			catch(Exception ex) {
				ErrorManager.println(ex);
			}
		}
		int s = model.getSize();
		for (int i = s - 1; i >= 0; i--) {
			addLabelToUpdate(model.getElementAt(i));
		}
	}
	/**
	 * Roaming preference under LibraryPanel.KEY_MEDIASERVER, default true; each server path checks
	 * it together with MediaServer.isTested and isAvailable.
	 */
	protected boolean allowMediaServer() {
		return PreferenceManager.roaming.getBoolean(LibraryPanel.KEY_MEDIASERVER, true);
	}
	/**
	 * Shared by the loader threads, the icon worker and loadThemes; every access is synchronized
	 * on the stack itself.
	 */
	Stack updateIconStack = new Stack();
	/**
	 * Pops one label at a time under the lock, then renders its icon outside the lock so loaders
	 * can keep pushing meanwhile. On the event thread it repaints only that label's cell, or the
	 * whole list when the label is no longer in the model, e.g. after a category change. An
	 * exception on one label is ignored, so the rest still render. The worker ends when the stack
	 * is empty.
	 */
	Runnable updateIconRunnable = new Runnable() {
		public void run() {
			boolean update = true;
			idler.start();
			while (update) {
				FileLabel flabel = null;
				synchronized (updateIconStack) {
					if (updateIconStack.empty()) {
						update = false;
						break;
					} else {
						flabel = (FileLabel) updateIconStack.pop();
					}
				}
				try {
					final FileLabel f = flabel;
					f.updateIcon();
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							int i = model.indexOf(f);
							themesList.updateUI();
							if (i < 0) {
								themesList.repaint();
							} else {
								Rectangle r = themesList.getCellBounds(i, i);
								themesList.repaint(r);
							}
						}
					});
				}
				catch(Exception ex) {
					
				}
			}
			idler.stop();
		}
	};

	/**
	 * Equal labels already waiting are not pushed again. A push onto an empty stack starts a new
	 * worker, which covers a previous worker that has already seen the stack empty and ended. If a
	 * worker is still rendering its last popped label, a second worker starts, and both drain the
	 * same stack.
	 */
	private void addLabelToUpdate(Object object) {
		synchronized(updateIconStack) {
			boolean wasEmpty = updateIconStack.empty();
			if(!updateIconStack.contains(object))
				updateIconStack.push(object);
			if(wasEmpty) {
				Thread t = new Thread(updateIconRunnable, "Update Icons");
				t.start();
			}
		}
	}

	/**
	 * True when the URL text contains "?" anywhere; server entries with one are treated as
	 * categories, those without as themes.
	 */
	private boolean urlIsQuery(URL url) {
		String s = url.toString();
		return s.indexOf("?") != -1;
	}

	protected URL currentTheme = null;

	static class ThemesFileLabel extends FileLabel {
		int weight = 0;

		public ThemesFileLabel(ThemeChooser chooser, File file, Strings strings, boolean center, int iconSize, boolean useTextInset) {
			super(file, strings, center, iconSize, useTextInset);
			setHorizontalTextPosition(CENTER);
			setVerticalTextPosition(BOTTOM);
			if (strings != null) {
				String w = strings.get(file.getName() + ".weight");
				if (w != null) {
					int i = 0;
					try {
						i = Integer.parseInt(w);
					} catch (Exception e) {
					}
					this.setWeight(i);
				}
			}
		}

		public ThemesFileLabel(ThemeChooser chooser, ExtendedURL url, Strings strings, boolean center, int iconSize, boolean useTextInset) {
			super(url, strings, center, iconSize, useTextInset);
			setHorizontalTextPosition(CENTER);
			setVerticalTextPosition(BOTTOM);
			if (url.get("weight") != null) {
				try {
					int i = Integer.parseInt((String) url.get("weight"));
					this.setWeight(i);
				} catch (Exception e) {
				}
			}
		}
		/**
		 * Rewrites the passed Dimension so its height is three quarters of its width, e.g. 200
		 * wide gives 150 high, before the superclass uses it.
		 */
		protected void setIconSize(Dimension size) {
			double w = size.getWidth();
			double h = w * 0.75;
			size.setSize(w,h);
			super.setIconSize(size);
		}
		protected boolean useLargePreview() {
			return true;
		}
		public int getWeight() {
			return weight;
		}

		public void setWeight(int weight) {
			this.weight = weight;
		}
		/**
		 * Ignores the argument and always passes false.
		 */
		public void setScalingIcon(boolean b) {
			super.setScalingIcon(false);
		}
	}
	/**
	 * Keeps the category object so loadThemes can choose between folder and server loading. A
	 * folder's text comes from strings keyed by the folder name, and its weight from
	 * "<folder>.weight". A server category uses its entry name and "weight" attribute. The weight
	 * stays -1 when absent or unparsable, which the comparator sorts last. Any other category type
	 * gets no text or icon.
	 */
	public static class ThemesCategoryLabel extends JLabel {
		Object category;
		Strings strings;
		int weight = -1;
		public ThemesCategoryLabel(ThemeChooser chooser, Object category, Strings strings) {
			this.category = category;
			this.strings = strings;
			if (category instanceof File) {
				File f = (File) category;
				String name = f.getName();
				if (strings != null && strings.get(name) != null)
					name = strings.get(name);
				setText(name);
				setIcon(new ImageIcon(chooser.FOLDER_IMAGE));
				setHorizontalAlignment(TRAILING);
				if (strings != null) {
					String w = strings.get(f.getName() + ".weight");
					if (w != null) {
						int i = -1;
						try {
							i = Integer.parseInt(w);
						} catch (Exception e) {
						}
						this.weight = i;
					}
				}
			} else if (category instanceof ExtendedURL) {
				ExtendedURL eurl = (ExtendedURL) category;
				String name = eurl.getName();
				setText(name);
				setIcon(new ImageIcon(LibraryFileLabel.webResourceIcon14));
				setHorizontalAlignment(TRAILING);
				if (eurl.get("weight") != null) {
					int i = -1;
					try {
						i = Integer.parseInt((String) eurl.get("weight"));
					} catch (Exception e) {
					}
					this.weight = i;
				}
			}
		}
	}
	/**
	 * One ThumbnailComponent is reused for every cell and reconfigured on each call; the label
	 * itself also gets its border and opacity set here.
	 */
	static class ThemeListCellRenderer extends DefaultListCellRenderer {
		ThumbnailComponent renderer;
		Border emptyBdr;

		public ThemeListCellRenderer() {
			emptyBdr = BorderFactory.createEmptyBorder(5, 5, 5, 5);
			renderer = new ThumbnailComponent();
		}

		public Component getListCellRendererComponent(
												JList list,
												Object value, // value to display
												int index, // cell index
												boolean isSelected, // is the cell selected
												boolean hasFocus) { // the list and the cell have the focus
			if(value == null)
				return null;
			FileLabel label = (FileLabel) value;
			label.setBorder(emptyBdr);
			label.setOpaque(false);
			renderer.setObject(label);
			renderer.setSelected(isSelected);
			renderer.setFocused(hasFocus);
			return renderer;
		}
	}

	/**
	 * Paints a label's icon with a shadow or focus ring and its text, shortened to fit,
	 * underneath, all offset by pad.
	 */
	static class ThumbnailComponent extends JComponent {
		Insets pad = new Insets(5, 5, 10, 10);
		int lastTextOffset = -1;
		FileLabel label;
		boolean selected = false;
		boolean focused = false;
		Dimension d = new Dimension();
		Color selectedColor = MiscAWT.getColor(SystemColor.textHighlight, Color.white);
		SimpleTextBox stb = new SimpleTextBox("Default", 11f, "Text", Color.black, true);
		Rectangle drawBounds = new Rectangle(0, 0, 0, 0);

		public ThumbnailComponent() {
			setBackground(UIManager.getColor("Panel.background"));
			setOpaque(true);
		}

		public void setObject(FileLabel label) {
			this.label = label;
			setPreferredSize(label.getPreferredSize());
		}

		public void setSelected(boolean b) {
			this.selected = b;
		}

		public void setFocused(boolean b) {
			this.focused = b;
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			if (label == null) {
				return;
			}
			Graphics2D g2 = (Graphics2D) g;
			g2.translate(pad.left, pad.top);
			Icon icon = label.getIcon();
			int objWidth = icon.getIconWidth();
			int objHeight = icon.getIconHeight();
			// The width left after padding sets a proportional height, e.g. a component 265 wide
			// and a 250x188 icon give d.width 250 and d.height 189. The icon itself is painted at
			// its natural size; d only guards against an empty cell and limits the text width.
			d.width = getWidth() - pad.left - pad.right;
			float widthProportion = (float) d.width / (float) objWidth;
			d.height = (int) (widthProportion * (float) objHeight + 1f);

			// Don't draw if there is nothing to draw.
			if (d.width <= 0 || d.height <= 0) {
				g2.translate(-pad.left, -pad.top);
				return;
			}


			// Unselected cells get two faint rounded outlines, alpha 20 at 2 px and alpha 30 at 1
			// px. Selected cells get a focus ring, drawn in a translucent grey when the label is
			// disabled.
			if (!selected) {
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setColor(new Color(0, 0, 0, 20));
				g2.setStroke(new BasicStroke(2));
				g2.draw(new RoundRectangle2D.Float(-2, -1, objWidth + 3, objHeight + 2, 3, 3));
				g2.setColor(new Color(0, 0, 0, 30));
				g2.setStroke(new BasicStroke(1));
				g2.draw(new RoundRectangle2D.Float(-1, 0, objWidth + 1, objHeight + 0, 3, 3));
			} else {
				Shape shape = new RoundRectangle2D.Float(-1, 0, objWidth + 1, objHeight + 0, 3, 3);
				if (label.isEnabled()) {
					MiscAWT.paintFocus(g2, shape);
				} else {
					Color color = new Color(0.125f, 0.125f, 0.125f, 0.125f);
					MiscAWT.paintFocus(g2, shape, color);
				}
			}

			// The white fill shows behind transparent parts of the icon. A disabled label is drawn
			// at half alpha, and the composite is then restored so the text pass starts from it.
			g2.setColor(Color.white);
			g2.fillRect(0, 0, icon.getIconWidth(), icon.getIconHeight());
			Composite c = g2.getComposite();
			if (!label.isEnabled())
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
			icon.paintIcon(this, g2, 0, 0);
			g2.setComposite(c);

			// Only the horizontal offset is undone; the text box bounds add pad.left back
			// themselves.
			g2.translate(-pad.left, 0);

			String s = label.getText();
			// Empty text becomes a space so the text box still has something to measure.
			if (s.length() == 0)
				s = " ";
			stb.setText(s);
			float height = stb.getHeight(g2, getWidth());

			float width = stb.getWidth(g2);
			// Drops the last word while the text is too wide, and with no space left cuts four
			// characters before adding "...". For example, "Dark Blue Sky" becomes "Dark Blue...",
			// "Dark...", "Dar...", "Da..." and finally "...", where the loop stops even if that is
			// still too wide.
			while (width >= d.width && !(s.equals("..."))) {
				if (s.indexOf(' ') != -1) {
					s = s.substring(0, s.lastIndexOf(' ')) + "...";
				} else if (s.length() > 5) {
					s = s.substring(0, s.length() - 4) + "...";
				} else {
					s = "...";
				}
				stb.setText(s);
				width = stb.getWidth(g2);
			}
			lastTextOffset = objHeight + 3 + pad.top;
			// The text box runs 5 px past the icon area on each side and starts 3 px below the
			// icon.
			stb.bounds = new Rectangle2D.Float(pad.left - 5, objHeight + 3, d.width + 10, height);
			stb.setHorizontalAlignment(0.5f);
			stb.setVerticalAlignment(0.0f);
			Composite c2 = g2.getComposite();
			if (!label.isEnabled())
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
			stb.draw(g2, false, false);
			g2.setComposite(c2);
			// The constructor makes this component opaque, so this block runs only when opacity is
			// later turned off. DstOver puts the highlight behind the text already drawn.
			if (!this.isOpaque()) {
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				Shape textBackground = new RoundRectangle2D.Float(
						(float) stb.bounds.getX() - 3f,
						(float) stb.bounds.getY() - 3f,
						(float) stb.bounds.getWidth() + 6f,
						(float) stb.bounds.getHeight() + 6f,
						8f, 8f);
				g2.setComposite(AlphaComposite.DstOver);
				g2.setColor(new Color(0, 0, 0, 50));
				g2.draw(textBackground);
				g2.setColor(SystemColor.textHighlight);
				g2.fill(textBackground);
				g2.setComposite(AlphaComposite.SrcOver);
			}
			g2.translate(0, -pad.top);
			// Labels without a local file, i.e. server themes, get the 18x18 web-resource badge at
			// the cell's top-left corner, since the translate above returns the origin to 0,0.
			if (label.isEnabled()) {
				if (label.getFile() == null)
					g2.drawImage(LibraryFileLabel.webResourceIcon18, 2, 2, 18, 18, null);
			}
		}
	}
	/**
	 * Orders labels by weight ascending, with -1 treated as Integer.MAX_VALUE so it sorts last.
	 * Ties, and mixed label types, fall back to a case-insensitive natural comparison of the text.
	 * For example, category weights 1, -1 and 1 put the two weight-1 labels first, in name order,
	 * and the unweighted one last.
	 */
	class ThemeFileLabelComparator extends NaturalStringComparator {

		public ThemeFileLabelComparator() {
			super();
			this.setCaseSensitive(false);
		}

		public int compare(Object obj1, Object obj2) {
			if (obj1 instanceof ThemesFileLabel && obj2 instanceof ThemesFileLabel) {
				ThemesFileLabel o1 = (ThemesFileLabel) obj1;
				ThemesFileLabel o2 = (ThemesFileLabel) obj2;
				int w1 = o1.getWeight();
				int w2 = o2.getWeight();
				if (w1 == -1)
					w1 = Integer.MAX_VALUE;
				if (w2 == -1)
					w2 = Integer.MAX_VALUE;
				if (w1 == w2)
					return super.compare(o1.getText(), o2.getText());
				return w1 - w2;
			} else if (obj1 instanceof ThemesCategoryLabel && obj2 instanceof ThemesCategoryLabel) {
				ThemesCategoryLabel o1 = (ThemesCategoryLabel) obj1;
				ThemesCategoryLabel o2 = (ThemesCategoryLabel) obj2;
				int w1 = o1.weight;
				int w2 = o2.weight;
				if (w1 == -1)
					w1 = Integer.MAX_VALUE;
				if (w2 == -1)
					w2 = Integer.MAX_VALUE;
				if (w1 == w2)
					return super.compare(o1.getText(), o2.getText());
				return w1 - w2;
			}
			if (obj1 instanceof JLabel)
				obj1 = ((JLabel) obj1).getText();
			if (obj2 instanceof JLabel)
				obj2 = ((JLabel) obj2).getText();
			return super.compare(obj1.toString(), obj2.toString());
		}
	}
}
