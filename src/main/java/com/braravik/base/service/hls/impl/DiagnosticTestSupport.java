/*
 * Turns a 42-item answer array into personality results and per-course counts. Two scoring schemes
 * read fixed answer positions: the first computes six trait scores and keeps every trait tied for
 * the highest, and the second compares four pairs of opposite letters to build a four-letter code.
 * The *TempResult methods return those scores as maps and do not touch the course counts.
 * calResult runs both schemes through the private calculators, which add one point to each course
 * mapped to the winning traits and to the code. Instance fields hold the course counts, the first
 * scheme's scores and the four-letter code, so getCharacterScore and getDetailsCharacter only
 * return data after the matching calculation has run.
 */
package com.braravik.base.service.hls.impl;

import com.braravik.framework.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

/**
 * 输入测试题答案，输出测试结果。
 */
public class DiagnosticTestSupport{

	/**
	 * Keys of the maps returned by firstAlgorithmTempResult and secondAlgorithmTempResult.
	 */
	public static final String FIRST_TYPE_SCORE = "FIRST_TYPE_SCORE";
	public static final String MAX_SCORE_CHARATER = "MAX_SCORE_CHARATER";
	public static final String SECOND_TYPE_SCORE = "SECOND_TYPE_SCORE";
	public static final String DETAILS_CHARACTER = "DETAILS_CHARACTER";

	/**
	 * 输入数组的长度
	 */
	private static final Integer ARR_SIZE = 43;

	private static final Logger LOGGER = LoggerFactory
			.getLogger(DiagnosticTestSupport.class);

	// 基础字典数据
	private static String R = "0";
	private static String I = "1";
	private static String A = "2";
	private static String S = "3";
	private static String E = "4";
	private static String C = "5";

	/**
	 * Translates the digit codes held in R to C back to their letters; only the debug logging of
	 * the first scheme's winners uses it.
	 */
	private static Map<String, String> typeMap = new HashMap<>();
	static {
		typeMap.put("0", "R");
		typeMap.put("1", "I");
		typeMap.put("2", "A");
		typeMap.put("3", "S");
		typeMap.put("4", "E");
		typeMap.put("5", "C");
	}

	/**
	 * The sixteen four-letter codes the second scheme can build; each one is a key of
	 * characterDetailsCourses.
	 */
	private static String INTJ = "INTJ";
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
	 * Course codes "0" to "11"; courseMap gives each one its display name and courseScore holds
	 * its count.
	 */
	private static String major01 = "0";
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
	 * Display names of the course codes, used only when calResult logs the counts.
	 */
	private static Map<String, String> courseMap = new HashMap<>();
	static {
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
	 * Running points per course code. They start at zero in the constructor and are only ever
	 * increased, so a second calResult call on the same instance adds its points on top of the
	 * first run.
	 */
	private Map<String,Integer> courseScore = new HashMap<>();

	/**
	 * First-scheme scores keyed by digit code, set only by firstAlgorithmCalculate; null until
	 * then.
	 */
	private Map<String, Integer> characterScore;

	private Map<String, String[]> characterCourses;

	private Map<String, String[]> characterDetailsCourses;

	/**
	 * Last four-letter code built by either second-scheme method.
	 */
	private String detailsCharacter;

	/**
	 * Seeds every course code with zero so calCourseScore can add to it without checking for a
	 * missing key; every code in the two course tables below is one of these twelve.
	 */
	public DiagnosticTestSupport(){
		courseScore.put(major01, 0);
		courseScore.put(DiagnosticTestSupport.major02, 0);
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
		
		// Courses for each first-scheme trait, keyed by the same digit codes that
		// firstAlgorithmCalculate uses as keys of characterScore.
		characterCourses = new HashMap<>();
		characterCourses.put(R, new String[] { major08, major09 });
		characterCourses.put(I, new String[] { major07, major06 });
		characterCourses.put(A, new String[] { major01, major05, major12 });
		characterCourses.put(S, new String[] { major04, major03, major11 });
		characterCourses.put(E, new String[] { major11, major02 });
		characterCourses.put(C, new String[] { major02, major03, major08,
				major10 });

		// All sixteen combinations of E/I, S/N, T/F and J/P have an entry, so the lookup in
		// secondAlgorithmCalculate always finds a course list.
		characterDetailsCourses = new HashMap<>();
		characterDetailsCourses.put(INTJ, new String[] { major02, major07,
				major08, major04, major12 });
		characterDetailsCourses.put(INTP, new String[] { major02, major08,
				major10, major03, major01 });
		characterDetailsCourses.put(INFP,
				new String[] { major12, major01, major05, major04 });
		characterDetailsCourses.put(INFJ,
				new String[] { major05, major07, major04, major06 });
		characterDetailsCourses.put(ISFP,
				new String[] { major10, major09, major07 });
		characterDetailsCourses.put(ISFJ,
				new String[] { major10, major04, major03 });
		characterDetailsCourses.put(ISTP,
				new String[] { major03, major08, major10 });
		characterDetailsCourses.put(ISTJ, new String[] { major08, major11,
				major02, major07, major10 });
		characterDetailsCourses.put(ESTP,
				new String[] { major03, major10, major02, major08 });
		characterDetailsCourses.put(ESTJ, new String[] { major11, major08 });
		characterDetailsCourses.put(ESFP,
				new String[] { major04, major12, major11 });
		characterDetailsCourses.put(ESFJ,
				new String[] { major02, major11, major04 });
		characterDetailsCourses.put(ENFP,
				new String[] { major05, major12, major02 });
		characterDetailsCourses.put(ENFJ,
				new String[] { major05, major07, major11 });
		characterDetailsCourses.put(ENTP, new String[] { major11, major07,
				major08, major03, major06, major01 });
		characterDetailsCourses.put(ENTJ, new String[] { major02, major11,
				major03, major04 });
	}

	/**
	 * Shifts a zero-based answer list one place right so the formulas can use question numbers 1
	 * to 42 as indexes, leaving slot 0 null. An input longer than 42 throws
	 * ArrayIndexOutOfBoundsException. A shorter input leaves null slots, which throw
	 * NullPointerException when the formulas unbox them.
	 */
	public Integer[] rectifyInputArr(Integer[] arr) {
		Integer[] newArr = new Integer[ARR_SIZE];
		int len = arr.length;
		for (int i = 0; i < len; i++) {
			newArr[i + 1] = arr[i];
		}
		return newArr;
	}

	/**
	 * 先通过题目答案计算性格类型对应的分数，检查六种性格类型得分，选择最高得分的类型作为该用户的主性格类型。
	 */
	public Map<String, Object> firstAlgorithmTempResult(Integer[] answers) {
		// 计算性格得分
		int r_rs = answers[2] + answers[8] + answers[38] + 2 - answers[15]
				- answers[32];
		// Each trait score adds some answers, subtracts others and adds a constant; with every
		// answer 0 the scores are R 2, I 2, A 0, S 3, E 2, C 1.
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

		// A LinkedHashMap keeps R, I, A, S, E, C order, so both the returned scores and the tie
		// list come out in that order.
		Map<String, Integer> typeScoreMap = new LinkedHashMap<>();
		typeScoreMap.put("R", r_rs);
		typeScoreMap.put("I", i_rs);
		typeScoreMap.put("A", a_rs);
		typeScoreMap.put("S", s_rs);
		typeScoreMap.put("E", e_rs);
		typeScoreMap.put("C", c_rs);

		int[] rsArr = { r_rs, i_rs, a_rs, s_rs, e_rs, c_rs };
		// Sorting a copy only finds the highest value; the trait names are then recovered from
		// typeScoreMap, keeping every trait that reaches it. For example, R 4 and I 4 with the
		// rest lower gives [R, I].
		Arrays.sort(rsArr);
		// 最高得分
		int maxScore = rsArr[rsArr.length - 1];

		// 最高得分对应的性格类型
		List<String> characterTypes = calMaxScoreCharacterTypes(maxScore,
				typeScoreMap);

		// Leaves courseScore and characterScore untouched; only calResult updates them.
		Map<String, Object> resultMap = new HashMap<>();
		resultMap.put(FIRST_TYPE_SCORE, typeScoreMap);
		resultMap.put(MAX_SCORE_CHARATER, characterTypes);
		return resultMap;
	}

	/**
	 * 详细性格类型分界点(1，2，3，4)
	 * E = 1 + Sa + Sb -Sc    I = 2 - Sa - Sb + Sc
	 * S = Sd + 1 - Se + Sf   N = 2 - Sd + Se - Sf
	 * T = Sg + Sh + Si     F = 3 - Sg - Sh - Si
	 * J = 1 - Sj + Sk + Sl  P = 2 + Sj - Sk - Sl
	 */
	public Map<String, Object> secondAlgorithmTempResult(Integer[] answers) {
		int e_sc = 1 + answers[19] + answers[24] - answers[27];
		int i_sc = 2 - answers[19] - answers[24] + answers[27];
		
		int s_sc = answers[21] + 1 - answers[26] + answers[30];
		int n_sc = 2 - answers[21] + answers[26] - answers[30];
		
		int t_sc = answers[22] + answers[25] + answers[28];
		int f_sc = 3 - answers[22] - answers[25] - answers[28];
		
		int j_sc = 1 - answers[20] + answers[23] + answers[29];
		int p_sc = 2 + answers[20] - answers[23] - answers[29];
		
		Map<String, Integer> typeScoreMap = new LinkedHashMap<>();
		typeScoreMap.put("E", e_sc);
		typeScoreMap.put("I", i_sc);
		typeScoreMap.put("S", s_sc);
		typeScoreMap.put("N", n_sc);
		typeScoreMap.put("T", t_sc);
		typeScoreMap.put("F", f_sc);
		typeScoreMap.put("J", j_sc);
		typeScoreMap.put("P", p_sc);
		
		// The strict comparison would give the second letter on a tie, which the sums above rule
		// out.
		String firstChar = e_sc > i_sc ? "E" : "I";
		String secondChar = s_sc > n_sc ? "S" : "N";
		String thirdChar = t_sc > f_sc ? "T" : "F";
		String fourthChar = j_sc > p_sc ? "J" : "P";
		// Also stored on the instance, so getDetailsCharacter works after this method alone.
		this.detailsCharacter = firstChar + secondChar + thirdChar + fourthChar;

		Map<String, Object> resultMap = new HashMap<>();
		resultMap.put(SECOND_TYPE_SCORE, typeScoreMap);
		resultMap.put(DETAILS_CHARACTER, detailsCharacter);
		return resultMap;
	}

	/**
	 * 计算最高得分的性格类型，从6中性格类型中，选取分数最高的类型
	 */
	private List<String> calMaxScoreCharacterTypes(Integer maxScore,
			Map<String, Integer> characterScore) {
		// Follows the map's key-set order: R to C for the LinkedHashMap from
		// firstAlgorithmTempResult, HashMap order for firstAlgorithmCalculate.
		List<String> maxScorecharacterList = new ArrayList<>();
		for (String key : characterScore.keySet()) {
			if (characterScore.get(key) == maxScore) {
				maxScorecharacterList.add(key);
			}
		}
		return maxScorecharacterList;
	}

	/**
	 * 计算第一套体系的最高得分性格，并对应的计算课程的得分---对应不同的课程，增加课程对应的得分
	 */
	private void firstAlgorithmCalculate(Integer[] answers) {
		// 计算性格得分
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

		int[] rsArr = { r_rs, i_rs, a_rs, s_rs, e_rs, c_rs };
		Arrays.sort(rsArr);
		// 最高得分
		int maxScore = rsArr[rsArr.length - 1];

		// 最高得分对应的性格类型
		characterScore = new HashMap<>();
		// Same formulas as firstAlgorithmTempResult, but keyed by digit codes so the winners can
		// be looked up in characterCourses.
		characterScore.put(R, r_rs);
		characterScore.put(I, i_rs);
		characterScore.put(A, a_rs);
		characterScore.put(S, s_rs);
		characterScore.put(E, e_rs);
		characterScore.put(C, c_rs);
		List<String> characterTypes = calMaxScoreCharacterTypes(maxScore,
				characterScore);
		
		Object[] types = characterTypes.toArray();
		if (LOGGER.isDebugEnabled())
			for (int i = 0; i < types.length; i++)
				LOGGER.debug("性格类型1：" + typeMap.get(types[i]));

		String[] courses = null;
		// 根据第一种计算公式，计算每种课程对应的得分
		for (int i = 0; i < characterTypes.size(); i++) {
			String character = characterTypes.get(i);
			// Each tied trait adds its own courses, so a course shared by two tied traits gets two
			// points; S and C both list course "2".
			courses = characterCourses.get(character);
			calCourseScore(courses);
		}

	}

	/**
	 * 计算第二套体系的最高得分性格，并对应的计算课程的得分---对应不同的课程，增加课程对应的得分
	 */
	private void secondAlgorithmCalculate(Integer[] answers) {
		// 计算详细性格类型
		int e_sc = 1 + answers[19] + answers[24] - answers[27];
		int i_sc = 2 - answers[19] - answers[24] + answers[27];
		int s_sc = answers[21] + 1 - answers[26] + answers[30];
		int n_sc = 2 - answers[21] + answers[26] - answers[30];
		int t_sc = answers[22] + answers[25] + answers[28];
		int f_sc = 3 - answers[22] - answers[25] - answers[28];
		int j_sc = 1 - answers[20] + answers[23] + answers[29];
		int p_sc = 2 + answers[20] - answers[23] - answers[29];
		String firstChar = e_sc > i_sc ? "E" : "I";
		String secondChar = s_sc > n_sc ? "S" : "N";
		String thirdChar = t_sc > f_sc ? "T" : "F";
		String fourthChar = j_sc > p_sc ? "J" : "P";
		detailsCharacter = firstChar + secondChar + thirdChar + fourthChar;
		// The lookup always succeeds, and each course in the list gains one point.
		String[] courses = characterDetailsCourses.get(detailsCharacter);
		calCourseScore(courses);

	}

	/**
	 * 根据测试结果，给对应的课程加分。按第一套方法得到的课程，每次给该课程加1分。按第二套方法得到的课程，每次给该课程加1分。
	 */
	private void calCourseScore(String[] courses) {
		for (int j = 0; j < courses.length; j++) {
			// Course codes were all seeded in the constructor, so oldVal is never null here.
			Integer oldVal = courseScore.get(courses[j]);
			courseScore.put(courses[j], oldVal + 1);
		}
	}

	/**
	 * 计算测试结果，前半段根据第一种体系的点来计算给心理测试结果对应的课程加分，后半段根据第二种体系的点来计算给心理测试结果对应的课程加分。
	 * 
	 * @param answers
	 *            答案数组，下标从1开始
	 */
	public Map<String, Integer> calResult(Integer[] answers) {
		// Both schemes add to the same counts. For example, trait R (courses "7", "8") together
		// with code ISFP ("9", "8", "6") leaves course "8" with two points.
		firstAlgorithmCalculate(answers);
		secondAlgorithmCalculate(answers);
		LOGGER.debug("性格类型2：" + detailsCharacter);
		// 显示结果
		for (Map.Entry<String,Integer> entry : courseScore.entrySet()) {
			LOGGER.info(courseMap.get(entry.getKey()) + "\t：" + entry.getValue());
		}
		// Returns the instance's own map, so later calResult calls on this object keep changing
		// what the caller holds.
		return courseScore;
	}
	
	public Map<String, Integer> getCharacterScore(){
		// Only calResult fills characterScore; firstAlgorithmTempResult does not.
		if(this.characterScore == null){
			LOGGER.error("characterScore为空，调用当前方法之前，必须先调用firstAlgorithmCalculate方法。");
			return null;
		}
		return this.characterScore;
	}
	
	public String getDetailsCharacter(){
		// Filled by calResult or by secondAlgorithmTempResult.
		if(this.detailsCharacter == null){
			LOGGER.error("detailsCharacter为空，调用当前方法之前，必须先调用secondAlgorithmCalculate方法。");
			return null;
		}
		return this.detailsCharacter;
	}

}
