package com.t4l.wb;

import com.t4l.swing.FeedbackMonitor;
import com.t4l.visual.VisualCanvas;
import java.io.File;

public class HTMLWriter {
    public static final String FOLDER = "FOLDER";

    public static final String FOLDER_EXISTS = "FOLDER_EXISTS";

    public static final String FTPPUBLISH = "FTPPUBLISH";

    public static final Object /*type?*/ HTML = new Object();

    public static final String HTMLPROGRESS = "HTMLPROGRESS";

    public static final String HTMLPROGRESSTITLE = "HTMLPROGRESSTITLE";

    public static final String KEY = "KEY";

    public static final String OVERWRITE = "OVERWRITE";

    public static final String PUBLISH = "PUBLISH";

    public static final String PUBLISH_TO_HTML_PAGES = "PUBLISH_TO_HTML_PAGES";

    public static final String SUBFOLDER = "SUBFOLDER";

    public HTMLWriter(VisualCanvas p0, File p1) {
        throw new UnsupportedOperationException();
    }

    public String export(FeedbackMonitor p0, Object /*?*/ p1, String p2, VisualCanvas[] p3, Object /*?*/ p4, Object /*?*/ p5) {
        throw new UnsupportedOperationException();
    }
}
