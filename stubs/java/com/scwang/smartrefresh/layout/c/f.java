// Stands in for SmartRefreshLayout's OnStateChangedListener under its shrunk name; nothing calls it, so it declares nothing.
package com.scwang.smartrefresh.layout.c;

public interface f {
}
