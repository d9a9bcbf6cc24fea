/*
 * Serializable receipt plan for a project: plan name, received and pending amounts, project id and
 * waiting income.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class ReceiptPlanData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String receipt_name;//收益计划名称
	public String have_money;//已收金额
	public String Pending_money;//待收金额
	public String project_id;//项目ID
	public String wait_income;
	/**
	 * All five fields start as empty strings.
	 */
	public ReceiptPlanData() {
		receipt_name = "";
		have_money = "";
		Pending_money = "";
		project_id = "";
		wait_income = "";
	}
}
