package com.braravik.base.service.lms;

import com.braravik.base.entity.Card;
import com.braravik.framework.net.transport.ResponseBody;

/**
 * orderId is boxed and may be null at the call; card is the only other input.
 */
public interface CardService {
	/**
	 * 办卡业务
	 * @param card
	 * @param orderId
	 * @return
	 * @throws Exception
	 */
	public ResponseBody addCard(Card card,Integer orderId)throws Exception;
	
}
