// Stand-in for the WeChat SDK (com.tencent.mm.sdk, libammsdk.jar): a web page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
