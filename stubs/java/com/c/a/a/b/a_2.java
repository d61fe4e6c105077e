// Stand-in for the WeChat SDK's request base under its shrunk name (com.c.a.a.b.a_2 = BaseReq), not served.
package com.c.a.a.b;

public abstract class a_2 {
}
