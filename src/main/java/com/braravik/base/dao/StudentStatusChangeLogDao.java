package com.braravik.base.dao;

import com.braravik.base.entity.Student;
import com.braravik.base.entity.StudentStatusChangeLog;
import com.braravik.framework.database.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 *
 * @ClassName: StudentStatusChangeLogDao
 * @Description: 学生变更日志
 */
public interface StudentStatusChangeLogDao extends Dao<StudentStatusChangeLog>{


    /**
     * @Description: 添加学生转化日志信息
     * @param intentionStudentId 意向学生Id
     * @param recordId 操作人ID
     * @param desribe 描述
     * @param student
     * @throws Exception
     */
    public void addStudentStatusChangeLog(int intentionStudentId, Integer recordId, String desribe,Student student)throws  Exception;

    /**
     * 查询学历变更日志
     * <p>Title: queryStudentStatusChangeLog</p>
     * <p>Description: </p>
     * @return
     * @throws Exception
     */
    public List<StudentStatusChangeLog> queryStudentStatusChangeLog()throws  Exception;

    /**
     * 根据学生ID查询
     * <p>Title: queryStudentStatusChangeLog</p>
     * <p>Description: </p>
     * @param studentId
     * @return
     * @throws Exception
     */
    public List<StudentStatusChangeLog> queryStudentStatusChangeLog(int studentId)throws  Exception;

    /**
     * 根据ID查询详细信息
     * <p>Title: queryInfoByIntentionID</p>
     * <p>Description: </p>
     * @param id
     * @return
     * @throws SQLException
     */
    public List<Map<String,Object>> queryInfoByIntentionID(int id)throws  SQLException;
}
