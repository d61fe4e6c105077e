// Stand-in for Glide's BitmapTransformation under its shrunk name (com.bumptech.glide.d.d.a.d = com.bumptech.glide.load.resource.bitmap.BitmapTransformation).
package com.bumptech.glide.d.d.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.d.g;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public abstract class d extends BitmapTransformation implements g<Bitmap> {
    public d(Context context) {
        super(context);
    }
}
