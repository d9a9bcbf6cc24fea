// Part of the stand-in for the app's server (test classpath): the decor/* routes. Goods come from data.json's
// "decor" section; the orders decor_order makes are kept per user in ORDERS (order/orderlist_decor and
// order/decor_detail read them through orders(user)).
package com.lorsavio.apistub;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class DecorApi {

	/** user id → that user's decoration orders: order_id, order_fee, favor_fee, real_fee, status_step, decor_list, ... */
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
		s.route("decor/decor_goods_list", req -> split("serial_id", req.optString("serial_id")));
		s.route("decor/decor_goods_list_catagory", req -> split("catagory_id", req.optString("catagory_id")));
		s.route("decor/decor_goods_detail", req -> {
			JSONObject g = Data.row(goods(), "decor_id", req.optString("decor_id"));
			if (g == null)
				throw new ApiStub.Refusal("商品不存在");
			return Data.join(g).put("other_images", g.optString("image"));
		});
		// the ticked goods become an order: market prices, kaka prices, what is saved and the deposit
		s.route("decor/decor_order", req -> {
			String user = req.optString("user_id");
			JSONArray ids = req.optJSONArray("decors");
			if (user.isEmpty())
				throw new ApiStub.Refusal("请先登录");
			if (ids == null || ids.length() == 0)
				throw new ApiStub.Refusal("请选择装饰商品");
			JSONArray list = new JSONArray();
			double market = 0, sell = 0;
			for (int i = 0; i < ids.length(); i++) {
				JSONObject g = Data.row(goods(), "decor_id", ids.optString(i));
				if (g == null)
					throw new ApiStub.Refusal("商品不存在");
				list.put(g);
				market += g.optDouble("market_price");
				sell += g.optDouble("sell_price");
			}
			String id;
			synchronized (DecorApi.class) {
				id = "DC" + (1001 + next++);
			}
			JSONObject d = Data.section("decor");
			orders(user).put(new JSONObject().put("order_id", id).put("user_id", user).put("type", "2")
					.put("order_fee", money(market)).put("real_fee", money(sell)).put("favor_fee", money(market - sell))
					.put("keeper_id", d.optString("keeper_id")).put("car_id", list.getJSONObject(0).optString("serial_id"))
					.put("deposit_rate", d.optString("deposit_rate")).put("received_deposit", "0")
					.put("deposit_fee", money(sell * d.optDouble("deposit_rate", 0) / 100))
					.put("status_step", "0").put("order_step", "0").put("decor_list", list));
			return new JSONObject().put("order_id", id);
		});
	}

	private static JSONArray goods() {
		return Data.section("decor").optJSONArray("goods");
	}

	/** the goods whose key is value: special offers and the common ones */
	private static JSONObject split(String key, String value) throws Exception {
		List<JSONObject> rows = Data.where(goods(), key, value);
		JSONObject out = new JSONObject().put("special", new JSONArray()).put("common", new JSONArray());
		for (JSONObject g : rows)
			out.getJSONArray("1".equals(g.optString("special")) ? "special" : "common").put(g);
		return out;
	}

	private static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}
}
