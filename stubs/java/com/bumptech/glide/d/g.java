// Stand-in for Glide's Transformation under its shrunk name (com.bumptech.glide.d.g = com.bumptech.glide.load.Transformation).
package com.bumptech.glide.d;

import com.bumptech.glide.load.Transformation;

public interface g<T> extends Transformation<T> {
}
