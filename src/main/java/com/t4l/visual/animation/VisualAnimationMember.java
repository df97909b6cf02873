package com.t4l.visual.animation;

import com.t4l.awt.Repaintable;
import com.t4l.swing.FeedbackMonitor;
import com.t4l.visual.VisualMember;
import java.io.File;
import java.io.FilenameFilter;
import java.net.URL;

public class VisualAnimationMember extends VisualMember {
    public static final FilenameFilter FILE_FILTER = null;

    public static VisualMember createMember(File p0, Repaintable p1, FeedbackMonitor p2) {
        throw new UnsupportedOperationException();
    }

    public static VisualMember createMember(URL p0, Repaintable p1, FeedbackMonitor p2) {
        throw new UnsupportedOperationException();
    }

    public static boolean supportsFile(File p0) {
        throw new UnsupportedOperationException();
    }

    public static boolean supportsReadingFileType(String p0) {
        throw new UnsupportedOperationException();
    }

    public boolean isAutoplay() {
        throw new UnsupportedOperationException();
    }

    public boolean isLooping() {
        throw new UnsupportedOperationException();
    }

    public boolean isShowingControls() {
        throw new UnsupportedOperationException();
    }

    public void pause() {
        throw new UnsupportedOperationException();
    }

    public void setRepaintable(Repaintable p0) {
        throw new UnsupportedOperationException();
    }

    public void start() {
        throw new UnsupportedOperationException();
    }

    public void stop() {
        throw new UnsupportedOperationException();
    }
}
