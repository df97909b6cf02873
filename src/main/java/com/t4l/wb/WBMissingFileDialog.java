/*
 * Lists the files a document cannot find and lets the user point each one at a replacement. Each
 * row's Locate button opens a file chooser and records old to new in fixedFiles. Continue turns
 * that map, with the caller's missing map, into one ReplaceLinksAction performed on the selected
 * document editor. cancelled is reset to true whenever the dialog is shown and becomes false only
 * on Continue, so callers read isCancelled after the modal dialog returns.
 */
package com.t4l.wb;

import com.t4l.OSTricks;
import com.t4l.UserCancelledException;
import com.t4l.awt.MiscAWT;
import com.t4l.border.RoundedBorder;
import com.t4l.error.ErrorManager;
import com.t4l.doc.DocumentEditor;
import com.t4l.io.MiscIO;
import com.t4l.plaf.mac.PadButtonUI;
import com.t4l.swing.SimpleTextBoxComponent;
import com.t4l.window.WindowManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class WBMissingFileDialog extends JDialog {
	/**
	 * One row per missing file, with its name on the left and a Locate button on the right.
	 */
	static class FilePanel extends JPanel {
		JButton locateButton;
		File missingFile;
		JLabel label;
		final WBMissingFileDialog owner;

		public FilePanel(WBMissingFileDialog dialog, File missingFile) {
			super(new GridBagLayout());
			owner = dialog;

			locateButton = new JButton();
			label = new JLabel();
			
			label.setText(missingFile.getName());
			this.missingFile = missingFile;

			locateButton.setText(WebBlender.strings
			.get("missingFileDialogLocate"));
			
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 1;
			c.weighty = 1;
			c.insets = new Insets(3, 3, 3, 3);
			c.anchor = GridBagConstraints.WEST;
			label.setHorizontalAlignment(JLabel.LEFT);
			add(label, c);
			c.gridx++;
			c.anchor = GridBagConstraints.EAST;
			c.weightx = 0;
			add(locateButton, c);
			
			if (OSTricks.usingMac) {
				locateButton.setUI(new PadButtonUI());
			}
			
			locateButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// resolveFile throws UserCancelledException when the chooser is dismissed,
					// leaving this handler before the lines below, so the button stays enabled and
					// the row can be tried again.
					owner.resolveFile(FilePanel.this.missingFile);
					locateButton.setEnabled(false);
					label.setText(((File) owner.fixedFiles
					.get(FilePanel.this.missingFile)).getPath());
					// The label's text changed length, so the parent list lays its rows out again.
					FilePanel.this.getParent().doLayout();
				}
			});

		}
	}

	/**
	 * Replaced by the constructor's map. Its keys are missing files, and its values are read by
	 * ReplaceLinksAction as the members linking to each file.
	 */
	Hashtable missingFiles = new Hashtable();

	/**
	 * Filled by resolveFile; locating the same file again overwrites the earlier choice.
	 */
	Hashtable fixedFiles = new Hashtable();

	JButton cancelButton;

	JButton continueButton;

	private boolean cancelled = true;

	RoundedBorder roundedBorder;

	Color bkgnd;

	Font font;

	
	ActionListener actionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			
			if (source == cancelButton) {
				WBMissingFileDialog.this.setVisible(false);
			}

			if (source == continueButton) {
				cancelled = false;
				assignLinks();
				WBMissingFileDialog.this.setVisible(false);
			}
		}
	};

	/**
	 * Uses the foremost window as the chooser's parent. UserCancelledException must be unchecked,
	 * since this method declares no throws.
	 */
	public void resolveFile(File oldFile) {
		File nFile = MiscIO.openFileDialog(null,
		WindowManager.getForemost(), null, WebBlender.strings
		.get("allFiles"));
		if (nFile == null) throw new UserCancelledException();
		fixedFiles.put(oldFile, nFile);
	}

	public boolean isResolved(File f) {
		return fixedFiles.containsKey(f);
	}
	
	protected void assignLinks() {
		// With nothing located there is no action to perform, yet Continue still counts as not
		// cancelled.
		if (fixedFiles.size() == 0) return;
		
		// Requires the owner to be a WebBlenderFrame; links are replaced in whichever document
		// editor is selected there.
		WebBlenderFrame wbf = (WebBlenderFrame) this.getOwner();
		DocumentEditor docEditor = wbf.getDocumentManager().getSelectedDocumentEditor();
		
		try {
			docEditor.getActionManager().perform(
					new ReplaceLinksAction(docEditor, fixedFiles, missingFiles));
		} catch (Exception e) {
			// A failure is shown, and the dialog closes as cancelled.
			cancelled = true;
			ErrorManager.showErrorDialog(e);
		}
	}

	public boolean isCancelled() {
		// While the dialog still shows, the user has not finished, so the answer is false.
		if (this.isVisible()) return false;
		return cancelled;
	}

	/**
	 * Both show and setVisible(true) reset the flag, so closing by Cancel or by the window's close
	 * control reads as cancelled.
	 */
	public void show() {
		cancelled = true;
		super.show();
	}

	public void setVisible(boolean b) {
		if (b) {
			cancelled = true;
		}
		super.setVisible(b);
	}

	public WBMissingFileDialog(JFrame host, Hashtable missing) {
		super(host, WebBlender.strings
				.get("missingFileDialogTitle"), true);

		// Must be set before stepTwo, which builds one row per key of this map; the font below
		// must likewise precede it.
		missingFiles = missing;

		font = new Font("Dialog", Font.PLAIN, 12);
		cancelButton = new JButton(WebBlender.strings
				.get("missingFileDialogCancel"));
		continueButton = new JButton(WebBlender.strings
				.get("missingFileDialogContinue"));
		// actionListener is already set here because field initializers run before the constructor
		// body.
		cancelButton.addActionListener(actionListener);
		continueButton.addActionListener(actionListener);

		bkgnd = MiscAWT.getDarkenedBackgroundColor();
		roundedBorder = new RoundedBorder(bkgnd);

		// The content panel and its rounded border share the darkened background colour.
		JPanel p = stepTwo();
		MiscAWT.tintPanel(p, bkgnd);

		this.getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.weightx = 1;
		gbc.weighty = 1;

		p.setBorder(roundedBorder);
		this.getContentPane().add(p, gbc);

		gbc.gridy++;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.NONE;
		this.getContentPane().add(buttonPanel(), gbc);

		this.pack();
		this.setResizable(true);
		WindowManager.centerWindow(this);
	}
	
	protected JPanel buttonPanel() {
		JPanel p = new JPanel(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();

		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.weightx = 0;
		gbc.weighty = 0;

		p.add(cancelButton, gbc);
		gbc.gridx++;
		gbc.weightx = 1;
		p.add(continueButton, gbc);

		return p;
	}

	/**
	 * Three centred texts sit above a scrolling file list that takes all extra space; the last
	 * text is 2 points smaller, so 10 points from the 12-point font.
	 */
	protected JPanel stepTwo() {
		JPanel p = new JPanel(new GridBagLayout());

		SimpleTextBoxComponent text1 = new SimpleTextBoxComponent(WebBlender.strings
				.get("missingFileDialogText1"), 500.0f);
		text1.setFont(font);
		text1.setAlignment(SwingConstants.CENTER);

		SimpleTextBoxComponent text2 = new SimpleTextBoxComponent(WebBlender.strings
				.get("missingFileDialogText2"), 500.0f);
		text2.setFont(font);
		text2.setAlignment(SwingConstants.CENTER);
		
		SimpleTextBoxComponent text3 = new SimpleTextBoxComponent(WebBlender.strings
				.get("missingFileDialogSmallText"), 500.0f);
		text3.setFont(font.deriveFont(font.getSize2D() - 2));
		text3.setAlignment(SwingConstants.CENTER);
		
		JPanel fileList = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;

		int i;
		Enumeration e = missingFiles.keys();
		// The count comes from size() while the keys come from the enumeration, so each key gets
		// one row; with three files, the rows are 0, 1 and 2.
		for (i = 0; i < missingFiles.size(); i++) {
			File missingFile = (File) e.nextElement();
			fileList.add(new FilePanel(this, missingFile), c);
			c.gridy++;
		}
		
		fileList.setOpaque(true);
		fileList.setBackground(Color.white);
		JPanel fluff = new JPanel();
		// An empty filler with all the vertical weight goes after the last row, at row 3 in that
		// example, so the file rows stay packed at the top.
		c.weighty = 1;
		fileList.add(fluff, c);
		
		JScrollPane scrollingPane = new JScrollPane(fileList);
		scrollingPane.setPreferredSize(new Dimension(350, 200));
		scrollingPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);	
		scrollingPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollingPane.setBackground(SystemColor.text);
		
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.weightx = 0;
		gbc.weighty = 0;

		p.add(text1, gbc);
		gbc.gridy++;
		p.add(text2, gbc);
		gbc.gridy++;
		p.add(text3, gbc);
		
		gbc.weighty = 1;
		gbc.gridy++;
		gbc.gridx = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		p.add(scrollingPane, gbc);
		
		return p;
	}
}
