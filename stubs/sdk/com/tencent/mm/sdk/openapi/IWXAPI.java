// Stand-in for the WeChat SDK (com.tencent.mm.sdk, libammsdk.jar): the API handle.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
	boolean sendReq(SendMessageToWX.Req req);
}
