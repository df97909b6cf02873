package com.t4l.error;

public class ErrorManager {
    public static String getStackTrace() {
        throw new UnsupportedOperationException();
    }

    public static void printOnce(String p0) {
        throw new UnsupportedOperationException();
    }

    public static void printOnce(Exception p0) {
        throw new UnsupportedOperationException();
    }

    public static void println(Exception p0) {
        throw new UnsupportedOperationException();
    }

    public static void showErrorDialog(Exception p0) {
        throw new UnsupportedOperationException();
    }

    public static void showErrorDialog(String p0) {
        throw new UnsupportedOperationException();
    }
}
