/*
 * Serializable record of one trade entry with picture, type, price, class, date and comment
 * strings, all null until assigned.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class TradeData  implements Serializable{

	private static final long serialVersionUID = 1L;
	public String pic;
	public String type_name;
	public String price;
	public String class_name;
	public String date;
	public String comment;
}
