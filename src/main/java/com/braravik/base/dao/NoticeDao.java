/*
 * Notice access on the framework Dao: listing a user's notices, optionally by type, reading one or
 * all of them, fetching one notice and adding a student notice.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.Notice;
import com.braravik.framework.database.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public interface NoticeDao extends Dao<Notice> {
	
	public List<Notice> findNoticesByUserId(int userId) throws Exception;
	public List<Notice> findNoticesByUserIdandType(int userId,int type) throws Exception;
	/**
	 * Returns an int and declares only SQLException, unlike the other methods here.
	 */
	public int readNotice(int noticeId) throws SQLException ;
	public Notice findNotice(int noticeId) throws Exception ;
	public void readAllNoticeByUser(int userId) throws Exception;
	public int addNewNotiecOfStu(Notice n)throws Exception;
}
