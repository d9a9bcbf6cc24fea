/*
 * Serializable record for one entry of a repayment plan: a date, the amounts due and a state, all
 * kept as strings.
 */
package com.lorsavio.data;

import java.io.Serializable;

///////////////////////////////////////////////////////////////////////////////////////////////////
/*ys_money 应缴
ys_principal 应还本金
ys_interest 应还利息
state 当前还款状态*/
//////////////////////////////////////////////////////////////////////////////////////////////////
public class ReceiptPlanDetailData implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as an empty string, so an unset value reads as "" rather than null.
	 */
	public String ys_date = "";
	public String ys_money = "";
	public String ys_principal = "";
	public String ys_interest = "";
	public String state = "";
}
