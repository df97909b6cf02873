package com.t4l.swing;

import com.t4l.awt.SimpleTextBox;
import java.awt.Component;

public class SimpleTextBoxComponent extends Component {
    public SimpleTextBoxComponent(String p0) {
        throw new UnsupportedOperationException();
    }

    public SimpleTextBoxComponent(String p0, float p1) {
        throw new UnsupportedOperationException();
    }

    public SimpleTextBoxComponent(SimpleTextBox p0, float p1) {
        throw new UnsupportedOperationException();
    }

    public void setAlignment(int p0) {
        throw new UnsupportedOperationException();
    }

    public void setOpaque(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public void setText(String p0) {
        throw new UnsupportedOperationException();
    }

    public void setVerticalAlignment(float p0) {
        throw new UnsupportedOperationException();
    }
}
