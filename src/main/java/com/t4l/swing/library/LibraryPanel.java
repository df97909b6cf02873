package com.t4l.swing.library;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.io.MiscIO;
import com.t4l.job.Job;
import com.t4l.job.JobManager;
import com.t4l.net.ExtendedURL;
import com.t4l.prefs.PreferenceManager;
import com.t4l.swing.MessageDialog;
import com.t4l.swing.P4LBrowser;
import com.t4l.swing.resources.Messages;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FilenameFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The media library: a choice of folders (the content folders, the user's own, and any the
 * application adds), the files of the chosen folder as icons or as a list, and a button to browse
 * for any file. Opening a file (double-click or Enter) calls {@link #fileSelected}; opening a
 * folder shows its files. The media server's folders and files are shown alike, and the picture
 * service's entry opens its browser. Which folders are shown follows the preferences, keyed by
 * the KEY_ constants, defaulting to {@link ApplicationFrame#getMediaLibraryDefaultState(String)}.
 */
public abstract class LibraryPanel extends JComponent {
	public static final String KEY_PHOTOS = "LibraryPanel.Photos";
	public static final String KEY_CLIPART = "LibraryPanel.ClipArt";
	public static final String KEY_BUTTONS = "LibraryPanel.Buttons";
	public static final String KEY_ANIMATIONS = "LibraryPanel.Animations";
	public static final String KEY_SOUNDS = "LibraryPanel.Sounds";
	public static final String KEY_TUTORIAL = "LibraryPanel.Tutorials";
	public static final String KEY_MYDOCUMENTS = "LibraryPanel.MyDocuments";
	public static final String KEY_MYPICTURES = "LibraryPanel.MyPictures";
	public static final String KEY_MYVIDEOS = "LibraryPanel.MyVideos";
	public static final String KEY_ITUNES = "LibraryPanel.iTunes";
	public static final String KEY_IPHOTO = "LibraryPanel.iPhoto";
	public static final String KEY_PICS4LEARNING = "LibraryPanel.Pics4Learning";
	public static final String KEY_MEDIASERVER = "LibraryPanel.MediaServer";
	/** The content folder each content key stands for. */
	static final String[][] CONTENT = {{KEY_PHOTOS, "Photos"}, {KEY_CLIPART, "Clip Art"},
	    {KEY_BUTTONS, "Buttons"}, {KEY_ANIMATIONS, "Animations"}, {KEY_SOUNDS, "Sounds"}};

	public static final int LIST_MODE = 0, ICON_MODE = 1;
	/** The preference holding the view mode. */
	public static final String MODE_KEY = "library.viewMode";
	static final int THUMB = 64;

	public final ApplicationFrame frame;
	final DefaultComboBoxModel<Object> folders = new DefaultComboBoxModel<Object>();
	final JComboBox<Object> folderBox = new JComboBox<Object>(folders);
	final DefaultListModel<Object> files = new DefaultListModel<Object>();
	final JList<Object> list = new JList<Object>(files);
	final JButton up = new JButton(UIManager.getIcon("FileChooser.upFolderIcon"));
	final JButton browse = new JButton(Messages.getString("LibraryPanel.Browse"));
	final Map<File, Icon> thumbnails = new Hashtable<File, Icon>();
	final JRadioButtonMenuItem iconsItem = new JRadioButtonMenuItem(Messages.getString("LibraryPanel.ViewIcons"));
	final JRadioButtonMenuItem listItem = new JRadioButtonMenuItem(Messages.getString("LibraryPanel.ViewList"));
	/** The shown folder: a File, or the address of a media server listing. */
	Object current;
	/** The media server listings opened before the shown one. */
	final Stack<URL> trail = new Stack<URL>();
	/** The picture service's browser, built on first use. */
	JDialog pictures;
	int mode;

	/** A folder of the folder choice: a File, or the address of a media server listing. */
	static class Folder {
		final Object file;
		final String name;

		Folder(Object f, String n) {
			file = f;
			name = n;
		}

		public String toString() {
			return name;
		}
	}

	public LibraryPanel(ApplicationFrame frame) {
		this.frame = frame;
		setLayout(new BorderLayout());
		JPanel top = new JPanel(new BorderLayout(3, 0));
		top.add(folderBox);
		top.add(up, BorderLayout.EAST);
		up.setToolTipText(Messages.getString("LibraryPanel.Up"));
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(list));
		add(browse, BorderLayout.SOUTH);
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		list.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList l, Object v, int i, boolean s, boolean f) {
				String name = v instanceof ExtendedURL ? ((ExtendedURL) v).getName() : MiscIO.getFileNameWithoutSuffix(((File) v).getName());
				super.getListCellRendererComponent(l, name, i, s, f);
				setIcon(iconFor(v));
				setVerticalTextPosition(mode == ICON_MODE ? BOTTOM : CENTER);
				setHorizontalTextPosition(mode == ICON_MODE ? CENTER : TRAILING);
				setHorizontalAlignment(mode == ICON_MODE ? CENTER : LEADING);
				return this;
			}
		});
		folderBox.addActionListener(e -> {
			Object o = folderBox.getSelectedItem();
			trail.clear();
			showFolder(o instanceof Folder ? ((Folder) o).file : null);
			if (o instanceof String && isShowing())
				showPictures();
		});
		up.addActionListener(e -> showFolder(current instanceof URL ? trail.pop() : ((File) current).getParentFile()));
		browse.addActionListener(e -> {
			try {
				File f = browseForFile();
				if (f != null)
					fileSelected(f.getName(), f, null);
			} catch (com.t4l.UserCancelledException x) {
				// the file dialog was cancelled
			}
		});
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					open();
			}
		});
		// Dragging the chosen files hands them to the page view, which adds them where they are dropped.
		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(list, DnDConstants.ACTION_COPY, e -> {
			if (!list.isSelectionEmpty())
				e.startDrag(null, ApplicationFrame.transferable(list.getSelectedValuesList().toArray()));
		});
		list.registerKeyboardAction(e -> open(), javax.swing.KeyStroke.getKeyStroke("ENTER"), WHEN_FOCUSED);
		ButtonGroup g = new ButtonGroup();
		g.add(iconsItem);
		g.add(listItem);
		iconsItem.addActionListener(e -> setViewMode(ICON_MODE));
		listItem.addActionListener(e -> setViewMode(LIST_MODE));
		applyViewMode(PreferenceManager.roaming.getInt(MODE_KEY, LIST_MODE));
		update();
	}

	/** Opens the chosen entry: shows a folder, inserts a file. */
	void open() {
		Object o = list.getSelectedValue();
		if (o instanceof ExtendedURL) {
			ExtendedURL u = (ExtendedURL) o;
			if (u.getURL().getQuery() == null) {
				fileSelected(u.getName(), u, null);
			} else {
				trail.push((URL) current);
				showFolder(u.getURL());
			}
		} else if (o instanceof File) {
			File f = (File) o;
			if (f.isDirectory())
				showFolder(f);
			else
				fileSelected(f.getName(), f, null);
		}
	}

	/**
	 * Shows the folders and supported files of <code>dir</code>, sorted by name, or the entries of
	 * the media server listing at the address <code>dir</code>.
	 */
	void showFolder(Object dir) {
		current = dir;
		files.clear();
		if (dir instanceof URL) {
			try {
				files.addAll(MediaServer.parseURL((URL) dir, getRegCode()));
			} catch (Exception e) {
				e.printStackTrace();
				MessageDialog.showErrorDialog(Messages.getString(KEY_MEDIASERVER), e);
			}
		}
		File[] a = dir instanceof File ? ((File) dir).listFiles() : null;
		if (a != null) {
			Arrays.sort(a);
			FilenameFilter filter = getSupportedFilenameFilter();
			for (File f : a) {
				if (!f.isHidden() && (f.isDirectory() || filter == null || filter.accept((File) dir, f.getName())))
					files.addElement(f);
			}
		}
		Object o = folderBox.getSelectedItem();
		up.setEnabled(dir instanceof URL ? !trail.isEmpty() : dir != null && o instanceof Folder && !dir.equals(((Folder) o).file));
	}

	/** Opens the picture service's browser; a picture chosen in it goes onto the shown page. */
	void showPictures() {
		if (pictures == null) {
			pictures = P4LBrowser.prepare(frame, e -> {
				JComponent b = (JComponent) e.getSource();
				try {
					URL u = new URL((String) b.getClientProperty("src"));
					fileSelected(b.getToolTipText(), new ExtendedURL(u, b.getToolTipText(), null), null);
				} catch (MalformedURLException x) {
					x.printStackTrace();
				}
			});
			pictures.pack();
			pictures.setLocationRelativeTo(frame);
		}
		pictures.setVisible(true);
	}

	/** The registration code the media server is sent; null while unregistered. */
	protected String getRegCode() {
		return null;
	}

	/** A thumbnail of a picture (read in the background), otherwise the system's icon for the entry. */
	Icon iconFor(Object o) {
		if (o instanceof ExtendedURL)
			return UIManager.getIcon(((ExtendedURL) o).getURL().getQuery() != null ? "FileView.directoryIcon" : "FileView.fileIcon");
		final File f = (File) o;
		if (f.isDirectory())
			return UIManager.getIcon("FileView.directoryIcon");
		Icon i = thumbnails.get(f);
		if (i != null)
			return i;
		thumbnails.put(f, UIManager.getIcon("FileView.fileIcon"));
		if (mode == ICON_MODE) {
			JobManager.background.addJob(new Job() {
				public void run() {
					try {
						BufferedImage b = ImageIO.read(f);
						if (b == null)
							return;
						double k = Math.min(1, (double) THUMB / Math.max(b.getWidth(), b.getHeight()));
						thumbnails.put(f, new ImageIcon(b.getScaledInstance(Math.max(1, (int) (b.getWidth() * k)),
						    Math.max(1, (int) (b.getHeight() * k)), Image.SCALE_SMOOTH)));
						SwingUtilities.invokeLater(() -> list.repaint());
					} catch (Exception e) {
						// not a picture ImageIO reads: the file icon stays
					}
				}
			});
		}
		return thumbnails.get(f);
	}

	/** Adds a folder made by {@link #createLibraryObject(File)} to the folder choice. */
	public void addSpecialFolder(Object folder) {
		folders.addElement(folder);
	}

	/** A folder for the folder choice, named as the folder is. */
	public Object createLibraryObject(File f) {
		return new Folder(f, f.getName());
	}

	/** Adds the View menu's items for the library (icons or list). */
	public void addViewControls(JMenu menu, boolean separate) {
		if (separate)
			menu.addSeparator();
		menu.add(iconsItem);
		menu.add(listItem);
	}

	/**
	 * Adds the folders the preferences show: the content folders and the user's Documents,
	 * Pictures and Videos, when they exist, the picture service, and the media server when it
	 * answers (iTunes and iPhoto are not available on this platform). The application
	 * adds its own folders (such as the tutorials) by overriding this.
	 */
	public void buildSpecialFolders() throws Exception {
		String home = System.getProperty("user.home");
		for (String key : frame.getMediaLibraryKeys()) {
			if (!PreferenceManager.roaming.getBoolean(key, frame.getMediaLibraryDefaultState(key)))
				continue;
			File f = null;
			for (String[] c : CONTENT) {
				if (c[0].equals(key))
					f = MiscIO.getMediaDirectory(c[1]);
			}
			if (key.equals(KEY_MYDOCUMENTS) && MiscIO.mydocuments != null)
				f = new File(MiscIO.mydocuments);
			else if (key.equals(KEY_MYPICTURES))
				f = new File(home, "Pictures");
			else if (key.equals(KEY_MYVIDEOS))
				f = new File(home, "Videos");
			if (f != null && f.isDirectory())
				addSpecialFolder(new Folder(f, Messages.getString(key)));
			else if (key.equals(KEY_PICS4LEARNING))
				addSpecialFolder(Messages.getString(key));
			else if (key.equals(KEY_MEDIASERVER) && MediaServer.isAvailable())
				addSpecialFolder(new Folder(new URL(System.getProperty(MediaServer.URL_KEY)), Messages.getString(key)));
		}
	}

	/**
	 * Called when a file of the library is chosen: puts what VisualMember makes of it on the
	 * shown page (at point, or in the middle when null), named name. Errors are shown.
	 */
	public void fileSelected(String name, Object obj, Point2D point) {
		try {
			Object source = obj instanceof ExtendedURL ? ((ExtendedURL) obj).getURL() : obj;
			for (com.t4l.visual.VisualMember m : com.t4l.visual.VisualMember.createVisualMember(source, null)) {
				if (name != null)
					m.setName(name);
				frame.add(m, point, 0);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			com.t4l.swing.MessageDialog.showErrorDialog(name, e);
		}
	}

	/** Asks for any supported file; null if the user cancels. */
	public File browseForFile() {
		return MiscIO.openFileDialog(null, frame, getSupportedFilenameFilter(),
		    Messages.getString("LibraryPanel.FileChooser"));
	}

	/** The files the library shows. */
	protected abstract FilenameFilter getSupportedFilenameFilter();

	/** Shows the files as {@link #ICON_MODE icons} or as a {@link #LIST_MODE list}, and remembers it. */
	public void setViewMode(int m) {
		PreferenceManager.roaming.setInt(MODE_KEY, m);
		applyViewMode(m);
	}

	void applyViewMode(int m) {
		mode = m;
		thumbnails.clear();
		(m == ICON_MODE ? iconsItem : listItem).setSelected(true);
		list.setLayoutOrientation(m == ICON_MODE ? JList.HORIZONTAL_WRAP : JList.VERTICAL);
		list.setVisibleRowCount(m == ICON_MODE ? -1 : 8);
		list.setFixedCellWidth(m == ICON_MODE ? THUMB + 24 : -1);
		list.setFixedCellHeight(m == ICON_MODE ? THUMB + 24 : -1);
		list.repaint();
	}

	/** Builds the folder choice again, as after a change of preferences. */
	public void update() {
		Object o = folderBox.getSelectedItem();
		folders.removeAllElements();
		try {
			buildSpecialFolders();
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < folders.getSize(); i++) {
			if (o instanceof Folder && o.toString().equals(folders.getElementAt(i).toString()))
				folders.setSelectedItem(folders.getElementAt(i));
		}
		Object s = folders.getSelectedItem();
		showFolder(s instanceof Folder ? ((Folder) s).file : null);
	}

	/** Reads the texts again. */
	public void updateLocale(Locale l) {
		browse.setText(Messages.getString("LibraryPanel.Browse"));
		up.setToolTipText(Messages.getString("LibraryPanel.Up"));
		iconsItem.setText(Messages.getString("LibraryPanel.ViewIcons"));
		listItem.setText(Messages.getString("LibraryPanel.ViewList"));
		update();
	}
}
