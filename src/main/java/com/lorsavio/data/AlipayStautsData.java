/*
 * Serializable status record for an Alipay payment, keyed by user, order and relation-flow ids.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class AlipayStautsData implements Serializable{
	private static final long serialVersionUID = 1L;
	public String user_id;
	public String order_id;
	public String relation_flow_id;
	public String status;
	/**
	 * All four fields start as empty strings.
	 */
	public AlipayStautsData(){
		user_id 			= "";
		order_id 			= "";
		relation_flow_id 	= "";
		status				= "";
	}
}
