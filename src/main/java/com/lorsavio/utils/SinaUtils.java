/*
 * Configures a UMeng social service for Sina Weibo single sign-on and posts a Weibo share on each
 * initContent call. The constructor registers the SSO handler and turns off toasts before any
 * share can run. initContent builds the text and image, installs them on the controller and posts
 * at once, so content is never left set without a post. The post listener ignores both start and
 * completion.
 */
package com.lorsavio.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorsavio.carf.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;

public class SinaUtils {
	private Context context;
	/**
	 * Looked up by a fixed descriptor; addPlatform configures it and every later post goes through
	 * it.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("cacaqc.share");

	public SinaUtils(Context context) {
		super();
		this.context = context;
		addPlatform();
	}

	private void addPlatform() {
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().closeToast();

	}

	public void initContent(String titleStr, String contentStr,
			String shareImgUrl, String targetUrl) {

		// 新浪微博
		SinaShareContent sinaContent = new SinaShareContent();
		String content = TextUtils.isEmpty(contentStr) ? "咖咖汽车" : contentStr;
		sinaContent.setShareContent(content + targetUrl);
		// Uses the remote image URL when one is given and the bundled app icon otherwise, so the
		// share always carries an image.
		if (!TextUtils.isEmpty(shareImgUrl)) {
			sinaContent.setShareImage(new UMImage(context, shareImgUrl));
		} else {
			sinaContent.setShareImage(new UMImage(context, R.drawable.icon));
		}
		// This must come before postShare, which sends whatever media the controller currently
		// holds.
		mController.setShareMedia(sinaContent);
		shareContent(SHARE_MEDIA.SINA);
	}

	private void shareContent(SHARE_MEDIA sharePlatform) {
		mController.postShare(context, sharePlatform, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {

			}

			// The result code is not inspected, so a failed share goes unreported.
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
			}
		});
	}

}
