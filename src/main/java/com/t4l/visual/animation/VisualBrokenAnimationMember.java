package com.t4l.visual.animation;

import java.io.File;

public class VisualBrokenAnimationMember extends VisualAnimationMember {
    public File getFile() {
        throw new UnsupportedOperationException();
    }
}
