/*
 * Turns one appraisal JSON object into a CommentData, formatting its timestamp as a yyyy-MM-dd
 * date string.
 */
package com.lorsavio.parser;

import com.lorsavio.data.CommentData;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDataParser {

	public CommentData parse(JSONObject jsonInfo) throws JSONException {
		CommentData data = new CommentData();

		// Treated as epoch milliseconds; a missing key gives 0, which formats as 1970-01-01 in a
		// UTC time zone, and 86400000 gives 1970-01-02.
		long time = jsonInfo.optLong("appraise_time");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		sdf.format(new Date(time));
		data.date = sdf.format(new Date(time));
		data.name = jsonInfo.optString("user_name");
		data.rate = jsonInfo.optInt("appraise_starts");
		data.content = jsonInfo.optString("remark");

		return data;
	}

}
