package com.t4l.visual.action;

import com.t4l.audio.AudioEntry;
import com.t4l.doc.SelectionModel;

public class SetAudio extends com.t4l.action.Action {
    public SetAudio(Object /*?*/ p0, Object[] p1, SelectionModel p2, AudioEntry p3, Object p4) {
        throw new UnsupportedOperationException();
    }
}
