/*
 * Builds the frame's side editing panel. It supplies the ordered array of property editors and a
 * few layout values, and reports whether any canvas is open. initEditors reads the frame's
 * selection model and document manager once. It hands them, along with the frame or this panel, to
 * each editor it creates. Related editors are bundled into CompoundObjectEditor instances, each
 * added as a single entry, and share mode leaves out a set of image, table, grouping, alignment
 * and export editors.
 */
package com.t4l.wb;

import com.t4l.doc.DocumentManager;
import com.t4l.doc.SelectionModel;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.doc.swing.EditingPanel;
import com.t4l.editor.AlignmentEditor;
import com.t4l.editor.CompoundObjectEditor;
import com.t4l.editor.Editor;
import com.t4l.editor.GroupingEditor;
import com.t4l.editor.OrderEditor;
import com.t4l.editor.SpellCheckEditor;
import com.t4l.wb.editor.WBAddToAllEditor;
import com.t4l.wb.editor.WBAltTagEditor;
import com.t4l.wb.editor.WBAnimationMemberEditor;
import com.t4l.wb.editor.WBBasicColorFillableEditor;
import com.t4l.wb.editor.WBBasicFlipEditor;
import com.t4l.wb.editor.WBBasicTextAlignmentEditor;
import com.t4l.wb.editor.WBButtonCreateEditor;
import com.t4l.wb.editor.WBButtonFillableEditor;
import com.t4l.wb.editor.WBButtonFontEditor;
import com.t4l.wb.editor.WBCanvasApplyToAllEditor;
import com.t4l.wb.editor.WBCanvasFillableEditor;
import com.t4l.wb.editor.WBCanvasNameEditor;
import com.t4l.wb.editor.WBCanvasViewEditor;
import com.t4l.wb.editor.WBCellBackgroundEditor;
import com.t4l.wb.editor.WBCropImageEditor;
import com.t4l.wb.editor.WBEditMenuEditor;
import com.t4l.wb.editor.WBExportVisualMemberEditor;
import com.t4l.wb.editor.WBFontEditor;
import com.t4l.wb.editor.WBImageModeEditor;
import com.t4l.wb.editor.WBLinkEditor;
import com.t4l.wb.editor.WBLockEditor;
import com.t4l.wb.editor.WBNetcastChannelEditor;
import com.t4l.wb.editor.WBNetcastEditor;
import com.t4l.wb.editor.WBNetcastEpisodeEditor;
import com.t4l.wb.editor.WBRotatableEditor;
import com.t4l.wb.editor.WBScrollPaneEditor;
import com.t4l.wb.editor.WBShadowEditor;
import com.t4l.wb.editor.WBSitePreferenceEditor;
import com.t4l.wb.editor.WBSoundEditor;
import com.t4l.wb.editor.WBStrokeEditor;
import com.t4l.wb.editor.WBTableBorderColorEditor;
import com.t4l.wb.editor.WBTableCellEditor;
import com.t4l.wb.editor.WBTableMergeEditor;
import com.t4l.wb.editor.WBTableRowColumnEditor;
import com.t4l.wb.editor.WBTextBackgroundFillableEditor;
import com.t4l.wb.editor.WBTextCellVerticalAlignmentEditor;
import com.t4l.wb.editor.WBTextColorEditor;
import com.t4l.wb.editor.WBUngroupEditor;

import java.awt.Insets;
import java.util.Vector;

public class WebBlenderEditingPanel extends EditingPanel {

    /**
     * Assigned only after super(frame) returns, so any code run by the superclass constructor sees
     * null here.
     */
    WebBlenderFrame frame;
    /**
     * Null until initEditors runs, then holds the font and text-alignment group that is also
     * placed in the returned list.
     */
    CompoundObjectEditor textBoxEditor;

    public WebBlenderEditingPanel(WebBlenderFrame frame) {
        super(frame);
        this.frame = frame;
    }

    /**
     * Four units above and below each separator, none at the sides.
     */
    public Insets getSeparatorInsets() {
        return new Insets(4, 0, 4, 0);
    }

    /**
     * Reports true only when the preview exists and holds no canvas; before the frame or preview
     * is set it answers false, treating documents as present.
     */
    public boolean areNoDocuments() {
        if (frame == null || frame.preview == null) {
            return false;
        }
        return frame.preview.getCanvas() == null;
    }

    public Editor[] initEditors(ApplicationFrame f) {
        // The cast requires the frame to be a WebBlenderFrame; any other ApplicationFrame throws
        // ClassCastException here.
        WebBlenderFrame wf = (WebBlenderFrame) f;
        SelectionModel s = f.getSelectionModel();
        DocumentManager d = f.getDocumentManager();

        // The lock editor is the first entry in the returned array and also receives this panel.
        Editor lockEditor = new WBLockEditor(s, d, this);

        // The order of the adds below is the order of the returned array.
        Vector objectEditors = new Vector();
        objectEditors.add(lockEditor);
        objectEditors.add(new WBCanvasViewEditor(wf));
        objectEditors.add(new WBEditMenuEditor(wf));
        CompoundObjectEditor fillEditor = new CompoundObjectEditor(new Editor[]{
                    new WBBasicColorFillableEditor(wf),
                    new WBTextColorEditor(f),
                    new WBTextBackgroundFillableEditor(f),
                    new WBScrollPaneEditor(s, d),
                    new WBStrokeEditor(wf, this)
                });
        CompoundObjectEditor appearanceEditor;

        Editor appearanceEditors[];
        // In share mode the appearance group keeps only the button font and button fill editors,
        // dropping image mode and shadow.
        if (!wf.isShareMode()) {
            appearanceEditors = new Editor[]{
                        new WBImageModeEditor(s, d),
                        new WBButtonFontEditor(wf, this),
                        new WBButtonFillableEditor(wf),
                        new WBShadowEditor(wf, this)
                    };
        } else {
            appearanceEditors = new Editor[]{
                        new WBButtonFontEditor(wf, this),
                        new WBButtonFillableEditor(wf)
                    };
        }
        appearanceEditor = new CompoundObjectEditor(appearanceEditors);

        // Kept in a field as well as added to the list, so it stays reachable after initEditors
        // returns.
        textBoxEditor = new CompoundObjectEditor(
                new WBFontEditor(wf),
                new WBBasicTextAlignmentEditor(wf),
                new WBTextCellVerticalAlignmentEditor(wf)
        );
        

        // Built here but added near the end, after the export editor, so its place in the array is
        // set by the later add, not by this line.
        CompoundObjectEditor canvasEditor = new CompoundObjectEditor(
                new WBCanvasFillableEditor(wf),
                new WBCanvasApplyToAllEditor(s, d, wf.getRepaintable(), wf)
        );

        objectEditors.add(new WBSitePreferenceEditor(wf));
        objectEditors.add(new WBLinkEditor(wf, s, d, this));
        objectEditors.add(appearanceEditor);
        objectEditors.add(textBoxEditor);
        objectEditors.add(fillEditor);
        objectEditors.add(new WBTableBorderColorEditor(wf));
        objectEditors.add(new SpellCheckEditor(s, d, false, true));
        objectEditors.add(new OrderEditor(wf));
        objectEditors.add(new WBAnimationMemberEditor(s, d));
        objectEditors.add(new WBRotatableEditor(wf));
        objectEditors.add(new WBBasicFlipEditor(wf));
        if (!wf.isShareMode()) {
            objectEditors.add(new WBCropImageEditor(wf));
        }
        objectEditors.add(new WBUngroupEditor(wf));
        if (!wf.isShareMode()) {
            objectEditors.add(new GroupingEditor(s, d, wf.getRepaintable(), false));
        }
        CompoundObjectEditor netcastEditor;
        netcastEditor = new CompoundObjectEditor(new WBNetcastEditor(wf, this), new WBNetcastChannelEditor(s, d, this));
        objectEditors.add(netcastEditor);
        objectEditors.add(new WBNetcastEpisodeEditor(s, d));
        // Each share-mode check removes entries; crop, grouping, the four table editors,
        // alignment, button create and export are all skipped together.
        if (!wf.isShareMode()) {
            objectEditors.add(new WBTableCellEditor(wf));
            objectEditors.add(new WBTableRowColumnEditor(wf));
            objectEditors.add(new WBTableMergeEditor(wf));
            objectEditors.add(new WBCellBackgroundEditor(wf));
        }
        objectEditors.add(new WBAddToAllEditor(s, d, wf.getRepaintable(), wf));
        objectEditors.add(new WBCanvasNameEditor(wf));
        objectEditors.add(new WBAltTagEditor(s, d));
        if (!wf.isShareMode()) {
            objectEditors.add(new AlignmentEditor(s, d));
        }
        if (!wf.isShareMode()) {
            objectEditors.add(new WBButtonCreateEditor(s, d, wf.getRepaintable(), false));
            // The menu label is looked up with the same key that is passed again alongside the
            // string table.
            objectEditors.add(new WBExportVisualMemberEditor(s, d, WebBlender.strings.get("menuExportMemberSnippet"), f.getApplicationName(), WebBlender.strings, "menuExportMemberSnippet"));
        }
        objectEditors.add(canvasEditor);
        objectEditors.add(new WBSoundEditor(s, d, wf));

        // Converts the raw Vector with a presized array and a cast. A normal session yields 31
        // editors. Share mode yields 22, because 9 are skipped.
        return (Editor[]) objectEditors.toArray(new Editor[objectEditors.size()]);
    }

    /**
     * Caps the panel width at 230 regardless of what the editors request.
     */
    public int getMaximumWidth() {
        return 230;
    }
}
