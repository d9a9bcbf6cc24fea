// Part of the stand-in for the app's server (test classpath): the zonghe/* routes (banners) and feedback (my/user_left_word).
package com.lorsavio.apistub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class HomeApi {

	/** The feedback texts left (my/user_left_word), in order. */
	static final List<String> words = new ArrayList<String>();

	static void reset() {
		words.clear();
	}

	static void register(ApiStub s) {
		// the banner gallery: data.json's banners (image, url)
		s.route("zonghe/lunbotu", req -> new JSONObject().put("image_list", Data.section("home").optJSONArray("banners")));
		// feedback: keeps the text; result is its number
		s.route("my/user_left_word", req -> {
			String w = req.optString("word_info").trim();
			if (w.isEmpty())
				throw new ApiStub.Refusal("留言内容不能为空");
			synchronized (words) {
				words.add(w);
				return new JSONObject().put("result", "" + words.size());
			}
		});
	}
}
