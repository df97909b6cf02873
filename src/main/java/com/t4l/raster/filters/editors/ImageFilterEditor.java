package com.t4l.raster.filters.editors;

import com.t4l.raster.filters.ImageFilter;
import java.util.Locale;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Controls for the settings of an image filter. The change listeners hear of every change the
 * controls make to the filter.
 */
public abstract class ImageFilterEditor {
	public ImageFilter filter;
	EventListenerList listeners = new EventListenerList();

	public ImageFilterEditor(ImageFilter filter) {
		this.filter = filter;
	}

	public void addChangeListener(ChangeListener l) {
		listeners.add(ChangeListener.class, l);
	}

	public void fireChangeListener(ChangeEvent e) {
		for (ChangeListener l : listeners.getListeners(ChangeListener.class))
			l.stateChanged(e);
	}

	public abstract JPanel getPanel();

	public abstract void setImageFilter(ImageFilter filter);

	/** Shows the filter's settings in the controls. */
	public abstract void updatePanel();

	public abstract void updateLocale(Locale locale);

	public abstract JLabel[] getLabels();

	public abstract JSlider[] getSliders();

	/** Groups the changes of one gesture into one undoable change; null starts a new one. */
	public abstract Object getEventKey();
}
