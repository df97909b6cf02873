package com.t4l.visual.swing;

import com.t4l.visual.VisualMember;
import java.awt.Component;
import java.awt.event.ActionListener;

public class VisualMemberThumbnails extends Component {
    public VisualMemberThumbnails(int p0, int p1, int p2) {
        throw new UnsupportedOperationException();
    }

    public void addActionListener(ActionListener p0) {
        throw new UnsupportedOperationException();
    }

    public void clearSelectedMember() {
        throw new UnsupportedOperationException();
    }

    public VisualMember exportSelectedMember() {
        throw new UnsupportedOperationException();
    }

    public VisualMember getSelectedMember() {
        throw new UnsupportedOperationException();
    }

    public void setVisualMembers(Object[] p0) {
        throw new UnsupportedOperationException();
    }
}
