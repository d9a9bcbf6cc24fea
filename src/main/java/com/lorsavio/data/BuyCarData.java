/*
 * Serializable summary of a car to buy: name, style, guide price and local naked price.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class BuyCarData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String car_name;
	public String car_style;
	public String car_guide_pirce;
	public String locai_naked_pirce;
    /**
     * All four fields start empty.
     */
    public BuyCarData(){
    	car_name="";
    	car_style="";
    	car_guide_pirce="";
    	locai_naked_pirce="";
    }
}
