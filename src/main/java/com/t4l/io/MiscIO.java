package com.t4l.io;

import com.t4l.doc.swing.ApplicationFrame;
import com.t4l.swing.FeedbackMonitor;
import java.io.File;
import java.io.FilenameFilter;
import java.net.URL;
import java.util.Hashtable;
import javax.swing.JFrame;

public class MiscIO {
    public static String mydocuments;

    public static String saveDialogTitle;

    public static File autoIncrementFileName(File p0, Object /*?*/ p1) {
        throw new UnsupportedOperationException();
    }

    public static File downloadURL(URL p0, File p1, FeedbackMonitor p2) {
        throw new UnsupportedOperationException();
    }

    public static File findFile(String p0, Object /*?*/ p1) {
        throw new UnsupportedOperationException();
    }

    public static File getDefaultDirectory(String p0) {
        throw new UnsupportedOperationException();
    }

    public static String getFileNameWithoutSuffix(String p0) {
        throw new UnsupportedOperationException();
    }

    public static String getFileNameWithoutSuffix(File p0) {
        throw new UnsupportedOperationException();
    }

    public static String getFileType(File p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public static String getFileType(URL p0, boolean p1) {
        throw new UnsupportedOperationException();
    }

    public static File getMediaDirectory(String p0) {
        throw new UnsupportedOperationException();
    }

    public static String getSuffix(File p0) {
        throw new UnsupportedOperationException();
    }

    public static String getSuffix(String p0) {
        throw new UnsupportedOperationException();
    }

    public static void initialize() {
        throw new UnsupportedOperationException();
    }

    public static String nameAutoIncrement(String p0) {
        throw new UnsupportedOperationException();
    }

    public static File openFileDialog(File p0, JFrame p1, FilenameFilter p2, String p3) {
        throw new UnsupportedOperationException();
    }

    public static File openFileDialog(Object /*?*/ p0, JFrame p1, SuffixFileFilter p2, String p3, String p4) {
        throw new UnsupportedOperationException();
    }

    public static File openFolderDialog(Object /*?*/ p0, ApplicationFrame p1, Object /*?*/ p2) {
        throw new UnsupportedOperationException();
    }

    public static Hashtable readTable(String p0) {
        throw new UnsupportedOperationException();
    }

    public static String replaceText(String p0, String p1, String p2) {
        throw new UnsupportedOperationException();
    }

    public static String replaceText(String p0, String p1, String p2, boolean p3) {
        throw new UnsupportedOperationException();
    }

    public static File saveFileDialog(File p0, ApplicationFrame p1, String p2, String p3, String p4) {
        throw new UnsupportedOperationException();
    }

    public static void setDefaultDirectory(String p0, File p1) {
        throw new UnsupportedOperationException();
    }

    public static void showMissingFilesDialog(ApplicationFrame p0, String p1, String[] p2) {
        throw new UnsupportedOperationException();
    }
}
