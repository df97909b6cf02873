package com.t4l.job;

public class JobManager {
    public static JobManager background;

    public void addJob(Job p0) {
        throw new UnsupportedOperationException();
    }
}
