/*
 * Builds a CarData for one car style from flat JSON fields plus a nested ext_fee object holding
 * taxes, fees and insurance details. The flat fields use optString and default to empty. The
 * nested path through ext_fee, baoxian and detail_list, and the basic and must arrays, use get
 * calls that throw JSONException if any part is absent. Insurance entries from basic fill the
 * plain fields, and those from must fill the fields ending in _1.
 */
package com.lorsavio.parser;

import com.lorsavio.data.CarData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarTypeDataParser {

	public CarData parse(JSONObject jsonInfo) throws JSONException {
		CarData data = new CarData();
		
		data.pic = jsonInfo.optString("serial_image");
		data.type_id = jsonInfo.optString("style_id");
		data.type_name = jsonInfo.optString("name");
		data.class_name = jsonInfo.optString("class_name");
		data.type_year = jsonInfo.optString("product_year");
		data.standard_price = jsonInfo.optString("guide_price");
		data.buy_price = jsonInfo.optString("tiche_price");
		data.local_price = jsonInfo.optString("local_low_price");
		data.outer_price = jsonInfo.optString("remote_low_price");
		data.serial_name = jsonInfo.optString("serial_name");
		data.color_comment = jsonInfo.optString("color_comment");
		// Only "1" marks the style as a title row; anything else, including a missing key, gives
		// false.
		if (jsonInfo.optString("show_class_name").equals("1"))
			data.isTitle = true;
		else 
			data.isTitle = false;
		
		JSONObject bj = jsonInfo.getJSONObject("ext_fee");
		data.all_ext_fee = bj.optString("all_ext_fee");
		data.gouzhishui = bj.optString("gouzhishui");
		data.shangpaifei = bj.optString("shangpaifei");
		// bj is narrowed in two steps down to detail_list, which holds both insurance arrays.
		bj = bj.getJSONObject("baoxian");
		bj = bj.getJSONObject("detail_list");
		
		// Each entry overwrites the previous one, so the last entry wins
		JSONArray basicArray = bj.getJSONArray("basic");
		for (int index = 0 ; index < basicArray.length() ; index++ ){
			JSONObject jsonObject = basicArray.getJSONObject(index);
			data.actual_fee = jsonObject.optString("actual_fee");
			data.favor_fee = jsonObject.optString("favor_fee");
			data.ins_item_id = jsonObject.optString("ins_item_id");
			data.ins_type_id = jsonObject.optString("ins_type_id");
			data.name = jsonObject.optString("name");
		}
		
		// Same overwriting pattern as the basic loop; an empty must array leaves the _1 fields
		// untouched.
		JSONArray mustArray = bj.getJSONArray("must");
		for (int index = 0 ; index < mustArray.length() ; index++ ){
			JSONObject jsonObject = mustArray.getJSONObject(index);
			data.actual_fee_1 = jsonObject.optString("actual_fee");
			data.favor_fee_1 = jsonObject.optString("favor_fee");
			data.ins_item_id_1 = jsonObject.optString("ins_item_id");
			data.ins_type_id_1 = jsonObject.optString("ins_type_id");
			data.name_1 = jsonObject.optString("name");
		}

		return data;
	}

}
