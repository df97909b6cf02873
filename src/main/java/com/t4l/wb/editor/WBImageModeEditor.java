package com.t4l.wb.editor;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.editor.Editor;
import com.t4l.i18n.Localizable;
import com.t4l.raster.filters.ImageFilter;
import com.t4l.raster.filters.MultiFilter;
import com.t4l.visual.VisualGroup;
import com.t4l.visual.VisualImage;
import com.t4l.visual.VisualMember;
import com.t4l.wb.WebBlender;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Image mode editor: the lightness, contrast, saturation, hue and sharpness of the selected
 * images, set with the sliders of a MultiFilterEditor.
 */
public class WBImageModeEditor extends Editor {
    /**
     * The transient value key under which an image keeps the filter this editor gave it.
     */
    static final String FILTER_KEY = "image mode filter";

    static class SimplePanel extends JPanel implements Localizable {
        JLabel label;
        final WBImageModeEditor owner;

        public SimplePanel(WBImageModeEditor editor) {
            super(new GridBagLayout());
            owner = editor;
            label = new JLabel();
            label.setFont(preferedFont);
            JLabel[] labels = editor.filterEditor.getLabels();
            for (int i = 0; i < labels.length; i++)
                labels[i].setFont(preferedFont);

            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 0;
            c.weightx = 1;
            c.anchor = GridBagConstraints.WEST;
            c.insets = normalInsets;
            add(label, c);
            c.gridy++;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.insets = indentInsets;
            add(editor.filterEditor.getPanel(), c);
            updateLocale(Locale.getDefault());
        }

        public void updateLocale(Locale l) {
            WebBlender.strings.setLocale(l);
            label.setText(WebBlender.strings.get("imageModeEditorLabel"));
            owner.filterEditor.updateLocale(l);
        }
    }

    DocumentManager docManager;
    MultiFilterEditor filterEditor = new MultiFilterEditor();
    SimplePanel simplePanel;

    public WBImageModeEditor(SelectionModel selectionModel, DocumentManager docManager) {
        super(selectionModel);
        this.docManager = docManager;
        simplePanel = new SimplePanel(this);
        // Each slider change applies the edited filter to every selected image.
        filterEditor.addChangeListener(e -> applyFilter((MultiFilter) filterEditor.filter));
    }

    /**
     * Images outside buttons.
     */
    public boolean acceptsObject(Object obj) {
        if (!(obj instanceof VisualImage)) return false;
        VisualGroup g = ((VisualMember) obj).getParentGroup((VisualMember) obj);
        return g == null || !g.isButton();
    }

    /**
     * Shows (a copy of) the leading image's filter; an image without one gets a neutral filter to edit.
     */
    public void updatePanel() {
        Object obj = getSelectionModel().getLeadingSelection();
        if (!(obj instanceof VisualImage)) return;
        filterEditor.setImageFilter(copy(((VisualImage) obj).getTransientValue(FILTER_KEY)));
    }

    static MultiFilter copy(Object o) {
        MultiFilter f = new MultiFilter();
        if (o instanceof MultiFilter) {
            MultiFilter m = (MultiFilter) o;
            f.setLightness(m.getLightness());
            f.setContrast(m.getContrast());
            f.setSaturate(m.getSaturate());
            f.setHue(m.getHue());
            f.setSharpen(m.getSharpen());
        }
        return f;
    }

    /**
     * Gives the selected images a copy of the filter as one undoable change (one per slider drag).
     */
    void applyFilter(MultiFilter filter) {
        Vector<VisualImage> v = new Vector<VisualImage>();
        for (Object o : getSelectionModel().getSelection())
            if (acceptsObject(o)) v.add((VisualImage) o);
        MultiFilter f = copy(filter);
        change(docManager.getSelectedDocumentEditor(), gesture("image mode"), v.toArray(new VisualImage[v.size()]),
                i -> (MultiFilter) i.getTransientValue(FILTER_KEY), WBImageModeEditor::setFilter, i -> setFilter(i, f));
    }

    static void setFilter(VisualImage image, MultiFilter filter) {
        image.setTransientValue(FILTER_KEY, filter);
        image.setImageFilter(filter == null ? null : new ImageFilter[] {filter});
        image.setDirty(true);
    }

    public JPanel getPanel() {
        return simplePanel;
    }
}
