/*
 * Serializable step of a purchase flow: name, flow id and order number; all fields start null
 * because no constructor sets them.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class BuyCarStepData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name ;
	public String flow_id;
	public String order_no;
}
