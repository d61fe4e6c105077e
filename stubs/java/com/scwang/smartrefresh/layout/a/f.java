// Stands in for SmartRefreshLayout's RefreshHeader under its shrunk name.
package com.scwang.smartrefresh.layout.a;

public interface f extends g {
}
