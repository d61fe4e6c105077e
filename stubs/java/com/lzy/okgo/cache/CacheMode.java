// Stand-in for OkGo's cache mode (com.lzy.okgo.cache.CacheMode), not served; nothing is cached.
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * OkGo's other cache modes are absent.
     */
    NO_CACHE
}
