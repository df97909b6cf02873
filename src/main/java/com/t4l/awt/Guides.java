package com.t4l.awt;

public class Guides {
    public boolean areLocked() {
        throw new UnsupportedOperationException();
    }

    public boolean areVisible() {
        throw new UnsupportedOperationException();
    }

    public int getGuidesCount() {
        throw new UnsupportedOperationException();
    }

    public boolean isGuideSnapOn() {
        throw new UnsupportedOperationException();
    }

    public void setGuideSnapOn(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void setLocked(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void setVisible(boolean p0) {
        throw new UnsupportedOperationException();
    }
}
