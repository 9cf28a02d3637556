/*
 * Reads and writes videoinfo rows and their links to modules in video_modle_rel. Some methods use
 * the helpers inherited from AbstractDaoImpl (executeUpdate, getMaps), and others use the injected
 * PublicDao. The is_modle_use flag is set per video, or cleared for every video linked to a
 * module. A new video gets a question number built from a subject prefix and a database sequence
 * value.
 */
package com.braravik.base.dao.service4teaching.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.service4teaching.VideoInfoDao;
import com.braravik.base.entity.Videoinfo;
import com.braravik.framework.beans.Bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 
 * 视频数据接口实现
 */
public class VideoInfoDaoImpl extends AbstractDaoImpl<Videoinfo> implements
		VideoInfoDao {

	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;

	@Override
	public Class<Videoinfo> getMyClass() {
		return Videoinfo.class;
	}

	@Override
	public String getMyId() {
		return "videoinfo_id";
	}

	/**
	 * Sets is_modle_use on one video and returns the number of rows changed.
	 */
	@Override
	public int updateVideoInfoIsUser(Integer videoId,Integer status) throws Exception {

		StringBuffer sql = new StringBuffer();
		sql.append("update videoinfo set is_modle_use = ? where videoinfo_id= ? ");
		
		return executeUpdate(sql.toString(),status,videoId);
	}

	@Override
	public List<Map<String, Object>> getVideosByKnowledgeId(Integer knowledgeId, Integer modle_id) throws Exception {
		// Every video of the knowledge point is listed. isChecked holds the link id when the video
		// has a status 1 link to the given module, and an empty string otherwise. level is a
		// constant 5 on every row.
		String sql = " select t1.videoinfo_id as id, t1.title, 5 as level,t1.is_modle_use , ifnull(t2.id,'') as isChecked " +
					" from videoinfo t1 left join video_modle_rel t2 on t1.videoinfo_id=t2.video_id" +
					" and t2.modle_id=? and t2.status=1 where t1.knowledge_id=? order by t1.videoinfo_id asc " ;
		// modle_id comes first because its placeholder sits in the join clause.
		return getMaps(sql,modle_id,knowledgeId);
	}
	
	@Override
	public List<Map<String, Object>> getVideosByIds(Integer[] ids) throws Exception {
		// Writes one placeholder per id and trims the trailing comma; for example, three ids give
		// "in ( ?,?,? )". Only videos with is_modle_use 1 are kept, and a null array returns null.
		if(null != ids){
			StringBuffer sql = new StringBuffer();
			sql.append("select videoinfo_id from videoinfo where videoinfo_id in ( ");
			for(int id : ids){
				sql.append("?,");
			}
			sql.deleteCharAt(sql.length() - 1);
			sql.append(" ) and is_modle_use=1 ");
			return getMaps(sql.toString(), ids) ;
		}
		return null;
	}
	
	@Override
	public int updateVideosBymodleId(Integer modleId) throws Exception {

		StringBuffer sql = new StringBuffer();
		// A multi-table update clears is_modle_use on every video linked to the module, whatever
		// the link's status.
		sql.append("update videoinfo t1,video_modle_rel t2 set t1.is_modle_use=0 where t1.videoinfo_id=t2.video_id and t2.modle_id=? ");
		
		return executeUpdate(sql.toString(),modleId);
	}

	@Override
	public List<Videoinfo> getVideoRecords(Integer knowledgeId,PageResult<Videoinfo> pageResult)throws Exception {
		// Returns all videos of the knowledge point, ordered by id.
		String sql = " select * from videoinfo where knowledge_id=? order by videoinfo_id asc ";
		return publicDao.getList(sql,  new Object[]{ knowledgeId }, Videoinfo.class) ;
	}

	@Override
	public int addVideoInfoToDatabase(Integer createPesron,Integer knowledgeId,
	        String title,String videoBrief,String videoAddress, String fileName,String subjectName) throws Exception {
		//按科目名称的后两个字确定题号前缀，再拼接自增编号，例如CH031
	    String questNo="";
	    // The last two characters of subjectName choose the prefix, and any other ending gets CO.
	    // subjectName must be at least two characters long. Example: a name ending in 数学 with next
	    // sequence value 31 gives MA31.
	    switch (subjectName.substring(subjectName.length()-2, subjectName.length())) {
        case "语文":
            questNo="CH";
            break;
        case "数学":
            questNo="MA";
            break;
        case "英语":
            questNo="EN";
            break;
        case "物理":
            questNo="PH";
            break;
        case "化学":
            questNo="CH";
            break;
        case "生物":
            questNo="BI";
            break;
        case "历史":
            questNo="HI";
            break;
        case "地理":
            questNo="GE";
            break;
        case "政治": 
            questNo="PO";
            break;
        default:
            questNo="CO";
        }      
        questNo+=publicDao.getSingleValue("select nextval(video_question_no)").toString();
        // create_time comes from the database clock, and fileName is stored as video_image.
        int result=publicDao.executeUpdate("insert into videoinfo (knowledge_id,title,description,url,create_time,create_userid,video_image,question_no) "
                    + "values(?,?,?,?,now(),?,?,?) ",knowledgeId,title,videoBrief,videoAddress,createPesron,fileName,questNo);
        return result;
	}

    @Override
    public int updateVideoInfo(Integer updatePerson,Integer videoinfoId,String title, String description, String videoUrl, String fileName) throws Exception {
        List<Object> params=new ArrayList<>();
        StringBuffer sql=new StringBuffer();
        sql.append(" update videoinfo set url=?,title=?,description=? ");
        params.add(videoUrl);
        params.add(title);
        params.add(description);
        // video_image changes only when fileName is not null, so passing null keeps the current
        // image. Params follow placeholder order.
        if(null!=fileName){
            sql.append(",video_image=?");
            params.add(fileName);
        }
        sql.append(" where videoinfo_id=? ");
        params.add(videoinfoId);
        return publicDao.executeUpdate(sql.toString(),params.toArray());
    }

    @Override
    public int deleteVideoInfo(Integer videoinfoId, Integer userId) throws Exception {
        // Removes only the videoinfo row; video_modle_rel rows are not touched here.
        return publicDao.executeUpdate(" delete from videoinfo where videoinfo_id=? ", videoinfoId);
    }
	
}
