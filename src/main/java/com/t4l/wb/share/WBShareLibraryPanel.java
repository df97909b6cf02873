package com.t4l.wb.share;

import com.t4l.doc.SimpleDocumentManager;
import com.t4l.doc.SimpleSelectionModel;
import com.t4l.wb.WebBlenderLibraryPanel;

/**
 * The Share program's library. It works as WebBlender's; what it puts on a page is marked
 * linkable by WBShareFrame.add.
 */
public class WBShareLibraryPanel extends WebBlenderLibraryPanel {
	public WBShareLibraryPanel(WBShareFrame frame, SimpleDocumentManager documents, SimpleSelectionModel selection) {
		super(frame);
	}
}
