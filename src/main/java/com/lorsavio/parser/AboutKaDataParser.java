/*
 * Builds the rows for an about screen as a list of five maps keyed logo, title and content,
 * reading the text from string resources through the given context. The first row carries the app
 * name under logo. Every row has an empty title, and the rows after the first also have an empty
 * logo, so only content varies between them.
 */
package com.lorsavio.parser;

import android.content.Context;

import com.lorsavio.carf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AboutKaDataParser {

	/**
	 * Map keys shared by every row: index 0 is logo, 1 is title and 2 is content.
	 */
	private String[] item = { "logo", "title", "content" };

	public List<Map<String, Object>> getAboutData(Context context) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		Map<String, Object> map;
		
		map = new HashMap<String, Object>();
		map.put(item[0], context.getResources().getString(R.string.app_name));
		map.put(item[1], "");
		map.put(item[2], context.getResources().getString(R.string.about_kak_str0));
		list.add(map);
		
		map = new HashMap<String, Object>();
		map.put(item[0], "");
		map.put(item[1], "");
		map.put(item[2], context.getResources().getString(R.string.about_kak_str1));
		list.add(map);
		
		map = new HashMap<String, Object>();
		map.put(item[0], "");
		map.put(item[1], "");
		map.put(item[2], context.getResources().getString(R.string.about_kak_str2));
		list.add(map);
		
		map = new HashMap<String, Object>();
		map.put(item[0], "");
		map.put(item[1], "");
		map.put(item[2], context.getResources().getString(R.string.about_kak_str3));
		list.add(map);
		
		map = new HashMap<String, Object>();
		map.put(item[0], "");
		map.put(item[1], "");
		map.put(item[2], context.getResources().getString(R.string.about_kak_str4));
		list.add(map);
		return list;
	}
}
