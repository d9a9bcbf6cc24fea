// Stand-in for the WeChat SDK (com.tencent.mm.sdk, libammsdk.jar): no WeChat app is reached; the
// handle keeps the last request sent (and the app id it was made with) so a run can see what was shared.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	public static String lastAppId;
	public static SendMessageToWX.Req lastReq;

	public static IWXAPI createWXAPI(Context context, final String appId) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				lastAppId = appId;
				lastReq = req;
				return req != null && req.message != null;
			}
		};
	}
}
