package com.braravik.base.dao;

import com.braravik.base.entity.Student;
import com.braravik.base.entity.StudentExtraMessage;
import com.braravik.framework.database.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: StudentDao
 * @Description: 学生意向信息接口
 */
public interface StudentDao  extends Dao<Student> {

    /**
     * @Description: 根据userId查询学生对象
     * @param userId
     * @return
     * @throws Exception
     */
    public Student findStudentByUserId(int userId) throws Exception ;

    /**
     * @Description: 是否在意向库中存在该号码
     * @param phone
     * @return
     * @throws SQLException
     */
    public boolean isHaveAboutStudentIntention(String phone) throws SQLException;

    /**
     * @Description: 根据意向生id或phone查询意向学生
     * @param intentionId
     * @param phone
     * @return
     * @throws Exception
     */
    Student getStudentByStuIdOrPhone(Integer intentionId, String phone) throws Exception;

    /**
     * @Description: 批量修改学生的状态
     * @param phone
     * @param status
     * @return
     * @throws Exception
     */
    public int updateIntentionById(int phone, int status)throws Exception;

    /**
     * @Description: 根据意向学生的id查询 学生的提交的所有信息
     * @param phone
     * @return
     * @throws Exception
     */
    public Student getIntentionById(int phone) throws Exception;

    /**
     * @Description: 根据意向学生的phone查询 学生的提交的所有信息
     * @param phone
     * @return
     * @throws Exception
     */
    public Student getIntentionByPhone(String phone) throws Exception;

    /**
     * 查询学生的老师信息
     * <p>Title: queryTeacherInfoOfStu</p>
     * <p>Description: </p>
     * @param studentId
     * @return
     * @throws Exception
     */
    public List<Map<String,Object>> queryTeacherInfoOfStu(int studentId) throws Exception;

    /**
     * 查找学生第二家长的信息
     * <p>Title: findStudentExtraMessage</p>
     * <p>Description: </p>
     * @param studentId
     * @return
     * @throws Exception
     */
    public List<StudentExtraMessage> findStudentExtraMessage(int studentId) throws Exception;

    /**
     * 根据条件查询学生集合信息
     * <p>Title: queryStudentInfosByCondition</p>
     * <p>Description: </p>
     * @return
     * @throws Exception
     */
    public List<Student> queryStudentInfosByCondition(Student student) throws Exception;
}
