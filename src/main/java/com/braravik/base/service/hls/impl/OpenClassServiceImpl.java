/*
 * Reads open classes, their speakers and videos, checks logins and writes viewing records and
 * likes. Each method builds one SQL text with ? placeholders and passes it, with a parameter
 * array, to one of the injected DAOs. The list queries only return rows with status 1; the lookups
 * by a single class or video id do not filter on status. No state is kept between calls apart from
 * the two DAO fields.
 */
package com.braravik.base.service.hls.impl;

import com.braravik.base.bean.SessionUser;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.UserDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.impl.UserDaoImpl;
import com.braravik.base.service.hls.OpenClassService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.EncryptUtil;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenClassServiceImpl implements OpenClassService {

	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;
	@Bean(thisClass = UserDaoImpl.class)
    private UserDao userDao;
	
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> findOpenClassByGrade(int grade)
			throws Exception {
		//查找status为1的公开课
		StringBuffer sql = new StringBuffer();
		//拼接sql语句
		sql.append(" select open_class_id openClassId, open_class_name openClassName, ");
		sql.append(" open_class_subname openClassSubname, class_image classImage, grade,");
		sql.append(" description ,  status , group_num groupNum, class_date_time classDateTime ");
		sql.append(" from open_class ");
		sql.append(" where status = 1 ");
		// -1 means every grade. The grade filter and its parameter are added only for other
		// values, and the two branches call different getMaps overloads.
		if(grade!=-1){
			//若是grade为-1，则为传入-1查找所有年级公开课
			sql.append(" and grade = ? ");
			Object[] params = { grade };//设置参数
			//执行sql语句
			List<Map<String,Object>> openClassList = this.publicDao.getMaps(sql.toString(),params);
			return openClassList;
		}
		//执行sql语句
		List<Map<String,Object>> openClassList = this.publicDao.getMaps(sql.toString());
		return openClassList;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map<String, Object> findSpeakByOpenClassId(int openClassId)
			throws Exception {
		//根据openClassId找出该课程所有的演讲人
		StringBuffer sql = new StringBuffer();
		//拼接sql语句
		sql.append(" select distinct speak_id speakId from open_video ");
		sql.append(" where open_class_id = ? and status = 1 ");
		Object[] params = { openClassId };
		List<Map<String,Object>> speakList = this.publicDao.getMaps(sql.toString(), params);
		
		//获取speakId对应的名称
		for (Map<String,Object> speak : speakList) {
			// Each speaker id is turned into a display name through the TP025 dictionary in
			// AppContext and added to the row as speakIdName; the cast requires the column to
			// arrive as an Integer.
			int speakId = (int) speak.get("speakId");
			String speakIdName = AppContext.findDdic("TP025", speakId).getValue();
			speak.put("speakIdName", speakIdName);
		}
		
		//查询公开课相关信息
		sql = new StringBuffer();
		sql.append(" select open_class_id openClassId, open_class_name openClassName, ");
		sql.append(" open_class_subname openClassSubname, class_image classImage, grade,");
		sql.append(" description ,  status , group_num groupNum, class_date_time classDateTime,praise ");
		sql.append(" from open_class where open_class_id = ? ");
		params = new Object[]{ openClassId };
		// Returned as a list although only one class id is matched; callers read it under
		// "openClass" and the speakers under "speakList".
		List<Map<String,Object>> openClass = this.publicDao.getMaps(sql.toString(), params);
		
		Map<String,Object> speakAndOpenClass = new HashMap<String,Object>();
		speakAndOpenClass.put("openClass", openClass);
		speakAndOpenClass.put("speakList", speakList);
		return speakAndOpenClass;
	}

	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> findVideoByOpenClassAndSpeakId(
			int openClassId, int speakId) throws Exception {
		//根据openClassId和speakId查找出所有视频
		StringBuffer sql = new StringBuffer();
		sql.append(" select open_video_id openVideoId, open_video_name openVideoName,");
		sql.append(" description, period,video_image videoImage ");
		sql.append(" from open_video ");
		sql.append(" where status = 1 ");
		sql.append(" and open_class_id = ? ");
		sql.append(" and speak_id = ? ");
		// Videos come back in period order.
		sql.append(" order by period ");
		Object [] params = { openClassId,speakId };
		List<Map<String,Object>> video = this.publicDao.getMaps(sql.toString(), params);
		return video;
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> findVideoByVideoId(int videoId)
			throws Exception {
		//根据视频id查找出视频信息
		StringBuffer sql = new StringBuffer();
		sql.append(" select open_video_id openVideoId, open_video_name openVideoName, ");
		sql.append(" video_url videoUrl, video_image videoImage ,");
		sql.append(" tea_img_url teaImgUrl, tea_name teaName, ");
		sql.append(" tea_desc teaDesc ");
		sql.append(" from open_video ");
		sql.append(" where open_video_id = ? ");
		
		Object[] params = new Object[]{videoId};
		
		Map<String,Object> video = this.publicDao.getMap(sql.toString(), params);
		
		return video;
	}

	//登录验证
	public Map<String, Object> login(String phone, String pwd, int tag)throws Exception {
		// The plain password is hashed with MD5 before the comparison, so the stored password must
		// be in that form; a wrong password is handled exactly like an unknown phone number.
		pwd = EncryptUtil.md5(pwd);
		
		//查询该用户的信息
		SessionUser student = this.userDao.getUser(phone);
		if(student!=null && !pwd.equals(student.getPassword())){
			student = null;
		}
		
		// The returned map always holds a tmpSessionUser entry, which is null on failure; phone
		// and email are loaded only on success.
		Map<String,Object> phoneAndEmailDB = new HashMap<String,Object>();
		if(student!=null){
			phoneAndEmailDB = userDao.getMap("select phone, email from user_info where user_id = ?",new Object[]{student.getUserId()});
		}
		
		//student对象有可能为空，也可能有值
		phoneAndEmailDB.put("tmpSessionUser", student);
		
		return phoneAndEmailDB;
		
	}

	//登录后插入观看视频记录
	public ResponseBody insertUserOpenVideoRecordAfterLogin(int studentId, int[] videoIds)throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into user_open_video_record ");
		sql.append(" ( student_id,video_id,start_time,status ) ");
		sql.append(" values(?,?,now(),1)");
		
		List<Object[]> list = new ArrayList<Object[]>();
		
		// Adds one parameter row per video id to a single batch; every row uses the same student,
		// now() as start time and status 1. The success body is returned without checking the
		// batch counts.
		for (int i = 0; i < videoIds.length; i++) {
			
			Object[] params = new Object[]{
					studentId,
					videoIds[i]
					};
			
			list.add(params);
		}
		
		this.userDao.executeBatch(sql.toString(), list);
		return ResponseBody.createBody(1, "插入登陆前观看视频记录成功!");
	}
	
	public int findPeriodByVideoId(int videoId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select period from open_video ");
		sql.append(" where open_video_id = ? ");
		// The cast requires getSingleValue to return a non-null Integer.
		int period = (int) this.publicDao.getSingleValue(sql.toString(), new Object[]{videoId});
		return period;
	}

	//用户观看视频时，要插入观看记录
	public ResponseBody watchedLogined(int studentId, int videoId)throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into user_open_video_record ");
		sql.append(" ( student_id,video_id,start_time,status ) ");
		sql.append(" values(?,?,now(),1)");
		
		//sql中的参数
		Object[] params = new Object[]{studentId,videoId};
		
		int result = this.publicDao.executeUpdate(sql.toString(),params);
		
		//插入失败时抛出异常
		if(result!=1){
			throw new AjaxException(ResponseBody.createBody(0, "插入观看记录失败!"),null);
		}
		
		return ResponseBody.createBody(1, "插入观看记录成功!");
	}

	public int addPraise(int openClassId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" update open_class set praise=praise+1 where open_class_id=? ");
		Object[] params = new Object[]{openClassId};
		// The count is increased inside the UPDATE itself rather than read and written back from
		// Java; the method returns whatever executeAndReturnId reports.
		return this.publicDao.executeAndReturnId(sql.toString(), params);
	}
	
}
