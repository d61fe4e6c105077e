// Stands in for SmartRefreshLayout's OnLoadMoreListener under its shrunk name.
package com.scwang.smartrefresh.layout.c;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.i;

public interface b_2 {

    void b(@NonNull i refreshLayout);
}
