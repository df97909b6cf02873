package com.t4l.wb;

import com.t4l.OSTricks;
import com.t4l.error.ErrorManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

/**
 * A window showing the local help pages (HTML). Links to other local pages open here, web links in
 * the system's browser. The text "&lt;!--A1--&gt;" in a page is replaced by the text given to
 * setA1PlaceHolder (the help module's licence information).
 */
public class WebBlenderHelpBrowser extends JFrame {
	final JEditorPane pane = new JEditorPane();
	String a1 = "";

	public WebBlenderHelpBrowser() {
		pane.setContentType("text/html");
		pane.setEditable(false);
		pane.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
				if ("file".equals(e.getURL().getProtocol()))
					show(e.getURL());
				else
					OSTricks.openURL(e.getURL());
			}
		});
		getContentPane().add(new JScrollPane(pane));
		setSize(640, 560);
		setLocationRelativeTo(null);
	}

	public void setA1PlaceHolder(String text) {
		a1 = text == null ? "" : text;
	}

	/** Shows the page and brings the window to the front. */
	public void show(URL page) {
		try (InputStream in = page.openStream()) {
			String html = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("<!--A1-->", a1);
			((javax.swing.text.html.HTMLDocument) pane.getDocument()).setBase(page);
			pane.setText(html);
			pane.setCaretPosition(0);
			setTitle(pane.getDocument().getProperty("title") == null ? page.getPath() : pane.getDocument().getProperty("title").toString());
			setVisible(true);
			toFront();
		} catch (Exception e) {
			ErrorManager.println(e);
		}
	}
}
