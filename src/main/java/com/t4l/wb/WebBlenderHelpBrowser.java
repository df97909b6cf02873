package com.t4l.wb;

public class WebBlenderHelpBrowser {
    public void setA1PlaceHolder(String p0) {
        throw new UnsupportedOperationException();
    }
}
