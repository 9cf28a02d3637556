/*
 * Declares a Card status query and update, each driven by a date string, outside the Dao
 * hierarchy.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.Card;

import java.util.List;

public interface CardStatusDao {
	List<Card> queryCardStatus(String gmtInvalid) throws Exception;
	void updateCardStatus(String date) throws Exception;
}
