// Stand-in for the Umeng share SDK (com.umeng.socialize, umeng_social_sdk.jar): the share service. Nothing is
// posted: postShare keeps the last post (content and platform) so a run can see what was shared, and
// reports it done (code 200) to the listener.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;

public class UMSocialService {
	public static SinaShareContent lastShare;
	public static SHARE_MEDIA lastPlatform;

	private final SocializeConfig config = new SocializeConfig();
	private SinaShareContent media;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(SinaShareContent content) {
		media = content;
	}

	public void postShare(Context context, SHARE_MEDIA platform,
			SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		lastShare = media;
		lastPlatform = platform;
		// Always reports 200 straight away. The real service reports only after posting, and can
		// report a failure code.
		listener.onComplete(platform, 200, new SocializeEntity());
	}
}
