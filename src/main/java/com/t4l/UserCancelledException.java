package com.t4l;

public class UserCancelledException extends RuntimeException {
    public UserCancelledException() {
        throw new UnsupportedOperationException();
    }
}
