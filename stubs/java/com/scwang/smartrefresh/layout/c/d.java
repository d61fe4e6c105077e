// Stands in for SmartRefreshLayout's OnRefreshListener under its shrunk name.
package com.scwang.smartrefresh.layout.c;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.i;

public interface d {

    void a(@NonNull i refreshLayout);
}
