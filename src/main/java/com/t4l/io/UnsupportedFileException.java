package com.t4l.io;

public class UnsupportedFileException extends Exception {
    public UnsupportedFileException(String p0) {
        throw new UnsupportedOperationException();
    }
}
