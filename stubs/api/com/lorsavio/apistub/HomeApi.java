// Part of the stand-in for the app's server (test classpath): the zonghe/* routes, feedback and help pages.
package com.lorsavio.apistub;

import org.json.JSONObject;

class HomeApi {

	static void register(ApiStub s) {
		// the banner gallery: data.json's banners (image, url)
		s.route("zonghe/lunbotu", req -> new JSONObject().put("image_list", Data.section("home").optJSONArray("banners")));
	}
}
