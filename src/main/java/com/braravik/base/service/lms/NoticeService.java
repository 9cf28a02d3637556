/*
 * Declares notice handling: a listing per user id, a read of one notice by id, and an add that
 * returns an int.
 */
package com.braravik.base.service.lms;

import com.braravik.base.entity.Notice;

import java.util.List;

public interface NoticeService {

	List<Notice> getAllNotices(int userId) throws Exception;
	public Object readNotice(int noticeId)throws Exception;
	public int addNoticeForServeStu(Notice notice)throws Exception;
	
}
