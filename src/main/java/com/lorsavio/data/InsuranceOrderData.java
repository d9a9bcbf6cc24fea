/*
 * Serializable insurance order. It holds order and payment amounts (price, cashback, actual), two
 * status fields, image, the ids of user, keeper, car and insurance plan, and the plan name.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class InsuranceOrderData  implements Serializable{
	private static final long serialVersionUID = 1L;
	public String price;//订单金额
	public String status_step;//订单状态
	public String cashback;//现金返利
	public String actual;//应付金额
	public String image;//车款图片
	public String order_id;//订单id
	public String user_id;//用户id
	public String keeper_id;//管家ID
	public String car_id;//车款ID
	public String order_step;//订单状态
	public String ins_corp_id;//保险方案ID
	public String ins_name;//保险方案名称
	
	/**
	 * All twelve fields start as empty strings.
	 */
	public InsuranceOrderData(){
		price = "";
		status_step = "";
		cashback = "";
		actual = "";
		image = "";
		order_id = "";
		user_id = "";
		keeper_id = "";
		car_id = "";
		order_step = "";
		ins_corp_id = "";
		ins_name = "";
	}
	
}
