package com.t4l.about;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.registrar.TrialPeriodRegistrar;
import com.t4l.util.Strings;
import java.awt.image.BufferedImage;
import javax.swing.JMenuItem;

public class AboutDialogManager {
    public static JMenuItem createAboutMenuItem(ApplicationFrame p0, BufferedImage p1, Object /*?*/ p2, String p3, String p4, String p5) {
        throw new UnsupportedOperationException();
    }

    public static JMenuItem createAboutMenuItem(ApplicationFrame p0, BufferedImage p1, TrialPeriodRegistrar p2, String p3, String p4, String p5, Strings p6, String p7) {
        throw new UnsupportedOperationException();
    }
}
