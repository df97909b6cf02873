package com.t4l.visual.swing;

import com.t4l.awt.Repaintable;
import com.t4l.doc.DocumentEditor;
import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.visual.VisualBox;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualComponent;
import com.t4l.visual.VisualMember;
import com.t4l.visual.VisualShape;
import com.t4l.visual.controls.VisualComponentControls;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import javax.swing.AbstractAction;

public class DroppableVisualCanvasPanel extends VisualCanvasPanel {
    protected DroppableVisualCanvasPanel() {
    }

    public static final int MOVE_MODE = 1;

    public static final int NO_MODE = 2;

    public static final int PLAYBACK_MODE = 3;

    public Paint checkerFill;

    public int transparentCheckerSize;

    public DroppableVisualCanvasPanel(DocumentEditor p0) {
        throw new UnsupportedOperationException();
    }

    public void drop(DropTargetDropEvent p0) {
        throw new UnsupportedOperationException();
    }

    public VisualMember[] drop(Object[] p0, Point p1) throws Exception {
        throw new UnsupportedOperationException();
    }

    public VisualMember[] drop(Object p0, Point p1) throws Exception {
        throw new UnsupportedOperationException();
    }

    public boolean duplicateSelection(DocumentEditor p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public ApplicationFrame getApplicationFrame() {
        throw new UnsupportedOperationException();
    }

    public VisualComponent getComponentAtPoint(Point2D p0, boolean p1, boolean p2) {
        throw new UnsupportedOperationException();
    }

    public DocumentEditor getDocumentEditor() {
        throw new UnsupportedOperationException();
    }

    public double getMagnification() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getRulerUnits() {
        throw new UnsupportedOperationException();
    }

    public VisualComponentControls[] getVisualComponentControls() {
        throw new UnsupportedOperationException();
    }

    public VisualComponentControls[] initializeVisualComponentControls() {
        throw new UnsupportedOperationException();
    }

    public boolean isDrawingOutline(VisualComponent p0) {
        throw new UnsupportedOperationException();
    }

    public boolean isDropEnabled() {
        throw new UnsupportedOperationException();
    }

    public boolean isDropFillable(VisualComponent p0, Transferable p1, DataFlavor[] p2) {
        throw new UnsupportedOperationException();
    }

    public boolean isPopupVisible() {
        throw new UnsupportedOperationException();
    }

    public boolean isTreatingCanvasAsObject() {
        throw new UnsupportedOperationException();
    }

    protected void paintContents(Graphics2D p0, AffineTransform p1, AffineTransform p2, Rectangle2D p3) {
        throw new UnsupportedOperationException();
    }

    public void rescaleVisualMember(VisualShape p0) {
        throw new UnsupportedOperationException();
    }

    public void setAction(AbstractAction p0) {
        throw new UnsupportedOperationException();
    }

    public void setClippingCanvas(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void setDragAlpha(float p0) {
        throw new UnsupportedOperationException();
    }

    public void setForcedZoom(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setMagnification(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setRepaintables(VisualCanvas p0, Repaintable p1) {
        throw new UnsupportedOperationException();
    }

    public void setRulerUnits(int p0) {
        throw new UnsupportedOperationException();
    }

    public void setScrollbarVisible(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void setShapeMode(VisualBox p0) {
        throw new UnsupportedOperationException();
    }

    public void setTreatingCanvasAsObject(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public Point2D transformToAbstract(Point p0) {
        throw new UnsupportedOperationException();
    }

    public Rectangle2D transformToScreen(Rectangle p0) {
        throw new UnsupportedOperationException();
    }
}
