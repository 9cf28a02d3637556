/*
 * Call-center data access built on a shared PublicDao. It covers agent login lookup, per-user call
 * lists kept in call_record_temp, agent account import, user listings with agent status, call
 * detail storage and lookups by phone number. saveStudentsCallListForRecord fills the call list,
 * getStudentFromRecordList reads it, and the two remove methods empty it one entry or one user at
 * a time. All SQL goes through publicDao.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.service4erp.CallCenterDao;
import com.braravik.framework.beans.Bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * @Des: 呼叫中心接口实现类
 */
public class CallCenterDaoImpl implements CallCenterDao {

    /**
     * Injected through the framework's Bean annotation as a PublicDaoImpl; every method here
     * depends on it.
     */
    @Bean(thisClass = PublicDaoImpl.class)
    private PublicDao publicDao;

    /**
     * 根据UserId查询登录呼叫中心的信息
     *
     * @param userId
     * @return
     * @throws Exception
     */
    @Override
    public Map<String, Object> getUserLoginInfo(Integer userId) throws Exception {
        // Matches the agent account to the user whose phone equals the account's mobile, for users
        // with user_type 2.
        return publicDao.getMap(" select ca.exten,ca.loginName,ca.password from call_account_7moor ca join user_info ui on ca.mobile=ui.phone where ui.user_type=2 and ui.user_id=? ", new Object[]{userId});
    }

    /**
     * 保存学生到回访名单中
     *
     * @param userId
     * @param studentIntentionId
     * @param userType
     * @return
     * @throws Exception
     */
    @Override
    @Test
    public int saveStudentsCallListForRecord(Integer userId, Integer[] studentIntentionId, Integer userType) throws Exception {
        // First drops ids that are already on this user's list, then caps the candidates so the
        // list stays within 500 entries, then inserts only students owned by the user who have a
        // phone. Returns the number of rows queued for insert.
        int result = 0;
        Object check = 0;
        List<Integer> stuIds = new ArrayList<Integer>();
        for (int i = 0; i < studentIntentionId.length; i++) {
            // Runs one count query per id, and ids with a count of 0 are kept as candidates in
            // their input order.
            check = publicDao.getSingleValue(" select count(id) from call_record_temp where user_id=? and student_intention_id=? ", new Object[]{userId, studentIntentionId[i]});
            if (Integer.valueOf(check.toString()) == 0) {
                stuIds.add(studentIntentionId[i]);
            }
        }

        Object count = publicDao.getSingleValue(" select count(id) from call_record_temp where user_id=? ", new Object[]{userId});
        int num = 0;
        // The room left is 500 minus the current entries. With 480 entries and 30 candidates the
        // room is 20, so num is 20; with 10 candidates num is 10. A list already above 500 gives a
        // negative num, and the loop below does nothing.
        if (500 - Integer.parseInt(count.toString()) > stuIds.size()) {
            num = stuIds.size();
        } else {
            num = 500 - Integer.parseInt(count.toString());
        }

        List<Object[]> params = new ArrayList<Object[]>();
        Map<String, Object> map = null;
        // The cap counts candidates, not inserts, so candidates dropped by the checks below still
        // use up room.
        for (int i = 0; i < num; i++) {
            // For userType 1 the owner is track_userid and the student must have pool_status 5 or
            // 1; for any other type the owner is by_assistant and the pool is not checked.
            if (userType == 1) {
                map = publicDao.getMap(" select phone,track_userid trackUserid from student where (pool_status=5 or pool_status=1) and student_intention_id=? ", new Object[]{stuIds.get(i)});
            } else {
                map = publicDao.getMap(" select phone,by_assistant trackUserid from student where student_intention_id=? ", new Object[]{stuIds.get(i)});
            }
            if (map.containsKey("trackUserid") && map.containsKey("phone")) {
                // A student is queued only when the owner equals userId and the phone is present
                // and not empty, and result counts exactly these students.
                if (null != map.get("trackUserid") && map.get("trackUserid").equals(userId)) {
                    if (null != map.get("phone") && !map.get("phone").equals("")) {
                        params.add(new Object[]{userId, stuIds.get(i)});
                        result++;
                    }
                }
            }
        }

        // All accepted pairs are written in a single batch insert after the checks.
        publicDao.executeBatch(" insert into call_record_temp (user_id,student_intention_id) values(?,?) ", params);

        return result;
    }

    /**
     * 从临时表中移除单个学生信息
     *
     * @param id
     * @return
     * @throws Exception
     */
    @Override
    public int removeSingleStudentFromRecord(Integer id) throws Exception {
        return publicDao.executeUpdate(" delete from call_record_temp where id=? ", new Object[]{id});
    }

    /**
     * 清空回访名单
     *
     * @param userId
     * @return
     * @throws Exception
     */
    @Override
    public int removeStudentFromRecordList(Integer userId) throws Exception {
        return publicDao.executeUpdate(" delete from call_record_temp where user_id=? ", new Object[]{userId});
    }

    /**
     * 获取临时表中的学生信息
     *
     * @param userId
     * @param userType
     * @return
     * @throws Exception
     */
    @Override
    public List<Map<String, Object>> getStudentFromRecordList(Integer userId, Integer userType) throws Exception {
        // Builds one row per student on the user's call list, ordered by the list row id.
        StringBuffer sql = new StringBuffer();
        sql.append(" select crt.id,crt.student_intention_id studentIntentionId,s.coil_in coilIn,s.know_origin knowOrigin,a.adid_no adidNo, ");
        // Joins the extra phones into one string ordered by serial_number, which is why the query
        // groups by student.
        sql.append(" s.name,GROUP_CONCAT(se.extra_phone ORDER BY serial_number asc) phone,d.value,cr.next_communication_time, ");
        // userType 1 reads the owner from track_userid and userType 2 from by_assistant, aliased
        // to track_userid so callers read one key.
        if (userType == 1) {
            sql.append(" s.track_userid,s.pool_status ");
        } else if (userType == 2) {
            sql.append(" s.by_assistant track_userid,s.pool_status  ");
        }
        sql.append(" from call_record_temp crt left join student s on crt.student_intention_id=s.student_intention_id ");
        sql.append(" left join student_extra_message se on s.student_intention_id=se.student_intention_id ");
        sql.append(" left join communication_record cr on s.last_communication_id=cr.communication_record_id ");
        sql.append(" left join ddic d on s.coil_in=d.code and d.type='TP023' ");
        sql.append(" left join adid a on s.adid_Id=a.adid_Id ");
        sql.append(" where crt.user_id=? group by s.student_intention_id order by crt.id ");
        return publicDao.getMaps(sql.toString(), new Object[]{userId});
    }

    /**
     * 批量导入呼叫座席账号
     *
     * @param params
     * @throws Exception
     */
    @Override
    public boolean saveCCAgentsByAccAndAccount(List<Object[]> params) throws Exception {
        // An empty list returns false and leaves the table untouched. Otherwise the whole table is
        // truncated first, so the import replaces all agent accounts instead of merging with them.
        if (params.size() > 0) {
            publicDao.execute(" truncate table call_account_7moor ");
            // Each Object[] must hold 15 values in table column order; true is returned when the
            // batch reports at least one statement.
            int[] result = publicDao.executeBatch(" insert into call_account_7moor values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ", params);
            if (result.length > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取用户信息列表
     *
     * @param departmentId
     * @return
     * @throws Exception
     */
    @Override
    public List<Map<String, Object>> getUserList(Integer departmentId, Integer userId, String mStatus, Integer status, String name, String ids) throws Exception {
        StringBuffer sb = new StringBuffer();
        List<Object> paramsList = new ArrayList<Object>();
        sb.append("select t4.department_name,t1.name,t1.phone,t5.exten,t5.callerIDNum,t5.`status` as mStatus,t1.`status` from user_info t1 ");
        sb.append("left join sys_user_role t2 on t1.user_id=t2.user_id ");
        sb.append("left join sys_role t3 on t3.role_id=t2.role_id ");
        sb.append("left join sys_department t4 on t4.department_id=t3.department_id ");
        sb.append("left join call_account_7moor t5 on t1.phone=t5.mobile ");
        // ids is a comma-separated string of user ids matched with find_in_set and is always the
        // first bound value; the optional filters follow in the order they are appended.
        sb.append("where 1=1 and find_in_set(t1.user_id,?)");
        paramsList.add(ids);

        // userId and status are written into the SQL text and add no entry to paramsList, while
        // mStatus and name are bound.
        if (null != userId) {
            sb.append(" and t1.user_id= " + userId);
        }
        if (null != mStatus && !mStatus.equals("")) {
            sb.append(" and t5.status=?");
            paramsList.add(mStatus);
        }
        if (null != name && !name.equals("")) {
            // Matches the search text against the name plus the extension, so a user with
            // extension 8001 is also found by searching 800; a missing extension becomes an empty
            // string.
            sb.append(" and concat(t1.name,',',ifnull(t5.exten,'')) like ?");
            paramsList.add("%" + name + "%");
        }
        if (null != status) {
            sb.append(" and t1.status= " + status);
        }

        return publicDao.getMaps(sb.toString(), paramsList.toArray());
    }

    /**
     * 保存回访记录状态
     *
     * @throws Exception
     */
    @Override
    public void saveCallRecordDetail(Object[] record) throws Exception {
        // record must supply 19 values in the column order of call_record_detail.
        publicDao.execute(" insert into call_record_detail values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ", record);
    }


    /**
     * 获取来电号码归属信息
     *
     * @param mobile
     * @return
     * @throws Exception
     */
    @Override
    public Map<String, Object> getInfoForCallNumber(String mobile) throws Exception {
        StringBuffer sql = new StringBuffer();
        // Finds the student by any of their extra phone numbers and returns the student name, the
        // tracking user's name and the pool status label from dictionary type ST051.
        sql.append(" select s.name stuName,ui.name trackName,d.value poolStatus from student_extra_message sem ");
        sql.append(" left join student s on sem.student_intention_id=s.student_intention_id ");
        sql.append(" left join user_info ui on s.track_userid=ui.user_id ");
        sql.append(" left join ddic d on s.pool_status=d.code and d.type = 'ST051' ");
        sql.append(" where sem.extra_phone=? ");
        return publicDao.getMap(sql.toString(), new Object[]{mobile});
    }

    /**
     * 根据学生id获取手机号列表
     *
     * @param studentId
     * @return
     * @throws Exception
     */
    @Override
    public Map<String, Object> getStudentPhoneById(String studentId) throws Exception {
        StringBuffer sql = new StringBuffer();
        // Returns one phone field holding all of the student's extra phones joined together,
        // ordered by serial_number.
        sql.append(" select GROUP_CONCAT(se.extra_phone ORDER BY serial_number asc) phone from student s left join student_extra_message se on s.student_intention_id=se.student_intention_id ");
        sql.append(" where s.student_intention_id=? ");
        return publicDao.getMap(sql.toString(), new Object[]{studentId});
    }

}
