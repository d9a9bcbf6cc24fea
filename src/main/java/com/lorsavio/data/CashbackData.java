/*
 * Serializable cashback entry with id, name, buy count, back amount, level and image, all as
 * strings.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class CashbackData implements Serializable {

	private static final long serialVersionUID = 1L;  
	public String id;
	public String name;
	public String buyNum;
	public String back;
	public String level;
    public String img;
}
