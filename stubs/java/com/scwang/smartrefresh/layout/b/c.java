// Stands in for SmartRefreshLayout's SpinnerStyle under its shrunk name.
package com.scwang.smartrefresh.layout.b;

public enum c {
    /** The header or footer moves with the content as it is pulled. */
    Translate
}
