// Stands in for SmartRefreshLayout's DefaultRefreshHeaderCreator under its shrunk name.
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface b_2 {

    f a(Context context, i layout);
}
