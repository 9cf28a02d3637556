package com.braravik.base.service.evr;

import java.util.Map;

/**
 * @Description evr报告Service层 
 *
 */
public interface EvrReportService {

	/**
     * @Description 保存评测报告(省份,科目,总分,学业负担,目标优势专业等)
     * @param userId 用户id
     * @return
     * @throws Exception
     */
    boolean saveReport(int userId) throws Exception;

    /**
     * @Description 获取学生评测成绩信息(总分,排名,理科优势,文科优势,学业负担)
     * @param userId 用户id
     * @param isContras 是否对比(true对比， false不对比)
     * @return
     * @throws Exception
     */
    Map<String, Object> getReportDetails(int userId, boolean isContras) throws Exception;

    /**
     * @Description 获取评测专业和个人信息
     * @param userId 用户id
     * @param size 返回需要的专业数量;
     * @return
     * @throws Exception
     */
    Map<String, Object> getReportMore(int userId, int size, boolean isRemoveSpecialty) throws Exception;

    /**
     * @Description 判断是否欢迎弹窗(false用户未出现欢迎弹窗信息，true出现过欢迎弹窗)
     * @param userId 用户id
     * @param isRemove 是否删除(true删除, false不删除)
     * @return
     * @throws Exception
     */
    Map<String, Object> isTip(int userId, boolean isRemove) throws Exception;
    
    /**
     * @Description 验证用户是否第一次生成报告(false代表否，true代表是)、获得来自哪个页面
     * @param userId 用户id
     * @param isRemove 是否删除(true，表示删除去除value, false 不去处)
     * @return
     * @throws Exception
     */
    Map<String, Object> isFirstSave(int userId, boolean isRemove) throws Exception;
    
    /**
     * @Description 判断是否覆盖文理报告
     * @param userId 用户id
     * @param isRemove 是否删除(true，表示删除去除value, false 不去处)
     * @return
     * @throws Exception
     */
    boolean coverReport(int userId, boolean isRemove) throws Exception;
    
    /**
     * @Description 本身拥有的报告
     * @param userId 用户id
     * @return
     * @throws Exception
     */
    Map<String, Object> myReportList(int userId) throws Exception;
    
    /**
     * @Description 返回剩余生成报告次数
     * @param userId 用户id
     * @return
     * @throws Exception
     */
    int getSurplusCount(int userId) throws Exception;
    
    /**
     * @Description 返回报告的状态(0新用户，1第一份生成的文科报告，2第二份生成的理科报告，3第一份生成的理科报告，4第二份生成的文科报告，5无需弹窗和显示)
     * @param userId 用户id
     * @return
     * @throws Exception
     */
    int getReportPropertyType(int userId) throws Exception;
    
    /**
     * @Description 是否不再弹出文科理科覆盖提示(true表示不弹窗，false弹窗)
     * @param userId 用户id
     * @param typeId 类型
     * @return
     * @throws Exception
     */
    Map<String, Object> isSkipContrast(int userId, int typeId) throws Exception;
}
