// Stand-in for the Umeng share SDK (com.umeng.socialize, umeng_social_sdk.jar): the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * Only SINA exists here. The real enum lists many platforms.
	 */
	SINA
}
