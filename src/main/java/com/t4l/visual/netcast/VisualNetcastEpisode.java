package com.t4l.visual.netcast;

import java.io.File;

public class VisualNetcastEpisode {
    public VisualNetcastEpisode(File p0) {
        throw new UnsupportedOperationException();
    }

    public String getDescription() {
        throw new UnsupportedOperationException();
    }

    public String getName() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getParent() {
        throw new UnsupportedOperationException();
    }
}
