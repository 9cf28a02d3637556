/*
 * Declares Student data access over CriteriableDao<Student>. It covers paged and condition
 * searches, lookups by id, number or pool status, phone and user relations, a report built from
 * dimensions and criteria, and updates that set a new status on arrays of student ids. Methods
 * throw either SQLException or Exception, and many return lists of column maps.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.bean.CommunicationResultDimension;
import com.braravik.base.bean.PageResult;
import com.braravik.base.bean.StudentInfo;
import com.braravik.base.criteriable.StudentCriteriable;
import com.braravik.base.dao.CriteriableDao;
import com.braravik.base.entity.Student;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 操作学生表的数据库接口规范
 * </p>
 */
public interface StudentDao extends CriteriableDao<Student> {

    /**
     * queryPageList and queryMarketPageList take the same PageResult and StudentInfo parameters,
     * so only the method chosen separates the two listings.
     */
    List<Map<String,Object>> queryPageList(PageResult<Map<String,Object>> pageResult, StudentInfo studentInfo) throws SQLException;

    List<Map<String,Object>> getCallRecords(Integer studentId) throws Exception;

    Map<String,Object> queryStudentById(Integer id) throws SQLException;

    List<Map<String, Object>> queryStudentsBycondition(Map<String, Object> map) throws SQLException;

    /**
     * queryByPoolStatus is overloaded: this form takes only a pool status, while the two-argument
     * form adds an Integer id.
     */
    List<Map<String,Object>> queryByPoolStatus(Integer poolStatus) throws Exception;

    /**
     * Takes an Integer array of ids, whereas queryStudentIdsAndIntentionIdsByIds takes the ids as
     * one String.
     */
    List<Student> queryStudentByIds(Integer[] studentId) throws Exception;

    Integer queryCountByPoolStatus(Integer poolStatus) throws Exception;

    List<Object[]> queryPhoneListByCondition(String TelInContactInfo, Integer studentId) throws Exception;

    boolean relateUserInfo(Object[] params) throws Exception;

    List<Object[]> queryStudentIdsAndIntentionIdsByIds(String studentIds) throws Exception;

    List<Map<String,Object>> queryMarketPageList(PageResult<Map<String,Object>> pageResult, StudentInfo studentInfo) throws SQLException;

    List<Integer> queryExamYearList() throws SQLException;

	/**
	 * 招生统计报表
	 * @param dimensions 统计的横坐标数组
	 * @param criteriable 查询条件
	 * @return
	 * @throws Exception
	 */
    List<Map<String,Object>> getCommunicationResultReport(CommunicationResultDimension[] dimensions, StudentCriteriable criteriable) throws Exception;

    Student getByStudentId(Integer studentId) throws SQLException;

    List<Map<String, Object>> getStudentAssistantList(StudentCriteriable criteriable,PageResult<Map<String, Object>> pageResult) throws Exception;

    /**
     * Takes the user ids as one String and returns String values keyed by Integer.
     */
    Map<Integer,String> getUserByIds(String userIds) throws Exception;

    /**
     * Both ZJ updates take a primitive int newStatus; this distribute form also takes an int id
     * alongside the student id array.
     */
    void updateDistributeZJ(int id, Integer[] studentIds, int newStatus) throws Exception;

    void updateNoDistributeZJ(Integer[] ids, int newStatus) throws Exception;

    List<Map<String, Object>> queryByPoolStatus(Integer studentStatusNO, Integer id) throws Exception;
    
    /**
     * 跟读学生,并获取相关信息以导出 
     */
	List<Map<String, Object>> getStudentRemainingTimeRecord(Map<String, Object> params, PageResult<Map<String, Object>> pageResult)
			throws Exception;

    /***
     * 根据学号查找学生
     */
    Student getByStudentNo(String studentNo) throws Exception;

    List<Student> getAppliable(Integer subjectId, Integer id, Integer userId) throws Exception;

}
