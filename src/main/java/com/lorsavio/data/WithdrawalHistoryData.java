/*
 * Serializable record of one withdrawal, holding time, total, destination, bank name and state,
 * all null until assigned.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class WithdrawalHistoryData implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String time;
	public String total;
	public String to;
	public String bankName;
	public String state;
}
