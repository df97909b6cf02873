package com.t4l.action;

public class CombinedAction extends com.t4l.action.Action {
    public CombinedAction(RemoveAction p0, AddAction p1) {
        throw new UnsupportedOperationException();
    }
}
