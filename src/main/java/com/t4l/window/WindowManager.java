package com.t4l.window;

import com.t4l.doc.FileDocumentEditor;
import com.t4l.doc.swing.ApplicationFrame;
import java.awt.Frame;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

public class WindowManager {
    public static boolean usingMac;

    public static void addWindowChangeListener(ChangeListener p0) {
        throw new UnsupportedOperationException();
    }

    public static boolean askToClose(FileDocumentEditor p0, boolean p1, JFrame p2) {
        throw new UnsupportedOperationException();
    }

    public static void centerWindow(JDialog p0) {
        throw new UnsupportedOperationException();
    }

    public static JFrame getForemost() {
        throw new UnsupportedOperationException();
    }

    public static Frame[] getVisibleFrames() {
        throw new UnsupportedOperationException();
    }

    public static void handleNewFrame(ApplicationFrame p0, boolean p1, boolean p2, boolean p3) {
        throw new UnsupportedOperationException();
    }

    public static void preparingDialog() {
        throw new UnsupportedOperationException();
    }

    public static void tryToClose(ApplicationFrame p0, boolean p1) {
        throw new UnsupportedOperationException();
    }
}
