/*
 * Serializable insurance option with id, title, price and content, plus a list of price maps.
 * Several selection flags are kept, some as booleans and some as strings.
 */
package com.lorsavio.data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class InsuranceData implements Serializable {

    private static final long serialVersionUID = 1L;
	public String id;
	public String title;
	public String price;
	public String content;
	/**
	 * Each map is one price entry keyed by string; this class does not fix the value types.
	 */
	public List<Map<String,Object>> priceList;
	public String isCheck;
	public boolean isShow;
	public boolean isOther;
	public boolean isCompensate;
	public String isBuji;             //不计免赔的标识为“1”，0为计免赔
	public String isStatic;           //是否固定选中 1
	public String type;
	public String isfee;
}
