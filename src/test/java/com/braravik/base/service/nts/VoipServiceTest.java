/*
 * Checks that VoipService hands out each seeded voip once, in id order, gives null when none is
 * left, and gives a returned one out again on the next getVoip.
 */
package com.braravik.base.service.nts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.Voip;
import com.braravik.base.service.nts.impl.VoipServiceImpl;
import com.braravik.framework.beans.BeanManager;
import org.junit.Test;

public class VoipServiceTest extends DbTestSupport {
	@Test
	public void getAndReturnVoip() throws Exception {
		clear("voip");
		exec("insert into voip(id) values(1),(2)");
		VoipService service = BeanManager.registrationClass(VoipServiceImpl.class);
		Voip first = service.getVoip();
		assertEquals(Integer.valueOf(1), first.getId());
		assertEquals(Integer.valueOf(2), service.getVoip().getId());
		assertNull(service.getVoip());
		service.returnVoip(first);
		// The voip handed back is the next one given out, equal to the first one issued.
		assertEquals(first, service.getVoip());
	}
}
