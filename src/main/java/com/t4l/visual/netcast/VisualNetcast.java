package com.t4l.visual.netcast;

import com.t4l.visual.VisualMember;
import java.awt.Font;

public class VisualNetcast extends VisualMember {
    public VisualNetcast() {
        throw new UnsupportedOperationException();
    }

    public VisualNetcastChannel getChannel() {
        throw new UnsupportedOperationException();
    }

    public Font getFont() {
        throw new UnsupportedOperationException();
    }

    public boolean isSubscriptionLinksVisible() {
        throw new UnsupportedOperationException();
    }

    public void setSubscriptionLinksVisible(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
