// Part of the stand-in for the app's server (test classpath): its data, seeded from data.json (one top-level
// section per area), and the state that requests change.
package com.lorsavio.apistub;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Data {

	static final String FILE = "stubs/api/com/lorsavio/apistub/data.json";
	private static JSONObject seed;

	/** Reloads the seed from data.json and clears the state kept in memory. */
	public static synchronized void reset() {
		try {
			seed = new JSONObject(new String(Files.readAllBytes(Paths.get(FILE)), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + FILE, e);
		}
		HomeApi.reset();
		InsuranceApi.reset();
		DecorApi.reset();
		OrderApi.reset();
	}

	/** A top-level section of data.json, e.g. "car", "home". */
	public static JSONObject section(String name) {
		return seed.optJSONObject(name);
	}

	/** The rows of a section's array whose key equals value (as text); null value: all rows. */
	public static List<JSONObject> where(JSONArray a, String key, String value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && (value == null || value.equals(o.optString(key, null))))
				out.add(o);
		}
		return out;
	}

	/** The first row whose key equals value, or null. */
	public static JSONObject row(JSONArray a, String key, String value) {
		List<JSONObject> l = where(a, key, value);
		return l.isEmpty() ? null : l.get(0);
	}

	/** A new object holding the fields of all the given rows (later rows win); null rows are skipped. */
	public static JSONObject join(JSONObject... rows) throws Exception {
		JSONObject out = new JSONObject();
		for (JSONObject o : rows)
			for (Iterator<String> i = o == null ? null : o.keys(); i != null && i.hasNext();) {
				String k = i.next();
				out.put(k, o.get(k));
			}
		return out;
	}
}
