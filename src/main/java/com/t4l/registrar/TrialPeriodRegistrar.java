package com.t4l.registrar;

import com.t4l.doc.swing.ApplicationFrame;
import javax.swing.JDialog;

public class TrialPeriodRegistrar {
    public TrialPeriodRegistrar() {
        throw new UnsupportedOperationException();
    }

    public boolean canRegister() {
        throw new UnsupportedOperationException();
    }

    public String getCode(boolean p0) {
        throw new UnsupportedOperationException();
    }

    public int getDaysLeftInTrialPeriod() {
        throw new UnsupportedOperationException();
    }

    public JDialog getDialog() {
        throw new UnsupportedOperationException();
    }

    public boolean isInstalledCorrectly() {
        throw new UnsupportedOperationException();
    }

    public boolean isLockedDown() {
        throw new UnsupportedOperationException();
    }

    public boolean isRegistered(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }

    public boolean isValid(String p0, int p1, String p2) {
        throw new UnsupportedOperationException();
    }

    public String register(String p0, String p1, boolean p2) {
        throw new UnsupportedOperationException();
    }

    public boolean registerOnline() {
        throw new UnsupportedOperationException();
    }

    public void showDialog(ApplicationFrame p0) {
        throw new UnsupportedOperationException();
    }
}
