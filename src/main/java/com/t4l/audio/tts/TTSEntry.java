package com.t4l.audio.tts;

import com.t4l.audio.AudioEntry;
import com.t4l.visual.VisualCanvas;
import com.t4l.visual.VisualMember;

public class TTSEntry extends AudioEntry {
    public TTSEntry() {
        throw new UnsupportedOperationException();
    }

    public String getTTS() {
        throw new UnsupportedOperationException();
    }

    public VisualMember getTextBox(VisualCanvas p0) {
        throw new UnsupportedOperationException();
    }

    public void setTextBoxID(long p0) {
        throw new UnsupportedOperationException();
    }

    public void setTextBoxRoot(VisualCanvas p0) {
        throw new UnsupportedOperationException();
    }
}
