// Stand-in for OkGo's cache mode (com.lzy.okgo.cache.CacheMode), not served; only the mode App sets.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
