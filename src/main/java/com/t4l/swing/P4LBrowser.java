package com.t4l.swing;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.image.ImageUtilities;
import com.t4l.swing.resources.Messages;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The browser of the online picture service named by the system property {@link #URL_KEY}. The
 * service answers <code>&lt;address&gt;?search=&lt;word&gt;</code> with one line a picture,
 * "name TAB address" (the address relative to the search's).
 */
public class P4LBrowser {
	public static final String URL_KEY = "webblender.pics.url";

	/**
	 * A dialog with a search field; a search shows one {@link ImageButton} a picture found (its
	 * thumbnail, client property "src" = the picture's address, calling listener). Without a
	 * service it says the service is not available.
	 */
	public static JDialog prepare(ApplicationFrame frame, ActionListener listener) {
		String base = System.getProperty(URL_KEY);
		if (base == null)
			return new JOptionPane(Messages.getString("P4LBrowser.Unavailable"), JOptionPane.INFORMATION_MESSAGE)
			    .createDialog(frame, Messages.getString("P4LBrowser.Title"));
		JDialog d = new JDialog(frame, Messages.getString("P4LBrowser.Title"));
		JTextField word = new JTextField(20);
		JPanel top = new JPanel(), pictures = new JPanel(new GridLayout(0, 4, 4, 4)), rows = new JPanel(new BorderLayout());
		top.add(new JLabel(Messages.getString("P4LBrowser.Search")));
		top.add(word);
		rows.add(pictures, BorderLayout.NORTH);
		JScrollPane scroll = new JScrollPane(rows);
		scroll.setPreferredSize(new Dimension(520, 320));
		d.add(top, BorderLayout.NORTH);
		d.add(scroll);
		word.addActionListener(e -> {
			pictures.removeAll();
			try {
				URL u = new URL(base + "?search=" + URLEncoder.encode(word.getText().trim(), StandardCharsets.UTF_8));
				for (String line : new String(u.openStream().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
					String[] a = line.split("\t");
					if (a.length < 2)
						continue;
					URL pic = new URL(u, a[1]);
					ImageButton b = new ImageButton();
					b.setIcon(new ImageIcon(ImageUtilities.createScaledImage(ImageUtilities.getIcon(pic), 80, 80, true, false)));
					b.setToolTipText(a[0]);
					b.putClientProperty("src", pic.toString());
					b.addActionListener(listener);
					pictures.add(b);
				}
			} catch (Exception x) {
				x.printStackTrace();
				pictures.add(new JLabel(Messages.getString("P4LBrowser.Unavailable")));
			}
			pictures.revalidate();
			pictures.repaint();
		});
		return d;
	}
}
