// Stand-in for the Umeng share SDK (com.umeng.socialize, umeng_social_sdk.jar): the text and image of a Sina Weibo post.
package com.umeng.socialize.media;

public class SinaShareContent {
	public String shareContent;
	public UMImage shareImage;

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareImage(UMImage image) {
		shareImage = image;
	}
}
