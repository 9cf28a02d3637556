/*
 * Takes one channel through add, list, edit and delete. Channels are stored as TP035 dictionary
 * rows. Each call returns a ResponseBody or a list of positional rows.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.lms.impl.ChannelManagementServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.List;

import org.junit.Test;

public class ChannelManagementServiceTest extends DbTestSupport {
	private final ChannelManagementService service = BeanManager.registrationClass(ChannelManagementServiceImpl.class);

	@Test
	public void addsListsEditsDeletesChannels() throws Exception {
		clear("ddic");
		// The padded name is stored trimmed, as the listing below shows.
		assertEquals(1, ((ResponseBody) service.channelManagementAdd("12", " Baidu ")).getCode());
		// A second add with the same code is refused.
		assertEquals("编号已存在！", ((ResponseBody) service.channelManagementAdd("12", "again")).getDesc());
		// A non-numeric code fails; the stored code column is numeric.
		assertEquals("error", ((ResponseBody) service.channelManagementAdd("x1", "bad")).getDesc());
		// Each listed row is id, code as a string, and name.
		List<Object[]> page = service.flushChannelManagementPage();
		assertEquals(1, page.size());
		assertEquals("12", page.get(0)[1]);
		assertEquals("Baidu", page.get(0)[2]);
		assertEquals(12, value("select code from ddic where type='TP035'"));
		int id = (Integer) page.get(0)[0];
		// Code and name are both replaced for the given id.
		service.updateChannelManagement("13", "Sogou", id);
		assertEquals("Sogou", service.flushChannelManagementPage().get(0)[2]);
		assertEquals(1, ((ResponseBody) service.deleteChannelManagement(id)).getCode());
		assertTrue(service.flushChannelManagementPage().isEmpty());
	}
}
