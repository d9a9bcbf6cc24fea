// Part of the stand-in for the app's server (test classpath): the car/* routes. Brands, serials, models (with fees
// and insurance items) and colours come from data.json's "car" section; a brand's "keepers" name its butlers in
// the "butler" section. Price requests and the models a user (or, logged out, a device) viewed are kept in memory,
// cleared whenever Data reloads.
package com.lorsavio.apistub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class CarApi {

	private static JSONObject seen;
	/** price requests: car/AskPriceByWord (a model, a butler) and car/AskPriceByBrand (any car) */
	static List<JSONObject> asks;
	/** viewed style ids, newest first, by user_id or else local_id */
	private static Map<String, List<String>> browsed;

	private static synchronized JSONObject car() {
		JSONObject c = Data.section("car");
		if (c != seen) {
			seen = c;
			asks = new ArrayList<JSONObject>();
			browsed = new HashMap<String, List<String>>();
		}
		return c;
	}

	private static JSONObject serial(String id) {
		return Data.row(car().optJSONArray("serials"), "serial_id", id);
	}

	/** a model as the lists read it: its serial's name, class and image (image and serial_image) joined */
	private static JSONObject model(JSONObject st) throws Exception {
		JSONObject se = serial(st.optString("serial_id"));
		return Data.join(se, st).put("serial_image", se.optString("image"));
	}

	/** serial rows as BrandSerialDataParser reads them; the sub brand shows above its first serial */
	private static JSONArray serials(List<JSONObject> rows) throws Exception {
		JSONArray out = new JSONArray();
		String last = null;
		for (JSONObject se : rows) {
			String sub = se.optString("sub_brand_name");
			out.put(Data.join(se).put("name", se.optString("serial_name")).put("show_sub_brand", sub.equals(last) ? "0" : "1"));
			last = sub;
		}
		return out;
	}

	private static String who(JSONObject req) {
		return req.optString("user_id").isEmpty() ? "device:" + req.optString("local_id") : req.optString("user_id");
	}

	static void register(ApiStub s) {
		s.route("car/BrandList", req -> new JSONArray(Data.where(car().optJSONArray("brands"), "brand_id", null)));
		s.route("car/SerialListByBrandId2",
				req -> serials(Data.where(car().optJSONArray("serials"), "brand_id", req.optString("brand_id"))));
		// a serial's models; the class name shows above the first
		s.route("car/CarInfoListBySerialId", req -> {
			JSONArray out = new JSONArray();
			for (JSONObject st : Data.where(car().optJSONArray("styles"), "serial_id", req.optString("serial_id")))
				out.put(model(st).put("show_class_name", out.length() == 0 ? "1" : "0"));
			return out;
		});
		// hot models: each style marked hot, joined with its serial (serial_name, class_name, image)
		s.route("car/HotCarInfoList", req -> {
			JSONArray out = new JSONArray();
			for (JSONObject st : Data.where(car().optJSONArray("styles"), "hot", "1"))
				out.put(model(st));
			return out;
		});
		// serials whose name or brand name holds the keyword (type 0 models, 1 decoration: the same serials)
		s.route("car/SerialListSearch", req -> {
			String k = req.optString("keyword").trim();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject se : Data.where(car().optJSONArray("serials"), "serial_id", null)) {
				JSONObject b = Data.row(car().optJSONArray("brands"), "brand_id", se.optString("brand_id"));
				if (!k.isEmpty() && (se.optString("serial_name").contains(k) || b != null && b.optString("name").contains(k)))
					l.add(se);
			}
			return serials(l);
		});
		// the butlers of the model's brand; the price screen asking for them counts as a view of the model
		s.route("car/KeeperListByCarStyleId", req -> {
			String id = req.optString("style_id");
			JSONObject st = Data.row(car().optJSONArray("styles"), "style_id", id);
			if (st == null)
				throw new ApiStub.Refusal("车型不存在");
			List<String> seenBy = browsed.computeIfAbsent(who(req), w -> new ArrayList<String>());
			seenBy.remove(id);
			seenBy.add(0, id);
			JSONObject b = Data.row(car().optJSONArray("brands"), "brand_id", serial(st.optString("serial_id")).optString("brand_id"));
			JSONObject bu = Data.section("butler");
			JSONArray ids = b.optJSONArray("keepers"), out = new JSONArray();
			for (int i = 0; ids != null && i < ids.length(); i++) {
				JSONObject k = Data.row(bu.optJSONArray("keepers"), "keeper_id", ids.optString(i));
				int stars = 0;
				List<JSONObject> ap = Data.where(bu.optJSONArray("appraises"), "keeper_id", ids.optString(i));
				for (JSONObject a : ap)
					stars += a.optInt("appraise_starts");
				out.put(Data.join(k).put("level", ap.isEmpty() ? 0 : Math.round(stars / (float) ap.size()))
						.put("deal_num", Data.where(bu.optJSONArray("deals"), "keeper_id", ids.optString(i)).size()));
			}
			return out;
		});
		s.route("car/user_browse", req -> {
			JSONArray out = new JSONArray();
			JSONArray styles = car().optJSONArray("styles");
			for (String id : browsed.getOrDefault(who(req), new ArrayList<String>()))
				out.put(model(Data.row(styles, "style_id", id)));
			return out;
		});
		// the colours of the model's serial: id, value
		s.route("car/style_color", req -> {
			JSONObject st = Data.row(car().optJSONArray("styles"), "style_id", req.optString("style_id"));
			JSONArray out = new JSONArray();
			for (JSONObject c : Data.where(car().optJSONArray("colors"), "serial_id", st == null ? "" : st.optString("serial_id")))
				out.put(new JSONObject().put("id", c.optString("id")).put("value", c.optString("value")));
			return out;
		});
		// a butler's price for a model (style_id, keeper_id, name, phone, colour, city_code)
		s.route("car/AskPriceByWord", req -> {
			if (Data.row(car().optJSONArray("styles"), "style_id", req.optString("style_id")) == null)
				throw new ApiStub.Refusal("车型不存在");
			return ask(req);
		});
		// a price for a car named by the user (style_name, name, phone, colour, remark, city)
		s.route("car/AskPriceByBrand", req -> {
			if (req.optString("style_name").trim().isEmpty())
				throw new ApiStub.Refusal("请填写意向车型");
			return ask(req);
		});
	}

	private static String ask(JSONObject req) throws ApiStub.Refusal {
		if (req.optString("name").trim().isEmpty() || !req.optString("phone").matches("1\\d{10}"))
			throw new ApiStub.Refusal("请填写姓名和正确的手机号");
		car();
		asks.add(req);
		return "" + asks.size();
	}
}
