/*
 * Serializable record of one car purchase order. It holds the car, user, keeper and order ids,
 * deposit fee, rate and received amount, order step and fee, type and status text, naked and guide
 * prices, style and serial names, image, and the keeper's name and phone.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class BuyCarOrderData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String car_id;
	public String deposit_fee;
	public String deposit_rate;
	public String received_deposit;
	public String user_id;
	public String keeper_id;
	public String order_id;
	public String order_step;
	public String order_fee;
	public String type;
    public String naked_price;//裸车价
	public String style_name;
    public String status_step;
    public String  image;
    public String guide_price;//指导价
    public String serial_name;//车
    public String order_type_desc;
    public String keeper_name;
	public String keeper_phone_number;
	public String list_desc;
	
	/**
	 * Sets every field to an empty string except list_desc, which stays null until a caller
	 * assigns it.
	 */
	public  BuyCarOrderData(){
		car_id="";
		deposit_fee = "";
		deposit_rate = "";
		received_deposit = "";
		user_id = "";
		keeper_id = "";
		order_id = "";
		order_step = "";
		order_fee = "";
		type = "";
		naked_price = "";
		style_name = "";
		status_step = "";
		image = "";
		guide_price = "";
		serial_name = "";
		order_type_desc = "";
		keeper_name = "";
		keeper_phone_number = "";
		
	}

}
