// Part of the stand-in for the app's server (test classpath): the order/* routes. Each user's car orders are kept
// here, insurance and decoration orders beside those InsuranceApi and DecorApi make; all are seeded from data.json's
// "order" section (joined with the car, insurer and goods data) and changed by deletes, payments and evaluations.
package com.lorsavio.apistub;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderApi {

	/** kind, order_class, order_type: the rows of the my orders screen, in its order */
	private static final String[][] KINDS = { { "car", "购车订单", "1" }, { "ins", "保险订单", "2" }, { "decor", "装饰订单", "3" } };
	/** user id → that user's car orders */
	private static final Map<String, JSONArray> CARS = new HashMap<String, JSONArray>();
	/** relation_flow_id → the trade: user_id, order_id, type, total_price, status */
	private static final Map<String, JSONObject> TRADES = new HashMap<String, JSONObject>();

	/** Seeds the orders again from data.json (after InsuranceApi and DecorApi have cleared theirs). */
	static synchronized void reset() {
		CARS.clear();
		TRADES.clear();
		try {
			JSONObject car = Data.section("car");
			for (JSONObject o : rows("car")) {
				JSONObject st = Data.row(car.optJSONArray("styles"), "style_id", o.optString("car_id"));
				JSONObject se = Data.row(car.optJSONArray("serials"), "serial_id", st.optString("serial_id"));
				orders("car", o.optString("user_id")).put(o.put("style_name", st.optString("name"))
						.put("guide_price", st.optString("guide_price")).put("serial_name", se.optString("serial_name"))
						.put("image", se.optString("image"))
						.put("save_money", text(num(st.optString("guide_price")).subtract(num(o.optString("order_fee"))))));
			}
			for (JSONObject o : rows("ins")) {
				JSONObject d = o.getJSONObject("detail");
				orders("ins", o.optString("user_id")).put(o.put("order_fee", d.optString("should_fee"))
						.put("favor_fee", d.optString("favor_fee")).put("real_fee", d.optString("actual_fee"))
						.put("name", Data.row(Data.section("insurance").optJSONArray("corps"), "ins_corp_id", o.optString("ins_corp_id")).optString("name")));
			}
			for (JSONObject o : rows("decor")) {
				JSONArray ids = o.getJSONArray("decor_ids"), goods = new JSONArray();
				BigDecimal fee = BigDecimal.ZERO, real = BigDecimal.ZERO;
				for (int i = 0; i < ids.length(); i++) {
					JSONObject g = Data.row(Data.section("decor").optJSONArray("goods"), "decor_id", ids.optString(i));
					goods.put(g);
					fee = fee.add(num(g.optString("market_price")));
					real = real.add(num(g.optString("sell_price")));
				}
				orders("decor", o.optString("user_id")).put(o.put("decor_list", goods).put("order_fee", text(fee))
						.put("real_fee", text(real)).put("favor_fee", text(fee.subtract(real))));
			}
		} catch (Exception e) {
			throw new IllegalStateException("order seed", e);
		}
	}

	private static java.util.List<JSONObject> rows(String kind) {
		return Data.where(Data.section("order").optJSONArray(kind), "order_id", null);
	}

	private static JSONArray orders(String kind, String user) {
		return "ins".equals(kind) ? InsuranceApi.orders(user) : "decor".equals(kind) ? DecorApi.orders(user)
				: CARS.computeIfAbsent(user, u -> new JSONArray());
	}

	private static String user(JSONObject req) throws ApiStub.Refusal {
		if (req.optString("user_id").isEmpty())
			throw new ApiStub.Refusal("请先登录");
		return req.optString("user_id");
	}

	/** The user's order named by order_id, of one of the kinds given, or a refusal. */
	private static JSONObject order(JSONObject req, String... kinds) throws ApiStub.Refusal {
		for (String k : kinds) {
			JSONObject o = Data.row(orders(k, user(req)), "order_id", req.optString("order_id"));
			if (o != null)
				return o;
		}
		throw new ApiStub.Refusal("订单不存在");
	}

	/** A car order by order_id alone (the screens send no user), in full, as list_arr. */
	private static JSONObject car(JSONObject req) throws Exception {
		for (JSONArray l : CARS.values()) {
			JSONObject o = Data.row(l, "order_id", req.optString("order_id"));
			if (o != null)
				return new JSONObject().put("list_arr", new JSONArray().put(full(o)));
		}
		throw new ApiStub.Refusal("订单不存在");
	}

	/** The user's orders of one kind, in full, under key, with the notice. */
	private static JSONObject list(JSONObject req, String kind, String key) throws Exception {
		JSONArray l = orders(kind, user(req)), out = new JSONArray();
		for (int i = 0; i < l.length(); i++)
			out.put(full(l.getJSONObject(i)));
		return new JSONObject().put(key, out).put("order_notice", Data.section("order").optString("notice"));
	}

	private static BigDecimal num(String s) {
		return new BigDecimal(s.isEmpty() ? "0" : s);
	}

	private static String text(BigDecimal d) {
		return d.stripTrailingZeros().toPlainString();
	}

	/** An order with its butler (level and deal count from the butler section), its shop and the reminders. */
	private static JSONObject full(JSONObject o) throws Exception {
		JSONObject b = Data.section("butler"), sec = Data.section("order");
		String kid = o.optString("keeper_id");
		JSONObject k = Data.join(Data.row(b.optJSONArray("keepers"), "keeper_id", kid));
		int stars = 0, n = 0;
		for (JSONObject a : Data.where(b.optJSONArray("appraises"), "keeper_id", kid)) {
			stars += a.optInt("appraise_starts");
			n++;
		}
		k.put("level", n == 0 ? 0 : Math.round(stars / (float) n)).put("deal_num", Data.where(b.optJSONArray("deals"), "keeper_id", kid).size());
		return Data.join(o).put("keeper_info", k).put("keeper_name", k.optString("name"))
				.put("keeper_phone_number", k.optString("phone_number")).put("remind_content", sec.optString("remind"))
				.put("teche_notice", sec.optString("teche_notice")).put("address_info", new JSONObject().put("address", o.optString("address")))
				.put("where_info", new JSONObject().put("agency_name", o.optString("shop")).put("detail_addr", o.optString("address"))
						.put("name", k.optString("name")).put("phone", k.optString("phone_number")));
	}

	/**
	 * An evaluation of an order (keeper/KeeperAppraise): the user's order reaches its last step. Gives the order's
	 * service type ("10" car, "20" insurance, "30" decoration), null when orderId is none of the user's orders.
	 */
	static String appraised(String userId, String orderId) throws Exception {
		for (String[] k : KINDS) {
			JSONObject o = Data.row(orders(k[0], userId), "order_id", orderId);
			if (o != null) {
				o.put("status_step", "4");
				return k[2] + "0";
			}
		}
		return null;
	}

	/** A trade number for a butler's reward (type 0) or a decoration order's deposit (type 1, the amount it asks). */
	private static JSONObject trade(JSONObject req, String channel) throws Exception {
		String u = user(req);
		BigDecimal price = num(req.optString("total_price"));
		if ("0".equals(req.optString("type"))) {
			if (price.signum() <= 0)
				throw new ApiStub.Refusal("请选择金额");
		} else {
			JSONObject o = order(req, "decor");
			if (!"2".equals(o.optString("status_step")))
				throw new ApiStub.Refusal("该订单无需支付定金");
			if (price.compareTo(num(o.optString("deposit_fee"))) != 0)
				throw new ApiStub.Refusal("支付金额与订单不符");
		}
		String id = channel + (1001 + TRADES.size());
		TRADES.put(id, new JSONObject().put("user_id", u).put("order_id", req.optString("order_id"))
				.put("type", req.optString("type")).put("total_price", text(price)).put("status", "0"));
		return new JSONObject().put("relation_flow_id", id);
	}

	static void register(ApiStub s) {
		s.route("order/count", req -> {
			JSONArray out = new JSONArray();
			for (String[] k : KINDS)
				out.put(new JSONObject().put("order_class", k[1]).put("order_num", "" + orders(k[0], user(req)).length())
						.put("order_type", Integer.parseInt(k[2])));
			return out;
		});
		s.route("order/orderlist", req -> list(req, "car", "local_order"));
		s.route("order/orderlist_ins", req -> list(req, "ins", "order_list"));
		s.route("order/orderlist_decor", req -> list(req, "decor", "order_list"));
		s.route("order/keeperPrice", OrderApi::car);
		s.route("order/getCarDetail", OrderApi::car);
		s.route("order/decor_detail", req -> new JSONObject().put("order_detail", full(order(req, "decor"))));
		s.route("order/decor_to_shop", req -> new JSONObject().put("order_detail", full(order(req, "decor"))));
		s.route("order/ins_detail", req -> new JSONObject().put("order_detail", full(order(req, "ins"))));
		// an order in progress (steps 2 and 3) cannot be deleted
		s.route("order/order_delete", req -> {
			for (String[] k : KINDS) {
				JSONArray a = orders(k[0], user(req));
				for (int i = 0; i < a.length(); i++)
					if (a.getJSONObject(i).optString("order_id").equals(req.optString("order_id"))) {
						if (a.getJSONObject(i).optString("status_step").matches("[23]"))
							throw new ApiStub.Refusal("订单进行中，不能删除");
						a.remove(i);
						return "";
					}
			}
			throw new ApiStub.Refusal("订单不存在");
		});
		s.route("order/weixin_deposit_tradeno", req -> trade(req, "WX"));
		s.route("order/alipay_deposit_tradeno", req -> trade(req, "ALI"));
		// the payment service's result for a trade: paid (1) settles it, and a paid deposit moves its order on
		s.route("order/alipay_deposit_pay_stauts", req -> {
			JSONObject t = TRADES.get(req.optString("relation_flow_id"));
			if (t == null || !t.optString("user_id").equals(user(req)) || !t.optString("order_id").equals(req.optString("order_id")))
				throw new ApiStub.Refusal("交易不存在");
			if ("1".equals(req.optString("status"))) {
				t.put("status", "1");
				if ("1".equals(t.optString("type")))
					order(req, "decor").put("received_deposit", "1").put("status_step", "3");
			}
			return new JSONObject().put("status", t.optString("status"));
		});
	}
}
