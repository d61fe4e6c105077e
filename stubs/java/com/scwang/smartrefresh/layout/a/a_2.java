// Stands in for SmartRefreshLayout's DefaultRefreshFooterCreator under its shrunk name.
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface a_2 {

    e a(Context context, i layout);
}
