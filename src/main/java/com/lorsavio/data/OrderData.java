/*
 * Serializable order entry with name, number and an integer type.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class OrderData implements Serializable {

    private static final long serialVersionUID = 1L;  
	public String order_name;
	public String order_number;
	public int order_type;
    /**
     * Name and number default to empty strings and type to 0.
     */
    public OrderData() {
    	order_name = "";
    	order_number = "";
    	order_type = 0;
    }
}
