/*
 * The part of a refresh layout's API that components see: chainable setters for colours, header
 * drag rate, refresh enabling and the no-more-data state, plus the layout's ViewGroup and
 * autoRefresh.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;
import android.view.ViewGroup;

public interface RefreshLayout {

    RefreshLayout setPrimaryColorsId(@ColorRes int... colors);

    /**
     * rate must lie within 1.0 to 100.0; setters return RefreshLayout for chaining.
     */
    RefreshLayout setHeaderMaxDragRate(@FloatRange(from = 1.0, to = 100.0) float rate);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setNoMoreData(boolean enabled);

    ViewGroup getLayout();

    boolean autoRefresh();

}
