/*
 * Copies one brand JSON object into a CarBrandData; every field is read with optString, so a
 * missing key gives an empty string and none of these reads throws, despite the declared
 * JSONException.
 */
package com.lorsavio.parser;

import com.lorsavio.data.CarBrandData;

import org.json.JSONException;
import org.json.JSONObject;

public class CarBrandDataParser {

	public CarBrandData parse(JSONObject jsonInfo) throws JSONException {
		CarBrandData data = new CarBrandData();
		
		data.id = jsonInfo.optString("brand_id");
		data.name = jsonInfo.optString("name");
		data.max_discount = jsonInfo.optString("max_favor_price");
		data.pic = jsonInfo.optString("icon");
		data.is_recommend = jsonInfo.optString("is_recommend");

		return data;
	}

}
