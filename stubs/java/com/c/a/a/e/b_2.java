// Stand-in for the WeChat SDK's pay request under its shrunk name (com.c.a.a.e.b_2 = PayReq), not served.
package com.c.a.a.e;

public class b_2 extends com.c.a.a.b.a_2 {
    /** appId */
    public String c_3;
    /** partnerId */
    public String d;
    /** prepayId */
    public String e;
    /** nonceStr */
    public String f;
    /** timeStamp */
    public String g;
    /** packageValue */
    public String h;
    /** sign */
    public String i;
}
