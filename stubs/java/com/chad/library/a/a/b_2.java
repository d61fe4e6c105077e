// Stands in for BaseRecyclerViewAdapterHelper's BaseViewHolder under its shrunk name; the work is in BaseViewHolder.
package com.chad.library.a.a;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class b_2 extends BaseViewHolder {

    b_2(View view, a_2 adapter) {
        super(view, adapter);
    }
}
