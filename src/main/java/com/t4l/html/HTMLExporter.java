package com.t4l.html;

public interface HTMLExporter {
}
