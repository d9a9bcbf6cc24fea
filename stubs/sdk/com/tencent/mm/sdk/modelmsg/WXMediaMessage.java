// Stand-in for the WeChat SDK (com.tencent.mm.sdk, libammsdk.jar): the message a share carries.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	/**
	 * Typed WXWebpageObject here. In the WeChat SDK it takes any IMediaObject.
	 */
	public WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
