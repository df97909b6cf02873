package com.t4l.wb;

import com.t4l.doc.DocumentEditor;
import com.t4l.doc.FileDocumentEditor;
import com.t4l.io.MiscIO;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

/** The side panel of the publish-to-folder chooser: the name of the folder the site is written into. */
public class HTMLWriterAccessory extends JComponent {
	final JTextField field = new JTextField(12);
	final String name;

	/** The name starts as the saved project's name. */
	public HTMLWriterAccessory(WebBlenderFrame frame) {
		DocumentEditor d = frame.getDocumentEditor();
		File f = d instanceof FileDocumentEditor ? ((FileDocumentEditor) d).getSavedFile() : null;
		name = f != null ? MiscIO.getFileNameWithoutSuffix(f) : WebBlender.strings.get("HTMLWriterAccessory.defaultName");
		field.setText(name);
		setLayout(new BorderLayout(0, 4));
		setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
		add(new JLabel(WebBlender.strings.get("HTMLWriterAccessory.folderName")), BorderLayout.NORTH);
		JComponent p = new javax.swing.JPanel(new BorderLayout());
		p.add(field, BorderLayout.NORTH);
		add(p);
	}

	/** The folder name typed (the first name when it was emptied). */
	public String getFileName() {
		String s = field.getText().trim();
		return s.length() == 0 ? name : s;
	}
}
