/*
 * Serializable decoration order. It holds kaka, market and saved prices, the order, user,
 * instance, keeper and car ids, flow items, type, two status fields, deposit values, and the
 * keeper's name and phone.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class MyOrderDecorateData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String kaka_price;//卡卡价 
	public String market_price;//市场价
	public String save_price;//节省金额
	public String order_id;//订单id
	public String user_id;//用户id
	public String instance_id;
	public String keeper_id;//管家id
	public String car_id;//车款ID
	public String flow_items;
	public String type;//订单类型（字符串）
	public String order_step;//状态
	public String status_step;
	public String deposit_fee;//定金比例
	public String deposit_rate;
	public String received_deposit;
	public String keeper_name;
	public String keeper_phone_number;
	
	/**
	 * Every one of the seventeen fields starts as an empty string.
	 */
	public MyOrderDecorateData(){
		kaka_price = "";
		market_price = "";
		save_price = "";
		order_id = "";
		user_id = "";
		instance_id = "";
		keeper_id = "";
		car_id = "";
		flow_items = "";
		type = "";
		order_step = "";
		status_step = "";
		deposit_fee = "";
		deposit_rate = "";
		received_deposit = "";
		keeper_name = "";
		keeper_phone_number = "";
		
	}
}
