/*
 * Serializable record of one insurance purchase. It holds the car name and style, purchase time,
 * insurer icon, premium, details and order id.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class DealRecordInsuranceData implements Serializable {

    private static final long serialVersionUID = 1L;
	public String name;		//车辆名称
	public String style;  	//车辆款式	
	public String time;     //购车日期
	public String icon;		//保险商图标
	public String price;    //保险费用
	public String content;  //保险详情
	public String order_id; //订单id
    /**
     * Every field starts as an empty string.
     */
    public DealRecordInsuranceData() {
    	name	 	  	= "";
    	style 	  		= "";
    	time    		= "";
    	icon	  		= "";
    	price	  		= "";
    	content	  		= "";
    	order_id		= "";
    }
}
