package com.t4l.visual;

public class VisualTable extends VisualMember {
    public VisualTable(int p0, int p1) {
        throw new UnsupportedOperationException();
    }

    public VisualMember[][] getChildLocations() {
        throw new UnsupportedOperationException();
    }

    public int getCols() {
        throw new UnsupportedOperationException();
    }

    public Object /*type?*/ getFill() {
        throw new UnsupportedOperationException();
    }

    public int getRows() {
        throw new UnsupportedOperationException();
    }

    public void insertColumn(int p0) {
        throw new UnsupportedOperationException();
    }

    public void insertRow(int p0) {
        throw new UnsupportedOperationException();
    }

    public boolean isFillActive() {
        throw new UnsupportedOperationException();
    }

    public VisualComponent mergeCells() {
        throw new UnsupportedOperationException();
    }

    public void updateChildrenBounds() {
        throw new UnsupportedOperationException();
    }
}
