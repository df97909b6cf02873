/*
 * Edits the font of the netcast channel behind whatever netcast object is selected. findChannel
 * resolves a channel to itself and an episode to its parent's channel. It resolves a netcast to
 * the channel inside its first VisualScrollPane child and anything else to null. getSelectedFont
 * and getHasFonts both go through this mapping, so a netcast, its channel and its episodes all
 * edit the same channel font.
 */
package com.t4l.wb.editor;

import com.t4l.awt.HasFont;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.editor.gui.BasicFontEditor;
import com.t4l.tree.VectorSelectableNode;
import com.t4l.visual.VisualScrollPane;
import com.t4l.visual.netcast.VisualNetcast;
import com.t4l.visual.netcast.VisualNetcastChannel;
import com.t4l.visual.netcast.VisualNetcastEpisode;

import java.awt.Font;

public class WBNetcastFontEditor extends BasicFontEditor {
    public WBNetcastFontEditor(ApplicationFrame f) {
        super(f);
        setShowStyle(false);
    }

    public Font getSelectedFont() {
        Object obj = getSelectionModel().getLeadingSelection();
        VisualNetcastChannel channel = findChannel(obj);
        if (channel != null) return channel.getFont();

        Object[] array = getSelectionModel().getSelection();
        for (int i = 0; i < array.length; i++) {
            if (array[i] instanceof HasFont) {
                return ((HasFont) array[i]).getFont();
            }
        }
        return null;
    }

    /**
     * A netcast with no VisualScrollPane child throws RuntimeException; only the first such child
     * is searched, through its child 0.
     */
    private VisualNetcastChannel findChannel(Object obj) {
        if (obj instanceof VisualNetcastChannel) return (VisualNetcastChannel) obj;
        if (obj instanceof VisualNetcast) {
            VisualNetcast netcast = (VisualNetcast) obj;
            for (int i = 0; i < netcast.getChildCount(); i++) {
                if (netcast.getChildAt(i) instanceof VisualScrollPane) {
                    return findChannel(((VisualScrollPane) netcast.getChildAt(i)).getChildAt(0));
                }
            }
            throw new RuntimeException();
        }
        if (obj instanceof VisualNetcastEpisode) {
            return findChannel(((VisualNetcastEpisode) obj).getParent());
        }
        return null;
    }

    /**
     * Writes into the array from getSelection, replacing each item with its channel and nulling
     * earlier duplicates, then compacts the result. Example: [episode of C, netcast holding C,
     * other] becomes [C, C, null], then [null, C, null], and [C] is returned.
     */
    public HasFont[] getHasFonts() {
        Object[] selection = getSelectionModel().getSelection();

        int ctr = 0;
        for (int i = 0; i < selection.length; i++) {
            selection[i] = findChannel(selection[i]);
            for (int j = 0; j < i; j++) {
                if (selection[i] == selection[j]) {
                    selection[j] = null;
                }
            }
        }
        for (int i = 0; i < selection.length; i++) {
            if (selection[i] != null) ctr++;
        }
        HasFont[] fonts = new HasFont[ctr];
        ctr = 0;
        for (int i = 0; i < selection.length; i++) {
            if (selection[i] != null) fonts[ctr++] = (HasFont) selection[i];
        }
        return fonts;
    }

    /**
     * Walks up parents until a netcast, channel or episode is found; a non-matching object must be
     * a VectorSelectableNode, or the cast fails.
     */
    public boolean acceptsObject(Object obj) {
        while (obj != null) {
            if (obj instanceof VisualNetcast) return true;
            if (obj instanceof VisualNetcastChannel) return true;
            if (obj instanceof VisualNetcastEpisode) return true;

            obj = ((VectorSelectableNode) obj).getParent();
        }
        return false;
    }

    /**
     * Returns false for an empty selection and for any selection holding an object that is not
     * accepted.
     */
    public boolean shouldShow() {
        Object[] obj = getSelectionModel().getSelection();

        for (int i = 0; i < obj.length; i++) {
            if (!acceptsObject(obj[i])) return false;
        }
        return (obj.length >= 1);
    }

    protected boolean postEvent(HasFont[] array) {
        return true;
    }
}
