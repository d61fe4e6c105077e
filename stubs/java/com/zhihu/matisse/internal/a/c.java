// Stands in for Matisse's IncapableCause under its shrunk name.
package com.zhihu.matisse.internal.a;

public class c {

    private final int form;
    private final String message;

    /** form 1 asks for the message to be shown as a dialog. */
    public c(int form, String message) {
        this.form = form;
        this.message = message;
    }
}
