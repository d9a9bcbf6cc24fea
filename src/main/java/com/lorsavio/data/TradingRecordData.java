/*
 * Serializable row of a trading record: date, type, added and subtracted amounts, frozen amount
 * and resulting balance.
 */
package com.lorsavio.data;

import java.io.Serializable;

///////////////////////////////////////////////////////////////////////////////////////////////////
/*trading_record_list 
trading_date 交易日期
trading_type 交易模式
trading_add 交易金额（增加）
trading_subtract 交易金额（减少）
trading_freeze 交易冻结
trading_balance 交易后余额*/
//////////////////////////////////////////////////////////////////////////////////////////////////
public class TradingRecordData implements Serializable{

	private static final long serialVersionUID = 1L;

	public String trading_date = "";
	public String trading_type = "";
	/**
	 * Amounts are strings that start empty, so any arithmetic on them needs parsing by the reader
	 * and must handle the empty case.
	 */
	public String trading_add = "";
	public String trading_subtract = "";
	public String trading_freeze = "";
	public String trading_balance = "";
}
