package com.t4l.image;

public class SVGImageToolkit extends ImageToolkit {
}
