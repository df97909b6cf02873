package com.t4l.wb;

import com.t4l.registrar.TrialPeriodRegistrar;

public class WBClassDocumentOpener {
    public static double lastOpenCalledAt;

    public WBClassDocumentOpener(TrialPeriodRegistrar p0, Class p1) throws NoSuchMethodException {
        throw new UnsupportedOperationException();
    }
}
