/*
 * Turns Chinese text into toneless lowercase pinyin and orders brand lists by a key made of the
 * sort letter followed by the pinyin name. sortList must be given the keys from sortPinYinIndex
 * together with the same list.
 */
package com.lorsavio.utils;

import com.lorsavio.data.CarBrandData;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 汉字转拼音, 按拼音排序品牌列表
 */
public class SpellHelper {

	/** 汉字转成小写拼音(不带声调), 其他字符原样保留 */
	public static String getPingYin(String src) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		if (src == null) {
			return "";
		}
		// Only the first reading of a character with several readings is used; characters with no
		// pinyin, such as digits and Latin letters, are kept unchanged.
		for (char c : src.toCharArray()) {
			String[] py = null;
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (py != null && py.length > 0) {
				sb.append(py[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** 排序键: sortLetters + 拼音, 排好序返回 ("#" 排在 Z 之后) */
	public String[] sortPinYinIndex(List<CarBrandData> list) {
		String[] keys = new String[list.size()];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = key(list.get(i));
		}
		Arrays.sort(keys);
		return keys;
	}

	/** 按 sortPinYinIndex 给出的顺序重排列表 */
	public List<CarBrandData> sortList(String[] keys, List<CarBrandData> list) {
		List<CarBrandData> rest = new ArrayList<CarBrandData>(list);
		List<CarBrandData> sorted = new ArrayList<CarBrandData>();
		for (String k : keys) {
			// Each key takes the first remaining entry that matches and removes it, so entries
			// with equal keys are each placed once; entries matching no key go at the end.
			for (int i = 0; i < rest.size(); i++) {
				if (k.equals(key(rest.get(i)))) {
					sorted.add(rest.remove(i));
					break;
				}
			}
		}
		sorted.addAll(rest);
		return sorted;
	}

	private static String key(CarBrandData data) {
		// '~' sorts after every ASCII letter, so '#' entries land after Z.
		String letter = "#".equals(data.sortLetters) ? "~" : data.sortLetters;
		return letter + getPingYin(data.name);
	}
}
