/*
 * Copies one brand serial's JSON fields into a BrandSerialData, renaming keys on the way, such as
 * image to pic and name to serial_name.
 */
package com.lorsavio.parser;

import com.lorsavio.data.BrandSerialData;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandSerialDataParser {

	public BrandSerialData parse(JSONObject jsonInfo) throws JSONException {

		BrandSerialData data = new BrandSerialData();

		data.pic = jsonInfo.optString("image");
		data.serial_id = jsonInfo.optString("serial_id");
		data.serial_name = jsonInfo.optString("name");
		data.top_discount = jsonInfo.optString("max_favor_price");
		data.branch_name = jsonInfo.optString("sub_brand_name");

		// Only the exact string "1" sets isBranch; a missing key yields "" from optString and so
		// gives false.
		if (jsonInfo.optString("show_sub_brand").equals("1"))
			data.isBranch = true;
		else
			data.isBranch = false;

		return data;
	}

}
