/*
 * Tests red-package delivery. The service validates a phone number or email and, for a known card,
 * queues a message carrying the card's number and password on a Redis list. The test reads those
 * lists back. A second test inserts a card through the DAO and reads it back by the id that
 * insertCard returns.
 */
package com.braravik.base.service.hls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braravik.base.DbTestSupport;
import com.braravik.base.dao.CardDao;
import com.braravik.base.dao.impl.CardDaoImpl;
import com.braravik.base.entity.Card;
import com.braravik.base.service.hls.impl.RedPackageServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework3rd.cache.RedisAccess;
import java.util.List;
import org.junit.Test;
import redis.clients.jedis.Jedis;

public class RedPackageServiceTest extends DbTestSupport {

	@Test
	public void validatePhoneOrEmail() throws Exception {
		clear("card");
		exec("insert into card(card_id,card_no,password) values(5,'HBtest5','pw5')");
		RedPackageService service = BeanManager.registrationClass(RedPackageServiceImpl.class);
		// Type 1 validates a phone number and type 2 validates an email. Code 1 means the card
		// details were sent.
		assertEquals(1, service.validatePhoneOrEmail(1, "13812345678", 5).getCode());
		assertEquals(1, service.validatePhoneOrEmail(2, "a@b.com", 5).getCode());
		assertEquals("手机号不合法，请填写正确的手机号！！", service.validatePhoneOrEmail(1, "123", 5).getDesc());
		assertEquals("邮箱不合法，请填写正确的邮箱！！", service.validatePhoneOrEmail(2, "ab.com", 5).getDesc());
		// Only the last 20 entries of each list are read, because earlier runs may have left
		// messages there.
		try (Jedis jedis = RedisAccess.getJedis()) {
			List<String> sms = jedis.lrange("sms", -20, -1), mail = jedis.lrange("mail", -20, -1);
			// The SMS payload is a JSON array holding a template id, the phone number, the card
			// number, the password and a site. The mail check matches only the first three fields.
			assertTrue(sms.contains("[\"SMS_12\",\"13812345678\",\"HBtest5\",\"pw5\",\"www.redpackage-site.example\"]"));
			assertTrue(mail.stream().anyMatch(m -> m.startsWith("[\"MAIL_4\",\"a@b.com\",\"HBtest5\"")));
		}
	}

	@Test
	public void insertCard() throws Exception {
		clear("card");
		Card card = new Card();
		card.setCardNo("HBnew");
		card.setPassword("pw");
		CardDao dao = BeanManager.registrationClass(CardDaoImpl.class);
		assertEquals("HBnew", dao.getRedPackageByCardId(dao.insertCard(card)).getCardNo());
	}
}
