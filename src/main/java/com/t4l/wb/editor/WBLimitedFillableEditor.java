package com.t4l.wb.editor;

import com.t4l.action.ActionManager;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.FillableEditor;
import com.t4l.i18n.Localizable;
import com.t4l.swing.ColorWell;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualShape;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.wb.WebBlender;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

// this is a limited version of fillable editor
// it allows fills only for the following page objects
// - VisualTextBox
// - VisualShape
// - NetcastChannel
// - Netcast
// - VisualScrollPane of any of the above
public class WBLimitedFillableEditor
	extends FillableEditor
{
	/**
	 * The last mouse or key event on the color well, or null before any. It is passed to setFill
	 * along with the colour.
	 */
	Object eventKey;

	MouseListener eventKeyMouseListener = new MouseAdapter() {
		public void mousePressed(MouseEvent e)
		{
			eventKey = e;
		}	
		
	};

	KeyListener eventKeyKeyListener = new KeyAdapter() {
		public void keyPressed(KeyEvent e)
		{
			eventKey = e;
		}
	};


	SimplePanel simplePanel;
	DocumentManager docManager;
	SelectionModel selectionModel;
	ApplicationFrame frame;

	public WBLimitedFillableEditor(ApplicationFrame appFrame, SelectionModel selectionModel, DocumentManager docManager)
	{
		super(selectionModel, docManager);
		this.frame = appFrame;

		this.selectionModel = selectionModel;
		this.docManager = docManager;

		simplePanel = new SimplePanel(this);
	}

	/**
	 * A panel with a single labelled color well that sets a solid fill colour.
	 */
	static class SimplePanel extends JPanel implements Localizable
	{
		ColorWell colorWell;
		JLabel colorWellLabel;
		ActionListener colorWellActionListener;
		final WBLimitedFillableEditor owner;

		public void updateLocale(Locale l)
		{
			WebBlender.strings.setLocale(l);
			colorWellLabel.setText(WebBlender.strings.get("limitedFillableEditorColorLabel"));
			colorWell.setToolTipText(WebBlender.strings.get("fillEditorColorWellToolTip"));
		}

		public void updatePanel()
		{
			Paint p = owner.getPaint();
			// The well is updated only when a fill is active and the paint is a plain Color. Other
			// paints leave it showing its last colour.
			if (owner.isFillActive())
			{
				if (p instanceof Color)
				{
					colorWell.setColor((Color) p);
				}
			}

		}

		public SimplePanel(WBLimitedFillableEditor editor)
		{
			super(new GridBagLayout());

			owner = editor;

			// create the colorwell
			colorWell = new ColorWell(Color.black);
			colorWellActionListener = new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					Paint p = owner.getPaint();
					// A change in the well is ignored when the current fill is not a plain Color.
					if (p instanceof Color)
					{
						// keep the transparency of the current fill
						Color color = colorWell.getColor();
						int transparency = ((Color) p).getAlpha();
						// Example: a current fill with alpha 128 and red picked in the well gives
						// new Color(255, 0, 0, 128).
						color = new Color(color.getRed(), color.getGreen(), color.getBlue(), transparency);
						owner.setFill(color, owner.eventKey);
					}
				}
			};

			colorWell.addActionListener(colorWellActionListener);
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0; c.gridy = 0;
			c.weightx = 0; c.weighty = 0;
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;
			c.insets = normalInsets;


			// add the label
			colorWellLabel = new JLabel(WebBlender.strings.get("limitedFillableEditorColorLabel"));
			add(colorWellLabel, c);
			c.gridx++; c.weightx = 1.0;
			c.insets = normalInsets;

			// add the panel
			add(colorWell, c);

			// add a tool tip
			colorWell.setToolTipText(WebBlender.strings.get("fillEditorColorWellToolTip"));

			// add a mouse handler to the color well to figure out if alt/ctrl click
			// was pressed
			colorWell.addMouseListener(editor.eventKeyMouseListener);
			// same for key events
			colorWell.addKeyListener(editor.eventKeyKeyListener);
		}
	}

	public JPanel getPanel()
	{
		return simplePanel;
	}

	int adjustingControls = 0;

	public void updatePanel()
	{
		adjustingControls++;

		if (simplePanel != null)
			simplePanel.updatePanel();

		adjustingControls--;
	}

	public boolean shouldShow()
	{
		// An empty selection returns true here, unlike the lock and edit menu editors.
		Object [] obj = getSelectionModel().getSelection();
		for (int i=0;i<obj.length;i++)
			if (!acceptsObject(obj[i]))
				return false;
		return true;
	}


	public boolean acceptsObject(Object obj)
	{
		// Anything WBUngroupEditor accepts is rejected before the type checks.
		if (WBUngroupEditor.accepts(obj))
			return false;

		// if its a scroll pane get the child of the scroll pane
		if (obj instanceof VisualScrollPane) 
			obj = ((VisualScrollPane) obj).getChildAt(0);

		if (obj instanceof VisualTextBox)
			return true;

		if (obj instanceof VisualShape)
			return true;

		if (obj instanceof VisualNetcast)
			return true;

		if (obj instanceof VisualNetcastChannel)
			return true;

		// we are not a supported object type
		return false;
	}

	public void setFill(Paint p, Object eventKey)
	{
		// get the current document editor
		DocumentEditor docEditor = docManager.getSelectedDocumentEditor();
		if (docEditor == null)
			return;

		// get the lead fillable

		Object obj = getLeadFillable();
		if (obj == null)
			return;

		// if its a scroll pane get the child of the scroll pane
		if (obj instanceof VisualScrollPane) 
			obj = ((VisualScrollPane) obj).getChildAt(0);

		// store the fill under a key for the object's class
		docEditor.set("fill." + obj.getClass().getName(), p);

		// if we are currently editing the text in a text box, set the focus to the canvas
		// so that subsequent clicks do get the text box loose focus
		if (isEditingTextBox())
		{
			// Resetting the timestamp restarts the 750 ms window, so repeated fills keep the focus
			// runnable going.
			lastFillSet = System.currentTimeMillis();
			ActionManager.scheduleTimedRunnable(stealFocusRunnable, 50);
		}
		else
			super.setFill(p, eventKey);
	}


	// this is the system time on which the fill was last set
	long lastFillSet = 0; 
	
	// this runnable repeatedly moves the focus to the canvas content panel
	// until enough time has passed since the fill was last set
	Runnable stealFocusRunnable = new Runnable() {
		public void run()
		{
			frame.getVisualCanvasPanel().getContentPanel().requestFocus();
			// With the 50 ms schedule, this amounts to roughly 15 focus requests after the last
			// fill.
			if (System.currentTimeMillis() - lastFillSet > 750) 
				// stop the timer if 750 ms has elapsed since the last fill was set
				ActionManager.stopRunnable(stealFocusRunnable);
		}
	};
}
