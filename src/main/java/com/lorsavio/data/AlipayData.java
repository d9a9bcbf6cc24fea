/*
 * Serializable bundle of values for one Alipay payment. It holds the order, user and relation-flow
 * ids, partner and seller strings, an RSA key pair as strings, and a url.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class AlipayData implements Serializable{
	private static final long serialVersionUID = 1L;
	public String order_id;
	public String user_id;
	public String relation_flow_id;
	public String partner;
	public String rsa_private;
	public String rsa_public;
	public String seller;
	public String url;
	/**
	 * All eight fields default to empty strings.
	 */
	public AlipayData(){
		order_id 			= "";
		user_id 			= "";
		relation_flow_id 	= "";
		partner 			= "";
		rsa_private 		= "";
		rsa_public 			= "";
		seller 				= "";
		url 				= "";
	}
}
