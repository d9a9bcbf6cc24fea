/*
 * Serializable decoration item: title, car id, check flag string, name, id, price, pic, kaka value
 * and a display flag.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class Decorate implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title;
	public String car_id;
	public String isCheck;
	public String name;
	public String id;
	public String price;
	public String pic;
	public String kaka;
	public boolean isShow;
}
