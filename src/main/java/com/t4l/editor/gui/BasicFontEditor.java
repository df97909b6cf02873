/*
 * Shows the font of the first selected text and writes the user's edits back to it. Each control's
 * listener rebuilds a whole Font from the family box, the size box and the two style toggles, and
 * setFont passes on only the attributes that differ from the font currently shown. Text boxes get
 * those attributes as one undoable text change, and netcast channels get the whole font as a
 * separate undoable change. The adjusting counter is raised while updatePanel fills the controls,
 * so that filling them does not write back.
 */
package com.t4l.editor.gui;

import com.t4l.Tech4Learning;
import com.t4l.action.LockedException;
import com.t4l.awt.HasFont;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;
import com.t4l.editor.VisualTextBoxEditor;
import com.t4l.text.BasicElement;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.action.ChangeObjectsAction;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.VisualScrollPane;
import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collections;
import java.util.Locale;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/** Edits the font family, size and style of the selected text. */
public class BasicFontEditor extends Editor {
	/**
	 * Sizes offered in the list; the box is made editable below, so other sizes can be typed.
	 */
	static final String[] SIZES = {"8", "9", "10", "11", "12", "14", "16", "18", "20", "24", "28", "32", "36", "48", "64", "72"};
	/**
	 * Shared by every instance and filled once, by the first constructor, because asking the
	 * graphics environment for all families is slow.
	 */
	static String[] families;

	ApplicationFrame frame;
	JPanel panel = new JPanel(new GridBagLayout());
	JLabel label = new JLabel();
	JComboBox<String> familyBox, sizeBox = new JComboBox<String>(SIZES);
	JToggleButton boldButton = new JToggleButton("B"), italicButton = new JToggleButton("I");
	int adjusting;

	public BasicFontEditor(ApplicationFrame frame) {
		super(frame.getSelectionModel());
		this.frame = frame;
		if (families == null)
			families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		familyBox = new JComboBox<String>(families);
		sizeBox.setEditable(true);
		boldButton.setFont(preferedFont.deriveFont(Font.BOLD));
		italicButton.setFont(preferedFont.deriveFont(Font.ITALIC));
		boldButton.setFocusable(false); // text edited in place keeps the keys
		italicButton.setFocusable(false);
		GridBagConstraints c = new GridBagConstraints();
		c.insets = normalInsets;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = 3;
		panel.add(label, c);
		c.gridy = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		panel.add(familyBox, c);
		c.gridy = 2;
		c.gridwidth = 1;
		panel.add(sizeBox, c);
		c.weightx = 0;
		panel.add(boldButton, c);
		panel.add(italicButton, c);
		label.setFont(preferedFont);
		familyBox.setFont(preferedFont);
		sizeBox.setFont(preferedFont);
		familyBox.addActionListener(e -> fontChanged());
		sizeBox.addActionListener(e -> fontChanged());
		boldButton.addActionListener(e -> fontChanged());
		italicButton.addActionListener(e -> fontChanged());
		updateLocale(Locale.getDefault());
	}

	/** Objects with a font; a scroll pane by what it shows. */
	public boolean acceptsObject(Object obj) {
		// A scroll pane counts by its first child, so a scrolling text box is edited like a plain
		// one.
		if (obj instanceof VisualScrollPane)
			obj = ((VisualScrollPane) obj).getChildAt(0);
		return obj instanceof HasFont;
	}

	public DocumentEditor getDocumentEditor() {
		return frame.getDocumentEditor();
	}

	/** The accepted selected objects with a font. */
	public HasFont[] getHasFonts() {
		Vector<HasFont> v = new Vector<HasFont>();
		for (Object o : getSelectionModel().getSelection()) {
			if (o instanceof VisualScrollPane)
				o = ((VisualScrollPane) o).getChildAt(0);
			if (o instanceof HasFont && acceptsObject(o))
				v.add((HasFont) o);
		}
		return v.toArray(new HasFont[v.size()]);
	}

	/** The objects whose font this editor changes. */
	public HasFont[] getSelectedFonts() {
		return getHasFonts();
	}

	/** The font shown, or null: of the first selected character of text edited in place. */
	public Font getSelectedFont() {
		HasFont[] f = getSelectedFonts();
		if (f.length > 0 && f[0] instanceof VisualTextBox)
			return ((VisualTextBox) f[0]).getFont(VisualTextBoxEditor.getRange((VisualTextBox) f[0])[0]);
		return f.length == 0 ? null : f[0].getFont();
	}

	/**
	 * Called with the objects whose font changed; true when this editor reports the change
	 * itself rather than by the text's own undoable change.
	 */
	protected boolean postEvent(HasFont[] fonts) {
		return false;
	}

	/** Whether the bold and italic buttons show. */
	public void setShowStyle(boolean b) {
		boldButton.setVisible(b);
		italicButton.setVisible(b);
	}

	public Component getPanel() {
		return panel;
	}

	public void updateEditorLocale(Locale locale) {
		updateLocale(locale);
	}

	public void updateLocale(Locale locale) {
		label.setText(Tech4Learning.strings.get("fontEditorLabel"));
		familyBox.setToolTipText(Tech4Learning.strings.get("fontEditorFamilyToolTip"));
		sizeBox.setToolTipText(Tech4Learning.strings.get("fontEditorSizeToolTip"));
		boldButton.setToolTipText(Tech4Learning.strings.get("fontEditorBoldToolTip"));
		italicButton.setToolTipText(Tech4Learning.strings.get("fontEditorItalicToolTip"));
	}

	public void updatePanel() {
		Font f = getSelectedFont();
		if (f == null)
			return;
		// Setting the controls fires their action listeners; with adjusting above zero,
		// fontChanged ignores those events instead of writing the shown font back.
		adjusting++;
		familyBox.setSelectedItem(f.getFamily());
		sizeBox.setSelectedItem(String.valueOf(f.getSize()));
		boldButton.setSelected(f.isBold());
		italicButton.setSelected(f.isItalic());
		adjusting--;
	}

	void fontChanged() {
		if (adjusting > 0)
			return;
		// The style flags are ORed together: bold and italic give BOLD|ITALIC, both off give PLAIN
		// (0).
		int style = (boldButton.isSelected() ? Font.BOLD : 0) | (italicButton.isSelected() ? Font.ITALIC : 0);
		// The typed size is trimmed, so " 14 " gives 14; text that is not a whole number makes
		// parseInt throw NumberFormatException before anything is changed.
		setFont(new Font((String) familyBox.getSelectedItem(), style, Integer.parseInt(sizeBox.getSelectedItem().toString().trim())));
	}

	/**
	 * Gives the selected text (the selected characters of text edited in place) the parts of the
	 * font that differ from the font shown, and netcast channels (of a netcast too) the font, as one undoable change.
	 */
	void setFont(Font font) {
		// Comparing with the font shown keeps untouched attributes as they are: toggling bold on
		// text with mixed families writes only Bold, so each character keeps its own family.
		Font shown = getSelectedFont();
		HasFont[] f = getSelectedFonts();
		Vector<Object> kv = new Vector<Object>();
		if (shown == null || !font.getFamily().equals(shown.getFamily()))
			Collections.addAll(kv, BasicElement.Family, font.getName());
		if (shown == null || font.getSize() != shown.getSize())
			Collections.addAll(kv, BasicElement.Size, font.getSize2D());
		if (shown == null || font.isBold() != shown.isBold())
			Collections.addAll(kv, BasicElement.Bold, font.isBold());
		if (shown == null || font.isItalic() != shown.isItalic())
			Collections.addAll(kv, BasicElement.Italic, font.isItalic());
		// setAttributes returns at once when there are no text boxes or no differing attributes,
		// so no empty undoable change is recorded.
		VisualTextBoxEditor.setAttributes(getDocumentEditor(), VisualTextBoxEditor.getTextBoxes(f), kv.toArray());
		final Vector<VisualNetcastChannel> channels = new Vector<VisualNetcastChannel>();
		final Vector<Font> old = new Vector<Font>();
		for (HasFont h : f) {
			// A netcast's font lives in its channel, so the netcast is swapped for its channel
			// before the check.
			if (h instanceof VisualNetcast)
				h = ((VisualNetcast) h).getChannel();
			if (h instanceof VisualNetcastChannel) {
				channels.add((VisualNetcastChannel) h);
				old.add(h.getFont());
			}
		}
		if (!channels.isEmpty()) {
			try {
				// Old fonts are stored in the same order as the channels, so undo gives channel i
				// back old font i.
				getDocumentEditor().getActionManager().perform(new ChangeObjectsAction(getDocumentEditor(), channels.toArray(), () -> {
					for (VisualNetcastChannel c : channels)
						c.setFont(font);
				}, () -> {
					for (int i = 0; i < channels.size(); i++)
						channels.get(i).setFont(old.get(i));
				}));
			} catch (LockedException e) {
			}
		}
		// The base class returns false here; subclasses can override it to handle the change
		// themselves, and the result is not used.
		postEvent(f);
	}
}
