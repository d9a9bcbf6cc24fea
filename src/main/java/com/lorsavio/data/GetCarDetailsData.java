/*
 * Serializable details of one car order. It holds car, agency, keeper and user ids, registration
 * and pickup cities, colours, purchase method, naked and guide prices, deposit and order amounts,
 * order step, and insurance flags. There is no constructor, so every field starts null.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class GetCarDetailsData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String car_id;
	public String agency_name;
	public String tiche_city;
	public String image;
	public String type;//订单类型（字符串）
	public String in_color;//内饰颜色
	public String buy_way;//购车方式
	public String comment;//评论（颜色）
	public String keeper_id;//管家id
	public String user_id;//用户id
	public String shangpai_city;//上牌地
	public String style_name;
	public String serial_name;//车系名称
	public String naked_price;//裸车价
	public String guide_price;//指导价
	public String body_color;//车身颜色
	public String phone;
	public String deposit_fee;//定金比例
	public String agency_id;//服务机构id
	/**
	 * is_4s, is_insur and is_deposit hold their flags as strings rather than booleans.
	 */
	public String is_4s;
	public String order_fee;//订单金额
	public String order_step;//状态
	public String order_id;
	public String is_deposit;//是否支付定金
	public String name;//车名称
	public String my_agency_id;//管家所属机构id
	public String is_insur;
	public String is_insur_desc;
	public String	detail_addr;
		
}
