package com.t4l.html;

import com.t4l.visual.VisualCanvas;

public class HTMLUtils {
    public static final String KEY_PUBLISHNAME = "KEY_PUBLISHNAME";

    public static final String METATAG_CREATOR_KEY = "METATAG_CREATOR_KEY";

    public static final String METATAG_CUSTOM_KEY = "METATAG_CUSTOM_KEY";

    public static final String METATAG_DESCRIPTION_KEY = "METATAG_DESCRIPTION_KEY";

    public static final String METATAG_KEYWORDS_KEY = "METATAG_KEYWORDS_KEY";

    public static final String METATAG_LOCATION_KEY = "METATAG_LOCATION_KEY";

    public static final String METATAG_TITLE_KEY = "METATAG_TITLE_KEY";

    public static String getPrefferedHTMLName(VisualCanvas p0) {
        throw new UnsupportedOperationException();
    }
}
