// Part of the stand-in for the app's server (test classpath): the project/* routes and the user's finance
// account (account/*): balances, receipt plans, recharges, account flows and withdrawals, by user_id.
package com.lorsavio.apistub;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class FinanceApi {

	static void register(ApiStub s) {
		// projects grouped by class_name; the shortest term and the best rate head the list
		s.route("project/hotlist", req -> {
			JSONObject out = new JSONObject(), groups = new JSONObject();
			int minDay = Integer.MAX_VALUE;
			BigDecimal maxRate = BigDecimal.ZERO;
			for (JSONObject p : Data.where(finance().optJSONArray("projects"), null, null)) {
				if (!groups.has(p.getString("class_name")))
					groups.put(p.getString("class_name"), new JSONArray());
				groups.getJSONArray(p.getString("class_name")).put(p);
				minDay = Math.min(minDay, p.getInt("day_num"));
				maxRate = maxRate.max(new BigDecimal(p.getString("profit")));
			}
			return out.put("min_day", "" + minDay).put("max_rate", maxRate.toPlainString()).put("dataList", groups);
		});
		s.route("project/filterRules", req -> new JSONObject().put("dataList", finance().getJSONArray("filterRules")));
		s.route("account/account", req -> {
			String id = user(req);
			JSONObject u = Data.row(Data.section("account").optJSONArray("users"), "user_id", id);
			if (u == null)
				throw new ApiStub.Refusal("用户不存在");
			return money(id).put("user_id", id).put("nickname", u.optString("nickname"))
					.put("user_grade", u.optString("user_grade"));
		});
		s.route("account/zjgl", req -> money(user(req)));
		s.route("account/skjh", req -> {
			String id = user(req);
			return new JSONObject().put("wait_income", sum(mine("receipts", id), "wait_amount"))
					.put("project_list", new JSONArray(mine("receipts", id)));
		});
		// the repayments of one project of the user's plan
		s.route("account/skjh_detai", req -> new JSONObject().put("list", new JSONArray(
				Data.where(new JSONArray(mine("receipts", user(req))), "project_id", req.optString("project_id")))));
		s.route("account/recharge_list", req -> {
			List<JSONObject> l = mine("recharges", user(req));
			return new JSONObject().put("all_recharge_money", sum(l, "recharge_money"))
					.put("all_reality_fee", sum(l, "reality_fee")).put("recharge_list", new JSONArray(l));
		});
		s.route("account/account_flow_type", req -> {
			user(req);
			return new JSONObject().put("flow_type_list", finance().getJSONArray("flowTypes"));
		});
		// an empty type: all the user's flows
		s.route("account/account_flow_list", req -> {
			String type = req.optString("type");
			return new JSONObject().put("flow_list", new JSONArray(
					Data.where(new JSONArray(mine("flows", user(req))), "type", type.isEmpty() ? null : type)));
		});
		s.route("account/withdraw_list", req -> {
			List<JSONObject> l = mine("withdraws", user(req));
			return new JSONObject().put("all_withdraw_money", sum(l, "withdraw_money"))
					.put("all_reality_fee", sum(l, "reality_fee")).put("withdraw_list", new JSONArray(l));
		});
	}

	private static JSONObject finance() {
		return Data.section("finance");
	}

	private static String user(JSONObject req) throws ApiStub.Refusal {
		String id = req.optString("user_id");
		if (id.isEmpty())
			throw new ApiStub.Refusal("请先登录");
		return id;
	}

	private static List<JSONObject> mine(String table, String id) {
		return Data.where(finance().optJSONArray(table), "user_id", id);
	}

	/** The balances: the account's row, with income received and income waiting from the receipt plans. */
	private static JSONObject money(String id) throws Exception {
		JSONObject a = Data.join(Data.row(finance().optJSONArray("accounts"), "user_id", id));
		String got = sum(mine("receipts", id), "reality_amount");
		return a.put("invest_income", got).put("already_interest", got)
				.put("wait_income", sum(mine("receipts", id), "wait_amount"));
	}

	private static String sum(List<JSONObject> rows, String key) {
		BigDecimal t = new BigDecimal("0.00");
		for (JSONObject o : rows)
			t = t.add(new BigDecimal(o.optString(key, "0")));
		return t.toPlainString();
	}
}
