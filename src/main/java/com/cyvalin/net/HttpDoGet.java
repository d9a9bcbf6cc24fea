/*
 * Builds GET requests and also holds the shared send routine that every request class uses.
 * request appends each stored parameter to the URL and calls send. send opens the connection,
 * writes an optional body, reads the whole reply as text and turns it into a map with the keys
 * Params.GET_ERRORNO and Params.GET_CONTENT. Status, network and parse failures are turned into
 * that same map by fail, so callers only check the error number.
 */
package com.cyvalin.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET 请求: 每个参数 ("key=value") 依次接在地址后面
 */
public class HttpDoGet {

	private List<String> params = new ArrayList<String>();

	public void addParams(String param) {
		params.add(param);
	}

	public Map<String, String> request(String url) {
		StringBuilder sb = new StringBuilder(url);
		for (String p : params) {
			// The first parameter gets '?' unless the URL already has one, and later ones get '&':
			// "a/b" with "x=1" and "y=2" becomes "a/b?x=1&y=2". Values are appended exactly as
			// given, with no encoding.
			sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(p);
		}
		return send(sb.toString(), Params.METHOD_GET, null, null);
	}

	/**
	 * 发出请求, 读取服务器的回答 {"errorno":"0","content":...} (HttpDoPost, HttpDoPostJSON 也用它).
	 * 成功: content 为内容的文本 (JSON 对象, 数组或字符串本身); 失败: errorno 不为 "0", content 为提示信息.
	 * 从不返回 null.
	 */
	static Map<String, String> send(String url, String method, String type, String body) {
		Map<String, String> result = new HashMap<String, String>();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(Params.NETTIMEOUT);
			conn.setReadTimeout(Params.NETTIMEOUT);
			conn.setRequestMethod(method);
			if (body != null) {
				conn.setDoOutput(true);
				// type is the media type chosen by the caller; the charset suffix tells the server
				// how the body bytes written next are encoded.
				conn.setRequestProperty("Content-Type", type + "; charset=" + Params.CHARSET_NAME);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes(Params.CHARSET_NAME));
				out.close();
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				// A non-200 reply returns at once with the code in the message; the finally block
				// still disconnects.
				return fail(result, "服务器错误 (" + code + ")");
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), Params.CHARSET_NAME));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
			reader.close();
			JSONObject jo = new JSONObject(sb.toString());
			Object content = jo.opt(Params.GET_CONTENT);
			// A missing error number becomes "-1", so such a reply counts as failed. A missing or
			// JSON null content becomes an empty string, and any other content is kept as its JSON
			// text.
			result.put(Params.GET_ERRORNO, jo.optString(Params.GET_ERRORNO, "-1"));
			result.put(Params.GET_CONTENT, content == null || content == JSONObject.NULL ? "" : content.toString());
		} catch (IOException e) {
			fail(result, "网络连接失败, 请检查网络");
		} catch (JSONException e) {
			fail(result, "数据错误");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	/**
	 * Marks result as failed with msg as the content and returns the same map, so callers can
	 * return it directly.
	 */
	static Map<String, String> fail(Map<String, String> result, String msg) {
		result.put(Params.GET_ERRORNO, "-1");
		result.put(Params.GET_CONTENT, msg);
		return result;
	}
}
