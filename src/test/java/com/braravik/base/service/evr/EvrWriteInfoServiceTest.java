/*
 * Tests how write info is saved into a temp row and the user's own row, how scores are computed
 * for each zyfxms mode, and how temp data is copied back. setUp empties the five tables and seeds
 * 上海市 (12) and 浙江省 (33) so that area names can be resolved to ids.
 */
package com.braravik.base.service.evr;

import static org.junit.Assert.assertEquals;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.EvrWriteInfo;
import com.braravik.base.service.evr.impl.EvrWriteInfoServiceImpl;
import com.braravik.framework.beans.BeanManager;
import java.math.BigDecimal;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;

public class EvrWriteInfoServiceTest extends DbTestSupport {
	private final EvrWriteInfoService service = BeanManager.registrationClass(EvrWriteInfoServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("area", "evr_write_info", "evr_write_info_temp", "evr_write_area", "evr_write_area_emp");
		exec("insert into area(id,area_name,parent_id) values(12,'上海市',0),(33,'浙江省',0)");
	}

	@Test
	public void saveInfo() throws Exception {
		// A temp id of -999 makes saveInfo insert a new temp row and return its id. The name 浙江省
		// resolves to 33, while the school name goes into evr_write_info for user 7.
		int tempId = service.saveInfo(7, -999, "浙江省", 3, "杭二中", 2, 12, 1);
		Map<String, Object> temp = rows("select * from evr_write_info_temp where id=?", tempId).get(0);
		assertEquals(1, temp.get("area_type"));
		assertEquals(33, temp.get("school_area_id"));
		assertEquals(3, temp.get("school_area_county_id"));
		assertEquals("杭二中", value("select school_name from evr_write_info where user_id=7"));
		// Passing the existing temp id updates that row and returns the same id. The name 火星
		// matches no area, so school_area_id takes the 12 passed as the seventh argument.
		assertEquals(tempId, service.saveInfo(7, tempId, "火星", 3, "杭一中", 2, 12, 0));
		assertEquals(12, value("select school_area_id from evr_write_info_temp where id=?", tempId));
		assertEquals("杭一中", value("select school_name from evr_write_info where user_id=7"));
		// The second save updated user 7's row instead of adding a new one.
		assertEquals(1L, value("select count(*) from evr_write_info"));
		// The id just after the temp id is taken by another user's row, and the save for user 9
		// must still succeed.
		exec("insert into evr_write_info(id,user_id) values(?,8)", tempId + 1);
		service.saveInfo(9, -999, "浙江省", 3, "杭四中", 2, 12, 1);
		assertEquals("杭四中", value("select school_name from evr_write_info where user_id=9"));
	}

	@Test
	public void countScore() throws Exception {
		// The same info object is reused, so fields set for one mode stay set for the next call;
		// countScore writes its results onto the object it is given.
		EvrWriteInfo info = new EvrWriteInfo();
		info.setZyfxms(0);
		info.setGkzf(new BigDecimal("600.4"));
		// Mode 0: the total is gkzf 600.4 rounded to 600, and the fluctuation is 5.00.
		service.countScore(info);
		assertEquals(new BigDecimal("600"), info.getSysCountTotalScore());
		assertEquals(new BigDecimal("5.00"), info.getSysCountFluctuateScore());
		info.setZyfxms(2);
		info.setAreaType(0);
		info.setExertType(2);
		info.setQmykfs(new BigDecimal("450"));
		info.setQmykybfs(new BigDecimal("400"));
		info.setFluctuateScore(new BigDecimal("10"));
		// Mode 2 with area type 0, exert type 2, qmykfs 450, qmykybfs 400 and fluctuate 10 gives a
		// total of 610 and a fluctuation of 2.94.
		service.countScore(info);
		assertEquals(new BigDecimal("610"), info.getSysCountTotalScore());
		assertEquals(new BigDecimal("2.94"), info.getSysCountFluctuateScore());
		info.setZyfxms(3);
		info.setAreaType(2);
		info.setXxrs(100);
		info.setZsknjpm(10);
		info.setGzybl(new BigDecimal("500"));
		info.setWlzScore(new BigDecimal("20"));
		// Mode 3 uses a school size of 100, rank 10, gzybl 500 and wlzScore 20 to reach 544.
		assertEquals(new BigDecimal("544"), service.countScore(info).getSysCountTotalScore());
		info.setZsknjpm(90);
		// Dropping to rank 90 lowers the total by 76, to 468.
		assertEquals(new BigDecimal("468"), service.countScore(info).getSysCountTotalScore());
	}

	@Test
	public void updateAndCopyWriteInfo() throws Exception {
		// Temp 9 is in mode 1, and area 33 is linked to it through evr_write_area_emp.
		exec("insert into evr_write_info_temp(id,zyfxms,area_type,school_area_id,school_name) values(9,1,1,33,'杭二中')");
		exec("insert into evr_write_area_emp(area_id,write_temp_id) values(33,9)");
		EvrWriteInfo info = new EvrWriteInfo();
		info.setForecastScore(new BigDecimal("544.1"));
		// With "1","2" the update returns 3. Mode 1 stores a fluctuation of 6.00 and keeps the
		// forecast at two decimals.
		assertEquals(3, service.updateWriteInfo(info, 7, 9, "1", "2"));
		assertEquals(new BigDecimal("6.00"), value("select sys_count_fluctuate_score from evr_write_info_temp where id=9"));
		assertEquals(new BigDecimal("544.10"), value("select forecast_score from evr_write_info_temp where id=9"));
		// Copying moves the temp's values into user 7's evr_write_info, where the forecast 544.1
		// becomes a total of 544.00, and links area 33 through write_id.
		service.copyWriteInfoTemp(7, 9);
		assertEquals(new BigDecimal("544.00"), value("select sys_count_total_score from evr_write_info where user_id=7"));
		assertEquals(33, value("select a.area_id from evr_write_area a join evr_write_info w on a.write_id=w.id where w.user_id=7"));
		info = new EvrWriteInfo();
		info.setGkzf(new BigDecimal("600"));
		// With "0","1" the update returns 0 and writes gkzf to the user's own row.
		assertEquals(0, service.updateWriteInfo(info, 7, 9, "0", "1"));
		assertEquals(new BigDecimal("600.00"), value("select gkzf from evr_write_info where user_id=7"));
		// No user and no temp id return 2; a temp id with no row returns 1.
		assertEquals(2, service.updateWriteInfo(new EvrWriteInfo(), null, -999, "0", "1"));
		assertEquals(1, service.updateWriteInfo(new EvrWriteInfo(), null, 10, "0", "1"));
		assertEquals(0, service.isOtherUserLogin(8, 9));
	}
}
