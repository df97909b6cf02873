package com.t4l.editor;

public class VisualTextBoxEditor {
}
