/*
 * Checks the evr diagnosis service. It turns a student's diagnostic test, or a temporary form's
 * stored result, into checked and unchecked first-level specialties, and it saves chosen
 * second-level specialties. The tests pass -999 for an id that matches no data.
 */
package com.braravik.base.service.evr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.EvrSpecialtyInfo;
import com.braravik.base.service.evr.impl.EvrDiagResultServiceImpl;
import com.braravik.framework.beans.BeanManager;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;

public class EvrDiagResultServiceTest extends DbTestSupport {
	private final EvrDiagResultService service = BeanManager.registrationClass(EvrDiagResultServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("evr_specialty_info", "diagnostic_test", "analysis_result", "ddic", "evr_diag_result", "evr_check_specialty", "evr_write_info");
		// Ids 1 and 2 are first-level (type 1) and 10 and 11 sit under them; 30 hangs under parent
		// 1373, which has no row here.
		exec("insert into evr_specialty_info(id,name,parent_id,type) values(1,'工学',0,1),(2,'理学',0,1),(10,'机械',1,2),(11,'数学',2,2),(30,'理科试验班',1373,2)");
		exec("insert into diagnostic_test(diag_test_id,student_id,delete_flag) values(5,7,0)");
		// Test 5 scores code 3 at 2 and code 4 at 0, and ddic maps those codes to the two
		// first-level names.
		exec("insert into analysis_result(diag_test_id,type,professional,score) values(5,'TP028',3,2),(5,'TP028',4,0)");
		exec("insert into ddic(type,code,value) values('TP028',3,'工学'),('TP028',4,'理学')");
		exec("insert into evr_diag_result(evr_write_info_temp_id,diag_result,delete_flag) values(20,?,0)", "{\"工学\":\"0\",\"理学\":\"3\"}");
	}

	@SuppressWarnings("unchecked")
	private static String names(Map<String, Object> result, String key) {
		StringBuilder sb = new StringBuilder();
		for (EvrSpecialtyInfo info : (List<EvrSpecialtyInfo>) result.get(key)) {
			sb.append(info.getName());
		}
		return sb.toString();
	}

	@Test
	public void getDiagResult() throws Exception {
		// 工学 scored 2, so it is checked; 理学 scored 0, so it is not. Second-level specialties are
		// grouped under their parent id as a string key.
		Map<String, Object> tested = service.getDiagResult(7, -999);
		assertEquals("工学", names(tested, "checkBigEvrSpecialtyInfos"));
		assertEquals("理学", names(tested, "uncheckBigEvrSpecialtyInfos"));
		assertEquals("机械", ((Map<String, List<EvrSpecialtyInfo>>) tested.get("Specialtysecond")).get("1").get(0).getName());
		Map<String, Object> temp = service.getDiagResult(-999, 20);
		assertEquals("理学", names(temp, "checkBigEvrSpecialtyInfos"));
		// Temp 21 has no stored result, so both are unchecked. With neither id known, the map
		// carries error "-2".
		assertEquals("工学理学", names(service.getDiagResult(-999, 21), "uncheckBigEvrSpecialtyInfos"));
		assertEquals("-2", service.getDiagResult(-999, -999).get("error"));
		assertTrue(service.isTest(7, -999));
		assertTrue(service.isTest(-999, 20));
		assertFalse(service.isTest(8, -999));
	}

	@Test
	public void saveEvrCheckSpecialty() throws Exception {
		exec("insert into evr_check_specialty(evr_write_info_temp_id,check_second_specialty,delete_flag) values(20,'10',0)");
		// Saving for temp 20 flags the old row deleted and stores a new one: the given id 11
		// followed by 30.
		assertTrue(service.saveEvrCheckSpecialty(7, 20, "11", "数学", "理学"));
		assertEquals("11,30", value("select check_second_specialty from evr_check_specialty where evr_write_info_temp_id=20 and delete_flag=0"));
		assertEquals(1L, value("select count(*) from evr_check_specialty where delete_flag=1"));
		exec("insert into evr_write_info(id,user_id) values(40,7)");
		// After login, the saved choice is tied to user 7's write-info row 40.
		assertTrue(service.loginSaveEvrCheckSpecialty(7, 20));
		assertEquals(40, value("select evr_write_info_id from evr_check_specialty where delete_flag=0"));
	}

	@Test
	public void saveEvrCheckSpecialtyAddsClassIdsOfEachFirstSpecialty() throws Exception {
		assertTrue(service.saveEvrCheckSpecialty(8, 21, "824", "物理学", "理学"));
		// With these names, the list becomes 824,30,1380. A later save for the same temp replaces
		// it with 11,1383.
		assertEquals("824,30,1380", value("select check_second_specialty from evr_check_specialty where evr_write_info_temp_id=21 and delete_flag=0"));
		assertTrue(service.saveEvrCheckSpecialty(8, 21, "11", "经济学", "经济学"));
		assertEquals("11,1383", value("select check_second_specialty from evr_check_specialty where evr_write_info_temp_id=21 and delete_flag=0"));
	}
}
