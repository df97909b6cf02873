package com.t4l.visual.netcast;

import java.awt.Font;

public class VisualNetcastChannel {
    public String getCopyright() {
        throw new UnsupportedOperationException();
    }

    public String getDescription() {
        throw new UnsupportedOperationException();
    }

    public String getEmail() {
        throw new UnsupportedOperationException();
    }

    public Font getFont() {
        throw new UnsupportedOperationException();
    }

    public String getName() {
        throw new UnsupportedOperationException();
    }

    public String getNetcastLink() {
        throw new UnsupportedOperationException();
    }

    public String getPubDate() {
        throw new UnsupportedOperationException();
    }

    public VisualNetcastEpisode getSelectedEpisode() {
        throw new UnsupportedOperationException();
    }
}
