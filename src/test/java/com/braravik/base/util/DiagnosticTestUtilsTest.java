/*
 * Runs the diagnostic scoring on 42 answers that are all zero except the second. It checks the
 * tied top types, the personality code and the score of each major.
 */
package com.braravik.base.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class DiagnosticTestUtilsTest {

	@Test
	public void calResultScoresMajorsOfTiedTypesAndPersonality() {
		DiagnosticTestUtils utils = new DiagnosticTestUtils();
		// before calResult nothing is known
		assertNull(utils.getDetailsCharacter());
		Integer[] answers = new Integer[42];
		Arrays.fill(answers, 0);
		answers[1] = 1; // question 2
		// rectifyInputArr turns the raw answers into the array that the later scoring steps take.
		Integer[] arr = utils.rectifyInputArr(answers);
		// R and S tie at 3
		assertEquals(Arrays.asList("R", "S"), utils.firstAlgorithmTempResult(arr).get(DiagnosticTestUtils.MAX_SCORE_CHARATER));
		Map<String, Integer> scores = utils.calResult(arr);
		// R -> 7,8; S -> 3,2,10; INFP -> 11,0,4,3
		assertEquals("INFP", utils.getDetailsCharacter());
		// Key "0" of the character score is 3, the same as the tied top score.
		assertEquals(Integer.valueOf(3), utils.getCharacterScore().get("0"));
		// Major 3 is named by both S and INFP, so it scores 2. Majors named once score 1, and
		// major 9, named by none, scores 0.
		assertEquals(Integer.valueOf(2), scores.get("3"));
		for (String major : new String[] { "0", "2", "4", "7", "8", "10", "11" }) {
			assertEquals(Integer.valueOf(1), scores.get(major));
		}
		assertEquals(Integer.valueOf(0), scores.get("9"));
	}
}
