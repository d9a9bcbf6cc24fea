package com.lorsavio.parser;

import com.lorsavio.data.InvestmentData;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestmentDataParser {
	
	/**
	 * getString throws JSONException when either key is missing.
	 */
	public InvestmentData parse(JSONObject jo) throws JSONException {
		InvestmentData lid = new InvestmentData();
		lid.id = jo.getString("project_id");
		lid.name = jo.getString("project_name");
		lid.pic = jo.optString("pic");
		lid.percent = jo.optInt("percent");
		lid.amount_left = jo.optString("amount_left");
		lid.amount = jo.optString("amount");
		lid.class_name = jo.optString("class_name");
		lid.time_left = jo.optString("time_left");
		lid.day_num = jo.optString("day_num");
		lid.pay_type = jo.optString("pay_type");
		lid.circle_type = jo.optInt("circle_type");
		lid.profit = jo.optString("profit");
		lid.describe = jo.optString("describe");
		
		return lid;
	}
}
