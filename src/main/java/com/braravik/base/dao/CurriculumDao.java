package com.braravik.base.dao;

import com.braravik.base.entity.CurriculumPlans;
import com.braravik.framework.database.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 课程大纲DAO
 *
 */
public interface CurriculumDao extends Dao<CurriculumPlans> {

	/**
	 * 获取所有的课程大纲
	 * @return
	 * @throws Exception
	 */
	List<CurriculumPlans> getCurriculum() throws Exception;
	/**
	 * 根据studentId 获取课程大纲
	 * @param studentId
	 * @return
	 * @throws Exception
	 */
	List<CurriculumPlans> getCurriculumById(int studentId) throws Exception;
	/**
	 * 根据ID获取课程大纲
	 * @param curriculumId
	 * @return
	 * @throws Exception
	 */
	CurriculumPlans getCurrByCurrId(int curriculumId) throws Exception;

	/**
	 * 通过大科目与年级查询课程
	 * @param bigSubject
	 * @param grade
	 * @return
	 * @throws Exception
	 */
	List<CurriculumPlans> getCurrByBigAndGrade(int bigSubject,int grade) throws Exception;
	/**
	 * 获取某服务学员信息通过参ID
	 * @param version
	 * @param grade
	 * @return
	 * @throws Exception
	 */
	public List<Map<String,Object>> getCurrOfServerStudent(int version,int grade)throws Exception;
	
	/**
	 * 根据课程大纲id,查询该课程大纲的课程费用、总课时
	 * @param curriculumId
	 * @return 0:总费用，1:总课时
	 * @throws SQLException 
	 */
	public Object[] getPriceAndClssHour(int curriculumId)throws SQLException;
	/**
	 * 根据大科目ID获取课程大纲
	 * @param bigSubjectId
	 * @return
	 * @throws Exception
	 */
	public List<CurriculumPlans> findCurrByBigId(int bigSubjectId) throws Exception;
	/**
	 * 查询某学生是否申请了某课程
	 * @param curriculumId
	 * @param studentId
	 * @return 1:已申请，0：未申请
	 */
	public int checkIsApplyOfCurr(int curriculumId,int studentId)throws Exception;
	/**
	 * 执行学生申请课程操作
	 * @param curriculumId
	 * @param studentId
	 * @return 1:申请成功，0：申请失败
	 * @throws Exception
	 */
	public int applyCurrForStu(int curriculumId,int studentId)throws Exception;
	/**
	 *获取某学生已申请的体验课程
	 * @param studentId 
	 * @return 
	 * @throws Exception 
	 * 
	 */
	List<Map<String,Object>> findApplyedCurrOfExperienceCouse(int studentId) throws Exception;
	/**
	 * 获取某学生未申请的体验课程
	 * @param studentId
	 * @return
	 * @throws Exception
	 */
	List<Map<String,Object>> findNotApplyCurrOfExperienceCouse(int studentId) throws Exception;
	/**
	 * 获取某服务学生所申请的正式课程及体验课程
	 * @param curriculumId
	 * @param studentId
	 * @return
	 * @throws Exception
	 */
	List<Map<String,Object>> findApplyedCurrAndExperienceCouse(int curriculumId,int studentId) throws Exception;  
	/**
	 * 为某学生所申请的体验课程添加其所关联的科目
	 * @param currId
	 * @param techId
	 * @return
	 * @throws Exception
	 */
	int applySubjectForStuOfSomeCurr(int currId,int techId)  throws Exception;
	
	/**
	 * 查询某一日期、某一课程的老师（用于教学计划的老师查询）
	 * @param date
	 * @param currId
	 * @param hour
	 * @return
	 * @throws Exception
	 */
	List<Map<String, Object>> queryTeacherByDateAndCurrId(String date, int currId, int hour) throws Exception;

    /**
     * 获取学员未签到的课程
     * @param schoolId
     * @param stuId
     * @return
     * @throws Exception
     */
    public List<Object[]> getNoSignedCurrOfStu(int schoolId,int stuId)throws Exception;
}
