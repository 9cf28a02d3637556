/*
 * Reads and writes rows of the videoinfo table. Each method builds its SQL with the inherited
 * append and sql helpers and passes positional parameters whose order must match the ?
 * placeholders. The write methods report success as an affected-row count above zero, so an
 * unknown videoinfo_id gives false. findMaxQuestionNo alone bypasses that builder and queries
 * through DatabaseTools.getDBAccess().
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.VideoinfoDao;
import com.braravik.base.entity.Videoinfo;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.database.base.DBAccess;
import com.braravik.framework.database.base.DatabaseTools;
import com.braravik.framework.database.dao.BaseDao;
import com.braravik.framework.database.entity.ResultInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoinfoDaoImpl extends BaseDao<Object> implements
		VideoinfoDao {
	/**
	 * Selects rows whose knowledge_id equals the argument, ordered by videoinfo_id ascending so
	 * callers see a stable order.
	 */
	@Override
	public List<Videoinfo> findVideoinfoBySubjectId(Integer knowledgeId) throws Exception {
		this.append(" select * from videoinfo where knowledge_id=? order by videoinfo_id asc ");
		return this.getList(sql(), new Object[]{knowledgeId}, Videoinfo.class);
	}

	@Override
	public boolean updateVideoInfoByVideoinfoId(Integer updatePerson, Integer videoinfoId, String title, String description, String videoUrl, String teacherName, String imageUrl, String questionNo) throws Exception {
		// Parameters go into a list because the column count varies. With imageUrl null and
		// questionNo empty there are six: title, description, url, updatePerson, teacherName and
		// videoinfoId. With both set there are eight. videoinfoId stays last to match the where
		// clause.
		List<Object> parms = new ArrayList<Object>();
		this.append(" update videoinfo set title=?,description=?,url=?,update_time=now(),update_userid=?,teacher_name=?  ");
		parms.add(title);
		parms.add(description);
		parms.add(videoUrl);
		parms.add(updatePerson);
		parms.add(teacherName);
		// Only null skips this column, so an empty imageUrl still overwrites video_image;
		// questionNo is appended only when StringUtils.isNotEmpty accepts it.
		if(imageUrl != null) {
			this.append(" ,video_image=? ");
			parms.add(imageUrl);
		}
		if (StringUtils.isNotEmpty(questionNo)) {
			this.append(" ,question_no=? ");
			parms.add(questionNo);
		}
		this.append(" where videoinfo_id=? ");
		parms.add(videoinfoId);
		int result=this.executeUpdate(sql(), parms.toArray());
		if(result>0){
			return true;
		}
		return false;
	}

	@Override
	public boolean deleteVideoInfoByVideoinfoId(Integer videoinfoId) throws Exception {
		this.append(" delete from videoinfo where videoinfo_id=? ");
		int result=this.executeUpdate(sql(), new Object[]{videoinfoId});
		if(result>0){
			return true;
		}
		return false;
	}

	@Override
	public boolean insertIntoVideoInfo(Integer createPesron, Integer knowledgeId, String title, String videoBrief,
                                       String videoAddress, String teacherName, String fileName, String questionNo) throws Exception {

		// The values follow the column list: videoBrief fills description, videoAddress fills url,
		// createPesron fills create_userid and fileName fills video_image.
		this.append(" insert into videoinfo (knowledge_id,title,description,url,create_time,create_userid,teacher_name,video_image,question_no) values(?,?,?,?,now(),?,?,?,?) ");
		int result=this.executeUpdate(sql(), new Object[]{knowledgeId,title,videoBrief,videoAddress,createPesron,teacherName,fileName,questionNo});
		if(result>0){
			return true;
		}
		return false;
	}

	@Override
	public String findMaxQuestionNo() throws Exception {
		DBAccess dbAccess = DatabaseTools.getDBAccess();
		// Returns element 0 of the first row from nextval(video_question_no) as text; a null there
		// becomes the string "null" through String.valueOf.
		ResultInfo resultInfo = dbAccess.executeQuery("select nextval(video_question_no)");
		Object[] objects = resultInfo.getData(0);
		return String.valueOf(objects[0]);
	}

	@Override
	public Videoinfo findVideoInfoById(Integer videoInfoId) throws Exception {
		this.append("select * from videoinfo where videoinfo_id=?");
		Object[] objects = new Object[] {videoInfoId};
		return (Videoinfo) this.getEntity(sql(), objects,Videoinfo.class);
	}

}
