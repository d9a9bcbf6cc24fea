// Stand-in for the Umeng share SDK (com.umeng.socialize, umeng_social_sdk.jar): an image attached to a share,
// from a resource or an image URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public final int resId;
	public final String url;

	public UMImage(Context context, int resId) {
		this.resId = resId;
		this.url = null;
	}

	public UMImage(Context context, String url) {
		this.resId = 0;
		this.url = url;
	}
}
