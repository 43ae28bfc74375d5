// Stand-in for the WeChat SDK's reply (not served by any registry): the result code the app reads, 0 when paid.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
