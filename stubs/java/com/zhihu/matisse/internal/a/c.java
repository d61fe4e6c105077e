// Stands in for Matisse's IncapableCause under its shrunk name; nothing reads it, as the system picker runs no filters.
package com.zhihu.matisse.internal.a;

public class c {

    /** form 1 asks for the message to be shown as a dialog. */
    public c(int form, String message) {
    }
}
