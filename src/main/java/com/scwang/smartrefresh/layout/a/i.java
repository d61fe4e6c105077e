package com.scwang.smartrefresh.layout.a;

import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;
import android.view.ViewGroup;

public interface i {

    i c(@ColorRes int... colors);

    /**
     * rate must lie within 1.0 to 100.0; setters return i for chaining.
     */
    i d(@FloatRange(from = 1.0, to = 100.0) float rate);

    i c(boolean enabled);

    i e(boolean enabled);

    ViewGroup getLayout();

    boolean j();

}
