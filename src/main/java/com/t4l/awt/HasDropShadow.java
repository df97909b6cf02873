/*
 * Marker interface with no methods; implementing it is its only effect.
 */
package com.t4l.awt;

public interface HasDropShadow {
}
