// Stands in for Matisse's IncapableCause; nothing reads it, as the system picker runs no filters.
package com.zhihu.matisse.internal.entity;

/**
 * Both constructor arguments are dropped here; Matisse's own class keeps them.
 */
public class IncapableCause {

    /** form 1 asks for the message to be shown as a dialog. */
    public IncapableCause(int form, String message) {
    }
}
