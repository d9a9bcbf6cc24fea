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
		
		return lid;
	}
}
