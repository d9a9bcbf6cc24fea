/*
 * Converts one trade JSON object into a TradeData, formatting its millisecond deal time as a
 * yyyy-MM-dd string and copying the other fields as strings, empty when absent.
 */
package com.lorsavio.parser;

import com.lorsavio.data.TradeData;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeDataParser {

	public TradeData parse(JSONObject jsonInfo) throws JSONException {

		TradeData data = new TradeData();

		// A missing or non-numeric time gives 0, formatted in the device time zone.
		long time = jsonInfo.optLong(JSKeys.TRADE_DATE);
		// 设置显示格式
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		formatter.format(new Date(time));
		data.date = formatter.format(new Date(time));
		data.pic = jsonInfo.optString(JSKeys.TRADE_IMAGE);
		data.class_name = jsonInfo.optString(JSKeys.CLASS_NAME);
		data.comment = jsonInfo.optString(JSKeys.TRADE_COMMENT);
		data.price = jsonInfo.optString(JSKeys.TRADE_PRICE);
		data.type_name = jsonInfo.optString(JSKeys.TRADE_TYPE_NAME);

		return data;
	};
}
