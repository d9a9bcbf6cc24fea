/*
 * Serializable record of one recharge, holding the order number, payment mode, amount and date as
 * strings that default to empty.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class RechargeRecordData implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String order_number = "";
	public String pay_mode = "";
	public String recharge_finance = "";
	public String recharge_date = "";
}
