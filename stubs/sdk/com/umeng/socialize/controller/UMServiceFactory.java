// Stand-in for the Umeng share SDK (com.umeng.socialize, umeng_social_sdk.jar): gives the share service for a key.
package com.umeng.socialize.controller;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
