package com.t4l.raster.filters;

public class ImageFilter {
}
