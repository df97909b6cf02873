package com.t4l.swing;

import com.t4l.doc.swing.ApplicationFrame;
import javax.swing.JFrame;

public class MessageDialog {
    public static final Object /*type?*/ INFORMATION_ICON = new Object();

    public static final Object /*type?*/ WARNING_ICON = new Object();

    public static String[] interpretOptions(int p0) {
        throw new UnsupportedOperationException();
    }

    public static boolean isMessageShowing() {
        throw new UnsupportedOperationException();
    }

    public static int showDialog(JFrame p0, String p1, Object /*?*/ p2, String p3, Object /*?*/ p4, String[] p5, Object /*?*/ p6, Object /*?*/ p7, Object /*?*/ p8, boolean p9) {
        throw new UnsupportedOperationException();
    }

    public static void showErrorDialog(String p0, Exception p1) {
        throw new UnsupportedOperationException();
    }

    public static void showErrorDialog(JFrame p0, String p1) {
        throw new UnsupportedOperationException();
    }

    public static void showMessageDialog(ApplicationFrame p0, String p1) {
        throw new UnsupportedOperationException();
    }

    public static int showQuestionDialog(ApplicationFrame p0, String p1, String[] p2, String p3) {
        throw new UnsupportedOperationException();
    }

    public static int showQuestionDialog(ApplicationFrame p0, String p1, int p2, String p3) {
        throw new UnsupportedOperationException();
    }

    public static boolean showWarningDialog(ApplicationFrame p0, String p1, boolean p2) {
        throw new UnsupportedOperationException();
    }

    public static int showWarningDialog(ApplicationFrame p0, String p1, String p2, int p3) {
        throw new UnsupportedOperationException();
    }
}
