/*
 * Serializable bundle of string parameters: user and flow ids, app and partner ids, timestamp,
 * nonce, signatures, package value, notify URL and order id, each defaulting to an empty string.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class WeiXinData implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String user_id = "";
	public String relation_flow_id = "";
	public String appID = "";
	public String timeStamp = "";
	public String nonceStr = "";
	public String sign = "";
	public String apiSign = "";
	public String appSecret = "";
	public String partnerId = "";
	public String packageValue = "";
	public String notify_url = "";
	public String order_id = "";
}
