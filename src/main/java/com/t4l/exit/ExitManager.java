package com.t4l.exit;

import com.t4l.util.Strings;

public class ExitManager {
    public static Strings strings;

    public static javax.swing.Action addExitHandler() {
        throw new UnsupportedOperationException();
    }
}
