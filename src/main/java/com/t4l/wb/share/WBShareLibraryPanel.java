package com.t4l.wb.share;

import com.t4l.doc.SimpleDocumentManager;
import com.t4l.doc.SimpleSelectionModel;
import com.t4l.wb.WebBlenderLibraryPanel;

public class WBShareLibraryPanel extends WebBlenderLibraryPanel {
    public WBShareLibraryPanel(WBShareFrame p0, SimpleDocumentManager p1, SimpleSelectionModel p2) {
        super(p0);
        throw new UnsupportedOperationException();
    }
}
