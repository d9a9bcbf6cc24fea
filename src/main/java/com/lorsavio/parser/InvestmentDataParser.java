/*
 * Copies one project record from an org.json object into a new InvestmentData.
 */
package com.lorsavio.parser;

import com.lorsavio.data.InvestmentData;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestmentDataParser {
	
	public InvestmentData parse(JSONObject jsonInfo) throws JSONException {
		InvestmentData data = new InvestmentData();
		// getString throws JSONException if project_id or project_name is missing, so only these
		// two keys are required.
		data.id = jsonInfo.getString("project_id");
		data.name = jsonInfo.getString("project_name");
		// The opt getters never throw on a missing key; optString yields "" and optInt yields 0
		// instead.
		data.pic = jsonInfo.optString("pic");
		data.percent = jsonInfo.optInt("percent");
		data.amount_left = jsonInfo.optString("amount_left");
		data.amount = jsonInfo.optString("amount");
		data.class_name = jsonInfo.optString("class_name");
		data.time_left = jsonInfo.optString("time_left");
		data.day_num = jsonInfo.optString("day_num");
		data.pay_type = jsonInfo.optString("pay_type");
		data.circle_type = jsonInfo.optInt("circle_type");
		data.profit = jsonInfo.optString("profit");
		data.describe = jsonInfo.optString("describe");
		
		return data;
	}
}
