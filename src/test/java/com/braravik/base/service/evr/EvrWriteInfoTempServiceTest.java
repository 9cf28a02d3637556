/*
 * Checks that getWriteInfoTemp reads an existing temp row, or builds an unsaved one from the
 * user's write info when the temp id is -999, and that countScore derives totals from whichever
 * object it gets.
 */
package com.braravik.base.service.evr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.EvrWriteInfoTemp;
import com.braravik.base.service.evr.impl.EvrWriteInfoTempServiceImpl;
import com.braravik.framework.beans.BeanManager;
import java.math.BigDecimal;
import org.junit.Test;

public class EvrWriteInfoTempServiceTest extends DbTestSupport {
	private final EvrWriteInfoTempService service = BeanManager.registrationClass(EvrWriteInfoTempServiceImpl.class);

	@Test
	public void getWriteInfoTempAndCountScore() throws Exception {
		clear("evr_write_info", "evr_write_info_temp");
		exec("insert into evr_write_info_temp(id,zyfxms,area_type,forecast_score) values(9,1,0,454.1)");
		exec("insert into evr_write_info(id,user_id,zyfxms,area_type,xxrs,zsknjpm,gzybl,jskcj) values(50,7,3,0,100,10,500,30)");
		// Temp 9 is in mode 1 with a forecast of 454.1, giving a total of 454 and a fluctuation of
		// 6.00.
		EvrWriteInfoTemp temp = service.countScore(service.getWriteInfoTemp(7, 9));
		assertEquals(new BigDecimal("454"), temp.getSysCountTotalScore());
		assertEquals(new BigDecimal("6.00"), temp.getSysCountFluctuateScore());
		// With -999, the object comes from user 7's mode 3 row (size 100, rank 10, gzybl 500,
		// jskcj 30) and has no id; its total is 554.
		temp = service.countScore(service.getWriteInfoTemp(7, -999));
		assertNull(temp.getId());
		assertEquals(new BigDecimal("554"), temp.getSysCountTotalScore());
		temp.setZyfxms(2);
		temp.setQmykfs(new BigDecimal("300"));
		temp.setExertType(0);
		temp.setFluctuateScore(new BigDecimal("10"));
		// Switching the same object to mode 2 with qmykfs 300, exert type 0 and fluctuate 10 gives
		// 390.
		assertEquals(new BigDecimal("390"), service.countScore(temp).getSysCountTotalScore());
		// A temp id with no row still returns an object, just without an id.
		assertNull(service.getWriteInfoTemp(7, 10).getId());
		// A null user with -999 returns null.
		assertNull(service.getWriteInfoTemp(null, -999));
	}
}
