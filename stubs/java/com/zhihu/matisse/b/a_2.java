// Stands in for Matisse's Filter under its shrunk name.
package com.zhihu.matisse.b;

import android.content.Context;

import com.zhihu.matisse.b_2;
import com.zhihu.matisse.internal.a.c;
import com.zhihu.matisse.internal.a.d;

import java.util.Set;

public abstract class a_2 {

    /** constraintTypes: the types this filter checks. */
    protected abstract Set<b_2> a();

    /** filter: null when the item is accepted, otherwise why not. */
    public abstract c a(Context context, d item);

    /** needFiltering: whether the item is of one of the types this filter checks. */
    protected boolean b(Context context, d item) {
        String type = context.getContentResolver().getType(item.a());
        for (b_2 constraint : a()) {
            if (com.zhihu.matisse.MimeType.valueOf(constraint.name()).toString().equals(type)) {
                return true;
            }
        }
        return false;
    }
}
