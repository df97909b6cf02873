/*
 * Checked exception that Action constructors throw when an object they would change is locked.
 */
package com.t4l.action;

public class LockedException extends Exception {
}
