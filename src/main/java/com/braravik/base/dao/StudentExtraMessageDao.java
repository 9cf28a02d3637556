package com.braravik.base.dao;

import com.braravik.base.entity.StudentExtraMessage;
import com.braravik.framework.database.dao.Dao;

import java.util.List;

/**
 *
 * @ClassName: StudentExtraMessageDao
 * @Description: 学生第二家长信息
 */
public interface StudentExtraMessageDao extends Dao<StudentExtraMessage> {

    /**
     * 查找学生对应的第二家长信息
     * <p>Title: findExtraMessageOfStudent</p>
     * <p>Description: </p>
     * @param studentId
     * @return
     * @throws Exception
     */
    public List<StudentExtraMessage> findExtraMessageOfStudent(int studentId) throws Exception;

    /**
     * 校验手机号码是否已经存在
     * <p>Title: checkExistsPhoneOfExtra</p>
     * <p>Description: </p>
     * @param phone
     * @return
     * @throws Exception
     */
    public int  checkExistsPhoneOfExtra(String phone) throws Exception;

    /**
     * 根据ID删除信息
     * <p>Title: delExtraMessageById</p>
     * <p>Description: </p>
     * @param id
     * @return
     * @throws Exception
     */
    public int delExtraMessageById(int id) throws  Exception;

    /**
     * 根据意向生ID删除信息
     * <p>Title: delExtraMessageByIntentionId</p>
     * <p>Description: </p>
     * @param intentionId
     * @return
     * @throws Exception
     */
    public int delExtraMessageByIntentionId(int intentionId) throws  Exception;

}
