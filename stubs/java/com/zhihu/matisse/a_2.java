// Stands in for Matisse under its shrunk name; it hands on to com.zhihu.matisse.Matisse.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.Set;

public final class a_2 {

    private final Matisse matisse;

    private a_2(Matisse matisse) {
        this.matisse = matisse;
    }

    /** from. */
    public static a_2 a(Activity activity) {
        return new a_2(Matisse.from(activity));
    }

    /** obtainResult. */
    public static List<Uri> a(Intent data) {
        return Matisse.obtainResult(data);
    }

    /** choose. */
    public SelectionCreator a(Set<b_2> mimeTypes) {
        return matisse.choose(b_2.toMimeTypes(mimeTypes));
    }
}
