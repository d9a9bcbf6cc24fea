/*
 * Parses a filter group: its key and title, then each element of the values array through
 * FilterItemDataParser, appended to data.values in the same order as the JSON.
 */
package com.lorsavio.parser;

import com.lorsavio.data.FilterTitleData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterTitleDataParser {
	
	public FilterTitleData parse(JSONObject jsonInfo) throws JSONException {
		FilterTitleData data = new FilterTitleData();
		
		data.key = jsonInfo.optString("key");
		data.title = jsonInfo.optString("title");

		JSONArray ja = jsonInfo.optJSONArray("values");
		
		for (int i = 0; i < ja.length(); i++) {
			JSONObject value = ja.optJSONObject(i);
			FilterItemDataParser parser = new FilterItemDataParser();
			data.values.add(parser.parse(value));
		}
		return data;
	}

}
