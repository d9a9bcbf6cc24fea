/*
 * Maps one keeper JSON object onto a BulterData using optString and optInt, so a missing key
 * becomes "" or 0 instead of throwing.
 */
package com.lorsavio.parser;

import com.lorsavio.data.BulterData;

import org.json.JSONException;
import org.json.JSONObject;

public class BulterDataParser {

	public BulterData parse(JSONObject jsonInfo) throws JSONException {
		BulterData data = new BulterData();

		data.id = jsonInfo.optString("keeper_id");
		data.rate = jsonInfo.optInt("level");
		data.phone = jsonInfo.optString("phone_number");
		data.name = jsonInfo.optString("name");
		data.dealed = jsonInfo.optInt("deal_num");
		data.pic = jsonInfo.optString("head_img");
		data.intro = jsonInfo.optString("brief");
		data.commets_num = jsonInfo.optInt("appraise_count");
		data.rating_num = jsonInfo.optString("good_appraise_rate");
		data.followers_num = jsonInfo.optInt("concern_num");
		// equalsIgnoreCase against "1" behaves as equals here; any other value, or an absent key,
		// leaves isFollowed false.
		if (jsonInfo.optString("relation").equalsIgnoreCase("1")) {
			data.isFollowed = true;
		} else {
			data.isFollowed = false;
		}
		// Reads deal_num again, so trades_num always holds the same value as dealed.
		data.trades_num = jsonInfo.optInt("deal_num");
		data.weixin = jsonInfo.optString("wx_no");
		data.qrcode = jsonInfo.optString("qr_code");

		return data;
	}

}
