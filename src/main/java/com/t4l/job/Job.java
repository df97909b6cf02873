package com.t4l.job;

public class Job {
    public Job() {
        throw new UnsupportedOperationException();
    }
}
