// Stands in for Matisse's MimeType under its shrunk name; each constant is the MimeType of the same name.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum b_2 {
    JPEG, PNG, GIF, BMP, WEBP;

    /** ofImage. */
    public static Set<b_2> a() {
        return EnumSet.allOf(b_2.class);
    }

    static Set<MimeType> toMimeTypes(Set<b_2> types) {
        Set<MimeType> mimeTypes = EnumSet.noneOf(MimeType.class);
        for (b_2 type : types) {
            mimeTypes.add(MimeType.valueOf(type.name()));
        }
        return mimeTypes;
    }
}
