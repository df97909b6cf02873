/*
 * Shows a modal, non-resizable summary of a theme check. It has a heading, a message chosen by the
 * validity flag, and one row per page part; each row pairs a checked or unchecked icon with a
 * matching localized sentence, picked from six flags. The constructor stacks three panels (text,
 * page list, buttons), then packs and centres the window. Cancel only hides the dialog. Continue
 * hides it and then asks the owning frame to save the project as a template, all inside the button
 * handler.
 */
package com.t4l.wb;

import com.t4l.OSTricks;
import com.t4l.Tech4Learning;
import com.t4l.border.RoundedBorder;
import com.t4l.prefs.PreferenceManager;
import com.t4l.swing.SimpleTextBoxComponent;
import com.t4l.window.WindowManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

class PageDialog extends JDialog {
	/**
	 * Localized strings are read once per dialog while instance fields initialize, in textual
	 * order, so they are set before the labels and buttons below use them.
	 */
	String THEMECHECKRESULT = WebBlender.strings.get("themecheckresult");
	String THEMECHECKTEXT = WebBlender.strings.get("themechecktext");
	String THEMECHECKINFO = WebBlender.strings.get("themecheckinfo");
	String VALID_THEME = WebBlender.strings.get("validthemetext");
	String CANCEL_BUTTON = WebBlender.strings.get("themeChooserCancel");
	String CONTINUE_BUTTON = WebBlender.strings.get("Continue");

	JLabel titleLabel = new JLabel();
	JLabel landscapeLabel = new JLabel();
	JLabel landscapeimgLabel = new JLabel();
	JLabel portraitLabel = new JLabel();
	JLabel portraitimgLabel = new JLabel();
	JLabel textLabel = new JLabel();
	JLabel themecheckresultLabel = new JLabel(THEMECHECKRESULT);
	JLabel themechecktextLabel = new JLabel(THEMECHECKTEXT);
	JButton cancelButton = new JButton(CANCEL_BUTTON);
	JButton continueButton = new JButton(CONTINUE_BUTTON);
	/**
	 * Both icons are shared by every checked_/unchecked_ label. Each row needs its own JLabel
	 * because a Swing component has a single parent, but only one label of each pair is ever
	 * added.
	 */
	ImageIcon checked = Tech4Learning.getIcon("wb/resources/tc_checked.png");
	ImageIcon unchecked = Tech4Learning.getIcon("wb/resources/tc_unchecked.png");
	JLabel checked_title = new JLabel(checked);
	JLabel unchecked_title = new JLabel(unchecked);
	JLabel checked_landscape = new JLabel(checked);
	JLabel unchecked_landscape = new JLabel(unchecked);
	JLabel checked_landscape_img = new JLabel(checked);
	JLabel unchecked_landscape_img = new JLabel(unchecked);
	JLabel checked_portrait = new JLabel(checked);
	JLabel unchecked_portrait = new JLabel(unchecked);
	JLabel checked_portrait_img = new JLabel(checked);
	JLabel unchecked_portrait_img = new JLabel(unchecked);
	JLabel checked_text = new JLabel(checked);
	JLabel unchecked_text = new JLabel(unchecked);

	/**
	 * Replaced by the constructor's array. The page list reads indexes 0 to 5 as title, landscape
	 * page, landscape image, portrait page, portrait image and text, so the array passed in needs
	 * at least six entries.
	 */
	boolean[] isExistingPage = new boolean[6];
	WebBlenderFrame wb;
	boolean validtheme;
	protected Font font;

	/**
	 * hits supplies those six flags and isvalidtheme picks the message; the frame is both the
	 * modal owner and the object saved on Continue.
	 */
	public PageDialog(boolean[] hits, boolean isvalidtheme, WebBlenderFrame frame) {
		super(frame, true);
		isExistingPage = hits;
		validtheme = isvalidtheme;
		wb = frame;
		
		// The base size 10 is only a starting point: the next line replaces it with the size read
		// from the nonroaming dialog.font.size preference, passing 14.0f as the default.
		font = new Font("Dialog", Font.PLAIN, 10);
		font = font.deriveFont(PreferenceManager.nonroaming.getFloat("dialog.font.size", 14.0f));

		// Pressing Enter triggers Continue, and with it the save.
		getRootPane().setDefaultButton(continueButton);
		
		// textPanel reads font, so it must be built after the font is set above.
		JPanel textSection = textPanel();
	
		getContentPane().setLayout(new GridBagLayout());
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
	
		// The text section is the only row with vertical weight, so any extra height goes to it
		// while the page list and buttons keep their preferred sizes.
		this.getContentPane().add(textSection, gbc);
	
		gbc.gridy++;
		gbc.weighty = 0;
		gbc.fill = GridBagConstraints.NONE;
		this.getContentPane().add(pagelistPanel(), gbc);
	
		gbc.gridy++;
		gbc.weighty = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.EAST;
		this.getContentPane().add(buttonPanel(), gbc);
		
		this.pack();
		this.setResizable(false);
		WindowManager.centerWindow(this);
	}
	
	/**
	 * Places the 18-point result heading at row 0 and the message at row 2; both span two columns.
	 * The icon and the info text share row 3.
	 */
	public JPanel textPanel() {
		JPanel tpanel = new JPanel(new GridBagLayout());

		SimpleTextBoxComponent resultBox = new SimpleTextBoxComponent(THEMECHECKRESULT, 300.0f);
		resultBox.setFont(font.deriveFont(18.0f));
		resultBox.setAlignment(SwingConstants.CENTER);

		SimpleTextBoxComponent textBox;
		if (!validtheme) {
			textBox = new SimpleTextBoxComponent(THEMECHECKTEXT, 300.0f);
		} else {
			textBox = new SimpleTextBoxComponent(VALID_THEME, 300.0f);
		}
		textBox.setFont(font);
		textBox.setAlignment(SwingConstants.CENTER);

		SimpleTextBoxComponent infoBox = new SimpleTextBoxComponent(THEMECHECKINFO);
		infoBox.setFont(font);
		infoBox.setAlignment(SwingConstants.CENTER);
		infoBox.setVerticalAlignment(0.5f);

		GridBagConstraints gbc = new GridBagConstraints();

		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridheight = 1;
		gbc.gridwidth = 2;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.fill = GridBagConstraints.BOTH;
		tpanel.add(resultBox, gbc);

		// Row 1 is skipped and holds no component, so GridBagLayout gives it no height and the
		// message sits directly under the heading.
		gbc.gridy++;		
		gbc.gridy++;
		gbc.weightx = 1;
		tpanel.add(textBox, gbc);
		
		gbc.gridy++;
		gbc.gridwidth = 1;
		gbc.weightx = 0;
		tpanel.add(new JLabel(checked), gbc);
		
		gbc.gridx++;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		tpanel.add(infoBox, gbc);

		return tpanel;
	}

	/**
	 * Builds six rows on a light gray rounded panel. Top-level rows put the icon in column 0 and
	 * the label in column 1 through the end of the row. The two image rows are indented because
	 * gridx is not reset before them: their icon lands in column 1, their label in column 2, and
	 * indentedInsets drops the left gap.
	 */
	public JPanel pagelistPanel() {
		JPanel p = new JPanel(new GridBagLayout());

		RoundedBorder border = new RoundedBorder(new Color(243, 243, 243), null, new Color(117, 117, 117), 4);
		p.setBackground(new Color(243, 243, 243));
		p.setBorder(border);

		GridBagConstraints gbc = new GridBagConstraints();

		Insets defaultInsets = new Insets(5, 5, 5, 5);
		Insets indentedInsets = new Insets(5, 0, 5, 5);

		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = defaultInsets;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.weightx = 0;
		gbc.weighty = 0;

		// Exactly one of the two branches runs for each flag, adding the matching icon and
		// choosing the matching string key; the label is added after the branch, once its text is
		// set.
		if (isExistingPage[0]) {
			p.add(checked_title, gbc);
			titleLabel.setText(WebBlender.strings.get("title_exists"));
		} else if (!isExistingPage[0]) {
			p.add(unchecked_title, gbc);
			titleLabel.setText(WebBlender.strings.get("title_does_not_exists"));
		}

		gbc.gridx++;
		gbc.fill = GridBagConstraints.NONE;
		// REMAINDER gives the label the rest of the row, so gridy must advance before the next row
		// is added.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		p.add(titleLabel, gbc);

		gbc.gridx = 0;
		gbc.gridy++;
		gbc.gridwidth = 1;

		if (isExistingPage[1]) {
			p.add(checked_landscape, gbc);
			landscapeLabel.setText(WebBlender.strings.get("landscape_exists"));
		} else if (!isExistingPage[1]) {
			p.add(unchecked_landscape, gbc);
			landscapeLabel.setText(WebBlender.strings.get("landscape_does_not_exists"));
		}

		gbc.gridx++;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		p.add(landscapeLabel, gbc);

		// gridx stays at 1 here, shifting this image row one column right, under the landscape
		// label.
		gbc.gridy++;
		gbc.weightx = 0;

		gbc.gridwidth = 1;
		gbc.insets = indentedInsets;
		gbc.gridwidth = 1;
		if (isExistingPage[2]) {
			p.add(checked_landscape_img, gbc);
			landscapeimgLabel.setText(WebBlender.strings.get("landscape_img_exist"));
		} else if (!isExistingPage[2]) {
			p.add(unchecked_landscape_img, gbc);
			landscapeimgLabel.setText(WebBlender.strings.get("landscape_img_does_not_exist"));
		}

		gbc.weightx = 1;
		gbc.insets = defaultInsets;
		gbc.gridx++;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		p.add(landscapeimgLabel, gbc);

		gbc.gridx = 0;
		gbc.gridy++;
		gbc.gridwidth = 1;

		if (isExistingPage[3]) {
			p.add(checked_portrait, gbc);
			portraitLabel.setText(WebBlender.strings.get("portrait_exists"));
		} else if (!isExistingPage[3]) {
			p.add(unchecked_portrait, gbc);
			portraitLabel.setText(WebBlender.strings.get("portrait_does_not_exists"));
		}

		gbc.gridx++;
		gbc.weightx = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		p.add(portraitLabel, gbc);

		// gridx is again left at 1, so the portrait image row is indented the same way.
		gbc.gridy++;
		gbc.gridwidth = 1;
		gbc.insets = indentedInsets;
		gbc.weightx = 0;

		if (isExistingPage[4]) {
			p.add(checked_portrait_img, gbc);
			portraitimgLabel.setText(WebBlender.strings.get("portrait_img_exists"));
		} else if (!isExistingPage[4]) {
			p.add(unchecked_portrait_img, gbc);
			portraitimgLabel.setText(WebBlender.strings.get("portrait_img_does_not_exists"));
		}

		gbc.weightx = 1;
		gbc.insets = defaultInsets;
		gbc.gridx++;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.NONE;
		p.add(portraitimgLabel, gbc);
		
		// Back to column 0 so the text row lines up with the title, landscape and portrait rows.
		gbc.gridx = 0;
		gbc.gridy++;
		gbc.gridwidth = 1;

		if (isExistingPage[5]) {
			p.add(checked_text, gbc);
			textLabel.setText(WebBlender.strings.get("text_exists"));
		} else if (!isExistingPage[5]) {
			p.add(unchecked_text, gbc);
			textLabel.setText(WebBlender.strings.get("text_does_not_exists"));
		}

		gbc.gridx++;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		p.add(textLabel, gbc);
		
		return p;
	}

	/**
	 * Places Cancel before Continue. Both share actionListener, which is already set when this
	 * runs because field initializers finish before the constructor body calls this method.
	 */
	public JPanel buttonPanel() {
		JPanel bpanel = new JPanel(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();

		gbc.anchor = GridBagConstraints.EAST;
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

		bpanel.add(cancelButton, gbc);
		cancelButton.addActionListener(actionListener);
		
		gbc.gridx++;
		bpanel.add(continueButton, gbc);
		continueButton.addActionListener(actionListener);

		return bpanel;
	}
	
	ActionListener actionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == cancelButton) {
				PageDialog.this.setVisible(false);
			}
			if (source == continueButton) {
				PageDialog.this.setVisible(false);
				// short pause after hiding the dialog on Mac OS X before saving
				if(OSTricks.getOS() == OSTricks.OS_MAC_OSX) {
					// The sleep runs on the Swing event thread, so the interface waits 150 ms; if
					// it is interrupted, the trace is printed and the save still runs.
					try{
						Thread.sleep(150);
					}catch (Exception sleepError) {
						sleepError.printStackTrace();
					}
				}
				// Runs only after hiding, so the dialog is off screen during the save.
				wb.saveProjectAsTemplate();
			}
		}
	};
}
