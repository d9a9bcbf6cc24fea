/*
 * Serializable investment project. It holds the name, id, picture, integer progress percent,
 * remaining and total amounts, level, remaining time, day count, pay type, cycle type, expected
 * profit, description and a showTitle flag.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class InvestmentData implements Serializable {

	private static final long serialVersionUID = 1L;
	public String name;         //项目名称
	public String id;        //项目唯一ID
	public String pic;       //项目头像
	public int percent;    //项目进度
	public String amount_left;    //项目剩余金额
	public String amount;         //项目总金额
	public String class_name;     //项目级别
	public String time_left;      //项目剩余时间
	public String day_num;
	public String pay_type;
	public int circle_type;
	public String profit;			//预期收益
	public String describe;		//项目描述
	/**
	 * Set per item to mark whether a list row shows a title.
	 */
	public boolean showTitle;
}
