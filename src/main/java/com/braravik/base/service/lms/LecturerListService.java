package com.braravik.base.service.lms;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.Area;
import com.braravik.base.entity.UserInfo;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.List;
import java.util.Map;

/**
 * queryAllAreas is overloaded. One version takes a provinceId and one takes no argument. A null
 * Integer call resolves to the one-argument version.
 */
public interface LecturerListService {

	/**
	 * @Description (将谷歌账户数据写入讲师表)
	 * @return
	 * @throws Exception
	 */
	public List<UserInfo> queryAccountForLecturerList()throws Exception;

	/**
	 * @Description (分页查询目前TeacherList表中的讲师信息)
	 * @param page
	 * @return
	 * @throws Exception
	 */
	public PageResult<UserInfo> lecturerQry(PageResult<UserInfo> page)throws Exception;

	/**
	 * @Description (根据id更新讲师状态)
	 * @param teacherId
	 * @param teacherStatus
	 * @return
	 * @throws Exception
	 */
	public int updateLecturerStatus(Integer teacherId, Integer teacherStatus)throws Exception;

	/**
	 * @Description (根据id查询讲师信息)
	 * @param teacherId
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> queryDataOfSomeUser(Integer teacherId)throws Exception;

	/**
	 * @Description (根据父ID来查找子ID列表)
	 * @param provinceId
	 * @return
	 * @throws Exception
	 */
	public List<Area> queryAllAreas(Integer provinceId)throws Exception;
	
	/**
	 * The no-argument overload takes no parent id.
	 */
	public List<Area> queryAllAreas()throws Exception;

	/**
	 * updateLectureData and resetPwdForUser return a ResponseBody, while updateLecturerStatus
	 * returns an int.
	 */
	public ResponseBody updateLectureData(UserInfo userInfo) throws Exception;

	/**
	 * @Description (修改成功后重置用户密码)
	 * @param password
	 * @return
	 * @throws Exception
	 */
	public ResponseBody resetPwdForUser(String password, Integer userId) throws Exception;
}
