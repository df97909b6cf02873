package com.t4l.io;

/**
 * Thrown when a file's type cannot be read.
 */
public class UnsupportedFileException extends Exception {
	public UnsupportedFileException(String message) {
		super(message);
	}
}
