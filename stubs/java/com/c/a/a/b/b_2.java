// Stand-in for the WeChat SDK's response base under its shrunk name (com.c.a.a.b.b_2 = BaseResp), not served.
package com.c.a.a.b;

public abstract class b_2 {
    /** errCode: 0 paid, -2 cancelled by the user */
    public int a;
    /** errStr */
    public String b;

    /** getType(): 5 for a payment */
    public abstract int a();
}
