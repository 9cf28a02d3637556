/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework3rd.common.util;

import java.util.HashSet;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** 汉字转拼音 */
public class Pinyin4j {

	/**
	 * 全拼与首字母的所有组合（多音字各取一种读音），小写无声调，非汉字原样保留。
	 * 如 "张三" 得 {zhangsan, zs}
	 */
	public static Set<String> getPinyin(String src) throws BadHanyuPinyinOutputFormatCombination {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		Set<String> full = Set.of(""), initials = Set.of("");
		for (char c : src.toCharArray()) {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (readings == null || readings.length == 0) {
				readings = new String[] { String.valueOf(c) };
			}
			Set<String> nextFull = new HashSet<>(), nextInitials = new HashSet<>();
			for (String reading : readings) {
				full.forEach(s -> nextFull.add(s + reading));
				initials.forEach(s -> nextInitials.add(s + reading.charAt(0)));
			}
			full = nextFull;
			initials = nextInitials;
		}
		Set<String> result = new HashSet<>(full);
		result.addAll(initials);
		return result;
	}
}
