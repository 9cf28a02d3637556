/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/** 常用工具：校验、编号、数组 */
public class ToolUtils {

	/** 32位无横线UUID */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** 左补0到指定长度，如 ("12", 5) 得 "00012" */
	public static String appendZero(String str, int length) {
		StringBuilder sb = new StringBuilder(str);
		while (sb.length() < length) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}

	/** 试卷编号：yyyyMMdd + 6位序号，如 20140930000053 */
	public static String createTestPaperNo(String seq) {
		return DateUtils.formatDate(new Date(), "yyyyMMdd") + appendZero(seq, 6);
	}

	/** source按分隔符拆开后是否包含target的每一项 */
	public static boolean checkArraysIsHas(String source, String target, String separator) {
		List<String> items = Arrays.asList(String.valueOf(source).split(separator));
		return items.containsAll(Arrays.asList(target.split(separator)));
	}

	public static boolean contains(int[] array, Integer value) {
		return value != null && Arrays.stream(array).anyMatch(i -> i == value);
	}

	/** 打乱顺序后的新数组 */
	public static int[] randoms(int[] array) {
		List<Integer> list = new ArrayList<>();
		Arrays.stream(array).forEach(list::add);
		Collections.shuffle(list);
		return list.stream().mapToInt(Integer::intValue).toArray();
	}

	public static Integer[] strArrayToIntArray(String[] array) {
		return Arrays.stream(array).map(s -> Integer.valueOf(s.trim())).toArray(Integer[]::new);
	}

	/** 转义html特殊字符 */
	public static String safeHtmlValue(String str) {
		return str == null ? null : str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	/** ADID：英文、数字，不超过50位 */
	public static boolean verifyAdid(String str) {
		return matches("[A-Za-z0-9]{1,50}", str);
	}

	public static boolean verifyChinese(String str) {
		return matches("[\\u4e00-\\u9fa5]+", str);
	}

	public static boolean verifyDigital(String str) {
		return matches("\\d+", str);
	}

	public static boolean verifyEmail(String str) {
		return matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", str);
	}

	/** 11位手机号 */
	public static boolean verifyMobileNO(String str) {
		return matches("1\\d{10}", str);
	}

	public static boolean verifyPhone(String str) {
		return verifyMobileNO(str);
	}

	/** 金额：最多两位小数 */
	public static boolean verifyMoney(String str) {
		return matches("\\d+(\\.\\d{1,2})?", str);
	}

	public static boolean verifyQq(String str) {
		return matches("[1-9]\\d{4,11}", str);
	}

	/** 四位年份 */
	public static boolean verifyYear(String str) {
		return matches("\\d{4}", str);
	}

	private static boolean matches(String regex, String str) {
		return str != null && str.matches(regex);
	}
}
