/*
 * Builds the legal statement as a list of twelve sections, each a HashMap under the same three
 * keys: heading, subheading and body. Headings and subheadings are inline Chinese literals, left
 * empty where unused. Every body is read from a mark_dis string resource through the given
 * Context. Entries are appended in a fixed sequence, so each call returns the same sections in the
 * same order.
 */
package com.lorsavio.parser;

import android.content.Context;

import com.lorsavio.carf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LegalStatementDataParser {

	/**
	 * Keys for every entry: index 0 takes the heading, 1 the subheading and 2 the body text;
	 * readers of the list must use these same strings.
	 */
	private String[] item = { "logo", "title", "content" };

	/**
	 * Builds new maps on every call and keeps nothing between calls; a null context throws
	 * NullPointerException at the first getResources call.
	 */
	public List<Map<String, Object>> getLegalData(Context context) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		// 服务条款
		Map<String, Object> serviceTerms = new HashMap<String, Object>();
		serviceTerms.put(item[0], "服务条款");
		serviceTerms.put(item[1], "");
		serviceTerms.put(item[2], context.getResources().getString(R.string.mark_dis0_str));
		list.add(serviceTerms);

		Map<String, Object> userDuties = new HashMap<String, Object>();
		userDuties.put(item[0], "作为蓝鲸出行服务的用户，您有责任：");
		userDuties.put(item[1], "");
		userDuties.put(item[2], context.getResources().getString(R.string.mark_dis1_str));
		list.add(userDuties);

		// Both heading slots are empty: this entry only carries the second part of the user duties
		// text, mark_dis2_str.
		Map<String, Object> userDutiesMore = new HashMap<String, Object>();
		userDutiesMore.put(item[0], "");
		userDutiesMore.put(item[1], "");
		userDutiesMore.put(item[2], context.getResources().getString(R.string.mark_dis2_str));
		list.add(userDutiesMore);

		// 知识产权声明
		Map<String, Object> ipStatement = new HashMap<String, Object>();
		ipStatement.put(item[0], "知识产权声明");
		ipStatement.put(item[1], "");
		ipStatement.put(item[2], context.getResources().getString(R.string.mark_dis3_str));
		list.add(ipStatement);

		// 权利通知
		Map<String, Object> rightsNotice = new HashMap<String, Object>();
		// The name goes in the subheading slot rather than the heading, which sets this entry and
		// the counter notice apart from top-level sections.
		rightsNotice.put(item[0], "");
		rightsNotice.put(item[1], "权利通知");
		rightsNotice.put(item[2], context.getResources().getString(R.string.mark_dis4_str));
		list.add(rightsNotice);

		// 反通知
		Map<String, Object> counterNotice = new HashMap<String, Object>();
		counterNotice.put(item[0], "");
		counterNotice.put(item[1], "反通知");
		counterNotice.put(item[2], context.getResources().getString(R.string.mark_dis5_str));
		list.add(counterNotice);

		// 网站律师
		Map<String, Object> siteLawyer = new HashMap<String, Object>();
		siteLawyer.put(item[0], "网站律师");
		siteLawyer.put(item[1], "");
		siteLawyer.put(item[2], context.getResources().getString(R.string.mark_dis6_str));
		list.add(siteLawyer);

		// 隐私政策
		Map<String, Object> privacyPolicy = new HashMap<String, Object>();
		privacyPolicy.put(item[0], "隐私政策");
		privacyPolicy.put(item[1], "");
		// Uses mark_dis11_str out of numeric order, so from index 7 on the resource numbers no
		// longer match list positions (index 8 holds mark_dis7_str).
		privacyPolicy.put(item[2], context.getResources().getString(R.string.mark_dis11_str));
		list.add(privacyPolicy);

		// 个人信息及使用
		Map<String, Object> personalInfo = new HashMap<String, Object>();
		personalInfo.put(item[0], "个人信息及使用");
		personalInfo.put(item[1], "");
		personalInfo.put(item[2], context.getResources().getString(R.string.mark_dis7_str));
		list.add(personalInfo);

		// 信息的选择
		Map<String, Object> infoChoice = new HashMap<String, Object>();
		infoChoice.put(item[0], "信息的选择");
		infoChoice.put(item[1], "");
		infoChoice.put(item[2], context.getResources().getString(R.string.mark_dis8_str));
		list.add(infoChoice);

		// 链接
		Map<String, Object> links = new HashMap<String, Object>();
		links.put(item[0], "链接");
		links.put(item[1], "");
		links.put(item[2], context.getResources().getString(R.string.mark_dis9_str));
		list.add(links);

		// 更新与接近信息
		Map<String, Object> updates = new HashMap<String, Object>();
		updates.put(item[0], "更新与接近信息 ");
		updates.put(item[1], "");
		updates.put(item[2], context.getResources().getString(R.string.mark_dis10_str));
		list.add(updates);

		return list;
	};
}
