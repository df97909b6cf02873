/*
 * Lets callers ask an object for the Font it uses.
 */
package com.t4l.awt;

import java.awt.Font;

public interface HasFont {
    Font getFont();
}
