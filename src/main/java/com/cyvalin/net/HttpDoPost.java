/*
 * Collects form parameters in insertion order and posts them URL-encoded through HttpDoGet.send,
 * which returns the usual error-number and content map.
 */
package com.cyvalin.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POST 请求, 参数以表单 (key=value&...) 发送
 */
public class HttpDoPost {

	private Map<String, String> params = new LinkedHashMap<String, String>();

	public void addParams(String key, String value) {
		// Adding a key again replaces its earlier value but keeps its first position.
		params.put(key, value);
	}

	public void addParams(Map<String, String> map) {
		if (map != null) {
			params.putAll(map);
		}
	}

	public Map<String, String> request(String url) {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// A null value is sent as empty: key "a" with null gives "a=".
				String value = e.getValue() == null ? "" : e.getValue();
				body.append(URLEncoder.encode(e.getKey(), Params.CHARSET_NAME)).append('=')
						.append(URLEncoder.encode(value, Params.CHARSET_NAME));
			}
		} catch (UnsupportedEncodingException e) {
			// Only reached if Params.CHARSET_NAME is not a charset the platform supports.
			throw new IllegalStateException(e);
		}
		return HttpDoGet.send(url, Params.METHOD_POST,
				"application/x-www-form-urlencoded", body.toString());
	}
}
