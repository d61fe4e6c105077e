// Stand-in for OkGo's result under its shrunk name (com.b.a.j.d = com.lzy.okgo.model.Response), not served.
package com.b.a.j;

import com.lzy.okgo.model.Response;

public class d<T> extends Response<T> {
    public d(T body, Throwable exception) {
        super(body, exception);
    }

    /** body() */
    public T a() {
        return body();
    }

    /** getException() */
    public Throwable b() {
        return getException();
    }
}
