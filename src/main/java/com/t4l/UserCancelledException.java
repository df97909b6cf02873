package com.t4l;

/**
 * Thrown when the user cancels an operation, such as a file dialog. Handlers treat it as a quiet
 * end of the command.
 */
public class UserCancelledException extends RuntimeException {
	public UserCancelledException() {
		super("cancelled by the user");
	}
}
