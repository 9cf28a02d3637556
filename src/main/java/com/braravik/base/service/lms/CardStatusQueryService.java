/*
 * Declares card status handling: a lookup from one String returns a list of Card entities, and an
 * update takes a String and returns nothing.
 */
package com.braravik.base.service.lms;

import com.braravik.base.entity.Card;

import java.util.List;

public interface CardStatusQueryService {
	
	/*
	 * 根据卡号查询出卡号对应的信息
	 */
	public List<Card> queryCardStatus(String data) throws Exception;
	
	/**
	 * 
	 * 功能描述：判断用户输入的信息与卡牌信息里面的信息是否一致，进进行信息更新
	 * @param data
	 * @throws Exception
	 */
	public void updateCardStatus(String data) throws Exception;
	
}
