/*
 * Serves lecturer administration: listing and paging lecturers, changing a lecturer's status,
 * loading one lecturer's profile with the area lists needed to show their location, saving profile
 * edits after validation, and resetting a password. Each method hands its reads and writes to the
 * user or area DAO. Edits and resets return a ResponseBody whose code is 1 for success and 0 for
 * failure.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AreaDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.UserDao;
import com.braravik.base.dao.impl.AreaDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.impl.UserDaoImpl;
import com.braravik.base.entity.Area;
import com.braravik.base.entity.UserInfo;
import com.braravik.base.service.lms.LecturerListService;
import com.braravik.base.util.SendSMSMessage;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.EncryptUtil;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.net.transport.ResponseBody;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LecturerListServiceImpl implements LecturerListService {
	@Bean(thisClass = UserDaoImpl.class)
	private UserDao userDao;
	
	@Bean(thisClass = AreaDaoImpl.class)
	private AreaDao areaDao;
	
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;

	/**
	 * 查询所有讲师
	 */
	@Override
	public List<UserInfo> queryAccountForLecturerList() throws Exception {		
		return userDao.findTeacher();
	}
	
	/**
	 * 根据用户id 更改讲师开通和取消状态
	 */
	@Override
	public int updateLecturerStatus(Integer userId,Integer status) throws Exception{
		return userDao.updateStatusOfUser(userId, status);
	}

	/**
	 * Builds a flat map for the profile form by walking up from the user's area. With area 101
	 * under city 10, under province 1, under root 0: countys holds all areas with parent 10, citys
	 * all with parent 1 and provinces all with parent 0, while cityId is 10 and provinceId is 1.
	 * When the first query finds no areas, only the top-level areas (parent_id 0) are returned,
	 * and the county and city keys are absent.
	 */
	@Override
	public Map<String, Object> queryDataOfSomeUser(Integer userId) throws Exception{
		//根据userId查询出来用户的所有数据
		UserInfo user = userDao.getUserByUserId(userId);
		String sql = " select * from area where parent_id = (select parent_id from area where id = ?) ";
		List<Area> countys = userDao.getList(sql, new Object[]{user.getAreaId()}, Area.class);
		List<Area> citys = null;
		List<Area> provinces = null;
		Map<String, Object> map = new HashMap<String, Object>();
		if(countys.size()>0){
			sql = " select * from area where parent_id = (select parent_id from area where id = ?) ";
			citys = userDao.getList(sql, new Object[]{countys.get(0).getParentId()}, Area.class);
			sql = " select * from area where parent_id = (select parent_id from area where id = ?)  ";
			provinces = userDao.getList(sql, new Object[]{citys.get(0).getParentId()}, Area.class);
			map.put("cityId", countys.get(0).getParentId());
			map.put("provinceId", citys.get(0).getParentId());
			map.put("countys", countys);
			map.put("citys", citys);
			map.put("provinces", provinces);
		}else{
			sql = " select * from area where parent_id = 0  ";
			provinces = userDao.getList(sql, Area.class);
			map.put("provinces", provinces);
		}
		
		map.put("phone", user.getPhone());
		map.put("name", user.getName());
		map.put("email", user.getEmail());
		map.put("sex", user.getSex());
		map.put("age", user.getAge());
		// A null registration date is stored as a null value rather than left out, so the
		// regitDate key is always present.
		if(user.getRegDate()!=null){
			map.put("regitDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(user.getRegDate()));
		}else{
			map.put("regitDate", null);
		}
		// Status 0 maps to the locked label; any other value maps to the available label.
		map.put("status", user.getStatus()==0? "已锁定" : "可用");
		map.put("areaId", user.getAreaId());
		map.put("userId", user.getUserId());
		return map;
	}

	/**
	 * 查询当前三级联动
	 */
	@Override
	public List<Area> queryAllAreas(Integer areaId) throws Exception{
		List<Area> areaList = areaDao.findArea(areaId.intValue());
		return areaList;
	}

	@Override
	public List<Area> queryAllAreas() throws Exception {
		return areaDao.findArea();
	}

	/**
	 * The checks run in this order: phone format, email format, email taken, phone taken. The
	 * first failure returns code 0 with its message before anything is written. The update is
	 * keyed on userId and counts as a success only when exactly one row changes.
	 */
	@Override
	public ResponseBody updateLectureData(UserInfo user) throws Exception{
		if(!ToolUtils.verifyPhone(user.getPhone())){
			return ResponseBody.createBody(0, "手机号格式不正确，请重新填写！");
		}
		if(!ToolUtils.verifyEmail(user.getEmail())){
			return ResponseBody.createBody(0, "邮箱帐号格式不正确，请重新填写！");
		}
		if(userDao.checkEmailIsExist(user.getUserId(), user.getEmail())){
			return ResponseBody.createBody(0, "邮箱已存在！");
		}
		if(userDao.checkPhoneIsExist(user.getUserId(), user.getPhone(), user.getUserType())){
			return ResponseBody.createBody(0, "手机号已存在！");
		}
		//修改用户资料
		Map<String, Object> condition = new HashMap<String, Object>();
		condition.put("userId", user.getUserId());
		int rsult = userDao.updateEntity(user, condition);
		if(rsult != 1){
			return ResponseBody.createBody(0, "修改账户资料失败！");
		}
		return ResponseBody.createBody(1, "修改账户资料成功！");
	}

	/**
	 * 重置账户密码
	 */
	@Override
	public ResponseBody resetPwdForUser(String newPwd, Integer userId) throws Exception{
		UserInfo userInfo = userDao.getUserByUserId(userId);
		// The plain password is sent by SMS first. Its MD5 hash is written only when the send
		// reports success, so a failed send leaves the stored password unchanged.
		boolean isSuccess = SendSMSMessage.sendPassword(userInfo.getPhone(), userInfo.getName(), newPwd);
		if(isSuccess){
			newPwd = EncryptUtil.md5(newPwd);
			//更新用户账户密码
			int result = userDao.updatePwdOfUser(userId, newPwd);
			if(result != 1){
				return ResponseBody.createBody(0, "密码重置失败！");
			}
		}else{
			return ResponseBody.createBody(0, "密码重置失败！");
		}
		
		return ResponseBody.createBody(1, "密码重置成功！");
	}

	@Override
	public PageResult<UserInfo> lecturerQry(PageResult<UserInfo> pageResult) throws Exception {
		// The total comes from a count that does not take the page, while the rows are fetched for
		// the requested page. Both are set on the same PageResult object that is returned.
		int count = userDao.lecturerQryCount();
		List<UserInfo> userInfos = userDao.lecturerQryList(pageResult);
		pageResult.setDataCount(count);
		pageResult.setContent(userInfos);
		return pageResult;
	}

}
