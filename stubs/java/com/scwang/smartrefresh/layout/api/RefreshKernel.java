// Stands in for SmartRefreshLayout's RefreshKernel (handed to headers and footers when they are laid out).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
