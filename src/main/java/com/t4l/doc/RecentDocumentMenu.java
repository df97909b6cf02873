package com.t4l.doc;

import com.t4l.doc.swing.ApplicationFrame;
import java.io.File;
import javax.swing.JMenuItem;

public class RecentDocumentMenu extends JMenuItem {
    public RecentDocumentMenu(ApplicationFrame p0, ApplicationFrame p1, int p2) {
        throw new UnsupportedOperationException();
    }

    public static void documentOpened(File p0, long p1) {
        throw new UnsupportedOperationException();
    }
}
