package com.t4l.action;

public interface ActionHook {
}
