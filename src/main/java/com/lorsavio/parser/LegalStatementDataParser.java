package com.lorsavio.parser;

import android.content.Context;

import com.lorsavio.carf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the rows for the legal statement screen from fixed headings and string resources.
 */
public class LegalStatementDataParser {

	/**
	 * Map keys for each row. A row uses index 0 for a top-level heading and index 1 for a
	 * sub-heading, and leaves the other one empty.
	 */
	private String[] item = { "logo", "title", "content" };

	/**
	 * Returns a new list on every call, with one map per section, in display order. Section 11 is
	 * deliberately placed after section 6, so the resource number does not follow list position.
	 */
	public List<Map<String, Object>> getLegalData(Context context) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		// 服务条款
		Map<String, Object> map0 = new HashMap<String, Object>();
		map0.put(item[0], "服务条款");
		map0.put(item[1], "");
		map0.put(item[2], context.getResources().getString(R.string.mark_dis0_str));
		list.add(map0);

		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put(item[0], "作为蓝鲸出行服务的用户，您有责任：");
		map1.put(item[1], "");
		map1.put(item[2], context.getResources().getString(R.string.mark_dis1_str));
		list.add(map1);

		Map<String, Object> map2 = new HashMap<String, Object>();
		// This row has no heading at all; it continues the section above, so its text appears with
		// no title.
		map2.put(item[0], "");
		map2.put(item[1], "");
		map2.put(item[2], context.getResources().getString(R.string.mark_dis2_str));
		list.add(map2);

		// 知识产权声明
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put(item[0], "知识产权声明");
		map3.put(item[1], "");
		map3.put(item[2], context.getResources().getString(R.string.mark_dis3_str));
		list.add(map3);

		// 权利通知
		Map<String, Object> map4 = new HashMap<String, Object>();
		// Here the heading goes in index 1 rather than index 0, which marks "权利通知" and "反通知" as
		// sub-sections of 知识产权声明.
		map4.put(item[0], "");
		map4.put(item[1], "权利通知");
		map4.put(item[2], context.getResources().getString(R.string.mark_dis4_str));
		list.add(map4);

		// 反通知
		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put(item[0], "");
		map5.put(item[1], "反通知");
		map5.put(item[2], context.getResources().getString(R.string.mark_dis5_str));
		list.add(map5);

		// 网站律师
		Map<String, Object> map6 = new HashMap<String, Object>();
		map6.put(item[0], "网站律师");
		map6.put(item[1], "");
		map6.put(item[2], context.getResources().getString(R.string.mark_dis6_str));
		list.add(map6);

		// 隐私政策
		Map<String, Object> map11 = new HashMap<String, Object>();
		map11.put(item[0], "隐私政策");
		map11.put(item[1], "");
		map11.put(item[2], context.getResources().getString(R.string.mark_dis11_str));
		list.add(map11);

		// 个人信息及使用
		Map<String, Object> map7 = new HashMap<String, Object>();
		map7.put(item[0], "个人信息及使用");
		map7.put(item[1], "");
		map7.put(item[2], context.getResources().getString(R.string.mark_dis7_str));
		list.add(map7);

		// 信息的选择
		Map<String, Object> map8 = new HashMap<String, Object>();
		map8.put(item[0], "信息的选择");
		map8.put(item[1], "");
		map8.put(item[2], context.getResources().getString(R.string.mark_dis8_str));
		list.add(map8);

		// 链接
		Map<String, Object> map9 = new HashMap<String, Object>();
		map9.put(item[0], "链接");
		map9.put(item[1], "");
		map9.put(item[2], context.getResources().getString(R.string.mark_dis9_str));
		list.add(map9);

		// 更新与接近信息
		Map<String, Object> map10 = new HashMap<String, Object>();
		// The heading text ends with a trailing space.
		map10.put(item[0], "更新与接近信息 ");
		map10.put(item[1], "");
		map10.put(item[2], context.getResources().getString(R.string.mark_dis10_str));
		list.add(map10);

		return list;
	};
}
