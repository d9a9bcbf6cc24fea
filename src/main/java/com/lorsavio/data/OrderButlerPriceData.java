/*
 * Serializable order quoted by a butler. It combines order ids, fees and prices, the butler's
 * profile and counters (level, deal and appraisal counts, rewards, concern count), purchase
 * choices such as cities, colours and buy way, and brand details.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class OrderButlerPriceData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String order_id;
	public String brand_id;
	public String deposit_fee;
	public String user_id;
	public String butler_keeper_id;
	/**
	 * keeper_id and butler_keeper_id are separate fields and are filled independently.
	 */
	public String keeper_id;
	public String car_id;
	public String order_step;
	public String order_fee;
	public String type;
	public String naked_price;
	public String guide_price;
	public String head_img;
	public String style_name;
	public String name;
	public String phone_number;
	/**
	 * The counts and amounts here are strings; with no constructor every field starts null.
	 */
	public String level ;
	public   String rewarded_amount ;
	public   String     status ;
	public   String concern_num ;
	public   String save_money;
	public   String remind_content ;
	public   String sex ;
     public  String brand_name ;
	public   String deal_num ;
	public   String appraise_count ;
	public   String good_appraise_count;
	public  String wx_no ;
	public   String shangpai_city;
	public String tiche_city;
	public String body_color;
	public String in_color;
	public String comment ;
	public String buy_way;
	public String is_deposit;
	public String image ;
	public String serial_name ;
	public String qr_code ;
	public String brief ;
	public String brand_brief ;
	public String is_insur ;
	public String is_insur_desc ;
	public String brand_icon ;
}
