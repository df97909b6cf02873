package com.t4l.visual.action;

public class SetClipAction {
}
