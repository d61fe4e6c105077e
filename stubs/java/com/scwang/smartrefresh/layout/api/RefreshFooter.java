// Stands in for SmartRefreshLayout's RefreshFooter.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Tells the footer whether the last page has been loaded, so it can say so. */
    void setNoMoreData(boolean noMoreData);
}
