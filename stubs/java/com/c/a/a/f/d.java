// Stand-in for the WeChat SDK's result handler under its shrunk name (com.c.a.a.f.d = IWXAPIEventHandler), not served.
package com.c.a.a.f;

public interface d {
    /** onReq */
    void a(com.c.a.a.b.a_2 req);

    /** onResp */
    void a(com.c.a.a.b.b_2 resp);
}
