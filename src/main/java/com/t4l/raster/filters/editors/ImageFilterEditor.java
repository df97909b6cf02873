package com.t4l.raster.filters.editors;

import com.t4l.raster.filters.ImageFilter;
import com.t4l.swing.FloatSlider;
import javax.swing.event.ChangeEvent;

public class ImageFilterEditor {
    protected ImageFilterEditor() {
    }

    public ImageFilter filter;

    public ImageFilterEditor(Object /*?*/ p0) {
        throw new UnsupportedOperationException();
    }

    public void fireChangeListener(ChangeEvent p0) {
        throw new UnsupportedOperationException();
    }

    public void updateSlider(FloatSlider p0, int p1) {
        throw new UnsupportedOperationException();
    }
}
