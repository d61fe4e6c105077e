// Stands in for Matisse's Item (a media item) under its shrunk name.
package com.zhihu.matisse.internal.a;

import android.net.Uri;

public class d {

    private final Uri uri;
    /** size in bytes. */
    public final long d;

    public d(Uri uri, long size) {
        this.uri = uri;
        this.d = size;
    }

    /** getContentUri. */
    public Uri a() {
        return uri;
    }
}
