/*
 * Checks that addOrUpdateScore inserts a score when no id is set and otherwise updates the row
 * with that id. It also checks that queryScore finds the row by year and area for type '1' only.
 */
package com.braravik.base.service.lms.ex;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.BachelorScore;
import com.braravik.base.service.lms.ex.impl.ExamManagerServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.net.transport.ResponseBody;

import org.junit.Test;

public class ExamManagerServiceTest extends DbTestSupport {
	@Test
	public void addsUpdatesAndQueriesTypeOneScore() throws Exception {
		clear("bachelor_score");
		// A type '2' row for the same year and area is seeded, so the query has to filter on type
		// to return the 520 row.
		exec("insert into bachelor_score (year, area_id, score, type) values (?,?,?,?)", 2024, 11, 600, "2");
		ExamManagerService service = BeanManager.registrationClass(ExamManagerServiceImpl.class);
		BachelorScore score = new BachelorScore();
		score.setYear(2024);
		score.setAreaId(11);
		score.setScore(500);
		score.setType("1");
		assertEquals(1, ((ResponseBody) service.addOrUpdateScore(score)).getCode());
		// The insert writes the generated key back into the entity, and the update below reuses
		// that key.
		assertNotNull(score.getBachelorScoreId());
		BachelorScore change = new BachelorScore();
		change.setBachelorScoreId(score.getBachelorScoreId());
		change.setScore(520);
		service.addOrUpdateScore(change);
		// only the type '1' row of the year and area
		assertEquals(Integer.valueOf(520), ((BachelorScore) service.queryScore(score)).getScore());
		// No score exists for the changed year, so the query returns null.
		score.setYear(2023);
		assertNull(service.queryScore(score));
	}
}
