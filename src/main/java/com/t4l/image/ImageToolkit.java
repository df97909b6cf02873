package com.t4l.image;

public class ImageToolkit {
}
