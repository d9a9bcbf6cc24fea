/*
 * Routes a share by the target code: 2 sends title, content, image URL and link through SinaUtils,
 * and any other value goes through WeChatUtils, whose flag is true only for 1.
 */
package com.lorsavio.utils;

import android.content.Context;

/**
 *@类型名称 : ShareUtils
 *@功能: 分享 (0 微信好友, 1 微信朋友圈, 2 新浪微博)
 */
public class ShareUtils {
	private Context context;

	public ShareUtils(Context context) {
		this.context = context;
	}

	public void initContent(String title, String content, String imgUrl,
			String targetUrl, int to) {
		if (to == 2) {
			new SinaUtils(context).initContent(title, content, imgUrl, targetUrl);
		} else {
			new WeChatUtils().sendReq(context, title, content, imgUrl, targetUrl, to == 1);
		}
	}
}
