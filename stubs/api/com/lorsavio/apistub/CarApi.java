// Part of the stand-in for the app's server (test classpath): the car/* routes.
package com.lorsavio.apistub;

import org.json.JSONArray;
import org.json.JSONObject;

class CarApi {

	static void register(ApiStub s) {
		// hot models: each style marked hot, joined with its serial (serial_name, class_name, image)
		s.route("car/HotCarInfoList", req -> {
			JSONObject car = Data.section("car");
			JSONArray out = new JSONArray();
			for (JSONObject st : Data.where(car.optJSONArray("styles"), "hot", "1"))
				out.put(Data.join(Data.row(car.optJSONArray("serials"), "serial_id", st.optString("serial_id")), st));
			return out;
		});
	}
}
