// Stands in for Matisse's Filter.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {

    /** The types this filter checks. */
    protected abstract Set<MimeType> constraintTypes();

    /** Null when the item is accepted, otherwise why not. */
    public abstract IncapableCause filter(Context context, Item item);

    /** Whether the item is of one of the types this filter checks. */
    protected boolean needFiltering(Context context, Item item) {
        String type = context.getContentResolver().getType(item.getContentUri());
        for (MimeType constraint : constraintTypes()) {
            if (constraint.toString().equals(type)) {
                return true;
            }
        }
        return false;
    }
}
