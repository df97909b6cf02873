/*
 * Adds rotation controls to the editor UI: three localized menu items share one listener that
 * calls the inherited rotate methods, and a compact panel of icon buttons plus an angle dial
 * drives the same editor. The panel keeps a back-reference to its editor, and its updatePanel
 * pushes the editor's current rotation into the dial while an adjusting counter keeps that change
 * from being treated as a user edit. acceptsObject decides which selected objects the rotation
 * tools apply to, rejecting tables, text boxes and several media types before deferring to the
 * superclass.
 */
package com.t4l.wb.editor;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.Editor;
import com.t4l.frames.Frames;
import com.t4l.editor.RotatableEditor;
import com.t4l.i18n.Localizable;
import com.t4l.i18n.LocalizedMenuItem;
import com.t4l.image.ImageUtilities;
import com.t4l.swing.AnglePanel;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.util.Strings;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.VisualTable;
import com.t4l.visual.VisualTextBox;
import com.t4l.visual.animation.VisualAnimationMember;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.netcast.VisualNetcastEpisode;
import com.t4l.wb.WebBlender;
import com.t4l.wb.WebBlenderFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

public class WBRotatableEditor extends RotatableEditor{

	Strings strings = WebBlender.strings;
	LocalizedMenuItem clockwiseItem = new LocalizedMenuItem(strings,"ROTATE_CW_MENU");
	LocalizedMenuItem counterClockwiseItem = new LocalizedMenuItem(strings,"ROTATE_CCW_MENU");
	LocalizedMenuItem rotateItem = new LocalizedMenuItem(strings,"ROTATE_MENU");

	public boolean isRotatingSeparately(){return true;}
	
	/**
	 * The source is matched by reference, so only the three items registered in the constructor
	 * trigger a rotation; the third opens the rotate dialog with a localized title.
	 */
	ActionListener menuListener = new ActionListener(){
		public void actionPerformed(ActionEvent e){
			Object src = e.getSource();
			if (src==clockwiseItem)
				rotateClockwise();
			else if (src==counterClockwiseItem)
				rotateCounterClockwise();
			else if (src==rotateItem)
				rotate(strings.get("ROTATE_DIALOG_TITLE"));
		}
	};
	
	SimplePanel simplePanel;
	ApplicationFrame frame;
	
	/**
	 * Static nested class, so the editor is passed in explicitly and kept in owner.
	 */
	static class SimplePanel extends JPanel implements Localizable{
		
		JButton clockwise,counterClockwise;
		JLabel label;
		/**
		 * Counter rather than flag: updatePanel raises it around programmatic dial changes, and
		 * the action listener ignores every event while it is above zero.
		 */
		int adjusting;
		AnglePanel anglePanel;
		Object eventKey;
		ActionListener actionListener;
		final WBRotatableEditor owner;

		/**
		 * Sets the locale on the shared string table, so every user of that table switches too,
		 * then refreshes the owner's menu items as well as this panel's own texts.
		 */
		public void updateLocale(Locale l) {
			WebBlender.strings.setLocale(l);
			owner.clockwiseItem.setText(owner.strings.get("ROTATE_CW_MENU"));
			owner.counterClockwiseItem.setText(owner.strings.get("ROTATE_CCW_MENU"));
			owner.rotateItem.setText(owner.strings.get("ROTATE_MENU"));
			label.setText(owner.strings.get("ROTATE_LABEL"));
			clockwise.setToolTipText(owner.strings.get("ROTATE_CLOCKWISE_TIP"));
			counterClockwise.setToolTipText(owner.strings.get("ROTATE_COUNTERCLOCKWISE_TIP"));
			anglePanel.setToolTipText(owner.strings.get("ROTATE_ANGLEPANEL_TIP"));
		}

		public SimplePanel(WBRotatableEditor editor){
			super(new GridBagLayout());
			owner = editor;
			adjusting = 0;
			anglePanel = new AnglePanel();
			eventKey = null;
			actionListener = new ActionListener(){
				public void actionPerformed (ActionEvent a){
					if (adjusting>0)
						return;
					if (a.getSource()==anglePanel)
						owner.setRotation((int) (Math.round(Math.toDegrees(anglePanel.getAngle())/15f)*15));
					else if (a.getSource()==clockwise){
						owner.rotateClockwise();
						// Re-syncs the dial with the rotation the editor now holds after the step.
						anglePanel.setAngle((float)Math.toRadians(owner.getRotation()));
					}else if (a.getSource()==counterClockwise){
						owner.rotateCounterClockwise();
						anglePanel.setAngle((float)Math.toRadians(owner.getRotation()));
					}
				}
			};
			label = new JLabel(editor.strings.get("ROTATE_LABEL"));
			// Icons are resolved relative to the Frames class, so the images must sit in its
			// resources folder.
			ImageIcon cw = ImageUtilities.getIcon (Frames.class.getResource("resources/rotate_cw.png"));
			ImageIcon ccw = ImageUtilities.getIcon (Frames.class.getResource("resources/rotate_ccw.png"));
			clockwise = new JButton(cw);
			counterClockwise = new JButton(ccw);
			clockwise.setOpaque(false); counterClockwise.setOpaque(false);
			// Non-floatable toolbar groups the two buttons; counter-clockwise is added first so it
			// sits on the left.
			JToolBar weeToolbar = new JToolBar();
			weeToolbar.setFloatable(false);
			weeToolbar.add(counterClockwise);
			weeToolbar.add(clockwise);
			// One row: label, toolbar, dial, then an empty panel whose weightx of 1 takes all
			// spare width so the controls stay packed to the left.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0; constraints.gridy = 0;
			constraints.insets = normalInsets;
			constraints.weightx = 0.0; constraints.weighty = 1.0;
			constraints.anchor = GridBagConstraints.WEST;
			add(label, constraints);
			constraints.gridx++;
			add(weeToolbar, constraints);
			constraints.gridx++;
			add(anglePanel, constraints);
			constraints.gridx++;
			constraints.weightx = 1.0;
			add(new JPanel(), constraints);
			// The dial takes the button's preferred size so both line up at the same height.
			anglePanel.setPreferredSize(counterClockwise.getPreferredSize());
			anglePanel.addActionListener(actionListener);
			clockwise.addActionListener(actionListener);
			counterClockwise.addActionListener(actionListener);
			clockwise.setBorderPainted(false);
			counterClockwise.setBorderPainted(false);
			anglePanel.addMouseListener(new MouseAdapter(){
				public void mousePressed (MouseEvent a){
					eventKey = new Object();
				}
				public void mouseReleased (MouseEvent a){
					eventKey = null;
				}
			});
			anglePanel.addKeyListener(new KeyAdapter(){
				public void keyPressed (KeyEvent a){
					eventKey = new Object();
				}
				public void keyReleased (KeyEvent a){
					eventKey = null;
				}
			});
			Editor.setFont(this, preferedFont, null);
			clockwise.setToolTipText(editor.strings.get("ROTATE_CLOCKWISE_TIP"));
			counterClockwise.setToolTipText(editor.strings.get("ROTATE_COUNTERCLOCKWISE_TIP"));
			anglePanel.setToolTipText(editor.strings.get("ROTATE_ANGLEPANEL_TIP"));

			// Reads editor.frame, so the editor constructor must assign frame before building this
			// panel; the frame must also be a WebBlenderFrame or the cast fails. The dial is
			// hidden in share mode.
			anglePanel.setVisible(!((WebBlenderFrame)editor.frame).isShareMode());
		}
		
		public void updatePanel(){
			adjusting++;
			anglePanel.setAngle((float)Math.toRadians(owner.getRotation()));
			adjusting--;
		}
		
	}

	/**
	 * Order matters: frame is stored before SimplePanel is created because the panel's constructor
	 * reads it.
	 */
	public WBRotatableEditor(ApplicationFrame frame){
		super(frame);
		this.frame = frame;
		clockwiseItem.addActionListener(menuListener);
		counterClockwiseItem.addActionListener(menuListener);
		rotateItem.addActionListener(menuListener);
		simplePanel = new SimplePanel(this);
	}
	
	public JPanel getPanel(){
		return simplePanel;
	}
	
	public void updatePanel(){
		// Skips the refresh while the panel is not yet built.
		if (simplePanel==null) return;
		simplePanel.updatePanel();
	}
	
	public void updateObjectMenu(JMenu menu){
		// A separator is added only when the menu already has entries, so an empty menu does not
		// start with one.
		if (menu.getItemCount()>0) menu.addSeparator();
		menu.add(clockwiseItem);
		menu.add(counterClockwiseItem);

		// The free-angle dialog item is left out in share mode, matching the hidden dial.
		if (!((WebBlenderFrame)frame).isShareMode())
			menu.add(rotateItem);
			
	}
	
	public void updateContextualMenu(JPopupMenu menu, Object clickedObject, Point2D p){
		// Rotation entries appear only for a clicked VisualMember and not while a text box is
		// being edited.
		if (clickedObject instanceof VisualMember && !frame.isTextBoxInEditingMode()){
			boolean locked = ((VisualMember)clickedObject).isLocked();
			// These are the same item objects used in the object menu, so the enabled state set
			// here carries over there until it is set again.
			clockwiseItem.setEnabled(!locked);
			counterClockwiseItem.setEnabled(!locked);
			if (menu.getComponentCount()>0) menu.addSeparator();
			menu.add(clockwiseItem);
			menu.add(counterClockwiseItem);
		}
	}
	
	public void updateEditorLocale(Locale l){
		clockwiseItem.updateLocale(l);
		counterClockwiseItem.updateLocale(l);
		rotateItem.updateLocale(l);
	}
	
	/**
	 * Checks run in order and the first match wins: objects handled by the ungroup editor and
	 * anything inside a table are rejected first; then any member whose parent group is a button
	 * is accepted before the type checks below, so such a member is accepted even if it is a text
	 * box.
	 */
	public boolean acceptsObject(Object obj){
		if (WBUngroupEditor.accepts(obj))
			return false;
		if (obj instanceof VectorSelectableNode){
			VectorSelectableNode v = (VectorSelectableNode)obj;
			if (v.isChildOf(VisualTable.class)) return false;
		}
		if (obj instanceof VisualMember){
			VisualGroup g= ((VisualMember)obj).getParentGroup(((VisualMember)obj));
			if (g!=null && g.isButton())
				return true;
		}
		if (obj instanceof VisualTable)
			return false;
		if (obj instanceof VisualTextBox)
			return false;
		// A scroll pane is rejected when its first child is a text box; the check reads child 0,
		// so the pane must have at least one child.
		if (obj instanceof VisualScrollPane && ((VisualScrollPane)obj).getChildAt(0) instanceof VisualTextBox)
			return false;
		if (obj instanceof VisualAnimationMember)
			return false;
		if (obj instanceof VisualNetcast)
			return false;
		if (obj instanceof VisualNetcastChannel)
			return false;
		if (obj instanceof VisualNetcastEpisode)
			return false;
		return super.acceptsObject(obj);
	}
	
	
}
