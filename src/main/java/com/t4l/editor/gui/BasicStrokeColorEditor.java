/*
 * Lets the user switch the outline of the selected shapes on or off and pick its colour, using a
 * checkbox and a colour well in one panel. Both controls lead to setStroke. It gathers the
 * accepted objects in the selection and passes them to the inherited change method, together with
 * state and setState as the read and write functions for a two-slot array holding [active, paint].
 * Afterwards it refreshes the panel. updatePanel reads the leading selection back into the
 * checkbox and the well, raising the adjusting counter while it does so.
 */
package com.t4l.editor.gui;

import com.t4l.Tech4Learning;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;
import com.t4l.swing.ColorWell;
import com.t4l.visual.VisualShape;
import com.t4l.visual.VisualTable;
import java.awt.Color;
import java.awt.Paint;
import java.util.Vector;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/** Turns the outline of the selected objects on and off and sets its colour. */
public class BasicStrokeColorEditor extends Editor {
	ApplicationFrame frame;
	JPanel panel = new JPanel(new GridBagLayout());
	JCheckBox activeBox = new JCheckBox();
	ColorWell well = new ColorWell(Color.black);
	/**
	 * Nonzero while updatePanel sets the checkbox from the model. It is a counter rather than a
	 * flag so that nested updates still balance out.
	 */
	int adjusting;

	public BasicStrokeColorEditor(ApplicationFrame frame) {
		super(frame.getSelectionModel());
		this.frame = frame;
		activeBox.setFont(preferedFont);
		GridBagConstraints c = new GridBagConstraints();
		c.insets = normalInsets;
		c.anchor = GridBagConstraints.WEST;
		panel.add(activeBox, c);
		c.weightx = 1;
		panel.add(well, c);
		activeBox.addActionListener(e -> {
			// Skips changes made while updatePanel sets the checkbox, so only the user's clicks
			// change the document.
			if (adjusting == 0)
				setStrokeActive(activeBox.isSelected());
		});
		// A colour change passes a gesture key to setStroke, while the checkbox passes null.
		well.addActionListener(e -> setStrokeColor(well.getColor()));
	}

	public boolean acceptsObject(Object obj) {
		return obj instanceof VisualShape;
	}

	/** The label of the checkbox. */
	public String getLabelText() {
		return Tech4Learning.strings.get("strokeColorEditorLabel");
	}

	public String getCheckboxToolTip() {
		return Tech4Learning.strings.get("strokeColorEditorToolTip");
	}

	public Component getPanel() {
		return panel;
	}

	public void updateEditorLocale(Locale locale) {
		updatePanel();
	}

	public void updatePanel() {
		activeBox.setText(getLabelText());
		activeBox.setToolTipText(getCheckboxToolTip());
		adjusting++;
		// isStrokeActive also loads the shape's colour into the well, so the well is enabled only
		// after the checkbox state is known.
		activeBox.setSelected(isStrokeActive());
		well.setEnabled(activeBox.isSelected());
		adjusting--;
	}

	/** Whether the leading selected shape or table has its outline on (its colour goes into the well). */
	boolean isStrokeActive() {
		Object obj = getSelectionModel().getLeadingSelection();
		// A null or unaccepted leading selection fails instanceof and reads as outline off.
		if (!acceptsObject(obj))
			return false;
		Object[] s = (Object[]) state(obj);
		// Only a plain Color is shown; any other paint leaves the well at its last colour.
		if (s[1] instanceof Color)
			well.setColor((Color) s[1]);
		return (Boolean) s[0];
	}

	/** The outline on/off and paint of a shape or table. */
	static Object state(Object o) {
		// Slot 0 holds the Boolean on/off state and slot 1 the Paint; setState reads the same
		// layout.
		return o instanceof VisualTable ? new Object[] {((VisualTable) o).isStrokeActive(), ((VisualTable) o).getStrokePaint()}
				: new Object[] {((VisualShape) o).isStrokeActive(), ((VisualShape) o).getStrokePaint()};
	}

	static void setState(Object o, Object[] s) {
		if (o instanceof VisualTable) {
			((VisualTable) o).setStrokeActive((Boolean) s[0]);
			((VisualTable) o).setStrokePaint((Paint) s[1]);
		} else {
			((VisualShape) o).setStrokeActive((Boolean) s[0]);
			((VisualShape) o).setStrokePaint((Paint) s[1]);
		}
	}

	/** Sets the outline of the selection, on or off and its paint, as one undoable change. */
	void setStroke(Boolean active, Color color, Object key) {
		Vector<Object> v = new Vector<Object>();
		for (Object o : getSelectionModel().getSelection())
			if (acceptsObject(o))
				v.add(o);
		// The per-object action keeps any part passed as null. For example, setStrokeActive(true)
		// gives active=true and color=null, so the object keeps its current paint s[1].
		change(frame.getDocumentEditor(), key, v.toArray(), BasicStrokeColorEditor::state, (o, s) -> setState(o, (Object[]) s), o -> {
			Object[] s = (Object[]) state(o);
			setState(o, new Object[] {active == null ? s[0] : active, color == null ? s[1] : color});
		});
		// Refreshes the panel so the checkbox and well show the state after the change.
		updatePanel();
	}

	void setStrokeActive(boolean active) {
		setStroke(active, null, null);
	}

	void setStrokeColor(Color color) {
		setStroke(null, color, gesture("stroke color"));
	}
}
