// Stand-in for the WeChat SDK's API under its shrunk name (com.c.a.a.f.c = IWXAPI), not served.
package com.c.a.a.f;

import android.content.Intent;

public interface c {
    /** registerApp */
    boolean a(String appId);

    /** sendReq */
    boolean a(com.c.a.a.b.a_2 req);

    /** handleIntent */
    boolean a(Intent intent, d handler);
}
