// Stand-in for OkGo's cache mode under its shrunk name (com.b.a.b.b_2 = com.lzy.okgo.cache.CacheMode), not served.
package com.b.a.b;

public enum b_2 {
    NO_CACHE
}
