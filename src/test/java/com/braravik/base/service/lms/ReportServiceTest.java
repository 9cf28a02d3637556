package com.braravik.base.service.lms;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.Adid;
import com.braravik.base.service.lms.impl.ReportServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.net.transport.ResponseBody;
import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class ReportServiceTest extends DbTestSupport {
	private final ReportService service = BeanManager.registrationClass(ReportServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("adid", "channel_report", "student", "account", "account_son");
	}

	private static Adid adid(Integer id, String no, int type) {
		Adid a = new Adid();
		a.setAdidId(id);
		a.setAdidNo(no);
		a.setAdidType(type);
		a.setStatus(1);
		return a;
	}

	@Test
	public void channelReport() throws Exception {
		assertEquals(1, service.insertQudaoInfo(adid(null, "bd001", 3)));
		exec("insert into student (register_by, reg_channel, know_origin, create_time) values ('1', 3, null, '2024-05-02 09:00:00'), ('1', 3, null, '2024-05-02 18:00:00'), ('0', null, 3, '2024-05-02 10:00:00'), ('1', 4, null, '2024-05-03 10:00:00')");
		service.insertChannelReport();
		service.insertChannelReport();
		assertEquals(2L, value("select count(*) from channel_report"));
		List<Map<String, Object>> report = service.getReportInfoFromQuDao("2024-05-01", "2024-05-31", "3");
		assertEquals(1, report.size());
		assertEquals("bd001", report.get(0).get("adid_no"));
		assertEquals(2, ((Number) report.get(0).get("newRegistNum")).intValue());
		assertEquals(1, ((Number) report.get(0).get("newConsultNum")).intValue());
		assertTrue(service.getReportInfoFromQuDao("2024-06-01", "", null).isEmpty());
	}

	@Test
	public void channelCrud() throws Exception {
		service.insertQudaoInfo(adid(null, "a1", 3));
		service.insertQudaoInfo(adid(null, "a2", 4));
		int a1 = ((Number) value("select adid_Id from adid where adid_no = 'a1'")).intValue();
		assertEquals("渠道ID不能重复！", ((ResponseBody) service.updateQudaoInfo(adid(a1, "a2", 3))).getDesc());
		assertEquals(1, ((ResponseBody) service.updateQudaoInfo(adid(a1, "a3", 3))).getCode());
		PageResult<Adid> page = service.queryQudaoInfoList(new PageResult<>(), 3);
		assertEquals(1, page.getDataCount());
		assertEquals("a3", page.getContent().get(0).getAdidNo());
		service.virtualDeleteQudaoInfo(adid(a1, null, 3));
		assertEquals(1, service.queryQudaoInfoList(new PageResult<>(), null).getDataCount());
		assertEquals(1, service.deleteQudaoInfo(adid(a1, null, 3)));
	}
}
