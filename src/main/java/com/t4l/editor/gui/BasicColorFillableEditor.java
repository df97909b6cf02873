package com.t4l.editor.gui;

import com.t4l.Tech4Learning;
import com.t4l.action.LockedException;
import com.t4l.awt.Fillable;
import com.t4l.awt.action.SetFillAction;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;
import com.t4l.editor.VisualTextBoxEditor;
import com.t4l.text.BasicElement;
import com.t4l.error.ErrorManager;
import com.t4l.io.MiscIO;
import com.t4l.swing.ColorWell;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTextBox;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Vector;
import javax.imageio.ImageIO;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Edits the fill of the selected objects: on or off (unless a fill is required), a colour, a
 * gradient between two colours or, where file fills are shown, a picture from a file.
 */
public class BasicColorFillableEditor extends Editor {
	static final int SOLID = 0, GRADIENT = 1, TEXTURE = 2;

	ApplicationFrame frame;
	JPanel panel = new JPanel(new GridBagLayout());
	JLabel label = new JLabel();
	JCheckBox activeBox = new JCheckBox();
	JComboBox<String> typeBox = new JComboBox<String>();
	ColorWell[] wells = {new ColorWell(Color.white), new ColorWell(Color.black)};
	JButton fileButton = new JButton();
	int adjusting;

	public BasicColorFillableEditor(ApplicationFrame frame) {
		super(frame.getSelectionModel());
		this.frame = frame;
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.insets = normalInsets;
		c.anchor = GridBagConstraints.WEST;
		panel.add(label, c);
		panel.add(activeBox, c);
		c.gridx = 1;
		c.gridwidth = 3;
		c.weightx = 1;
		panel.add(typeBox, c);
		c.gridy = 1;
		c.gridwidth = 1;
		c.weightx = 0;
		c.insets = indentInsets;
		for (int a = 0; a < 3; a++) {
			c.gridx = a;
			c.weightx = a == 2 ? 1 : 0;
			panel.add(a < 2 ? wells[a] : fileButton, c);
		}
		Editor.setFont(panel, preferedFont, null);
		updateLocale(Locale.getDefault());
		activeBox.addActionListener(e -> {
			if (adjusting == 0)
				setFillActive(activeBox.isSelected());
		});
		typeBox.addActionListener(e -> {
			if (adjusting > 0)
				return;
			if (typeBox.getSelectedIndex() == TEXTURE)
				chooseTexturePaintFile(true);
			else
				setFill(makePaint(), new Object());
		});
		fileButton.addActionListener(e -> chooseTexturePaintFile(true));
		for (ColorWell w : wells)
			w.addActionListener(e -> setFill(makePaint(), new Object()));
		// A fill changed, undone or redone keeps the selection, so the panel follows the actions.
		frame.getDocumentManager().addActionListener(e -> {
			if (panel.isShowing())
				updatePanel();
		});
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof Fillable;
	}

	/** The label of the fill checkbox. */
	public String getFillLabelText() {
		return Tech4Learning.strings.get("fillEditorFillLabel");
	}

	/** When true the fill cannot be turned off, and a label replaces the checkbox. */
	public boolean isFillRequired() {
		return false;
	}

	/** Whether a picture from a file is offered as a fill. */
	public boolean showFileFills() {
		return true;
	}

	/** The objects the fill applies to: the accepted selected objects, scroll panes by what they show. */
	public Object[] getFillables() {
		Object[] obj = getSelectionModel().getSelection();
		Vector<Object> v = new Vector<Object>();
		for (int a = 0; a < obj.length; a++) {
			Object o = obj[a] instanceof VisualScrollPane ? ((VisualScrollPane) obj[a]).getChildAt(0) : obj[a];
			if (o instanceof Fillable && acceptsObject(o))
				v.add(o);
		}
		return v.toArray();
	}

	/** The first of the fillables that is Fillable, or null. */
	public Fillable getLeadFillable() {
		Object[] f = getFillables();
		for (int a = 0; a < f.length; a++) {
			if (f[a] instanceof Fillable)
				return (Fillable) f[a];
		}
		return null;
	}

	public ColorWell[] getColorWells() {
		return wells;
	}

	public Component getPanel() {
		return panel;
	}

	public void updateEditorLocale(Locale locale) {
		updateLocale(locale);
	}

	public void updateLocale(Locale locale) {
		typeBox.setToolTipText(Tech4Learning.strings.get("fillEditorTypeToolTip"));
		fileButton.setText(Tech4Learning.strings.get("fillEditorChooseFile"));
		wells[0].setToolTipText(Tech4Learning.strings.get("fillEditorColorWellToolTip"));
		wells[1].setToolTipText(Tech4Learning.strings.get("fillEditorColorWellToolTip"));
		updateTypes();
	}

	void updateTypes() {
		adjusting++;
		int i = typeBox.getSelectedIndex();
		String[] types = {Tech4Learning.strings.get("fillEditorSolid"), Tech4Learning.strings.get("fillEditorGradient"),
				Tech4Learning.strings.get("fillEditorTexture")};
		DefaultComboBoxModel<String> m = new DefaultComboBoxModel<String>();
		for (int a = 0; a < (showFileFills() ? 3 : 2); a++)
			m.addElement(types[a]);
		typeBox.setModel(m);
		typeBox.setSelectedIndex(Math.max(0, Math.min(i, m.getSize() - 1)));
		adjusting--;
	}

	/** Shows the lead fillable's fill. */
	public void updatePanel() {
		Fillable f = getLeadFillable();
		Paint p = f == null ? null : f.getFill();
		boolean required = isFillRequired();
		boolean active = f != null && f.isFillActive();
		updateTypes();
		adjusting++;
		label.setText(getFillLabelText());
		activeBox.setText(getFillLabelText());
		label.setVisible(required);
		activeBox.setVisible(!required);
		activeBox.setSelected(active);
		int type = SOLID;
		if (p instanceof GradientPaint) {
			type = GRADIENT;
			wells[0].setColor(((GradientPaint) p).getColor1());
			wells[1].setColor(((GradientPaint) p).getColor2());
		} else if (p instanceof TexturePaint && showFileFills()) {
			type = TEXTURE;
		} else if (p instanceof Color) {
			wells[0].setColor((Color) p);
		}
		typeBox.setSelectedIndex(type);
		boolean enabled = f != null && (active || required);
		typeBox.setEnabled(enabled);
		wells[0].setVisible(type != TEXTURE);
		wells[1].setVisible(type == GRADIENT);
		fileButton.setVisible(type == TEXTURE);
		for (Component c : new Component[] {wells[0], wells[1], fileButton})
			c.setEnabled(enabled);
		adjusting--;
	}

	/** The colour or the gradient of the wells; a gradient runs down the lead fillable. */
	Paint makePaint() {
		if (typeBox.getSelectedIndex() != GRADIENT)
			return wells[0].getColor();
		Object lead = getLeadFillable();
		Rectangle2D r = lead instanceof VisualComponent ? ((VisualComponent) lead).getBounds()
				: new Rectangle2D.Float(0, 0, 100, 100);
		return new GradientPaint((float) r.getX(), (float) r.getY(), wells[0].getColor(), (float) r.getX(),
				(float) r.getMaxY(), wells[1].getColor());
	}

	/**
	 * Fills the fillables as one undoable change; null turns their fill off. Text edited in place
	 * with characters selected colours those characters.
	 */
	public void setFill(Paint p, Object eventKey) {
		Object[] f = getFillables();
		if (f.length == 1 && f[0] instanceof VisualTextBox && ((VisualTextBox) f[0]).getSelection()[1] >= 0 && p != null) {
			VisualTextBoxEditor.setAttributes(frame.getDocumentEditor(), new VisualTextBox[] {(VisualTextBox) f[0]}, BasicElement.Foreground, p);
			return;
		}
		VectorSelectableNode[] nodes = new VectorSelectableNode[f.length];
		System.arraycopy(f, 0, nodes, 0, f.length);
		try {
			frame.getDocumentEditor().getActionManager().perform(new SetFillAction(frame.getDocumentEditor(), nodes, p, eventKey));
		} catch (LockedException e) {
			updatePanel();
		}
	}

	/** Turns the fill on, with the wells' paint, or off. */
	public boolean setFillActive(boolean active) {
		setFill(active ? makePaint() : null, new Object());
		return true;
	}

	/**
	 * Asks for a picture file and fills with it, stretched over the lead fillable or tiled at its
	 * own size; false if no picture was chosen (or it can't be read).
	 */
	public boolean chooseTexturePaintFile(boolean stretchToSelection) {
		File file = MiscIO.openFileDialog(null, frame, Tech4Learning.getGraphicImageFileFilter(), Tech4Learning.strings.get("fillEditorChooseFile"),
				Tech4Learning.strings.get("Tech4Learning.ImageFiles"));
		BufferedImage img = null;
		try {
			img = file == null ? null : ImageIO.read(file);
		} catch (IOException e) {
			ErrorManager.println(e);
		}
		if (img == null) {
			updatePanel();
			return false;
		}
		Object lead = getLeadFillable();
		Rectangle2D r = stretchToSelection && lead instanceof VisualComponent ? ((VisualComponent) lead).getBounds()
				: new Rectangle2D.Float(0, 0, img.getWidth(), img.getHeight());
		setFill(new TexturePaint(img, r), new Object());
		return true;
	}
}
