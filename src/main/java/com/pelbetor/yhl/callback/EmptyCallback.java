/*
 * Declares no methods, so any class can implement it without adding behavior.
 */
package com.pelbetor.yhl.callback;

public interface EmptyCallback {
}
