// Stand-in for the WeChat SDK's response base (BaseResp), a billing service that pays nothing here.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    /** 0 paid, -2 cancelled by the user */
    public int errCode;
    public String errStr;

    /** 5 for a payment */
    public abstract int getType();
}
