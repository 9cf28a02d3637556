/*
 * Exercises the paged admission-score search and the year list against rows inserted straight into
 * the database. One PageResult is reused across calls, so a page size or page number set for one
 * call carries into the next until it is reset.
 */
package com.braravik.base.service.evr;

import static org.junit.Assert.assertEquals;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.service.evr.impl.EvrSpecialtyAdmissionScoreServiceImpl;
import com.braravik.framework.beans.BeanManager;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class EvrSpecialtyAdmissionScoreServiceTest extends DbTestSupport {
	private final EvrSpecialtyAdmissionScoreService service = BeanManager.registrationClass(EvrSpecialtyAdmissionScoreServiceImpl.class);

	@Test
	public void findPage() throws Exception {
		clear("v_evr_specialty_admission", "evr_specialty_admission_score");
		exec("insert into v_evr_specialty_admission(year,wllx,area_name,area_pyqp,area_pysx,name,specialty_pyqp,specialty_pysx,school_name,school_pyqp,school_pysx,average_score,lqpc) values"
				+ "(2014,'1','北京市','beijingshi','bjs','数学','shuxue','sx','北大','beida','bd',600,'一本'),"
				+ "(2014,'1','北京市','beijingshi','bjs','物理','wuli','wl','清华','qinghua','qh',620,'一本'),"
				+ "(2014,'0','上海市','shanghaishi','shs','数学','shuxue','sx','复旦','fudan','fd',610,'一本'),"
				+ "(2013,'1','北京市','beijingshi','bjs','数学','shuxue','sx','北大','beida','bd',590,'一本')");
		PageResult<Map<String, Object>> page = new PageResult<>();
		page.setPageSize(1);
		// "bj" matches the area abbreviation column 'bjs'. With type 1 and year 2014, two Beijing
		// rows qualify, and with page size 1 the first page holds 清华 at 620 ahead of 北大 at 600, so
		// results come highest score first.
		page = service.findPage(page, 1, 2014, "bj", null);
		assertEquals(2, page.getDataCount());
		assertEquals("清华", page.getContent().get(0).get("school_name"));
		page.setPageNo(2);
		// The full area name 北京市 selects the same two rows, and page 2 of size 1 holds the lower
		// score.
		assertEquals("北大", service.findPage(page, 1, 2014, "北京", null).getContent().get(0).get("school_name"));
		page.setPageNo(1);
		page.setPageSize(10);
		// With only the specialty abbreviation "sx", rows of every year and type match: three 数学
		// rows, with 610 first.
		List<Map<String, Object>> rows = service.findPage(page, null, null, null, "sx").getContent();
		assertEquals(3, rows.size());
		assertEquals(610, rows.get(0).get("average_score"));
		assertEquals(0, service.findPage(page, 1, 2014, null, "无此").getDataCount());
		// Duplicate years are inserted to show that getYearList returns each year once, as
		// strings, newest first.
		exec("insert into evr_specialty_admission_score(year) values(2013),(2014),(2014)");
		assertEquals(Arrays.asList("2014", "2013"), service.getYearList());
	}
}
