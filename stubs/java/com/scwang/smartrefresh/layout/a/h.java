// Stands in for SmartRefreshLayout's RefreshKernel under its shrunk name (handed to headers and footers when they are laid out).
package com.scwang.smartrefresh.layout.a;

public interface h {
}
