// Part of the stand-in for the app's server (test classpath): the my/* routes (users, registration codes,
// addresses, regions, messages). The state is data.json's "account" section itself, reloaded by each start().
package com.lorsavio.apistub;

import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountApi {

	private static final String[] PROFILE = { "user_id", "user_name", "phone", "email", "nickname", "true_name",
			"head_img", "user_grade", "user_grade_desc", "user_grade_img", "deal_pwd_ok", "true_name_ok" };
	private static final Random RANDOM = new Random();

	/** The last registration code sent to a phone (what the SMS would bring), or null. */
	public static String code(String phone) {
		JSONObject c = acc().optJSONObject("codes");
		return c == null ? null : c.optString(phone, null);
	}

	private static JSONObject acc() {
		return Data.section("account");
	}

	/** The user whose key is value; none → the refusal the screens show. */
	private static JSONObject user(String key, String value) throws ApiStub.Refusal {
		JSONObject u = Data.row(acc().optJSONArray("users"), key, value);
		if (u == null || value.isEmpty())
			throw new ApiStub.Refusal("用户不存在");
		return u;
	}

	/** The code sent to phone must be the one given; a code serves once. */
	private static void checkCode(String phone, String given) throws ApiStub.Refusal {
		if (given.isEmpty() || !given.equals(code(phone)))
			throw new ApiStub.Refusal("验证码错误");
		acc().optJSONObject("codes").remove(phone);
	}

	private static JSONObject profile(JSONObject u) throws Exception {
		JSONObject p = new JSONObject();
		for (String k : PROFILE)
			p.put(k, u.optString(k));
		return p;
	}

	/** An address row with its region's ids and names, as the list and the edit screen read it. */
	private static JSONObject address(JSONObject a) throws Exception {
		JSONObject r = Data.row(acc().optJSONArray("areas"), "area_id", a.optString("area_id"));
		JSONObject c = Data.row(acc().optJSONArray("cities"), "city_id", r.optString("city_id"));
		JSONObject p = Data.row(acc().optJSONArray("provinces"), "provice_id", c.optString("provice_id"));
		JSONObject o = Data.join(a, p, c).put("area", r.optString("area_name")).put("provice", p.optString("provice_name"))
				.put("city", c.optString("city_name"));
		return o.put("address", o.optString("provice") + o.optString("city") + o.optString("area") + a.optString("detail_addr"));
	}

	/** Keeps the address fields sent, once its area lies in the city and province sent. */
	private static JSONObject setAddress(JSONObject a, JSONObject req) throws Exception {
		JSONObject r = Data.row(acc().optJSONArray("areas"), "area_id", req.optString("area_id"));
		JSONObject c = r == null ? null : Data.row(acc().optJSONArray("cities"), "city_id", r.optString("city_id"));
		if (c == null || !c.optString("city_id").equals(req.optString("city_id"))
				|| !c.optString("provice_id").equals(req.optString("provice_id")))
			throw new ApiStub.Refusal("请选择所在地区");
		for (String k : new String[] { "name", "phone", "detail_addr", "zip_code", "area_id" })
			a.put(k, req.optString(k));
		return a;
	}

	private static JSONObject result(boolean ok) throws Exception {
		return new JSONObject().put("result", ok ? "1" : "0");
	}

	/** The latest time in the rows. */
	private static String last(JSONArray rows, String key) {
		String t = "";
		for (JSONObject o : Data.where(rows, null, null))
			t = o.optString(key).compareTo(t) > 0 ? o.optString(key) : t;
		return t;
	}

	/** A new id: one more than the largest. */
	private static String next(JSONArray rows, String key) {
		int n = 0;
		for (JSONObject o : Data.where(rows, null, null))
			n = Math.max(n, o.optInt(key));
		return "" + (n + 1);
	}

	static void register(ApiStub s) {
		s.route("my/getRegCode", req -> {
			String phone = req.optString("user_name");
			if (!phone.matches("1\\d{10}"))
				throw new ApiStub.Refusal("请输入正确的手机号码");
			if (acc().optJSONObject("codes") == null)
				acc().put("codes", new JSONObject());
			acc().getJSONObject("codes").put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
			return "";
		});
		s.route("my/regist", req -> {
			String phone = req.optString("user_name");
			if (Data.row(acc().optJSONArray("users"), "phone", phone) != null)
				throw new ApiStub.Refusal("该手机号已注册");
			checkCode(phone, req.optString("reg_code"));
			JSONArray users = acc().optJSONArray("users");
			JSONObject u = new JSONObject().put("user_id", next(users, "user_id"))
					.put("user_name", phone).put("phone", phone).put("login_pwd", req.optString("login_pwd"))
					.put("email", req.optString("email")).put("nickname", req.optString("nickname"))
					.put("head_img", req.optString("head_img")).put("user_grade", "0").put("user_grade_desc", "普通会员")
					.put("deal_pwd_ok", "N").put("true_name_ok", "N");
			users.put(u);
			return profile(u);
		});
		s.route("my/login", req -> {
			String name = req.optString("loginName");
			JSONObject u = Data.row(acc().optJSONArray("users"), "user_name", name);
			if (u == null)
				u = user("phone", name);
			if (!u.optString("login_pwd").equals(req.optString("password")))
				throw new ApiStub.Refusal("密码错误");
			return profile(u);
		});
		s.route("my/findUserId", req -> {
			JSONObject u = Data.row(acc().optJSONArray("users"), "phone", req.optString("phone"));
			return new JSONObject().put("user_id", u == null ? "" : u.optString("user_id"));
		});
		s.route("my/findPasswd", req -> {
			JSONObject u = user("user_id", req.optString("user_id"));
			if (!u.optString("phone").equals(req.optString("phone")))
				throw new ApiStub.Refusal("用户不存在");
			checkCode(req.optString("phone"), req.optString("reg_code"));
			return profile(u.put("login_pwd", req.optString("login_pwd")));
		});
		s.route("my/registModify", req -> {
			JSONObject u = user("user_id", req.optString("user_id"));
			String img = req.optString("head_img");
			if (!img.isEmpty())
				u.put("head_img", "http://img.carapp.example/head/" + u.optString("user_id") + "-"
						+ Integer.toHexString(Arrays.hashCode(Base64.getDecoder().decode(img))) + ".png");
			return profile(u.put("nickname", req.optString("nickname")));
		});
		s.route("my/passwordModify", req -> {
			JSONObject u = user("user_name", req.optString("user_name"));
			if (!u.optString("login_pwd").equals(req.optString("login_pwd")))
				throw new ApiStub.Refusal("原密码错误");
			u.put("login_pwd", req.optString("new_login_pwd"));
			return "";
		});
		s.route("my/dealPwdModify", req -> {
			JSONObject u = user("user_name", req.optString("user_name"));
			checkCode(u.optString("phone"), req.optString("reg_code"));
			u.put("deal_pwd", req.optString("deal_pwd")).put("deal_pwd_ok", "Y");
			return "";
		});
		s.route("my/realnameAudit", req -> {
			JSONObject u = user("user_id", req.optString("user_id"));
			boolean ok = req.optString("card_code").matches("\\d{17}[\\dXx]");
			if (ok)
				u.put("true_name", req.optString("real_name")).put("true_name_ok", "Y");
			return result(ok);
		});
		s.route("my/changePhone", req -> {
			JSONObject u = user("user_id", req.optString("user_id"));
			String phone = req.optString("phone");
			if (!u.optString("login_pwd").equals(req.optString("deal_pwd")))
				throw new ApiStub.Refusal("登录密码错误");
			if (Data.row(acc().optJSONArray("users"), "phone", phone) != null)
				throw new ApiStub.Refusal("该手机号已注册");
			checkCode(phone, req.optString("reg_code"));
			return profile(u.put("phone", phone));
		});
		// regions: provinces, a province's cities, a city's districts
		s.route("my/provice", req -> acc().optJSONArray("provinces"));
		s.route("my/city", req -> new JSONArray(Data.where(acc().optJSONArray("cities"), "provice_id", req.optString("provice_id"))));
		s.route("my/area", req -> {
			JSONArray out = new JSONArray();
			for (JSONObject a : Data.where(acc().optJSONArray("areas"), "city_id", req.optString("city_id")))
				out.put(Data.join(Data.row(acc().optJSONArray("cities"), "city_id", a.optString("city_id")), a));
			return out;
		});
		// addresses
		s.route("my/addressList", req -> {
			JSONArray out = new JSONArray();
			for (JSONObject a : Data.where(acc().optJSONArray("addresses"), "user_id", user("user_id", req.optString("user_id")).optString("user_id")))
				out.put(address(a));
			return new JSONObject().put("result", out);
		});
		s.route("my/addAddress", req -> {
			JSONArray all = acc().optJSONArray("addresses");
			JSONObject a = setAddress(new JSONObject(), req).put("user_id", user("user_id", req.optString("user_id")).optString("user_id"))
					.put("addr_id", next(all, "addr_id"));
			all.put(a);
			return new JSONObject().put("result", a.optString("addr_id"));
		});
		s.route("my/modifyAddress", req -> {
			JSONObject a = Data.row(acc().optJSONArray("addresses"), "addr_id", req.optString("addr_id"));
			if (a != null)
				setAddress(a, req);
			return result(a != null);
		});
		s.route("my/delAddress", req -> {
			JSONArray all = acc().optJSONArray("addresses");
			for (int i = 0; i < all.length(); i++)
				if (all.getJSONObject(i).optString("addr_id").equals(req.optString("addr_id"))) {
					all.remove(i);
					return result(true);
				}
			return result(false);
		});
		// messages: the times of the latest activity and of the user's latest butler notice
		s.route("my/message_new", req -> {
			JSONArray mine = new JSONArray(Data.where(acc().optJSONArray("notices"), "user_id", req.optString("user_id")));
			return new JSONObject().put("dataList", new JSONObject().put("activity_warn_time", last(acc().optJSONArray("activities"), "start_time"))
					.put("keeper_service_time", last(mine, "create_time")));
		});
		s.route("my/activityList", req -> new JSONObject().put("result", acc().optJSONArray("activities")));
		s.route("my/keeper_notice", req -> new JSONObject().put("dataList",
				new JSONArray(Data.where(acc().optJSONArray("notices"), "user_id", req.optString("user_id")))));
	}
}
