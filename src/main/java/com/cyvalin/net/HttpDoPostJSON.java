/*
 * Collects parameters in insertion order, turns them into one JSON object and posts it as
 * application/json through HttpDoGet.send.
 */
package com.cyvalin.net;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST 请求, 参数以一个 JSON 对象发送 (没有参数时为 {}; JSONArray 的值仍为数组, null 的值不发送)
 */
public class HttpDoPostJSON {

	private Map<String, Object> params = new LinkedHashMap<String, Object>();

	public void addParams(String key, String value) {
		params.put(key, value);
	}

	public void addParams(Map<String, Object> map) {
		if (map != null) {
			params.putAll(map);
		}
	}

	public Map<String, String> request(String url) {
		JSONObject body = new JSONObject();
		try {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				body.put(e.getKey(), e.getValue());
			}
		} catch (JSONException e) {
			// A value JSONObject cannot hold, such as a NaN number, makes put throw. Nothing is
			// sent then, and a failure map is returned instead.
			return HttpDoGet.fail(new HashMap<String, String>(), "数据错误");
		}
		return HttpDoGet.send(url, Params.METHOD_POST, "application/json", body.toString());
	}
}
