/*
 * Runs one raw SQL query through PublicDao to list the open classes a student has watched, with
 * the speaker label from the ddic table and each viewing's start time formatted as text, newest
 * first.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.service.lms.ViewRecordService;
import com.braravik.base.util.Constants;
import com.braravik.framework.beans.Bean;

import java.util.List;

/**
 * 查看记录Service
 *
 */
public class ViewRecordServiceImpl implements ViewRecordService{
	@Bean(thisClass=PublicDaoImpl.class)
	private PublicDao publicDao;
	//学生课堂观看记录
	@Override
	public List<Object[]> queryOpenClassViewRecord(Integer studentId) throws Exception{
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT distinct t1.open_class_id, t4.value speak, t3.open_class_name,  DATE_FORMAT(t2.start_time,'%Y-%m-%d %H:%i:%S') start_time	");
		sql.append(	" FROM open_video t1, user_open_video_record t2, open_class t3 ,ddic t4 ");
		sql.append(	" WHERE  ");
		sql.append(	" t2.video_id = t1.open_video_id ");
		sql.append(	" AND t3.open_class_id = t1.open_class_id ");
		sql.append(	" AND t2.student_id = ? ");
		sql.append(	" AND t2.status = ?  ");
		sql.append(	" AND t4.type = ? ");
		sql.append(	" AND t1.speak_id = t4.code ");
		sql.append( " order by  t2.start_time desc ");
		// Parameters follow the placeholder order: student ID, record status fixed to
		// Constants.NUM_ONE, then the ddic type code that selects the speaker labels.
		Object[] params = {studentId,Constants.NUM_ONE,"TP025"};
		return publicDao.getList(sql.toString(), params);
	}
}
