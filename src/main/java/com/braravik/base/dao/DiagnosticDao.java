package com.braravik.base.dao;

import com.braravik.base.entity.DiagnosticTest;
import com.braravik.framework.database.dao.Dao;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * 诊断Dao
 *
 */
public interface DiagnosticDao extends Dao<DiagnosticTest> {

	/**
	 * 增加诊断信息
	 * @param student_id
	 * @param time
	 * @return
	 */
	int addDiagnostic(int student_id,Date time);
	/**
	 * 查询诊断是否满足
	 *	当前诊断课程  满足返回诊断试卷ID null为不满足
	 * @param student_id
	 * @return
	 * @throws Exception
	 */
	List<DiagnosticTest> getDiagnosticTest(int student_id, int disabled) throws Exception;
	/**
	 * 获取学员对应试卷回答状态
	 * @param student_id
	 * @param testPaperId
	 * @return
	 */
	DiagnosticTest getDiagByStudentAndTestPaper(int student_id,int testPaperId) throws Exception;
	/**
	 * 插入诊断试卷记录
	 * @param student_id
	 * @param testPaperId
	 * @param wait
	 * @return
	 */
	int insertDiagnosticTest(int student_id,int testPaperId,int wait) throws Exception;
	/**
	 * 获取该学员所有课程的诊断检测信息
	 * @param studentId 学员ID
	 * @return
	 * @throws Exception
	 */
	List<Object[]> findDiagList(int studentId,int read,int submit) throws Exception;

	/**
	 * 更新诊断测试信息
	 * @param diagnosticTest
	 * @return
	 */
	int updateDignosticAfterTest(DiagnosticTest diagnosticTest) throws SQLException;
	/**
	 * 更新诊断信息是否已读
	 * @param dgId
	 * @return
	 * @throws Exception
	 */
	public int updateDiagnosticAfterRead(int dgId)throws Exception;
	
	/**
	 * 根据诊断ID获取诊断信息
	 * @param id
	 * @return
	 */
	public DiagnosticTest findDiagByDgId(int id)throws Exception;
}
