/*
 * Fills a CarData from one hot-car JSON object using only flat optString fields, without the
 * ext_fee or insurance data that CarTypeDataParser reads.
 */
package com.lorsavio.parser;

import com.lorsavio.data.CarData;

import org.json.JSONException;
import org.json.JSONObject;

public class HotCarDataParser {

	public CarData parse(JSONObject jsonInfo) throws JSONException {
		CarData data = new CarData();

		data.serial_name = jsonInfo.optString("serial_name");
		data.pic = jsonInfo.optString("image");
		data.type_id = jsonInfo.optString("style_id");
		data.type_name = jsonInfo.optString("name");
		data.class_name = jsonInfo.optString("class_name");
		data.type_year = jsonInfo.optString("product_year");
		data.standard_price = jsonInfo.optString("guide_price");
		// buy_price and local_price both come from local_low_price, and lowest_price then copies
		// local_price, so all three hold the same string.
		data.buy_price = jsonInfo.optString("local_low_price");
		data.local_price = jsonInfo.optString("local_low_price");
		data.outer_price = jsonInfo.optString("remote_low_price");
		data.lowest_price = data.local_price;

		return data;
	}
}
