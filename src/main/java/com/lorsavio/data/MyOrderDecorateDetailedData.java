/*
 * Serializable goods line of a decoration order: id, icon, name, price and promise text.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class MyOrderDecorateDetailedData implements Serializable {

    private static final long serialVersionUID = 1L;
	public String goods_id;
	public String goods_icon;
	public String goods_name;
	public String goods_price;
	public String goods_promise;
	
	/**
	 * All five fields default to empty strings.
	 */
	public MyOrderDecorateDetailedData(){
		goods_id = "";
		goods_icon = "";
		goods_name = "";
		goods_price = "";
		goods_promise = "";
		
	}
}
