/*
 * Serializable loan calculation result: monthly repayment, period count, principal and interest
 * totals, and remaining balance, all as strings.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class LoanCalResultData implements Serializable {

    private static final long serialVersionUID = 1L;
	public String repay;			//月均还款
	public String periods;  	//总期数
	public String pricinpal;  //累计归还本金
	public String interest;		//累计缴纳利息
	public String left;			//剩余贷款
}
