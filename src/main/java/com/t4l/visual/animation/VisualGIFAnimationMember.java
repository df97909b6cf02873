package com.t4l.visual.animation;

public class VisualGIFAnimationMember {
}
