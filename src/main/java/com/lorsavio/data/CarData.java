package com.lorsavio.data;

import java.io.Serializable;

/**
 * Prices and fees are held as strings, so any arithmetic on them has to parse them first.
 */
public class CarData implements Serializable{

	private static final long serialVersionUID = 1L;
	public String name;          //车辆全名
	// serial_name 车系名称  type_year 车型年款  type_name 车款名称
	public String brief;         //车辆简介  
	public String branch_id;     //车辆所属品牌  
	public String type_id;       //车辆款式id
	public String serial_id;     //车辆所属车系
    /**
     * A subclass may declare its own isTitle, which then hides this one.
     */
    public boolean isTitle;

	public String pic;		     //车辆图片
	public String class_name;    //车辆级别  两厢车 三厢车

	public String local_price;   //车辆指导价
	public String shangpaifei;   //车辆牌照费 = 上牌费+上牌服务费+牌照费
	public String outer_price;   //车辆裸车价 
	/**
	 * The standard price is the sum of the naked price, the plate fees, insurance and purchase
	 * tax.
	 */
	public String standard_price;//车辆标准购车价 = 裸车价+上牌费+上牌服务费+牌照费+保险费+购置税
	public String lowest_price;  //车辆本地最低购车价

	public String actual_fee;     //保险项
	public String ins_item_id;
	public String gouzhishui;    //购置税
	public String favor_fee;     //优惠项
	public String ins_type_id;
    public String buy_price;     //购车价


	/**
	 * Covers the plate fees plus the insurance fee.
	 */
	public String all_ext_fee;    //包含金额 = 上排费 + 保险费
	public String type_name;      //车型
	public String color_comment; //颜色
	public String type_year;

    public String is_show_priceinfo;

    public String serial_name;
    public String branch_name;
    public String name_1;
    public String ins_type_id_1;
    public String actual_fee_1;
    public String ins_item_id_1;
    public String favor_fee_1;

}
