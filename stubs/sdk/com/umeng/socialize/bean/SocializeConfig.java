// Stand-in for the Umeng share SDK (com.umeng.socialize, umeng_social_sdk.jar): a service's settings; nothing
// here signs on or shows a toast.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.SinaSsoHandler;

public class SocializeConfig {

	public void setSsoHandler(SinaSsoHandler handler) {
	}

	public void closeToast() {
	}
}
