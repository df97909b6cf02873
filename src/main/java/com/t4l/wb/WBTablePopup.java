package com.t4l.wb;

public class WBTablePopup {
    public WBTablePopup(WebBlenderFrame p0) {
        throw new UnsupportedOperationException();
    }
}
