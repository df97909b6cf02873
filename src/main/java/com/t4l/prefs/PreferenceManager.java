package com.t4l.prefs;

import com.t4l.doc.swing.ApplicationFrame;
import java.util.Properties;

public class PreferenceManager {
    public static ApplicationFrame hidden;

    public static ApplicationFrame nonroaming;

    public static PreferenceManager roaming;

    public static void addPreferenceHandler(FramePreferenceHandler p0) {
        throw new UnsupportedOperationException();
    }

    public static void initialize(String p0, String p1) {
        throw new UnsupportedOperationException();
    }

    public boolean getBoolean(String p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public Properties getData() {
        throw new UnsupportedOperationException();
    }

    public float getFloat(String p0, float p1) {
        throw new UnsupportedOperationException();
    }

    public int getInt(String p0, int p1) {
        throw new UnsupportedOperationException();
    }

    public String getString(String p0, String p1) {
        throw new UnsupportedOperationException();
    }

    public void renameFamily(String p0, String p1) {
        throw new UnsupportedOperationException();
    }

    public void setBoolean(String p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public void setInt(String p0, int p1) {
        throw new UnsupportedOperationException();
    }
}
