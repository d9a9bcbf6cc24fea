// Part of the stand-in for the app's server (test classpath): the insurance/* routes. Insurers and the rates of
// each insurance item come from data.json's "insurance" section; the orders calculator_order makes are kept per
// user in ORDERS (order/orderlist_ins and order/ins_detail read them through orders(user)).
package com.lorsavio.apistub;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class InsuranceApi {

	/** user id → that user's insurance orders: order_id, name, order_fee, favor_fee, real_fee, status_step, detail, ... */
	static final Map<String, JSONArray> ORDERS = new HashMap<String, JSONArray>();
	private static int next;

	static synchronized void reset() {
		ORDERS.clear();
		next = 0;
	}

	static synchronized JSONArray orders(String user) {
		return ORDERS.computeIfAbsent(user, u -> new JSONArray());
	}

	static void register(ApiStub s) {
		// the insurers offering a service: "21" buying, "22" renewing
		s.route("insurance/companyList", req -> {
			JSONObject ins = Data.section("insurance");
			String service = req.optString("service_id");
			JSONArray list = new JSONArray();
			for (JSONObject c : Data.where(ins.optJSONArray("corps"), null, null))
				if (("," + c.optString("services") + ",").contains("," + service + ","))
					list.put(c);
			return new JSONObject().put("logo_pic", ins.getJSONObject("banners").optString(service))
					.put("notice_url", ins.optString("notice_url")).put("corp_list", list);
		});
		// fees of the chosen items: base + rate % of the price (+ big for 6 seats or more) + the fee of the
		// chosen amount (× seats + the item's "seats" where it has them); 不计免赔 and the like ("of") are pct %
		// of the fees of the items they cover; the insurer's fanxian % comes off all but the "must" items
		s.route("insurance/calculator", req -> {
			JSONObject ins = Data.section("insurance"), rates = ins.getJSONObject("items");
			JSONObject corp = Data.row(ins.optJSONArray("corps"), "ins_corp_id", req.optString("ins_corp_id"));
			if (corp == null)
				throw new ApiStub.Refusal("没有这家保险公司");
			double price = num(req.optString("car_price")), seats = num(req.optString("seat_num"));
			JSONArray chosen = req.optJSONArray("ins_type_list");
			Map<String, Long> fees = new HashMap<String, Long>();
			for (int pass = 0; pass < 2; pass++)
				for (int i = 0; chosen != null && i < chosen.length(); i++) {
					String id = chosen.getJSONObject(i).optString("ins_type_id");
					JSONObject r = rates.optJSONObject(id);
					if (r == null)
						throw new ApiStub.Refusal("没有这个险种：" + id);
					JSONArray of = r.optJSONArray("of");
					if ((of != null) != (pass == 1))
						continue;
					double fee = r.optDouble("base", 0) + price * r.optDouble("rate", 0) / 100
							+ (seats >= 6 ? r.optDouble("big", 0) : 0);
					JSONObject opt = r.optJSONObject("opt");
					if (opt != null)
						fee += opt.optDouble(chosen.getJSONObject(i).optString("ins_item_id"), 0)
								* (r.has("seats") ? Math.max(seats + r.optInt("seats"), 0) : 1);
					for (int k = 0; of != null && k < of.length(); k++)
						fee += fees.getOrDefault(of.getString(k), 0L) * r.optDouble("pct") / 100;
					fees.put(id, Math.round(fee));
				}
			JSONObject list = new JSONObject().put("must", new JSONArray()).put("basic", new JSONArray());
			long should = 0, favor = 0;
			for (int i = 0; chosen != null && i < chosen.length(); i++) {
				String id = chosen.getJSONObject(i).optString("ins_type_id");
				JSONObject r = rates.getJSONObject(id);
				String kind = r.optString("list", "basic");
				long fee = fees.get(id), off = "must".equals(kind) ? 0 : Math.round(fee * corp.optDouble("fanxian", 0) / 100);
				should += fee;
				favor += off;
				list.getJSONArray(kind).put(new JSONObject().put("ins_type_id", id).put("name", r.optString("name"))
						.put("actual_fee", "" + (fee - off)).put("favor_fee", "" + off));
			}
			return new JSONObject().put("ins_corp_id", corp.optString("ins_corp_id")).put("name", corp.optString("name"))
					.put("phone", corp.optString("phone")).put("should_fee", "" + should).put("favor_fee", "" + favor)
					.put("actual_fee", "" + (should - favor)).put("detail_list", list);
		});
		// 精准报价: keeps the quote as the user's insurance order
		s.route("insurance/calculator_order", req -> {
			String user = req.optString("user_id");
			JSONObject d = req.optJSONObject("detail");
			if (user.isEmpty())
				throw new ApiStub.Refusal("请先登录");
			if (d == null)
				throw new ApiStub.Refusal("请先计算保费");
			String id;
			synchronized (InsuranceApi.class) {
				id = "I" + (1001 + next++);
			}
			orders(user).put(new JSONObject().put("order_id", id).put("user_id", user)
					.put("ins_corp_id", d.optString("ins_corp_id")).put("name", d.optString("name"))
					.put("order_fee", d.optString("should_fee")).put("favor_fee", d.optString("favor_fee"))
					.put("real_fee", d.optString("actual_fee")).put("status_step", "1").put("order_step", "1")
					.put("keeper_id", Data.section("insurance").optString("keeper_id")).put("car_id", "").put("detail", d));
			return new JSONObject().put("order_id", id);
		});
		// the quote kept with an insurance order
		s.route("insurance/calculator_detail", req -> {
			synchronized (InsuranceApi.class) {
				for (JSONArray l : ORDERS.values()) {
					JSONObject o = Data.row(l, "order_id", req.optString("order_id"));
					if (o != null)
						return o.getJSONObject("detail");
				}
			}
			throw new ApiStub.Refusal("订单不存在");
		});
	}

	private static double num(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
