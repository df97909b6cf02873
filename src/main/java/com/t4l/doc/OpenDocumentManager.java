package com.t4l.doc;

import com.t4l.wb.WBClassDocumentOpener;

public class OpenDocumentManager {
    public static void addDocumentOpener(WBClassDocumentOpener p0) {
        throw new UnsupportedOperationException();
    }
}
