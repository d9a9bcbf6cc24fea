// Stand-in for the WeChat SDK (com.tencent.mm.sdk, libammsdk.jar): no WeChat app is reached; the
// handle keeps the last request sent so a run can see what was shared.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	public static SendMessageToWX.Req lastReq;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				lastReq = req;
				// Returns true for any request with a message. The real SDK returns false when
				// WeChat is not installed.
				return req != null && req.message != null;
			}
		};
	}
}
