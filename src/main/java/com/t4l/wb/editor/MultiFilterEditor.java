/*
 * Edits a MultiFilter through five labelled sliders for lightness, contrast, saturation, hue and
 * sharpen, laid out in one grid panel. Moving a slider maps its position to a value in [-1, 1],
 * writes it into the filter and fires a change event, and clicking a slider resets that parameter
 * to 0. updatePanel copies the filter's values back into the sliders while the adjusting counter
 * is raised, so those programmatic moves don't feed back into the filter. The filter starts null
 * and comes from setImageFilter, which must be given a MultiFilter because every edit casts to it.
 */
package com.t4l.wb.editor;

import com.t4l.i18n.LocalizedLabel;
import com.t4l.raster.filters.ImageFilter;
import com.t4l.raster.filters.MultiFilter;
import com.t4l.raster.filters.editors.ImageFilterEditor;
import com.t4l.swing.FloatSlider;
import com.t4l.wb.WebBlender;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class MultiFilterEditor 
	extends ImageFilterEditor
	{
	/**
	 * Captions come from the shared WebBlender.strings bundle, and each label sits in the grid row
	 * of the slider with the same name.
	 */
	JLabel  lightnessLabel = new LocalizedLabel(WebBlender.strings, "imageModeEditorLightnessLabel"),
			contrastLabel = new LocalizedLabel(WebBlender.strings, "imageModeEditorContrastLabel"),
			saturateLabel = new LocalizedLabel(WebBlender.strings, "imageModeEditorSaturateLabel"),
			hueLabel = new LocalizedLabel(WebBlender.strings, "imageModeEditorHueLabel"),
			sharpenLabel = new LocalizedLabel(WebBlender.strings, "imageModeEditorSharpenLabel");
	FloatSlider 
			lightnessSlider = new FloatSlider(),
			contrastSlider = new FloatSlider(),
			saturateSlider = new FloatSlider(),
			hueSlider = new FloatSlider(),
			sharpenSlider = new FloatSlider();
	Object mfeEventKey = null;
	
	/**
	 * Returns the labels of this ImageFilterEditor.
	 */
	public JLabel[] getLabels()
		{
		return new JLabel[] { lightnessLabel,contrastLabel,saturateLabel, hueLabel, sharpenLabel };
		}
	/**
	 * Returns the sliders of this ImageFilterEditor.
	 */
	public JSlider[] getSliders()
		{
		return new JSlider[] {lightnessSlider, contrastSlider, saturateSlider, hueSlider, sharpenSlider};
		}
	/**
	 * Returns the event key of this ImageFilterEditor.
	 */
	public Object getEventKey()
		{
		return mfeEventKey;
		}
	/**
	 * All five sliders share this listener: a click resets the clicked slider's parameter and
	 * announces it, while enter, exit, press and release are only passed on to WebBlender's info
	 * display timer.
	 */
	MouseListener mfeEventListener = new MouseListener()
		{
		public void mouseClicked(MouseEvent me)
			{
			// The reset goes straight into the filter; updatePanel then centres the slider with
			// adjusting raised, so stateChanged ignores the move and the reset is announced below.
			if (me.getSource() == lightnessSlider)
				{
				((MultiFilter) filter).setLightness(0.0f);
				updatePanel();
				}
			else if (me.getSource() == contrastSlider)
				{
				((MultiFilter) filter).setContrast(0.0f);
				updatePanel();
				}
			else if (me.getSource() == hueSlider)
				{
				((MultiFilter) filter).setHue(0.0f);
				updatePanel();
				}
			else if (me.getSource() == saturateSlider)
				{
				((MultiFilter) filter).setSaturate(0.0f);
				updatePanel();
				}
			else if (me.getSource() == sharpenSlider)
				{
				((MultiFilter) filter).setSharpen(0.0f);
				updatePanel();
				}
			// Fires on every click, after the reset above, so listeners hear about the new value
			// once per click.
			fireChangeListener(new ChangeEvent(MultiFilterEditor.this));
			}
		public void mouseEntered(MouseEvent me)
			{
			WebBlender.getInfoDisplayTimer().mouseEntered(me);
			}
		public void mouseExited(MouseEvent me)
			{
			WebBlender.getInfoDisplayTimer().mouseExited(me);
			}
		public void mousePressed(MouseEvent me)
			{
			WebBlender.getInfoDisplayTimer().mousePressed(me);
			}
		public void mouseReleased(MouseEvent me)
			{
			WebBlender.getInfoDisplayTimer().mouseReleased(me);
			}
		};
		
	/**
	 * Returns whether the components are enabled.
	 */
	public boolean isEnabled()
		{
		// Only contrastLabel is checked, which works because setEnabled switches all ten
		// components together.
		return contrastLabel.isEnabled();
		}
		
	/**
	 * Enables/disables all components.
	 */
	public void setEnabled(boolean e)
		{
		contrastLabel.setEnabled(e);
		contrastSlider.setEnabled(e);
		hueLabel.setEnabled(e);
		hueSlider.setEnabled(e);
		lightnessLabel.setEnabled(e);
		lightnessSlider.setEnabled(e);
		saturateLabel.setEnabled(e);
		saturateSlider.setEnabled(e);
		sharpenLabel.setEnabled(e);
		sharpenSlider.setEnabled(e);
		}
	
	ChangeListener changeListener = new ChangeListener() 
		{
		public void stateChanged(ChangeEvent e) 
			{
			// Ignored while no filter is set or while updatePanel is moving the sliders itself.
			if (filter == null || adjusting > 0)
				return;
			JSlider src = (JSlider) e.getSource();
			// The position becomes a fraction of the range, which is then stretched to [-1, 1]: on
			// a 0 to 100 slider, 75 gives 0.75 and then 0.5, and the centre 50 gives 0.
			float value = (float) (src.getValue() - src.getMinimum()) / (float) (src.getMaximum() - src.getMinimum());
			value = 2 * value - 1;
			if (src == lightnessSlider)
				{
				((MultiFilter) filter).setLightness(value);
				}
			else if (src == contrastSlider)
				{
				((MultiFilter) filter).setContrast(value);
				}
			else if (src == hueSlider)
				{
				((MultiFilter) filter).setHue(value);
				}
			else if (src == saturateSlider)
				{
				((MultiFilter) filter).setSaturate(value);
				}
			else if (src == sharpenSlider)
				{
				((MultiFilter) filter).setSharpen(value);
				}
			// One event per accepted move, with the editor rather than the slider as its source.
			fireChangeListener(new ChangeEvent(MultiFilterEditor.this));
			} 
		};

	JPanel panel = new JPanel(new GridBagLayout());
	public MultiFilterEditor()
		{
		// No filter yet, so slider moves change nothing until setImageFilter supplies one.
		super(null);
		lightnessSlider.setToolTipText(WebBlender.strings.getString("imageModeEditorLightnessTip"));
		contrastSlider.setToolTipText(WebBlender.strings.getString("imageModeEditorContrastTip"));
		saturateSlider.setToolTipText(WebBlender.strings.getString("imageModeEditorSaturateTip"));
		hueSlider.setToolTipText(WebBlender.strings.getString("imageModeEditorHueTip"));
		sharpenSlider.setToolTipText(WebBlender.strings.getString("imageModeEditorSharpenTip"));
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0; c.gridy = 0; c.weightx = 0d; c.weighty = 1d; c.anchor = GridBagConstraints.WEST;
		panel.add(lightnessLabel, c);
		c.gridy++; panel.add(contrastLabel, c);
		c.gridy++; panel.add(saturateLabel, c);
		c.gridy++; panel.add(hueLabel, c);
		c.gridy++; panel.add(sharpenLabel, c);
		
		// Sliders fill column 1 and take all the extra width through weightx 1, while the labels
		// in column 0 keep their natural width.
		c.fill = GridBagConstraints.HORIZONTAL; c.gridx = 1; c.gridy = 0; c.weightx = 1d; c.weighty = 1d; c.anchor = GridBagConstraints.WEST;
		panel.add(lightnessSlider, c);
		c.gridy++; panel.add(contrastSlider, c);
		c.gridy++; panel.add(saturateSlider, c);
		c.gridy++; panel.add(hueSlider, c);
		c.gridy++; panel.add(sharpenSlider, c);
		// All five sliders get sharpen's natural height but a width of only 50, so their final
		// width comes from the grid's spare space.
		Dimension d = sharpenSlider.getPreferredSize();
		d.width = 50;
		sharpenSlider.setPreferredSize(d);
		hueSlider.setPreferredSize(d);
		saturateSlider.setPreferredSize(d);
		contrastSlider.setPreferredSize(d);
		lightnessSlider.setPreferredSize(d);
		
		// The same change and mouse listeners serve every slider and tell them apart by event
		// source.
		sharpenSlider.addChangeListener(changeListener);
		hueSlider.addChangeListener(changeListener);
		saturateSlider.addChangeListener(changeListener);
		contrastSlider.addChangeListener(changeListener);
		lightnessSlider.addChangeListener(changeListener);
		
		sharpenSlider.addMouseListener(mfeEventListener);
		hueSlider.addMouseListener(mfeEventListener);
		saturateSlider.addMouseListener(mfeEventListener);
		contrastSlider.addMouseListener(mfeEventListener);
		lightnessSlider.addMouseListener(mfeEventListener);
		
		}
		
	/**
	 *  Returns the panel that contains the GUI elements to set this
	 *  filters attributes.
	 */
	public JPanel getPanel()
		{
		return panel;
		}
		
	/**
	 * Sets the image filter for this editor.
	 *
	 * @param filter the ImageFilter to be edited.
	 */
	public void setImageFilter(ImageFilter filter)
		{
		this.filter = filter;
		updatePanel();
		}
		
	public void updatePanel()
		{
		// A counter rather than a flag, so a nested updatePanel keeps stateChanged quiet until the
		// outermost call ends; the finally block lowers it even on the early return.
		adjusting++;
		try
			{
			if (filter == null)
				{
				// With no filter, every slider goes to fraction 0, its minimum, and not to the
				// centre that a zero parameter would give.
				updateSlider(hueSlider, 0);
				updateSlider(contrastSlider, 0);
				updateSlider(saturateSlider, 0);
				updateSlider(lightnessSlider, 0);
				updateSlider(sharpenSlider, 0);
				return;
				}
			// Reverses the mapping in stateChanged: a parameter of 0.5 becomes fraction 0.75,
			// which is 75 on a 0 to 100 slider.
			updateSlider(hueSlider, ((MultiFilter) filter).getHue()*0.5f+0.5f);
			updateSlider(contrastSlider, ((MultiFilter) filter).getContrast()*0.5f+0.5f);
			updateSlider(saturateSlider, ((MultiFilter) filter).getSaturate()*0.5f+0.5f);
			updateSlider(lightnessSlider, ((MultiFilter) filter).getLightness()*0.5f+0.5f);
			updateSlider(sharpenSlider, ((MultiFilter) filter).getSharpen()*0.5f+0.5f);
			}
		finally
			{
			adjusting--;
			}
		}
		
	int adjusting = 0;
	/**
	 * Moves a slider to the position given as a fraction of its range.
	 *
	 * @param slider the slider to update
	 * @param value the new position in range [0 .. 1.]
	 */
	private void updateSlider(JSlider slider, float value)
		{
		// The int cast truncates: fraction 0.755 on a 0 to 100 slider gives offset 75, not 76.
		int offset = (int) (value * (slider.getMaximum() - slider.getMinimum()));
		slider.setValue(slider.getMinimum() + offset);
		}
		
	public void updateLocale(Locale locale)
		{
		// Changes the locale of the shared strings bundle itself, then reloads the five tooltips;
		// the labels are not touched here.
		WebBlender.strings.setLocale(locale);
		lightnessSlider.setToolTipText(WebBlender.strings.getString("imageModeEditorLightnessTip"));
		contrastSlider.setToolTipText(WebBlender.strings.getString("imageModeEditorContrastTip"));
		saturateSlider.setToolTipText(WebBlender.strings.getString("imageModeEditorSaturateTip"));
		hueSlider.setToolTipText(WebBlender.strings.getString("imageModeEditorHueTip"));
		sharpenSlider.setToolTipText(WebBlender.strings.getString("imageModeEditorSharpenTip"));
		}
	}
