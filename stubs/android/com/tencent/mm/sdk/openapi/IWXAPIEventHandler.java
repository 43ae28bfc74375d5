// Stand-in for the WeChat SDK's event handler (not served by any registry): told of the WeChat app's reply.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
