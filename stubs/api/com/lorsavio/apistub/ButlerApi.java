// Part of the stand-in for the app's server (test classpath): the keeper/* routes. Butlers, their evaluations
// and trades (service_type 10 car, 20 insurance, 30 decoration) come from data.json's "butler" section;
// follows, left messages and new evaluations are kept in memory, seeded again whenever Data reloads.
package com.lorsavio.apistub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class ButlerApi {

	private static JSONObject seen;
	private static JSONArray appraises;
	private static Set<String> follows; // "user_id/keeper_id"
	private static List<JSONObject> messages;

	/** The butler section; the state is seeded again when Data has reloaded it (ApiStub.start). */
	private static synchronized JSONObject data() throws Exception {
		JSONObject b = Data.section("butler");
		if (b != seen) {
			seen = b;
			appraises = new JSONArray(b.optJSONArray("appraises").toString());
			follows = new HashSet<String>();
			for (JSONObject f : Data.where(b.optJSONArray("follows"), "user_id", null))
				follows.add(f.optString("user_id") + "/" + f.optString("keeper_id"));
			messages = new ArrayList<JSONObject>();
		}
		return b;
	}

	/** The butler named by keeper_id, with its counts, rates and the user's follow computed now. */
	private static JSONObject keeper(JSONObject req) throws Exception {
		JSONObject k = Data.row(data().optJSONArray("keepers"), "keeper_id", req.optString("keeper_id"));
		if (k == null)
			throw new ApiStub.Refusal("管家不存在");
		String id = k.optString("keeper_id");
		List<JSONObject> ap = Data.where(appraises, "keeper_id", id);
		int stars = 0, good = 0, fans = 0;
		for (JSONObject a : ap) {
			stars += a.optInt("appraise_starts");
			good += a.optInt("appraise_starts") >= 4 ? 1 : 0;
		}
		for (String f : follows)
			fans += f.endsWith("/" + id) ? 1 : 0;
		return Data.join(k).put("appraise_count", ap.size()).put("level", ap.isEmpty() ? 0 : Math.round(stars / (float) ap.size()))
				.put("good_appraise_rate", ap.isEmpty() ? "" : "" + good * 100 / ap.size()).put("concern_num", fans)
				.put("deal_num", Data.where(seen.optJSONArray("deals"), "keeper_id", id).size())
				.put("relation", follows.contains(req.optString("user_id") + "/" + id) ? "1" : "0");
	}

	/** The user sent (data.json's account users). */
	private static JSONObject user(JSONObject req) throws ApiStub.Refusal {
		if (req.optString("user_id").isEmpty())
			throw new ApiStub.Refusal("请先登录");
		JSONObject u = Data.row(Data.section("account").optJSONArray("users"), "user_id", req.optString("user_id"));
		if (u == null)
			throw new ApiStub.Refusal("用户不存在");
		return u;
	}

	/** A butler's rows (of one service type when sent), newest first, older than appraise_time (or deal_time), at most record_count. */
	private static JSONObject records(boolean deals, JSONObject req) throws Exception {
		String id = keeper(req).optString("keeper_id");
		JSONArray rows = deals ? seen.optJSONArray("deals") : appraises;
		String before = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(req.optLong("appraise_time", req.optLong("deal_time", System.currentTimeMillis()))));
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject o : Data.where(rows, "keeper_id", id))
			if ((!req.has("service_type") || o.optString("service_type").equals(req.optString("service_type")))
					&& o.optString("date_time").compareTo(before) < 0) {
				// the butler's own list screens send no service type and read these fields, times in ms
				long ms = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(o.optString("date_time")).getTime();
				l.add(Data.join(o, new JSONObject().put("user_name", o.optString("hide_user_name")).put("appraise_time", ms)
						.put("deal_time", ms).put("style_name", o.optString("description")).put("style_image", o.optString("icon"))));
			}
		l.sort((a, b) -> b.optString("date_time").compareTo(a.optString("date_time")));
		int n = req.optInt("record_count");
		return new JSONObject().put("dataList", new JSONArray(n > 0 && n < l.size() ? l.subList(0, n) : l));
	}

	static void register(ApiStub s) {
		s.route("keeper/KeeperList", req -> {
			JSONArray out = new JSONArray();
			for (JSONObject k : Data.where(data().optJSONArray("keepers"), "keeper_id", null))
				out.put(keeper(new JSONObject().put("keeper_id", k.optString("keeper_id")).put("user_id", req.optString("user_id"))));
			return new JSONObject().put("dataList", out);
		});
		s.route("keeper/KeeperDetail", ButlerApi::keeper);
		s.route("keeper/MyKeeperList", req -> {
			String u = user(req).optString("user_id");
			JSONArray out = new JSONArray();
			for (JSONObject k : Data.where(data().optJSONArray("keepers"), "keeper_id", null))
				if (follows.contains(u + "/" + k.optString("keeper_id")))
					out.put(keeper(new JSONObject().put("keeper_id", k.optString("keeper_id")).put("user_id", u)));
			return new JSONObject().put("dataList", out);
		});
		s.route("keeper/KeeperAppraiseListNew", req -> records(false, req));
		s.route("keeper/KeeperDealListNew2", req -> records(true, req));
		s.route("keeper/keeper_attention", req -> {
			String id = keeper(req).optString("keeper_id");
			follows.add(user(req).optString("user_id") + "/" + id);
			return "";
		});
		s.route("keeper/keeper_attention_cancel", req -> {
			String id = keeper(req).optString("keeper_id");
			if (!follows.remove(user(req).optString("user_id") + "/" + id))
				throw new ApiStub.Refusal("您未关注该管家");
			return "";
		});
		// a message left for a butler: name, phone and text are required
		s.route("keeper/KeeperFeedBack", req -> {
			String id = keeper(req).optString("keeper_id");
			for (String f : new String[] { "name", "phone", "word_info" })
				if (req.optString(f).trim().isEmpty())
					throw new ApiStub.Refusal("请填写完整的留言信息");
			messages.add(new JSONObject().put("keeper_id", id).put("name", req.optString("name"))
					.put("phone", req.optString("phone")).put("word_info", req.optString("word_info")));
			return "";
		});
		// an evaluation by the user (1-5 stars and a remark); its service type is its order's, car service (10) without one
		s.route("keeper/KeeperAppraise", req -> {
			JSONObject u = user(req);
			String id = keeper(req).optString("keeper_id"), p = u.optString("phone");
			int stars = req.optInt("appraise_starts");
			if (stars < 1 || stars > 5 || req.optString("remark").trim().isEmpty())
				throw new ApiStub.Refusal("请填写评价内容和星级");
			String type = OrderApi.appraised(u.optString("user_id"), req.optString("order_id"));
			String appraiseId = "A" + (appraises.length() + 1);
			appraises.put(new JSONObject().put("appraise_id", appraiseId).put("keeper_id", id).put("user_id", u.optString("user_id"))
					.put("order_id", req.optString("order_id")).put("service_type", type == null ? "10" : type)
					.put("hide_user_name", p.length() == 11 ? p.substring(0, 3) + "****" + p.substring(7) : p)
					.put("date_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
					.put("remark", req.optString("remark")).put("appraise_starts", "" + stars));
			return appraiseId;
		});
	}
}
