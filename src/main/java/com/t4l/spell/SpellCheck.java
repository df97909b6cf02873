package com.t4l.spell;

public class SpellCheck {
    public static void initialize() {
        throw new UnsupportedOperationException();
    }
}
