// Stands in for SmartRefreshLayout's OnStateChangedListener; nothing calls it, so it declares nothing.
package com.scwang.smartrefresh.layout.listener;

public interface OnStateChangedListener {
}
