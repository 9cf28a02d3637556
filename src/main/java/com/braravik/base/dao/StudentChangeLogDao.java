package com.braravik.base.dao;

import com.braravik.base.entity.Student;
import com.braravik.base.entity.StudentChangeLog;
import com.braravik.framework.database.dao.Dao;

/**
 *
 * @ClassName: StudentChangeLogDao
 * @Description: 学生变更日志
 */
public interface StudentChangeLogDao extends Dao<StudentChangeLog> {
    /**
     * 新增学生变更日志
     * @param studentChangeLog
     * @return
     * @throws Exception
     */
    int addStudentChangeLog(StudentChangeLog studentChangeLog)throws Exception;
    /**
     * 自动分配学生变更日志
     * <p>Title: addStudentChangeLogAutoAllot</p>
     * <p>Description: </p>
     * @param student
     * @param loginUserId
     * @param courseConsuId
     * @param assistantId
     * @param subjectId
     * @param levelId
     * @throws Exception
     */
    void addStudentChangeLogAutoAllot(Student student, Integer loginUserId, Integer courseConsuId, Integer assistantId, Integer subjectId, Integer levelId)throws Exception;
}
