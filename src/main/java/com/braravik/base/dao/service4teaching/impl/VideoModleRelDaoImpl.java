/*
 * Data access for video_modle_rel rows, which link a video id to a module id with is_must, status
 * and user_id columns. It updates one link by its video and module pair, lists the links of given
 * videos outside one module, and deletes all links of a module.
 */
package com.braravik.base.dao.service4teaching.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4teaching.VideoModleRelDao;
import com.braravik.base.entity.VideoModleRel;

import java.util.List;
import java.util.Map;

public class VideoModleRelDaoImpl extends AbstractDaoImpl<VideoModleRel> implements VideoModleRelDao {

	@Override
	public Class<VideoModleRel> getMyClass() {
		return VideoModleRel.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public int updateVideoModleRel(Integer videoId, Integer modleId, Integer isMust, Integer status, Integer userId)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append("update video_modle_rel set is_must=?,status=?,user_id=? where video_id=? and modle_id=?");
		int result =executeUpdate(sql.toString(), new Object[] {isMust,status, userId,videoId, modleId  });
		return result;
	}

	@Override
	public List<Map<String, Object>> getVideoModleRelList(Integer[] videoId, Integer modleId) throws Exception {
		// A null or empty id array returns null rather than an empty list, so callers must check
		// for null.
		if(videoId!=null&&videoId.length>0){
			StringBuffer sql = new StringBuffer();
			sql.append(" select * from video_modle_rel where video_id in ( ");
			// Adds one placeholder per id, so the array can be passed whole as the bound
			// parameters.
			for (int i : videoId) {
				sql.append("?,");
			}
			// Removes the trailing comma; for three ids the clause becomes in ( ?,?,? ).
			sql.deleteCharAt(sql.length()-1);
			sql.append(" ) and modle_id!="+modleId+" ");
			return getMaps(sql.toString(), videoId);
		}
		return null;
	}

	@Override
	public void deleteVideoModleRelList(Integer[] videoId,Integer modleId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" delete  from video_modle_rel where modle_id=? ");
		execute(sql.toString(), new Object[]{modleId});
	}
}
