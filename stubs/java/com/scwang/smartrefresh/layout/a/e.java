// Stands in for SmartRefreshLayout's RefreshFooter under its shrunk name.
package com.scwang.smartrefresh.layout.a;

public interface e extends g {

    /** Tells the footer whether the last page has been loaded, so it can say so. */
    void setNoMoreData(boolean noMoreData);
}
