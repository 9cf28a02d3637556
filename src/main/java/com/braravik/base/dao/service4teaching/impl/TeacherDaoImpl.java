/*
 * Stores teachers and their links through the injected PublicDao, using the user_info, teacher,
 * teacher_subject_rel, teacher_area_rel and teaching_permission tables. A teacher's id is the
 * user_id of its user_info row with user_type 1, so user_info and teacher are keyed by the same
 * number. The save method creates or edits the account and then rewrites the subject and area link
 * rows. Other methods grant or revoke course permissions, update single columns, or build detail
 * maps and paged lists. Lookup helpers read dictionary, role and lesson tables and return rows as
 * maps keyed by column alias.
 */
package com.braravik.base.dao.service4teaching.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.service4teaching.TeacherDao;
import com.braravik.base.entity.Teacher;
import com.braravik.base.entity.UserInfo;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.EncryptUtil;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.net.transport.ResponseJson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师数据接口实现
 */
public class TeacherDaoImpl extends AbstractDaoImpl<Teacher> implements TeacherDao{
	/**
	 * Injected by the framework's Bean annotation; every query in this class runs through this
	 * DAO.
	 */
	@Bean(thisClass=PublicDaoImpl.class)
	private PublicDao publicDao;
	
	/**
	 * Tells the AbstractDaoImpl base which entity class this DAO handles.
	 */
	@Override
	public Class<Teacher> getMyClass() {
		return Teacher.class ;
	}

	/**
	 * Key column name reported to the AbstractDaoImpl base.
	 */
	@Override
	public String getMyId() {		
		return "teacher_id";
	}

	/***
	 * 增改教师信息<br/>
	 * 先对比手机号，判断是否可用；<br/>
	 * 插入用户表，获取自增长的id作为教师的id，存入教师；<br/>
	 * 插入教师表；<br/>
	 * 依据teacher_id，插入教师-科目关联表及教师-区域关联表；<br/>
	 */
	@Override
	public int addTeacherInfoAndAttributeRelations(Integer userId, UserInfo userInfo, Teacher teacher, Integer[] subjectIds ,Integer[] areas)
			throws Exception {		
		// 将登陆用户的id作为“修改人”
		teacher.setUpdateUser(userId);
		// subjectIds and areas must not be null, because both branches loop over their lengths.
		teacher.setUpdateTime(new Date());
		// 验证教师id是否存在，如果存在则修改教师信息，如果不存在，则添加教师信息
		if(null == teacher.getTeacherId()){
			// A new teacher's phone must match no existing teacher account. The count is read
			// through toString, so any numeric type the driver returns is accepted.
			Object count = publicDao.getSingleValue(" select count(user_id) from user_info where user_type=1 and phone=? " , userInfo.getPhone()) ;
			if(0 != Integer.valueOf(count.toString())){
				throw new AjaxException(ResponseJson.createJson("手机号/帐号已被占用！！")) ;
			}
			// 用户类型为教师
			userInfo.setUserType(1);
			// 重置密码为：hfjy+手机号后4位
			userInfo.setPassword(com.braravik.framework.common.util.EncryptUtil.md5("hfjy"+userInfo.getPhone().substring(7, 11)));
			// 教师的有效性，默认为1：有效
			userInfo.setStatus(1) ;
			userInfo.setRegDate(new Date());
			
			// 操作user_info表
			int teacherId = publicDao.insertEntityAndReturnId(userInfo) ;
			// The generated user_info key becomes the teacher id, so user_info must be inserted
			// before teacher and before any link rows.
			teacher.setTeacherId(teacherId) ;
			
			// 操作teacher表
			publicDao.insertEntity(teacher) ;
			
			// 操作教师-科目关联表
			List<Object[]> list = new ArrayList<Object[]>() ;
			// Each subject id becomes one (teacherId, subjectId) row; an empty array gives an
			// empty batch and zero results, which passes the check.
			for(int i=0 ; i<subjectIds.length ; i++){
				list.add(new Object[]{teacher.getTeacherId(),subjectIds[i]}) ;
			}
			int[] results = publicDao.executeBatch(" insert into teacher_subject_rel (teacher_id,subject_id) values(?,?) ",list) ;
			// Only the number of batch results is compared with the input length.
			if(subjectIds.length != results.length ){
				throw new AjaxException(ResponseJson.createJson("保存教师信息失败！！")) ;
			}
			
				// 操作教师-区域
				list = new ArrayList<Object[]>() ;
				for(int i=0 ; i<areas.length ; i++){
					list.add(new Object[]{teacher.getTeacherId(),areas[i]}) ;
				}
				results = publicDao.executeBatch(" insert into teacher_area_rel (teacher_id,area_id) values(?,?) ",list) ;
				if(areas.length != results.length ){
					throw new AjaxException(ResponseJson.createJson("保存教师信息失败！！")) ;
			
				}
			
					
		}
		
		else{
			// On edit, the phone is checked only against other teacher accounts, so a teacher who
			// keeps the same phone passes.
			Object count = publicDao.getSingleValue(" select count(user_id) from user_info where user_type=1 and phone=? and user_id!=? " , userInfo.getPhone(),teacher.getTeacherId()) ;
			if(0 != Integer.valueOf(count.toString())){

				throw new AjaxException(ResponseJson.createJson("手机号/帐号已被占用！！")) ;
			}
				
			// The user_info update is limited to this teacher's row with user_type 1; exactly one
			// changed row is required.
			Map<String,Object> condition = new HashMap<String,Object>() ;
			condition.put("user_id", teacher.getTeacherId()) ;
			condition.put("user_type", 1) ;
			int result = publicDao.updateEntity(userInfo, condition) ;
			
			
			if(1 != result){
				throw new AjaxException(ResponseJson.createJson("编辑教师信息失败！！")) ;
			}
			
			// The teacher row is updated by the same id and must also change exactly one row.
			condition = new HashMap<String,Object>();
			condition.put("teacher_id",teacher.getTeacherId()) ;
			result = publicDao.updateEntity(teacher, condition) ;
			if(1 != result){
				throw new AjaxException(ResponseJson.createJson("编辑教师信息失败！！")) ;
			}
			
			//删除后再新增
			publicDao.execute( " delete from teacher_subject_rel where teacher_id= " +teacher.getTeacherId().toString());
			// The old subject links are deleted first and the full set is then reinserted, so the
			// arrays replace the links rather than add to them.
			List<Object[]> list = new ArrayList<Object[]>() ;
			for(int i=0 ; i<subjectIds.length ; i++){
				list.add(new Object[]{teacher.getTeacherId(),subjectIds[i]}) ;
			}
			int[] results = publicDao.executeBatch(" insert into teacher_subject_rel (teacher_id,subject_id) values(?,?) ",list) ;
			if(subjectIds.length != results.length ){
				throw new AjaxException(ResponseJson.createJson("编辑教师信息失败！！")) ;
			}
			
			//删除后再新增
			publicDao.execute( " delete from teacher_area_rel where teacher_id= " +teacher.getTeacherId().toString());
			// 操作教师-区域
			list = new ArrayList<Object[]>() ;
			// Areas follow the same delete-then-reinsert rule as subjects.
			for(int i=0 ; i<areas.length ; i++){
				list.add(new Object[]{teacher.getTeacherId(),areas[i]}) ;
			}
			results = publicDao.executeBatch(" insert into teacher_area_rel (teacher_id,area_id) values(?,?) ",list) ;
			if(areas.length != results.length ){
				throw new AjaxException(ResponseJson.createJson("编辑教师信息失败！！")) ;
			}
			
		}
		// On insert this returns the generated id; on edit it returns the id that was passed in.
		return teacher.getTeacherId() ;
	}
	
	/**
	 * 取消或增加课程属性的授权<br/>
	 * 先查询，再删除（取消）或插入（授权）<br/>
	 */
	@Override
	public int attributeOrCancleCourseRelations(Integer teacherId, Integer currPlanPropertyId) throws Exception {
		// The same two parameters are used for the existence check and for the delete or insert.
		Object[] params = new Object[]{teacherId,currPlanPropertyId} ;
		Object count = publicDao.getSingleValue(" select count(*) from teaching_permission where teacher_id=? and curr_plan_property_id=? " , params) ;
		int result = 0 ;
		// Exactly one existing permission row means revoke. Any other count means grant, which
		// copies curr_plan_id and subject_id from the curriculum_plans_property row; if that row
		// is missing, nothing is inserted and 0 is returned.
		if(1 == Integer.valueOf(count.toString())){
			result = publicDao.executeUpdate(" delete from teaching_permission where teacher_id=? and curr_plan_property_id=? " , params) ;	
		}
		else{
			result = publicDao.executeUpdate(" insert into teaching_permission (teacher_id,curr_plan_property_id,curr_plan_id,subject_id) select ?,curr_plan_property_id,curr_plan_id,subject_id from curriculum_plans_property where curr_plan_property_id=? " , params) ;	
		}
		return result ;
	}

	/**
	 * Builds a Teacher with only the teaching and equipment fields set and updates the row matched
	 * by teacher_id. It returns the row count from updateEntity.
	 */
	@Override
	public int addOrUpdateTeachingInfo(Integer userId, Long teachQq,Integer equipmentType, Integer equipmentTest, 
			Integer equipmentMan,String equipmentTime, Integer isTrain,String trainRemark,
			Integer teacherId) throws Exception {
		Teacher teacher = new Teacher() ;
		teacher.setTeachQq(teachQq) ;
		teacher.setUpdateUser(userId) ;
		teacher.setUpdateTime(new Date()) ;
		teacher.setEquipmentType(equipmentType) ;
		teacher.setEquipmentTest(equipmentTest) ;
		teacher.setEquipmentMan(equipmentMan) ;
		teacher.setEquipmentTime(equipmentTime) ;
		teacher.setIsTrain(isTrain) ;
		teacher.setTrainRemark(trainRemark) ;
		teacher.setTeacherId(teacherId) ;
		Map<String,Object> condition = new HashMap<String,Object>() ;
		condition.put("teacher_id", teacher.getTeacherId()) ;
		return publicDao.updateEntity(teacher,condition) ;
	}

	/**
	 * Changes only check_status on the teacher row.
	 */
	@Override
	public int commitTeacherStatus(Integer teacherId, Integer status) throws Exception {
		return publicDao.executeUpdate(" update teacher set check_status=? where teacher_id=? " ,  status, teacherId) ;
	}

	/**
	 * Writes status on the user_info row, not on teacher, and only for a teacher account
	 * (user_type 1).
	 */
	@Override
	public int disableOrRestartTeacherStatus(Integer teacherId, Integer status) throws Exception {
		return publicDao.executeUpdate(" update user_info set status=? where user_type=1 and user_id=? " ,  status, teacherId) ;
	}

	/**
	 * The result holds teacher, userInfo, the subject and area link lists, and area ids for form
	 * display. One single-element parameter array is reused for all four queries.
	 */
	@Override
	public Map<String, Object> getTeacherDetailInfo(Integer teacherId) throws Exception {
		Map<String,Object> map = new HashMap<String,Object>() ;
		Object[] param = new Object[]{teacherId} ;
		Teacher teacher = (Teacher)publicDao.getEntity(" select * from teacher where teacher_id=? " , param , Teacher.class) ;
		map.put("teacher", teacher) ;
		
		UserInfo userInfo = (UserInfo)publicDao.getEntity(" select * from user_info where user_type=1 and user_id=? " , param , UserInfo.class) ;
		if(null != userInfo){
			// The password hash is cleared so it is never returned to the caller.
			userInfo.setPassword(null) ;
		}
		map.put("userInfo", userInfo) ;
		
		List<Map<String,Object>> list = publicDao.getMaps(" select teacher_id teacherId,subject_id subjectId from teacher_subject_rel where teacher_id=? " , param) ;
		map.put("subject", list) ;
		
		list = publicDao.getMaps(" select teacher_id teacherId,area_id areaId from teacher_area_rel where teacher_id=? " , param) ;
		map.put("area", list) ;
		// Without a teacher row the area fields are left out, since they need provinceId and
		// areaId.
		if(null == teacher){
			return map ;
		}
		//--------------地区回显设置------------------
		map.put("bornProvince", getSingleAreaname(teacher.getProvinceId()).get("id")) ;
		
		// The lookup returns the parent of the teacher's area. If that parent has parent_id 0 it
		// is the province; otherwise it is the city, and a second lookup gives the province.
		// Example: area 305 under city 30 under province 3 gives city 30 and province 3.
		Map<String,Object> area = getSingleAreaname(teacher.getAreaId());
		if(area.get("parent_id") != null){
			if(area.get("parent_id").equals(0)){
				map.put("province", area.get("id")) ;		
			}else{
				map.put("city", area.get("id")) ;
				map.put("province", getSingleAreaname(area.get("id")).get("id")) ;
			}
		}
		
		return map;
	}
	
	/**
	 * 查询指定地区的父地区，返回其id及parent_id
	 */
	private Map<String,Object> getSingleAreaname(Object area_id) throws Exception {
		// The nested select climbs one level: it returns the row whose id equals the parent_id of
		// area_id.
		return publicDao.getMap(" select id,parent_id from area where id = (select parent_id from area where id=?) ",area_id);
	}
	
	

	/**
	 * Stores the MD5 of the given password, for a teacher account only.
	 */
	@Override
	public int resetTeacherPassword(Integer teacherId,String password) throws Exception {
		password = EncryptUtil.md5(password) ;
		return publicDao.executeUpdate(" update user_info set password=? where user_type=1 and user_id=? " , password,teacherId) ;
	}

	/**
	 * Builds one grouped query with one row per teacher. The same SQL and parameters give the
	 * total for the page and then the page rows, and both are written into page.
	 */
	@Override
	public List<Map<String, Object>> getTeacherListByCheck(String name, String phone, Integer subjectId, Integer status,Integer checkStatus, Integer accountType, PageResult<Map<String, Object>> page, Integer role_id) throws Exception {
		StringBuffer sql = new StringBuffer() ;
		List<Object> params = new ArrayList<Object>() ;
		
		// Subjects join as one row each and are folded back per teacher by GROUP BY, with their
		// names merged by GROUP_CONCAT.
		sql.append("select u.user_id teacherId,u.name,u.phone,GROUP_CONCAT(DISTINCT sub.subject_name) as subjectName,");
		sql.append("tea.check_status as checkStatus,tea.update_time as updateTime,ifnull(tea.equipment_type,'') as isStorage,u.status,ifnull(tp.curr_plan_property_id,'') as curr_plan_property_id,ui.name as updateUser, ");
		sql.append("tea.account_type as accountType  from teacher tea ");
		sql.append("inner join user_info u on u.user_id=tea.teacher_id ");
		sql.append("left join teacher_subject_rel tsr on tea.teacher_id=tsr.teacher_id ");
		sql.append("left join subject sub on sub.subject_id =tsr.subject_id ");
		sql.append("left join sys_role_subject srs on srs.subject_id = sub.subject_id  ");
		sql.append("left join teaching_permission tp on tea.teacher_id=tp.teacher_id  ");
		sql.append("left join user_info ui on ui.user_id=tea.update_user ");  
		// Only checkStatus, name and phone are bind parameters. subjectId, status, role_id and
		// accountType are appended as text, so params holds just the first group, in order.
		sql.append("where tea.check_status= ?");
		params.add(checkStatus) ;
		if(StringUtils.isNotEmpty(name)){
			sql.append(" and u.name like ? " );
			// Name matches as a substring; phone must match exactly.
			params.add("%"+name+"%") ;
		}
		if(StringUtils.isNotEmpty(phone)){
			sql.append(" and u.phone= ?");
			params.add(phone) ;
		}
		if(null != subjectId){
			sql.append(" and sub.subject_id= " + subjectId);
		}
		// A null status defaults to 1.
		if(null == status){
			status = 1 ;
		}
		sql.append(" and u.status= " + status);
		// Requiring srs.role_id makes the sys_role_subject left join act as an inner join, so
		// teachers with no subject under that role are dropped.
		sql.append(" and srs.role_id= " + role_id);
		if(null != accountType){
			sql.append(" and tea.account_type= " + accountType);
		}
		
		sql.append(" GROUP BY tea.teacher_id ");
		Integer count = publicDao.getCount(sql.toString(),params.toArray());
		page.setDataCount(count);	
		
		List<Map<String, Object>> maps = publicDao.getPageMaps(sql.toString(), page, params.toArray());
		page.setContent(maps);
		
		return maps;
	}

	@Override
	public List<Map<String, Object>> getTeachingGroupMembers() throws Exception {
		// Lists users holding role 2 in sys_user_role whose status is not 0 and whose delete_flag
		// is 0.
		return publicDao.getMaps(" select ui.user_id userId,ui.name from user_info ui join sys_user_role sur on ui.user_id=sur.user_id where sur.role_id=2 and ui.status!=0 and ui.delete_flag=0 ") ;
	}

	@Override
	public List<Map<String, Object>> getTeachingCourseList(Integer subjectId, Integer courseType, Integer gradeId,Integer teacherId) throws Exception {
		StringBuffer sql = new StringBuffer() ;
		List<Object> param = new ArrayList<Object>() ;
		
		sql.append(" select cpp.curr_plan_property_id currPlanPropertyId,cp.curr_plan_name currPlanName,cpp.version_name versionName,d.value courseType,hd.value grade ") ;
		sql.append(" from curriculum_plans_property cpp join curriculum_plans cp on cpp.curr_plan_id=cp.curr_plan_id ") ;
		// Grade uses a left join, so a property without a grade label still appears. The course
		// type join is inner, so a plan with no matching ddic entry is dropped.
		sql.append(" left join hls_ddic hd on cpp.grade_id=hd.code and hd.type='ST009' ") ;
		sql.append(" join ddic d on cp.big_type_id=d.code and d.type='TP024' ");
		sql.append(" where cpp.status=1 and cp.status=1 " ) ;
		// With a subjectId, courses are limited to that subject; without one, to every subject
		// linked to teacherId. Params are added in placeholder order.
		if(null != subjectId){
			sql.append(" and cpp.subject_id=? " ) ;
			param.add(subjectId) ;
		}
		else{
			sql.append(" and cpp.subject_id in (select subject_id from teacher_subject_rel where teacher_id=?) " ) ;
			param.add(teacherId) ;
		}
		
		if(null != courseType){
			sql.append(" and cp.big_type_id=? " ) ;
			param.add(courseType) ;
		}
		if(null != gradeId){
			sql.append(" and cpp.grade_id=? " ) ;
			param.add(gradeId) ;
		}
		
		return publicDao.getMaps(sql.toString(),param.toArray()) ;
	}

	@Override
	public List<Map<String, Object>> getTeacherAttributeInfo(Integer teacherId) throws Exception {
		// Returns the ids of the course properties that this teacher is permitted to teach.
		return publicDao.getMaps(" select curr_plan_property_id currPlanPropertyId from teaching_permission where teacher_id=? " , teacherId) ;
	}
	
	@Override
	public List<Map<String, Object>> getUserRoleSubjects(Integer userId) throws Exception {
		// Subjects reach the user through the user's roles; a subject shared by two roles appears
		// twice.
		return publicDao.getMaps(" select s.subject_id subjectId,s.subject_name subjectName from subject s join sys_role_subject srs on s.subject_id =srs.subject_id join sys_user_role sur on srs.role_id=sur.role_id where sur.user_id=? " , userId) ;
	}
	
	@Override
	public List<Map<String, Object>> getAttributeSubjects(Integer teacherId) throws Exception {
		return publicDao.getMaps(" select teacher_id teacherId,subject_id subjectId from teacher_subject_rel where teacher_id=? " , teacherId) ;
	}

	@Override
	public List<Map<String, Object>> listcoursetypeandnum(String type)
			throws Exception {
		
		// Returns only active (status 1) ddic entries of the given type.
		return publicDao.getMaps(" select code,value from ddic where status=1 and type=? " , type) ;
	}

	@Override
	public List<Map<String, Object>> listgrade(String type) throws Exception {
		
		// Same as above, read from hls_ddic.
		return publicDao.getMaps(" select code,value from hls_ddic where status=1 and type=? ", type) ;
	}

	@Override
	public int getTeacherLessionAfterNow(Integer teacherId) throws Exception {
		// Counts the teacher's lesson plans that start after the database's current time,
		// excluding status 0 and 3.
		Object count = publicDao.getSingleValue(" select count(lesson_plan_id) from lesson_plan where teacher_id="+ teacherId + 
					" and status!=0 and status!=3 and plan_start_time>now() ") ;
		// The value must be a Long, because the cast unboxes it before narrowing it to int.
		return (int) (long)count;
	}
	
	
}
