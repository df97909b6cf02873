package com.t4l.html;

/** Something published as a web page (pages); its members are defined with publishing. */
public interface HTMLExporter {
}
