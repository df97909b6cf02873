/*
 * Edits two settings kept on the canvas group of the frame's current visual canvas panel. One is
 * the HTML scaling mode, stored under "html.canvas.scale" as one of three keys and shown as one of
 * three localized combo labels. The other is the publish flag, stored as a Boolean. load maps the
 * stored keys to labels, isDirty compares the controls with the stored values, and save maps the
 * labels back to keys. When the frame has no canvas panel, load shows the defaults, isDirty
 * returns false and save writes nothing.
 */
package com.t4l.wb.preferences;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.prefs.Preference;
import com.t4l.visual.VisualCanvasGroup;
import com.t4l.visual.swing.VisualCanvasPanel;
import com.t4l.wb.WebBlender;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PublishingSitePreference extends Preference {

	JPanel panel;
	JCheckBox cBox;
	JLabel pageScaling;
	JComboBox pageScalingComboBox;
	/**
	 * These are the labels placed in the combo box, and load, isDirty and save compare the
	 * selection against them. They must therefore be rebuilt together with the combo items, as
	 * updatePreferenceLocale does.
	 */
	String scaleToFit, scaleToWidth, doNotScale;

	ApplicationFrame frame;

	public PublishingSitePreference(ApplicationFrame frame_) {
		super(WebBlender.strings.get("prefsPublishingOptions"),
				WebBlender.strings.get("sitePrefStyle"));

		frame = frame_;

		cBox = new JCheckBox(WebBlender.strings.get("prefsPublishing"));

		pageScaling = new JLabel(
				WebBlender.strings.get("prefsPublishingHTMLScalingLabel"));
		
		pageScalingComboBox = new JComboBox();

		scaleToFit = WebBlender.strings.get("prefsPublishingHTMLScaleToFit");
		scaleToWidth = WebBlender.strings
				.get("prefsPublishingHTMLScaleToWidth");
		doNotScale = WebBlender.strings.get("prefsPublishingHTMLNoScale");

		pageScalingComboBox.addItem(scaleToFit);
		pageScalingComboBox.addItem(scaleToWidth);
		pageScalingComboBox.addItem(doNotScale);

		panel = new JPanel(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(3, 3, 3, 3);
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(cBox, c);

		// The left inset of 12 indents the scaling label under the checkbox. gridwidth is set back
		// to 1 so that the label and the combo share the row.
		c.insets = new Insets(3, 12, 3, 3);
		c.gridy++;
		c.gridwidth = 1;
		panel.add(pageScaling, c);

		c.gridx++;
		c.insets = new Insets(3, 3, 3, 3);
		panel.add(pageScalingComboBox, c);

		// An empty filler panel with weights 1.0 takes the spare space, so the controls stay in
		// the top-left corner.
		c.gridx = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridy++;
		c.weightx = 1.0;
		c.gridy++;
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1.0;
		panel.add(new JPanel(), c);
	}

	public JPanel getPanel() {
		return panel;
	}

	public void load() throws Exception {
		// Publishing is on by default. It stays true when there is no canvas panel, when no value
		// is stored, or when the stored value is not a Boolean.
		boolean publish = true;

		VisualCanvasPanel vcp = frame.getVisualCanvasPanel();
		if (vcp != null) {
			VisualCanvasGroup vcg = vcp.getCanvas().getCanvasGroup();
			String scaleType = (String) vcg.getValue("html.canvas.scale");
			
			// A missing key counts as scale-to-fit. An unrecognised key leaves the combo selection
			// as it was.
			if (scaleType == null || scaleType.equals("scale.to.fit")) {
				pageScalingComboBox.setSelectedItem(scaleToFit);
			} else if (scaleType.equals("scale.to.width")) {
				pageScalingComboBox.setSelectedItem(scaleToWidth);
			} else if (scaleType.equals("scale.none")) {
				pageScalingComboBox.setSelectedItem(doNotScale);
			}
			
			Object publishValue = vcg.getValue("PublishingPreference.publish");
			if (publishValue != null && publishValue instanceof Boolean) {
				publish = ((Boolean) publishValue).booleanValue();
			}
		} else {
			pageScalingComboBox.setSelectedItem(scaleToFit);
		}

		cBox.setSelected(publish);
	}

	public boolean isDirty() {
		String selectedScale = (String) pageScalingComboBox.getSelectedItem();
		VisualCanvasPanel vcp = frame.getVisualCanvasPanel();
		
		if (vcp != null) {
			VisualCanvasGroup vcg = vcp.getCanvas().getCanvasGroup();
			// An unrecognised stored key is left as the raw key. It then never equals a label, so
			// the preference reads as dirty.
			String scaleType = (String) vcg.getValue("html.canvas.scale");

			// The stored key is matched to its label, as load does.
			if (scaleType == null || scaleType.equals("scale.to.fit"))
				scaleType = scaleToFit;
			else if (scaleType.equals("scale.to.width"))
				scaleType = scaleToWidth;
			else if (scaleType.equals("scale.none"))
				scaleType = doNotScale;
			// The box is ticked unless the stored value is FALSE, as load reads it.
			return (!scaleType.equals(selectedScale) || cBox.isSelected() == Boolean.FALSE.equals(vcg.getValue("PublishingPreference.publish"))); // save, if they're NOT equal
			
		}
		// With no canvas panel there is nothing stored to compare against, so nothing is reported
		// as needing a save.
		return false;
	}

	public boolean save() throws Exception {
		String selectedScale = (String) pageScalingComboBox.getSelectedItem();
		VisualCanvasPanel vcp = frame.getVisualCanvasPanel();
		if (vcp != null) {
			VisualCanvasGroup vcg = vcp.getCanvas().getCanvasGroup();
			// The selection is matched against the current labels. A selection that matches none
			// of them leaves the stored scale key unchanged.
			if (selectedScale.equals(scaleToFit)) {
				vcg.setValue("html.canvas.scale", "scale.to.fit");
			}
			if (selectedScale.equals(scaleToWidth)) {
				vcg.setValue("html.canvas.scale", "scale.to.width");
			}
			if (selectedScale.equals(doNotScale)) {
				vcg.setValue("html.canvas.scale", "scale.none");
			}
			// The publish flag is written every time a canvas panel exists, even when it has not
			// changed.
			vcg.setValue("PublishingPreference.publish", new Boolean(cBox.isSelected()));
		}

		return true;
	}

	public void updatePreferenceLocale(Locale locale) {
		WebBlender.strings.setLocale(locale);

		name = WebBlender.strings.get("prefsPublishingOptions");
		group = WebBlender.strings.get("sitePrefStyle");
		cBox.setText(WebBlender.strings.get("prefsPublishing"));
		pageScaling.setText(WebBlender.strings
				.get("prefsPublishingHTMLScalingLabel"));
		scaleToFit = WebBlender.strings.get("prefsPublishingHTMLScaleToFit");
		scaleToWidth = WebBlender.strings
				.get("prefsPublishingHTMLScaleToWidth");
		doNotScale = WebBlender.strings.get("prefsPublishingHTMLNoScale");

		// Removing the items clears the selection. The first add then selects the first label
		// (scale to fit) until load selects from the stored key again.
		pageScalingComboBox.removeAllItems();
		pageScalingComboBox.addItem(scaleToFit);
		pageScalingComboBox.addItem(scaleToWidth);
		pageScalingComboBox.addItem(doNotScale);
	}
}
