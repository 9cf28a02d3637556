/*
 * Scores a 42-question answer set in two ways and turns both results into counts per major. The
 * first way adds fixed answer positions into six scores keyed R, I, A, S, E and C, and keeps every
 * type tied for the top. The second way pairs answer positions into E/I, S/N, T/F and J/P scores
 * and picks one letter from each pair to form a four-letter type. calResult runs both, and each
 * chosen type adds one point to every major listed for it in characterCourses or
 * characterDetailsCourses. The answers must first be shifted by rectifyInputArr so that index k
 * holds question k. The getters return data only after the matching calculation has run on the
 * same instance.
 */
package com.braravik.base.util;

import com.braravik.framework.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

/**
 * 根据测试答案计算性格类型及各专业得分
 *
 */
public class DiagnosticTestUtils {
	/**
	 * 属性常量声明
	 */
	private static final Integer ARR_SIZE = 43;
	/**
	 * 日志常量声明
	 */
	private static final Logger LOGGER = LoggerFactory
			.getLogger(DiagnosticTestUtils.class);

	/**
	 * 类型代码
	 */
	private static String R = "0";
	/**
	 * The six type codes are the strings "0" to "5". firstAlgorithmCalculate and characterCourses
	 * key by these codes, while the temp-result methods key by letters.
	 */
	private static String I = "1";
	private static String A = "2";
	private static String S = "3";
	private static String E = "4";
	private static String C = "5";
	/**
	 * 类型代码对应的英文字母
	 */
	private static Map<String, String> typeMap = new HashMap<String, String>();
	static {
		// typeMap is read only by the debug log in firstAlgorithmCalculate, which prints each top
		// code as its letter.
		typeMap.put("0", "R");
		typeMap.put("1", "I");
		typeMap.put("2", "A");
		typeMap.put("3", "S");
		typeMap.put("4", "E");
		typeMap.put("5", "C");

	}
	/**
	 * 一级测试结果
	 */
	public static final String FIRST_TYPE_SCORE = "FIRST_TYPE_SCORE";
	/**
	 * Result keys of firstAlgorithmTempResult: FIRST_TYPE_SCORE maps to the ordered
	 * letter-to-score map, and MAX_SCORE_CHARATER maps to the list of top-scoring letters.
	 */
	public static final String MAX_SCORE_CHARATER = "MAX_SCORE_CHARATER";
	/**
	 * 二级测试结果
	 */
	public static final String SECOND_TYPE_SCORE = "SECOND_TYPE_SCORE";
	/**
	 * Result keys of secondAlgorithmTempResult: the eight letter scores, and the four-letter type
	 * string.
	 */
	public static final String DETAILS_CHARACTER = "DETAILS_CHARACTER";

	/**
	 * 性格
	 */
	private static String INTJ = "INTJ";
	/**
	 * These sixteen strings key characterDetailsCourses and cover every combination that the
	 * second algorithm can build, so that lookup never returns null.
	 */
	private static String INTP = "INTP";
	private static String INFP = "INFP";
	private static String INFJ = "INFJ";
	private static String ISFP = "ISFP";
	private static String ISFJ = "ISFJ";
	private static String ISTP = "ISTP";
	private static String ISTJ = "ISTJ";
	private static String ESTP = "ESTP";
	private static String ESTJ = "ESTJ";
	private static String ESFP = "ESFP";
	private static String ESFJ = "ESFJ";
	private static String ENFP = "ENFP";
	private static String ENFJ = "ENFJ";
	private static String ENTP = "ENTP";
	private static String ENTJ = "ENTJ";
	/**
	 * 数字代表的专业
	 */
	private static String major01 = "0";
	/**
	 * Each majorNN holds the code NN minus one, so major01 is "0" and major12 is "11". These codes
	 * key courseMap and courseScore.
	 */
	private static String major02 = "1";
	private static String major03 = "2";
	private static String major04 = "3";
	private static String major05 = "4";
	private static String major06 = "5";
	private static String major07 = "6";
	private static String major08 = "7";
	private static String major09 = "8";
	private static String major10 = "9";
	private static String major11 = "10";
	private static String major12 = "11";
	/**
	 * 专业类型代码对应的名称
	 */
	private static Map<String, String> courseMap = new HashMap<String, String>();
	static {
		// courseMap is read only when calResult logs the final counts, to print a name for each
		// code.
		courseMap.put("0", "哲学");
		courseMap.put("1", "经济学");
		courseMap.put("2", "法学");
		courseMap.put("3", "教育学");
		courseMap.put("4", "文学");
		courseMap.put("5", "历史学");
		courseMap.put("6", "理学");
		courseMap.put("7", "工学");
		courseMap.put("8", "农学");
		courseMap.put("9", "医学");
		courseMap.put("10", "管理学");
		courseMap.put("11", "艺术学");
	}

	/**
	 * 属性声明区
	 */
	private Map<String, Integer> courseScore = new HashMap<String, Integer>();
	{
		// Every instance starts with all twelve codes at zero, and calCourseScore needs each code
		// to be present because it unboxes the old value. The counts are never reset, so a second
		// calResult on the same instance adds to the first result.
		courseScore.put(major01, 0);
		courseScore.put(major02, 0);
		courseScore.put(major03, 0);
		courseScore.put(major04, 0);
		courseScore.put(major05, 0);
		courseScore.put(major06, 0);
		courseScore.put(major07, 0);
		courseScore.put(major08, 0);
		courseScore.put(major09, 0);
		courseScore.put(major10, 0);
		courseScore.put(major11, 0);
		courseScore.put(major12, 0);
	};

	/**
	 * Code-keyed scores from the latest firstAlgorithmCalculate; the field stays null until
	 * calResult runs.
	 */
	private Map<String, Integer> characterScore;

	private Map<String, String[]> characterCourses;

	private Map<String, String[]> characterDetailsCourses;
	{
		// A major code can appear under several type codes: "10" is listed under both S and E, so
		// if S and E tie, "10" gains two points.
		characterCourses = new HashMap<String, String[]>();
		characterCourses.put(R, new String[] { major08, major09 });
		characterCourses.put(I, new String[] { major07, major06 });
		characterCourses.put(A, new String[] { major01, major05, major12 });
		characterCourses.put(S, new String[] { major04, major03, major11 });
		characterCourses.put(E, new String[] { major11, major02 });
		characterCourses.put(C, new String[] { major02, major03, major08,
				major10 });
		characterDetailsCourses = new HashMap<String, String[]>();
		characterDetailsCourses.put(INTJ, new String[] { major02, major07,
				major08, major04, major12 });
		characterDetailsCourses.put(INTP, new String[] { major02, major08,
				major10, major03, major01 });
		characterDetailsCourses.put(INFP, new String[] { major12, major01,
				major05, major04 });
		characterDetailsCourses.put(INFJ, new String[] { major05, major07,
				major04, major06 });
		characterDetailsCourses.put(ISFP, new String[] { major10, major09,
				major07 });
		characterDetailsCourses.put(ISFJ, new String[] { major10, major04,
				major03 });
		characterDetailsCourses.put(ISTP, new String[] { major03, major08,
				major10 });
		characterDetailsCourses.put(ISTJ, new String[] { major08, major11,
				major02, major07, major10 });
		characterDetailsCourses.put(ESTP, new String[] { major03, major10,
				major02, major08 });
		characterDetailsCourses.put(ESTJ, new String[] { major11, major08 });
		characterDetailsCourses.put(ESFP, new String[] { major04, major12,
				major11 });
		characterDetailsCourses.put(ESFJ, new String[] { major02, major11,
				major04 });
		characterDetailsCourses.put(ENFP, new String[] { major05, major12,
				major02 });
		characterDetailsCourses.put(ENFJ, new String[] { major05, major07,
				major11 });
		characterDetailsCourses.put(ENTP, new String[] { major11, major07,
				major08, major03, major06, major01 });
		characterDetailsCourses.put(ENTJ, new String[] { major02, major11,
				major03, major04 });
	}

	/**
	 * The last four-letter type built by either second-algorithm method; it is null until one of
	 * them runs.
	 */
	private String detailsCharacter;

	/**
	 * 把问题答案后移一位，转化成下标与问题标号一致的数组
	 * 
	 * @param arr
	 * @return
	 */
	public Integer[] rectifyInputArr(Integer[] arr) {
		// arr must hold the answers to questions 1 to 42 in order, and index 0 of the result stays
		// null and is never read. An input longer than 42 throws ArrayIndexOutOfBoundsException at
		// index 43. A shorter input leaves trailing nulls, which throw NullPointerException when
		// the formulas unbox them.
		Integer[] newArr = new Integer[ARR_SIZE];
		int len = arr.length;
		for (int i = 0; i < len; i++) {
			newArr[i + 1] = arr[i];
		}
		return newArr;
	}

	/**
	 * 第一种职业类型算法
	 * 
	 * @param answers
	 * @return
	 */
	public Map<String, Object> firstAlgorithmTempResult(Integer[] answers) {

		// Each score adds some answers, subtracts others, and adds a constant equal to the number
		// of subtracted answers. Example: answers 2, 8 and 38 equal to 1 and answers 15 and 32
		// equal to 0 give r_rs = 1+1+1+2-0-0 = 5.
		int r_rs = answers[2] + answers[8] + answers[38] + 2 - answers[15]
				- answers[32];
		int i_rs = answers[5] + answers[13] + answers[33] + 2 - answers[16]
				- answers[39];
		int a_rs = answers[4] + answers[7] + answers[11] + answers[36]
				+ answers[42];
		int s_rs = answers[18] + answers[41] + 3 - answers[1] - answers[14]
				- answers[35];
		int e_rs = answers[9] + answers[34] + answers[40] + 2 - answers[3]
				- answers[10];
		int c_rs = answers[6] + answers[12] + answers[17] + answers[31] + 1
				- answers[37];
		// LinkedHashMap keeps the insertion order R, I, A, S, E, C, so both the returned score map
		// and the tie list follow that order.
		Map<String, Integer> typeScoreMap = new LinkedHashMap<String, Integer>();
		typeScoreMap.put("R", r_rs);
		typeScoreMap.put("I", i_rs);
		typeScoreMap.put("A", a_rs);
		typeScoreMap.put("S", s_rs);
		typeScoreMap.put("E", e_rs);
		typeScoreMap.put("C", c_rs);
		int[] rsArr = new int[] { r_rs, i_rs, a_rs, s_rs, e_rs, c_rs };
		// 给数组元素排序
		Arrays.sort(rsArr);
		// 找出最高得分
		int maxScore = rsArr[rsArr.length - 1];
		// Every type equal to the maximum is returned, so if R and C both score 4 and nothing
		// scores higher, the list is [R, C].
		List<String> characterTypes = calMaxScoreCharacterTypes(maxScore,
				typeScoreMap);
		// This method changes no instance state, so it does not affect getCharacterScore or
		// courseScore.
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put(FIRST_TYPE_SCORE, typeScoreMap);
		resultMap.put(MAX_SCORE_CHARATER, characterTypes);
		return resultMap;
	}

	/**
	 * 第二种职业类型算法
	 * 
	 * @param answers
	 * @return
	 */
	public Map<String, Object> secondAlgorithmTempResult(Integer[] answers) {
		// Each pair sums to 3 whatever the answers, so the two sides can never be equal and each
		// strict comparison below picks a definite letter. Example: answers 19 and 24 equal to 1
		// and answer 27 equal to 0 give e_sc = 3 and i_sc = 0, so the first letter is E.
		int e_sc = answers[19] + answers[24] + 1 - answers[27];
		int i_sc = 2 - answers[19] - answers[24] + answers[27];
		int s_sc = answers[21] + 1 - answers[26] + answers[30];
		int n_sc = 2 - answers[21] + answers[26] - answers[30];
		int t_sc = answers[22] + answers[25] + answers[28];
		int f_sc = 3 - answers[22] - answers[25] - answers[28];
		int j_sc = 1 - answers[20] + answers[23] + answers[29];
		int p_sc = 2 + answers[20] - answers[23] - answers[29];

		Map<String, Integer> typeScoreMap = new LinkedHashMap<String, Integer>();
		typeScoreMap.put("E", e_sc);
		typeScoreMap.put("I", i_sc);
		typeScoreMap.put("S", s_sc);
		typeScoreMap.put("N", n_sc);
		typeScoreMap.put("T", t_sc);
		typeScoreMap.put("F", f_sc);
		typeScoreMap.put("J", j_sc);
		typeScoreMap.put("P", p_sc);

		String firstChar = (e_sc > i_sc ? "E" : "I");
		String secondChar = (s_sc > n_sc ? "S" : "N");
		String thirdChar = (t_sc > f_sc ? "T" : "F");
		String fourthChar = (j_sc > p_sc ? "J" : "P");
		// Unlike firstAlgorithmTempResult, this method stores its type in detailsCharacter, which
		// getDetailsCharacter then returns.
		this.detailsCharacter = firstChar + secondChar + thirdChar + fourthChar;

		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put(SECOND_TYPE_SCORE, typeScoreMap);
		resultMap.put(DETAILS_CHARACTER, this.detailsCharacter);
		return resultMap;
	}

	/**
	 * 计算最大得分值对应的职业类型
	 * 
	 * @param maxScore
	 * @param characterScore
	 * @return
	 */
	private List<String> calMaxScoreCharacterTypes(Integer maxScore,
			Map<String, Integer> characterScore) {
		// Collects, in the map's iteration order, the keys whose value compares equal to maxScore
		// with ==.
		List<String> maxScorecharacterList = new ArrayList<String>();
		for (String key : characterScore.keySet()) {
			if (characterScore.get(key) == maxScore) {
				maxScorecharacterList.add(key);
			}
		}
		return maxScorecharacterList;
	}

	/**
	 * 第一种算法验证
	 * 
	 * @param answers
	 */
	private void firstAlgorithmCalculate(Integer[] answers) {
		// Same formulas as firstAlgorithmTempResult, but the results are keyed by type code and
		// feed the course counts.
		int r_rs = answers[2] + answers[8] + answers[38] + 2 - answers[15]
				- answers[32];
		int i_rs = answers[5] + answers[13] + answers[33] + 2 - answers[16]
				- answers[39];
		int a_rs = answers[4] + answers[7] + answers[11] + answers[36]
				+ answers[42];
		int s_rs = answers[18] + answers[41] + 3 - answers[1] - answers[14]
				- answers[35];
		int e_rs = answers[9] + answers[34] + answers[40] + 2 - answers[3]
				- answers[10];
		int c_rs = answers[6] + answers[12] + answers[17] + answers[31] + 1
				- answers[37];
		int[] rsArr = new int[] { r_rs, i_rs, a_rs, s_rs, e_rs, c_rs };
		// 给数组元素排序
		Arrays.sort(rsArr);
		// 找出最高得分
		int maxScore = rsArr[rsArr.length - 1];
		// Each run builds a new map, which replaces the one that getCharacterScore returns.
		this.characterScore = new HashMap<String, Integer>();
		this.characterScore.put(R, r_rs);
		this.characterScore.put(I, i_rs);
		this.characterScore.put(A, a_rs);
		this.characterScore.put(S, s_rs);
		this.characterScore.put(E, e_rs);
		this.characterScore.put(C, c_rs);

		List<String> characterTypes = calMaxScoreCharacterTypes(maxScore,
				this.characterScore);
		// The array is used only for the debug log below.
		Object[] types = characterTypes.toArray();
		if (LOGGER.isDebugEnabled()) {
			for (int i = 0; i < types.length; i++) {
				LOGGER.debug("性格类型1：" + typeMap.get(types[i]));
			}
		}
		String[] courses = null;

		// Each tied top type adds its whole major list, so a major shared by tied types gains more
		// than one point in this step.
		for (int i = 0; i < characterTypes.size(); i++) {
			String character = characterTypes.get(i);
			courses = characterCourses.get(character);
			calCourseScore(courses);
		}
	}

	/**
	 * 第二种算法验证
	 * 
	 * @param answers
	 */
	private void secondAlgorithmCalculate(Integer[] answers) {
		// Same formulas as secondAlgorithmTempResult; the four-letter type built here is always a
		// key of characterDetailsCourses, so courses is never null.
		int e_sc = answers[19] + answers[24] + 1 - answers[27];
		int i_sc = 2 - answers[19] - answers[24] + answers[27];
		int s_sc = answers[21] + 1 - answers[26] + answers[30];
		int n_sc = 2 - answers[21] + answers[26] - answers[30];
		int t_sc = answers[22] + answers[25] + answers[28];
		int f_sc = 3 - answers[22] - answers[25] - answers[28];
		int j_sc = 1 - answers[20] + answers[23] + answers[29];
		int p_sc = 2 + answers[20] - answers[23] - answers[29];
		String firstChar = (e_sc > i_sc ? "E" : "I");
		String secondChar = (s_sc > n_sc ? "S" : "N");
		String thirdChar = (t_sc > f_sc ? "T" : "F");
		String fourthChar = (j_sc > p_sc ? "J" : "P");
		this.detailsCharacter = firstChar + secondChar + thirdChar + fourthChar;
		String[] courses = characterDetailsCourses.get(this.detailsCharacter);
		calCourseScore(courses);
	}

	/**
	 * 计算专业得分
	 * 
	 * @param courses
	 */
	private void calCourseScore(String[] courses) {
		// Each listed code gains exactly one point per call, and every code must already be in
		// courseScore, which the instance initializer guarantees for all twelve.
		for (int j = 0; j < courses.length; j++) {
			Integer oldVal = this.courseScore.get(courses[j]);
			this.courseScore.put(courses[j], oldVal + 1);
		}
	}

	/**
	 * 计算测试结果，返回各专业得分
	 * 
	 * @param answers
	 * @return
	 */
	public Map<String, Integer> calResult(Integer[] answers) {
		// 第一种算法测试
		firstAlgorithmCalculate(answers);
		// 第二种算法测试
		secondAlgorithmCalculate(answers);
		// At this point the first pass has filled characterScore, the second has set
		// detailsCharacter, and both have added to courseScore. Example: top type A plus ESTJ
		// gives one point each to "0", "4" and "11", and to "10" and "7".
		LOGGER.debug("性格类型2：" + this.detailsCharacter);

		for (Map.Entry<String, Integer> entry : this.courseScore.entrySet()) {
			LOGGER.info(courseMap.get(entry.getKey()) + "\t：" + entry.getValue());
		}
		// Returns the instance's own map, so a caller's changes show up in later calls on this
		// instance.
		return this.courseScore;

	}

	/**
	 * 判断职业倾向答题结果属于些什么性格
	 * @return characterScore
	 */
	public Map<String, Integer> getCharacterScore() {
		// characterScore is set only by firstAlgorithmCalculate, which only calResult calls.
		// Before that, this method logs an error and returns null; after it, the map is keyed by
		// the codes "0" to "5".
		if (null == this.characterScore) {
			LOGGER.error("characterScore为空，调用当前方法之前，必须先调用firstAlgorithmCalculate方法。");
			return null;
		}
		return characterScore;
	}

	/**
	 * 判断人格类型
	 * @return detailsCharacter
	 */
	public String getDetailsCharacter() {
		// Returns null until calResult or secondAlgorithmTempResult has run.
		if (null == this.detailsCharacter) {
			LOGGER.error("detailsCharacter为空，调用当前方法之前，必须先调用secondAlgorithmCalculate方法。");
			return null;
		}
		return detailsCharacter;
	}

}
