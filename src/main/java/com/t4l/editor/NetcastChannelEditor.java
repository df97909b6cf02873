package com.t4l.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.netcast.VisualNetcastEpisode;
import java.awt.Font;
import java.awt.Insets;

public class NetcastChannelEditor extends Editor {
    protected NetcastChannelEditor() {
    }

    public static Insets normalInsets;

    public static Font preferedFont;

    public static boolean usingMac;

    public DocumentManager docManager;

    public NetcastChannelEditor(SelectionModel p0, DocumentManager p1) {
        throw new UnsupportedOperationException();
    }

    public void addEpisode(VisualNetcastChannel p0, VisualNetcastEpisode p1) {
        throw new UnsupportedOperationException();
    }

    public VisualNetcastChannel getChannel() {
        throw new UnsupportedOperationException();
    }

    public void removeEpisode(VisualNetcastEpisode p0) {
        throw new UnsupportedOperationException();
    }

    public void setAuthor(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setCopyright(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setDescription(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setEmail(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setName(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setNetcastLink(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setPubdate(String p0) {
        throw new UnsupportedOperationException();
    }

    public void updatePanel() {
        throw new UnsupportedOperationException();
    }
}
