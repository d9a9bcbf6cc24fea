/*
 * One brand as listed by SortAdapter: id, name, logo pic, recommend flag, max_discount and
 * sortLetters, whose first character places the brand in a letter group.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class CarBrandData implements Serializable{
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public String pic;
	public String is_recommend;
	public String max_discount;
	public String sortLetters;
}
