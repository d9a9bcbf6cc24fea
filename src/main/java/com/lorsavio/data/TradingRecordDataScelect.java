/*
 * Serializable key/value string pair whose two fields start as empty strings rather than null.
 */
package com.lorsavio.data;

import java.io.Serializable;

///////////////////////////////////////////////////////////////////////////////////////////////////
/*key 交易类型
value 交易模式*/
//////////////////////////////////////////////////////////////////////////////////////////////////
public class TradingRecordDataScelect implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String key = "";
	public String value = "";

}
