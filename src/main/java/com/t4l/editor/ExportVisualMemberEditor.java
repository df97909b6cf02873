package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.i18n.LocalizedMenuItem;
import com.t4l.util.Strings;
import com.t4l.visual.VisualMember;
import java.io.File;
import javax.swing.JFrame;

public class ExportVisualMemberEditor extends Editor {
    protected ExportVisualMemberEditor() {
    }

    public LocalizedMenuItem exportItem;

    public ExportVisualMemberEditor(SelectionModel p0, DocumentManager p1, String p2, String p3, String p4, Strings p5, String p6) {
        throw new UnsupportedOperationException();
    }

    public boolean acceptsObject(Object p0) {
        throw new UnsupportedOperationException();
    }

    protected void export(VisualMember p0, File p1, JFrame p2, String p3, String p4) {
        throw new UnsupportedOperationException();
    }

    protected String exportType(VisualMember p0) {
        throw new UnsupportedOperationException();
    }
}
