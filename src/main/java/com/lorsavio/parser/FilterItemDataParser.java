/*
 * Copies key, value and the integer is_default flag from one JSON filter item; a missing
 * is_default reads as 0.
 */
package com.lorsavio.parser;

import com.lorsavio.data.FilterItemData;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterItemDataParser {
	
	public FilterItemData parse(JSONObject jsonInfo) throws JSONException {
		FilterItemData data = new FilterItemData();
		
		data.key = jsonInfo.optString("key");
		data.isDefault = jsonInfo.optInt("is_default");
		data.value = jsonInfo.optString("value");

		return data;
	}

}
