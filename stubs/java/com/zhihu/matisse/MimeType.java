// Stands in for Matisse's MimeType; ofImage() also answers to its shrunk name a().
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    /** ofImage, under its shrunk name. */
    public static Set<MimeType> a() {
        return ofImage();
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
