/*
 * Reads and updates rows of the notice table for one user or one notice. Both list queries skip
 * rows at status 0 and return the newest first. Reading one notice or all of a user's notices
 * moves them to status 1, and new student notices are inserted at status 2, so the status column
 * carries each notice's state across these methods.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.NoticeDao;
import com.braravik.base.entity.Notice;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 通知信息Dao 实现类.
 *
 */
public class NoticeDaoImpl extends BaseDao<Notice> implements NoticeDao{
	
	/**
	 * 根据userId找到所有消息.
	 * @param userId 
	 * @return List<Notice>
	 */
	@Override
	public List<Notice> findNoticesByUserId(int userId) throws Exception{
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from notice ");
		// Only status 0 is excluded, so rows at status 1 and status 2 both appear.
		sql.append(" where user_id = ? and status <> 0 ");
		sql.append(" order by create_time desc ");
		
		Object[] params = {userId};
		List<Notice> notices = getList(sql.toString(),params,Notice.class);
		return notices;
	}
	
	
	/**
	 * 根据userId和消息类型找到消息.
	 * @param userId 
	 * @param type 消息类型，-1代表不限类型
	 * @return List<Notice> 消息集合
	 */
	@Override
	public List<Notice> findNoticesByUserIdandType(int userId,int type) throws Exception{
		List<Object> params = new ArrayList<>();
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from notice ");
		sql.append(" where user_id = ? and status <> 0 ");
		params.add(userId);
		// With -1 no type clause is added, so the result matches findNoticesByUserId; any other
		// value adds the clause and a second bound value, keeping placeholders and params in the
		// same order.
		if (type != -1) {
			sql.append(" and type = ? ");
			params.add(type);
		}
		sql.append(" order by create_time desc ");
		return getList(sql.toString(),params.toArray(),Notice.class);
	}

	
	/**
	 * 已读一条消息.
	 * @param noticeId 
	 * @return int
	 */
	@Override
	public int readNotice(int noticeId) throws SQLException{
		StringBuffer sql = new StringBuffer();
		sql.append(" update notice set status = 1 ");
		sql.append(" where notice_id = ? ");
		Object[] params = {noticeId};
		// Returns whatever executeUpdate yields for this update; a noticeId with no row updates
		// nothing.
		return executeUpdate(sql.toString(),params);
	}
	
	/**
	 * 根据noticeId找到Notice对象.
	 * @param noticeId
	 * @return Notice
	 */
	@Override
	public Notice findNotice(int noticeId) throws Exception{
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from notice where notice_id = ? ");
		return (Notice) getEntity(sql.toString(), new Object[]{noticeId}, Notice.class);
	}
	
	/**
	 * 该教秘消息全部已读.
	 * @param teacherId
	 */
	@Override
	public void readAllNoticeByUser(int teacherId) throws Exception{
		StringBuffer sql = new StringBuffer();
		sql.append(" update notice set status = 1 ");
		// Rows at status 0 are left as they are, so they stay out of the lists above.
		sql.append(" where user_id = ? and status <> 0 ");
		Object[] params = {teacherId};
		// Unlike readNotice, the result of this update is not passed back to the caller.
		execute(sql.toString(),params);
	}
	
	/**
	 * 根据po添加学员消息
	 * @param notice 通知
	 * @return 返回结果
	 * @throws Exception
	 */
	@Override
	public int addNewNotiecOfStu(Notice notice) throws Exception{
		// Status is fixed at 2 in the SQL text, so it is not one of the six bound values and any
		// status on the Notice object is ignored.
		String sql = "INSERT INTO notice(title,content,create_time,type,user_id,origin_id,status) VALUES(?,?,?,?,?,?,2)";
		Object[] params = { 
				notice.getTitle(), 
				notice.getContent(), 
				notice.getCreateTime(),
				notice.getType(), 
				notice.getUserId(), 
				notice.getOriginId() };
		int result = executeUpdate(sql, params);
		return result;
	}

}
