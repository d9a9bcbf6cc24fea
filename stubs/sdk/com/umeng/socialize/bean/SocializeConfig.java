// Stand-in for the Umeng share SDK (com.umeng.socialize, umeng_social_sdk.jar): a service's settings.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.SinaSsoHandler;

public class SocializeConfig {
	public SinaSsoHandler ssoHandler;
	public boolean showToast = true;

	public void setSsoHandler(SinaSsoHandler handler) {
		ssoHandler = handler;
	}

	public void closeToast() {
		showToast = false;
	}
}
