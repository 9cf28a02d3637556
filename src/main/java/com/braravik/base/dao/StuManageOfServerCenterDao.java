package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.entity.Student;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The search and count methods take different parameter lists in different orders: the count puts
 * beginKey and endKey before channelList and adds outService and createUser. Most are Strings, so
 * map arguments by name, not position.
 */
public interface StuManageOfServerCenterDao {

    /**
     * 服务中心搜索所有学生
     * @param pageResult
     * @param paramsMap
     * @param statusList
     * @param channelList
     * @param divisionList
     * @param beginKey
     * @param endKey
     * @param outSubjectInfo
     * @param searchKey
     * @param sessionUser
     * @param subjectIdStr
     * @param levelId
     * @param startCreateTimeTemp
     * @param endCreateTimeTemp
     * @return
     * @throws Exception
     */
    List<Map<String, Object>> toMyStudentSearch(PageResult<Map<String, Object>> pageResult,Map<String, Object> paramsMap, String statusList, String channelList, String divisionList, String beginKey, String endKey, String outSubjectInfo, String searchKey, SessionUser sessionUser, Integer subjectIdStr, Integer levelId, String startCreateTimeTemp, String endCreateTimeTemp) throws Exception;

    /**
     * 查询该学生或者父母有购买过的课程
     * @param studentId
     * @param grandTotalPage
     * @param nowPage
     * @return
     * @throws Exception
     */
    Collection<Map<String, Object>> findBuyCurrPlans(int studentId, Integer grandTotalPage, Integer nowPage) throws Exception;

    /**
     * Each row comes back as an Object[], so callers read columns by index.
     */
    List<Object[]> queryChannel(String password) throws Exception;
    /**
     * 改变学生信息
     * @param studentId
     * @param val
     * @param idInt
     * @return
     * @throws Exception
     */
    int updateStudentInfoByAjax(Integer studentId, Integer val, Integer idInt) throws Exception;
    /**
     * 添加操作学生数据日志
     * @param recordId
     * @param updateOldValue
     * @param updateNewValue
     * @param student
     * @throws Exception
     */
    void addStudentChangeLog(Integer recordId, Integer updateOldValue, Integer updateNewValue, Student student) throws Exception;

    /**
     * 搜索结果数量
     * @param search_table
     * @param beginKey
     * @param endKey
     * @param channelList
     * @param outSubjectInfo
     * @param status
     * @param divisionList
     * @param searchKey
     * @param sessionUser
     * @param outService
     * @param createUser
     * @return
     * @throws Exception
     */
    int toMyStudentSearchCount(Map<String, Object> search_table, String beginKey, String endKey, String channelList, String outSubjectInfo, String status, String divisionList, String searchKey, SessionUser sessionUser, Integer outService, Integer createUser) throws Exception;
}
