// Stand-in for the WeChat SDK's request base (BaseReq), a billing service that pays nothing here.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
