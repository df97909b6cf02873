package com.t4l.visual;

public class VisualShape extends VisualMember {
}
