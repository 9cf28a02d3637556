/*
 * Runs course-plan administration: it checks form input, turns it into the strings the DAO stores,
 * writes plans, versions (properties), subjects and knowledge links through
 * ServerCourseSettingDao, and keeps the caches in step. The plan-creating methods share one
 * pattern. They trim and check fields in a fixed order and return a negative-coded ResponseBody at
 * the first failure. They then join province ids into a comma list, store an uploaded image
 * through FileAccessUtil, and insert the plan before its versions. Price changes also rewrite the
 * current price record, a semicolon list of id=price pairs that newRegular builds. Version edits
 * rebuild the property cache with CurriculumPlansPropertyProcess.initCache. addSubjectTeach and
 * updateSubjectTeach push the reread plan into the Redis-backed cacheAccess. The batch methods at
 * the end spread intentions over ordered courses and change intention statuses through other
 * injected services.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.BigTypeCurriculum;
import com.braravik.base.bean.PageResult;
import com.braravik.base.cache.AppContext;
import com.braravik.base.cache.process.CurriculumPlansPropertyProcess;
import com.braravik.base.dao.CacheDao;
import com.braravik.base.dao.ServerCourseSettingDao;
import com.braravik.base.dao.StudentDao;
import com.braravik.base.dao.impl.CacheDaoImpl;
import com.braravik.base.dao.impl.ServerCourseSettingDaoImpl;
import com.braravik.base.dao.impl.StudentDaoImpl;
import com.braravik.base.entity.AccountRegular;
import com.braravik.base.entity.Area;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.base.entity.CurriculumPlansProperty;
import com.braravik.base.entity.Knowledge;
import com.braravik.base.entity.Student;
import com.braravik.base.entity.Subject;
import com.braravik.base.service.lms.ChargeTrasactionService;
import com.braravik.base.service.lms.ServerCourseSettingService;
import com.braravik.base.service.lms.StuManageOfServerCenterService;
import com.braravik.base.util.Constants;
import com.braravik.base.util.FileAccessUtil;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.cache.CacheAccess;
import com.braravik.framework.cache.CacheProcess;
import com.braravik.framework.cache.CacheUtil;
import com.braravik.framework.common.entity.AccessResult;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.net.http.entity.MultipartFile;
import com.braravik.framework.net.transport.ResponseBody;
import com.braravik.framework3rd.cache.RedisAccess;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ServerCourseSettingServiceImpl implements ServerCourseSettingService {

    /**
     * Redis-backed cache of plans keyed by plan id. addSubjectTeach and updateSubjectTeach store
     * each freshly reread plan in its map named "SYS_03", so the cached copy matches the row just
     * written.
     */
    private CacheAccess<Integer, CurriculumPlans> cacheAccess = CacheUtil.getCacheAccess(
            RedisAccess.class, Integer.class, CurriculumPlans.class);

    @Bean(thisClass = ServerCourseSettingDaoImpl.class)
    private ServerCourseSettingDao      serverCourseSettingDao;
    @Bean(thisClass = CacheDaoImpl.class)
    private CacheDao                    cacheDao;

    /**
     * Used only by batchReAssignment, to carry out each single course or assistant allotment.
     */
    @Bean(thisClass = ChargeTrasactionServiceImpl.class)
    private ChargeTrasactionService chargeTrasactionService;

    /**
     * Used only by batchReStatus: first to check whether the user may move an intention from its
     * current status to the new one, then to apply the change.
     */
    @Bean(thisClass = StuManageOfServerCenterServiceImpl.class)
    private StuManageOfServerCenterService      stuManageOfServerCenterService;
    /**
     * Used only by batchReStatus, to load each intention and read its current status.
     */
    @Bean(thisClass = StudentDaoImpl.class)
    private StudentDao              studentDao;

    @Override
    public Collection<Subject> findAllSubject() throws Exception {
        // Served from AppContext rather than the DAO, so the result is whatever AppContext
        // currently holds.
        Collection<Subject> subjectList = AppContext.getAllSubjects();
        return subjectList;
    }

    /**
     * 主要功能: 判断新增的课程名称是否存在"存在->返回0/不存在->返回1"
     *@param currPlanName
     *@return
     *@throws Exception
     */
    @Override
    public Object checkCurrPlanName(String currPlanName) throws Exception {
        // Starts at -1, but both branches below overwrite the code: 0 when the DAO reports the
        // name as taken, 1 when it is free. A null name is checked as the empty string and, unlike
        // in the add methods, is not trimmed.
        ResponseBody body = ResponseBody.createBody(-1);
        //1.校验输入值
        currPlanName = currPlanName == null ? "" : currPlanName;
        //2.执行Dao层
        boolean planNameExists = serverCourseSettingDao.checkCurrPlanName(currPlanName);
        //3.判断返回Dao层结果
        if (planNameExists) {
            body.setCode(0);
            body.setDesc("套餐名已经存在!");
        } else {
            body.setCode(1);
            body.setDesc("可以使用!");
        }
        return body;
    }

    /**
     * 主要功能: 添加课程
     *@param currPlan
     *@param imageUrl
     *@param province
     *@return
     *@throws Exception
     */
    @Override
    public Object addSubjectTeach(CurriculumPlans currPlan, String imageUrl, String province,
            String seachOptions) throws Exception {
        //1.校验输入值
        String courseName = currPlan.getCurrPlanName() == null ? "" : currPlan.getCurrPlanName()
                .trim();
        // Price is kept as Object so that a missing price becomes "" and the format check below is
        // skipped. A present price is checked through its string form, e.g. 99.5 becomes "99.5".
        Object coursePrice = currPlan.getPrice() == null ? "" : currPlan.getPrice();
        // The search options arrive with one trailing separator character, which is cut off here,
        // e.g. "2,5," becomes "2,5". Null or empty values pass through unchanged.
        if (StringUtils.isNotEmpty(seachOptions)) {
            seachOptions = seachOptions.substring(0, seachOptions.length() - 1);
        }
        // Checks run in a fixed order and the first failure decides the code: -1 empty name, -2
        // duplicate name, -3 bad price, -5 no image, -7 no province. The name was trimmed above,
        // so a name of only spaces counts as empty.
        if ("".equals(courseName)) {
            return ResponseBody.createBody(-1, "套餐名称不能为空!");
        }
        if (serverCourseSettingDao.checkCurrPlanName(courseName)) {
            return ResponseBody.createBody(-2, "套餐名称已经存在!");
        }
        //校验课程价格格式是否正确
        if (StringUtils.isNotEmpty(coursePrice)) {
            //判断输入的是否符合要求
            boolean isMoney = ToolUtils.verifyMoney(coursePrice + "");
            if (!isMoney) {
                return ResponseBody.createBody(-3, "套餐价格不合法!");
            }
        }
        //校验图片名称是否为空
        if (StringUtils.isEmpty(imageUrl)) {
            return ResponseBody.createBody(-5, "尚未上传图片!");
        }
        // A value of length 1 is rejected too, because nothing would remain once the trailing
        // separator is cut below. "4," is the shortest accepted input and is stored as "4".
        if (StringUtils.isEmpty(province) || province.length() <= 1) {
            return ResponseBody.createBody(-7, "省份不能为空!");
        }
        //去掉最后一个逗号“,”
        province = province.substring(0, province.length() - 1);
        //2.执行添加课程的Dao层
        // ACURR_SUBJECT+当前系统时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date tempDate = new Date();
        // The plan number is the fixed prefix plus the current time to the second in
        // yyyyMMddHHmmss form, which is 14 digits.
        String currPlanNum = "ACURR_SUBJECT" + sdf.format(tempDate);
        int currPlanId = serverCourseSettingDao.addSubjectTeach(currPlan, currPlanNum, courseName,
                coursePrice, imageUrl, province, seachOptions);
        // The plan is reread by the id the insert returned, so the cache entry and the response
        // carry the stored row rather than the submitted object.
        CurriculumPlans currpPlans = serverCourseSettingDao.findCurrPlanById(currPlanId);
        this.cacheAccess.setMapValue("SYS_03", currPlanId, currpPlans);
        ResponseBody responseBody = ResponseBody.createBody(1, "添加成功!", currpPlans);
        return responseBody;
    }

    /**
     * 主要功能: 新增系统课程B
     *@param currPlanName  课程名称
     *@param description   课程描述
     *@param versionName   版本名称
     *@param price         价格
     *@param image         图片
     *@param detail        详情
     *@param level         等级
     *@param province      省份
     *@param pageBottomContent  页面底部内容
     *@return
     *@throws Exception
     */
    @Override
    public ResponseBody addAddGrade(String currPlanName, String description, String[] versionName,
            Double[] price, MultipartFile image, String detail, Integer level, int[] province,
            String pageBottomContent) throws Exception {
        //1.校验输入值
        currPlanName = currPlanName == null ? "" : currPlanName.trim();
        // Description is trimmed but not required. Only the name, prices, image and provinces are
        // checked, in that order, with codes -1, -2, -3, -5 and -7.
        description = description == null ? "" : description.trim();
        if ("".equals(currPlanName)) {
            return ResponseBody.createBody(-1, "套餐名称不能为空!");
        }
        if (serverCourseSettingDao.checkCurrPlanName(currPlanName)) {
            return ResponseBody.createBody(-2, "套餐名称已经存在!");
        }
        // price must not be null. Each entry is checked through its string form, so a null element
        // is checked as "null". At least one entry is needed, because price[0] becomes the plan's
        // own price below.
        for (int i = 0; i < price.length; i++) {
            //判断输入的是否符合要求
            boolean isMoney = ToolUtils.verifyMoney(price[i] + "");
            if (!isMoney) {
                return ResponseBody.createBody(-3, "套餐价格不合法!");
            }
        }
        if (image == null) {
            return ResponseBody.createBody(-5, "尚未上传图片!");
        }
        if (province == null || province.length == 0) {
            return ResponseBody.createBody(-7, "省份不能为空!");
        }
        //2.处理数据
        StringBuffer provinceIdStr = new StringBuffer();
        // Each id is prefixed with a comma and the first comma is then removed, e.g. {3, 5, 7}
        // gives ",3,5,7" and then "3,5,7". The emptiness check above guarantees there is a leading
        // comma to delete.
        for (int p : province) {
            provinceIdStr.append(",");
            provinceIdStr.append(p);
        }
        provinceIdStr.delete(0, 1);
        String fileName = image.getOriginalFilename();
        //获取文件内容
        byte[] fileBytes = image.getBytes();
        //保存文件， 并获取附件地址
        AccessResult<String> accessResult = FileAccessUtil.getFileAccess()
                .add(fileBytes, fileName);
        if (!accessResult.isSuccess()) {
            return ResponseBody.createBody(-9, "图片上传失败!");
        }
        String imageUrl = accessResult.getResult();
        //3.执行Dao层方法
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date tempDate = new Date();
        String currPlanNum = "BCURR_ADDGRADE" + sdf.format(tempDate);
        // The plan row is inserted first because its id is needed to attach the version rows.
        // versionName and price are passed as parallel arrays, and this kind of plan gets no
        // lesson dates or places.
        int currPlanId = serverCourseSettingDao.addAddGrade(currPlanNum, currPlanName, price[0],
                description, detail, imageUrl, level, provinceIdStr.toString(), pageBottomContent);
        serverCourseSettingDao.addCurrProperty(currPlanId, versionName, price, null, null);
        // The response carries no data, whereas addSubjectTeach returns the stored plan.
        return ResponseBody.createBody(1, "添加成功!");
    }

    /**
     * 主要功能: 新增系统课程C
     *@param currPlanName
     *@param description
     *@param versionName
     *@param price
     *@param lessonDate
     *@param lessonPlace
     *@param image
     *@param detail
     *@param level
     *@param province
     *@param pageBottomContent
     *@return
     *@throws Exception
     */
    @Override
    public ResponseBody addApplyTeach(String currPlanName, String description, String[] versionName,
            Double[] price, String[] lessonDate, String[] lessonPlace, MultipartFile image,
            String detail, Integer level, int[] province, String pageBottomContent)
                    throws Exception {
        //1.校验输入值
        currPlanName = currPlanName == null ? "" : currPlanName.trim();
        // Same flow as addAddGrade with lesson dates and places added. Each of those must not be
        // the empty string: an empty date gives -7 and an empty place gives -8. The later province
        // check also uses -7.
        description = description == null ? "" : description.trim();
        if ("".equals(currPlanName)) {
            return ResponseBody.createBody(-1, "套餐名称不能为空!");
        }
        if (serverCourseSettingDao.checkCurrPlanName(currPlanName)) {
            return ResponseBody.createBody(-2, "套餐名称已经存在!");
        }
        for (int i = 0; i < price.length; i++) {
            //判断输入的是否符合要求
            boolean isMoney = ToolUtils.verifyMoney(price[i] + "");
            if (!isMoney) {
                return ResponseBody.createBody(-3, "套餐价格不合法!");
            }
        }
        if (image == null) {
            return ResponseBody.createBody(-5, "尚未上传图片!");
        }
        // lessonDate and lessonPlace must not be null. Only elements equal to "" are rejected; a
        // null element passes.
        for (int i = 0; i < lessonDate.length; i++) {
            if ("".equals(lessonDate[i])) {
                return ResponseBody.createBody(-7, "上课时间不能为空!");
            }
        }
        for (int i = 0; i < lessonPlace.length; i++) {
            if ("".equals(lessonPlace[i])) {
                return ResponseBody.createBody(-8, "上课地点不能为空!");
            }
        }
        if (province == null || province.length == 0) {
            return ResponseBody.createBody(-7, "省份不能为空!");
        }
        //2.处理数据
        StringBuffer provinceIdStr = new StringBuffer();
        for (int p : province) {
            provinceIdStr.append(",");
            provinceIdStr.append(p);
        }
        provinceIdStr.delete(0, 1);
        String fileName = image.getOriginalFilename();
        //获取文件内容
        byte[] fileBytes = image.getBytes();
        //保存文件， 并获取附件地址
        AccessResult<String> accessResult = FileAccessUtil.getFileAccess()
                .add(fileBytes, fileName);
        if (!accessResult.isSuccess()) {
            return ResponseBody.createBody(-9, "图片上传失败!");
        }
        String imageUrl = accessResult.getResult();
        //3.执行Dao层方法
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date tempDate = new Date();
        // The prefix differs for each plan kind, so numbers made in the same second by different
        // add methods still differ.
        String currPlanNum = "CCURR_APPLYTEACH" + sdf.format(tempDate);
        int currPlanId = serverCourseSettingDao.addApplyTeach(currPlanNum, currPlanName, price[0],
                description, detail, imageUrl, level, provinceIdStr.toString(), pageBottomContent);
        // Versions get versionName, price, lessonDate and lessonPlace as parallel arrays, all read
        // by the same index.
        serverCourseSettingDao.addCurrProperty(currPlanId, versionName, price, lessonDate,
                lessonPlace);
        return ResponseBody.createBody(1, "添加成功!");
    }

    /**
     * 主要功能: 新增免费旁听课程
     *@param currPlanName
     *@param description
     *@param versionName
     *@param lessonDate
     *@param lessonPlace
     *@param image
     *@param detail
     *@param level
     *@param province
     *@param pageBottomContent
     *@return
     *@throws Exception
     */
    @Override
    public ResponseBody addFreeService(String currPlanName, String description, String[] versionName,
            String[] lessonDate, String[] lessonPlace, MultipartFile image, String detail,
            Integer level, int[] province, String pageBottomContent) throws Exception {
        //1.校验输入值
        currPlanName = currPlanName == null ? "" : currPlanName.trim();
        // Free plans have no price. There is no price check, the insert takes no price, and
        // versions are stored with a null price array. The codes here are -1, -2, -4, -6, -7, -8
        // and -9.
        description = description == null ? "" : description.trim();
        if ("".equals(currPlanName)) {
            return ResponseBody.createBody(-1, "套餐名称不能为空!");
        }
        if (serverCourseSettingDao.checkCurrPlanName(currPlanName)) {
            return ResponseBody.createBody(-2, "套餐名称已经存在!");
        }
        if (image == null) {
            return ResponseBody.createBody(-4, "尚未上传图片!");
        }
        for (int i = 0; i < lessonDate.length; i++) {
            if ("".equals(lessonDate[i])) {
                return ResponseBody.createBody(-6, "上课时间不能为空!");
            }
        }
        for (int i = 0; i < lessonPlace.length; i++) {
            if ("".equals(lessonPlace[i])) {
                return ResponseBody.createBody(-7, "上课地点不能为空!");
            }
        }
        if (province == null || province.length == 0) {
            return ResponseBody.createBody(-8, "省份不能为空!");
        }
        //2.处理数据
        StringBuffer provinceIdStr = new StringBuffer();
        for (int p : province) {
            provinceIdStr.append(",");
            provinceIdStr.append(p);
        }
        provinceIdStr.delete(0, 1);
        String fileName = image.getOriginalFilename();
        //获取文件内容
        byte[] fileBytes = image.getBytes();
        //保存文件， 并获取附件地址
        AccessResult<String> accessResult = FileAccessUtil.getFileAccess()
                .add(fileBytes, fileName);
        if (!accessResult.isSuccess()) {
            return ResponseBody.createBody(-9, "图片上传失败!");
        }
        String imageUrl = accessResult.getResult();
        //3.执行Dao层方法
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date tempDate = new Date();
        String currPlanNum = "DCURR_APPLYTEACH" + sdf.format(tempDate);
        int currPlanId = serverCourseSettingDao.addFreeService(currPlanNum, currPlanName,
                description, detail, imageUrl, level, provinceIdStr.toString(), pageBottomContent);
        serverCourseSettingDao.addCurrProperty(currPlanId, versionName, null, lessonDate,
                lessonPlace);
        return ResponseBody.createBody(1, "添加成功!");
    }

    /**
     * 主要功能: 判断科目名称重复
     *@param subjectName
     *@return
     *@throws Exception
     */
    @Override
    public ResponseBody checkSubjectName(String subjectName) throws Exception {
        // The DAO returns a map for a matching subject and must not return null. A non-empty map
        // means the name is taken and gives code 0; an empty one gives code 1. The name is trimmed
        // before the lookup, so surrounding spaces do not make a new name.
        ResponseBody body = ResponseBody.createBody(-1);
        //1.校验输入值
        subjectName = subjectName == null ? "" : subjectName.trim();
        //2.执行Dao层
        Map<String, Object> subject = serverCourseSettingDao.checkSubjectName(subjectName);
        if (!subject.isEmpty()) {
            body.setCode(0);
            body.setDesc("科目名称不能为空!");
        } else {
            body.setCode(1);
            body.setDesc("可以使用!");
        }
        return body;
    }

    /**
     * 主要功能: 添加科目
     *@param subjectName
     *@param description
     *@param createPerson
     *@throws Exception
     */
    @Override
    public void addSubject(String subjectName, String description, int createPerson)
            throws Exception {
        //1.校验输入值
        subjectName = subjectName == null ? "" : subjectName.trim();
        // This method runs no duplicate or empty check of its own; checkSubjectName is the
        // separate check. Null inputs are stored as empty strings.
        description = description == null ? "" : description.trim();
        //2.执行Dao层
        serverCourseSettingDao.addSubject(subjectName, description, createPerson);
    }

    /**
     * 主要功能: 根据ID获取课程信息
     *@param currPlanId
     *@return
     *@throws Exception
     */
    @Override
    public CurriculumPlans findCurrById(int currPlanId) throws Exception {
        // Reads straight from the DAO, whereas viewCurrInfo reads the same plan from AppContext.
        CurriculumPlans currPlan = serverCourseSettingDao.findCurrPlanById(currPlanId);
        return currPlan;
    }

    /**
     * 主要功能: 修改课程信息
     *@param currPlan
     *@param province
     *@return
     *@throws Exception
     */
    @Override
    public Object updateSubjectTeach(CurriculumPlans currPlan, Integer currPlanId, String province,
            String seachOptions) throws Exception {
        // A null price stays null and skips the price check. A present price must pass
        // verifyMoney, or -1 is returned.
        Double price = currPlan.getPrice() == null ? null : currPlan.getPrice();
        if (StringUtils.isNotEmpty(seachOptions)) {
            seachOptions = seachOptions.substring(0, seachOptions.length() - 1);
        }
        //判断输入的是否符合要求
        boolean isMoney = ToolUtils.verifyMoney(price + "");
        if (null != price && !isMoney) {
            return ResponseBody.createBody(-1, "套餐价格不合法!");
        }
        //去掉最后一个符号“,”
        if (StringUtils.isEmpty(province) || province.length() <= 1) {
            return ResponseBody.createBody(-7, "省份不能为空!");
        }
        province = province.substring(0, province.length() - 1);
        serverCourseSettingDao.updateSubjectTeach(currPlan, currPlanId, province, seachOptions);
        // After the update the plan is reread and written into the "SYS_03" cache map. The
        // response carries the currPlan object passed in, not the reread one.
        CurriculumPlans currpPlans = serverCourseSettingDao.findCurrPlanById(currPlanId);
        this.cacheAccess.setMapValue("SYS_03", currPlanId, currpPlans);
        return ResponseBody.createBody(1, "修改成功!", currPlan);
    }

    /**
     * 主要功能: 修改高级课程数据
     *@param description
     *@param versionName
     *@param price
     *@param currPlanPropertyId
     *@param level
     *@param currPlanId
     *@param pageBottomContent
     *@param province
     *@return
     *@throws Exception
     */
    @Override
    public Object updateAddGrade(String description, String[] versionName, Double[] price,
            Integer[] currPlanPropertyId, Integer level, Integer currPlanId,
            String pageBottomContent, int[] province) throws Exception {
        //1.校验输入值
        description = description == null ? "" : description.trim();
        // Unlike the add methods, this one accepts a null price array, which skips the price check
        // entirely.
        if (price != null) {
            for (int i = 0; i < price.length; i++) {
                //判断输入的是否符合要求
                boolean isMoney = ToolUtils.verifyMoney(price[i] + "");
                if (!isMoney) {
                    return ResponseBody.createBody(-3, "套餐价格不合法!");
                }
            }
        }
        if (province == null || province.length == 0) {
            return ResponseBody.createBody(-7, "省份不能为空!");
        }
        //2.处理数据
        StringBuffer provinceIdStr = new StringBuffer();
        for (int p : province) {
            provinceIdStr.append(",");
            provinceIdStr.append(p);
        }
        provinceIdStr.delete(0, 1);
        serverCourseSettingDao.updateAddGrade(description, versionName, price, currPlanPropertyId,
                level, currPlanId, pageBottomContent, provinceIdStr.toString());
        // Success is reported with code 2, where the other update methods use 1.
        return ResponseBody.createBody(2, "修改成功!");
    }

    /**
     * 主要功能: 根据课程信息获取课程属性
     *@param currPlanId
     *@return
     */
    @Override
    public List<Map<String, Object>> findCurrPlanPropertyByCurrPlanId(Integer currPlanId)
            throws Exception {
        List<Map<String, Object>> currPlanProperty = serverCourseSettingDao
                .findCurrPlanPropertyByCurrPlanId(currPlanId);
        return currPlanProperty;
    }

    /**
     * 主要功能: 修改申请建课数据
     *@param description
     *@param versionName
     *@param price
     *@param currPlanPropertyId
     *@param level
     *@param currPlanId
     *@param pageBottomContent
     *@param province
     *@return
     *@throws Exception
     */
    @Override
    public Object updateApplyTeach(String description, String[] versionName, Double[] price,
            String[] lessonDate, String[] lessonPlace, Integer[] currPlanPropertyId, Integer level,
            Integer currPlanId, String pageBottomContent, int[] province) throws Exception {
        //1.校验输入值
        description = description == null ? "" : description.trim();
        // price, lessonDate and lessonPlace must all be non-null here. An empty date returns -3,
        // the same code as an invalid price, and an empty place returns -4.
        for (int i = 0; i < price.length; i++) {
            //判断输入的是否符合要求
            boolean isMoney = ToolUtils.verifyMoney(price[i] + "");
            if (!isMoney) {
                return ResponseBody.createBody(-3, "套餐价格不合法!");
            }
        }
        for (int i = 0; i < lessonDate.length; i++) {
            if ("".equals(lessonDate[i])) {
                return ResponseBody.createBody(-3, "上课时间不能为空!");
            }
        }
        for (int i = 0; i < lessonPlace.length; i++) {
            if ("".equals(lessonPlace[i])) {
                return ResponseBody.createBody(-4, "上课地点不能为空!");
            }
        }
        if (province == null || province.length == 0) {
            return ResponseBody.createBody(-7, "省份不能为空!");
        }
        //2.处理数据
        StringBuffer provinceIdStr = new StringBuffer();
        for (int p : province) {
            provinceIdStr.append(",");
            provinceIdStr.append(p);
        }
        provinceIdStr.delete(0, 1);
        serverCourseSettingDao.updateApplyTeach(description, versionName, price, lessonDate,
                lessonPlace, currPlanPropertyId, level, currPlanId, pageBottomContent,
                provinceIdStr.toString());
        return ResponseBody.createBody(1, "修改成功!");
    }

    /**
     * 主要功能: 修改免费旁听数据
     *@param description
     *@param versionName
     *@param currPlanPropertyId
     *@param level
     *@param currPlanId
     *@param pageBottomContent
     *@return
     *@throws Exception
     */
    @Override
    public Object updateFreeService(String description, String[] versionName, String[] lessonDate,
            String[] lessonPlace, Integer[] currPlanPropertyId, Integer level, Integer currPlanId,
            String pageBottomContent, int[] province) throws Exception {
        //1.校验输入值
        description = description == null ? "" : description.trim();
        // Codes here are -2 for an empty lesson date, -3 for an empty place and -7 for no
        // province. A free plan has no price to check.
        for (int i = 0; i < lessonDate.length; i++) {
            if ("".equals(lessonDate[i])) {
                return ResponseBody.createBody(-2, "上课时间不能为空!");
            }
        }
        for (int i = 0; i < lessonPlace.length; i++) {
            if ("".equals(lessonPlace[i])) {
                return ResponseBody.createBody(-3, "上课地点不能为空!");
            }
        }
        if (province == null || province.length == 0) {
            return ResponseBody.createBody(-7, "省份不能为空!");
        }
        //2.处理数据
        StringBuffer provinceIdStr = new StringBuffer();
        for (int p : province) {
            provinceIdStr.append(",");
            provinceIdStr.append(p);
        }
        provinceIdStr.delete(0, 1);
        serverCourseSettingDao.updateFreeService(description, versionName, lessonDate, lessonPlace,
                currPlanPropertyId, level, currPlanId, pageBottomContent, provinceIdStr.toString());
        return ResponseBody.createBody(1, "修改成功!");
    }

    /**
     * 主要功能: 获取大类别课程
     *@return
     *@throws Exception
     */
    @Override
    public Collection<BigTypeCurriculum> findBigTypeList() throws Exception {
        Collection<BigTypeCurriculum> bigTypeList = AppContext.findAllBigTypeCurriculums();
        return bigTypeList;
    }

    /**
     * 主要功能: 根据大类别课程得到对应的课程列表
     *@param bigTypeId
     *@return
     *@throws Exception
     */
    @Override
    public List<CurriculumPlans> findCurrListByBigType(int bigTypeId) throws Exception {
        List<CurriculumPlans> currList = null;
        // -1 is the only value that returns every plan, taken from AppContext. Any other id is
        // queried through the DAO.
        if (bigTypeId != -1) {// 按大类查询
            currList = serverCourseSettingDao.findCurriculumPlansByBigType(bigTypeId);
        } else {// 查询所有
            currList = AppContext.findAllCurriculumPlans();
        }
        return currList;
    }

    /**
     * 主要功能: 根据课程ID修改价格
     *@param newPrice
     *@param currPlanId
     *@return
     *@throws Exception
     */
    @Override
    public Object changePrice(Double newPrice, Integer currPlanId) throws Exception {
        // The price record is rewritten only when the DAO reports exactly one changed row. A
        // result of 0 or of several rows gives code 0 and leaves the record as it was. On success
        // the new price is echoed back as the body's data.
        int result = serverCourseSettingDao.changePriceByCurrPlanId(newPrice, currPlanId);
        if (result == 1) {
            this.updateCurrPriceRegularByUpdateCurrPlan(currPlanId, newPrice);
            return ResponseBody.createBody(1, "调价成功!", newPrice);
        } else {
            return ResponseBody.createBody(0, "调价失败!");
        }
    }

    /**
     * 主要功能: 生成当前课程价格往期记录
     *@throws Exception
     */
    @Override
    public void newRegular() throws Exception {
        // Builds a snapshot string of every plan of big type 1 from AppContext, e.g. plans 4 at
        // 99.0 and 9 at 120.5 give "4=99.0;9=120.5". The counter i puts a semicolon after every
        // pair except the last. Each plan needs a non-null price, since getPrice is unboxed into a
        // double.
        List<CurriculumPlans> currPlanList = AppContext.findCurriculumPlansByBigType(1);
        Iterator<CurriculumPlans> it = currPlanList.iterator();
        String currPlanIdAndPrice = "";
        int i = 0;
        while (it.hasNext()) {
            i++;
            CurriculumPlans currPlan = it.next();
            int currPlanId = currPlan.getCurrPlanId();
            double price = currPlan.getPrice();
            currPlanIdAndPrice += currPlanId;
            currPlanIdAndPrice += "=";
            currPlanIdAndPrice += price;
            if (i < currPlanList.size()) {
                currPlanIdAndPrice += ";";
            }
        }
        // The DAO inserts the snapshot and returns its id, and the record's status is updated only
        // when that id is not -1. An empty plan list still inserts an empty string.
        int accountRegularId = this.serverCourseSettingDao.newRegular(currPlanIdAndPrice);
        if (accountRegularId != -1) {
            this.serverCourseSettingDao.updateAccountRegularStatus(accountRegularId);
        }
    }

    /**
     * 主要功能: 在价格记录中追加该课程的价格
     *@param currPlanId
     *@throws Exception
     */
    @SuppressWarnings("unused")
    private void updateCurrPriceRegular(int currPlanId) throws Exception {
        Collection<AccountRegular> accountRegularColl = null;
        CurriculumPlans currPlan = this.serverCourseSettingDao.findCurrPlanById(currPlanId);
        List<AccountRegular> accountRegularList = new ArrayList<AccountRegular>();
        double price = currPlan.getPrice() == null ? 0D : currPlan.getPrice();
        String temp = currPlanId + "=" + price;
        Iterator<AccountRegular> it = accountRegularColl.iterator();
        while (it.hasNext()) {
            AccountRegular accountRegular = it.next();
            String lessonPrice = accountRegular.getLessonPrice();
            if (!"".equals(lessonPrice)) {
                lessonPrice += ";";
            }
            lessonPrice += temp;
            accountRegular.setLessonPrice(lessonPrice);
            accountRegularList.add(accountRegular);
        }
        this.serverCourseSettingDao.updateAccountRegularLessonPrice(accountRegularList);
    }

    /**
     * 主要功能: 修改课程后在当前价格记录里存储修改信息
     *@param currPlanId
     *@param price
     *@throws Exception
     */
    private void updateCurrPriceRegularByUpdateCurrPlan(int currPlanId, double price)
            throws Exception {
        // Rewrites one pair in the current price record. It needs a present record whose
        // lessonPrice is a non-empty list of id=price pairs; a part without "=" or with a
        // non-numeric side throws. Example: "4=99.0;9=120.5" with plan 9 and price 150 becomes
        // "4=99.0;9=150.0".
        AccountRegular accountRegular = this.serverCourseSettingDao.findPresentAccountRegular();
        int accountRegularId = accountRegular.getAccountRegularId();
        String lessonPrice = accountRegular.getLessonPrice();
        List<Map<String, Object>> lessonPriceList = new ArrayList<Map<String, Object>>();
        String[] lessonPriceArray = lessonPrice.split(";");
        for (String lessonPriceOne : lessonPriceArray) {
            String[] lessonPriceOneArray = lessonPriceOne.split("=");
            String lessonPriceCurrPlanId = lessonPriceOneArray[0];
            String lessonPriceCurrPlanPrice = lessonPriceOneArray[1];
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("currPlanId", Integer.parseInt(lessonPriceCurrPlanId));
            map.put("price", Double.parseDouble(lessonPriceCurrPlanPrice));
            lessonPriceList.add(map);
        }
        // Every pair with a matching id is replaced. If the plan has no pair in the record, the
        // string is rebuilt unchanged and no pair is added.
        for (Map<String, Object> map : lessonPriceList) {
            int id = (int) map.get("currPlanId");
            if (id == currPlanId) {
                map.put("price", price);
            }
        }
        lessonPrice = "";
        // The rebuild joins pairs with semicolons and adds none after the last, the same format
        // newRegular writes. Prices print as Java doubles, so 150 is written as 150.0.
        for (int i = 0; i < lessonPriceList.size(); i++) {
            Map<String, Object> map = lessonPriceList.get(i);
            int id = (int) map.get("currPlanId");
            double pr = (double) map.get("price");
            String temp = id + "=" + pr;
            lessonPrice += temp;
            if (i < lessonPriceList.size() - 1) {
                lessonPrice += ";";
            }
        }
        this.serverCourseSettingDao.updateAccountRegularPrice(accountRegularId, lessonPrice);
    }

    /**
     * 主要功能: 获取所有省份
     *@return
     *@throws Exception
     */
    @Override
    public List<?> findAllProvince() throws Exception {
        List<?> provinceList = serverCourseSettingDao.findAllProvince();
        return provinceList;
    }

    /**
     * 主要功能: 删除课程版本
     *@param currPlanPropertyId
     *@return
     *@throws Exception
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object deleteVersion(int currPlanPropertyId) throws Exception {
        // The property cache is rebuilt with a new CurriculumPlansPropertyProcess after every
        // delete attempt, including failed ones. Only a result of exactly 1 reports success.
        int result = serverCourseSettingDao.deleteVersion(currPlanPropertyId);
        CacheProcess<Integer, CurriculumPlansProperty> curriculumPlansPropertyProcess = new CurriculumPlansPropertyProcess();
        curriculumPlansPropertyProcess.initCache();
        if (result == 1) {
            return ResponseBody.createBody(1, "删除成功!");
        } else {
            return ResponseBody.createBody(0, "删除失败!");
        }
    }

    /**
     * 主要功能: 获取所有省份并标记该课程是否添加该省份
     *@param currPlanId
     *@return
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Object[]> findProvinceListOrHave(Integer currPlanId) throws Exception {
        // The plan's by_province value must be a non-empty comma list of integers, since each part
        // is parsed; an empty value makes parseInt throw.
        CurriculumPlans currPlan = serverCourseSettingDao.findCurrPlanById(currPlanId);
        String province = currPlan.getByProvince();
        // The list is cast to Area without a check, so findAllProvince must return Area elements
        // for getId to work.
        List<Area> provinceList = (List<Area>) serverCourseSettingDao.findAllProvince();
        String[] provinceArray = province.split(",");
        List<Object[]> provinceListOrHave = new ArrayList<Object[]>();
        // Each area is paired with a 0/1 flag, e.g. by_province "3,7" against areas 3, 5 and 7
        // gives flags 1, 0 and 1. The result keeps the DAO's province order, and the inner loop
        // stops at the first match.
        for (int i = 0; i < provinceList.size(); i++) {
            Area area = provinceList.get(i);
            int areaId = area.getId();
            Object[] obj = new Object[2];
            obj[0] = area;
            obj[1] = 0;// 标记该课程是否添加了该省份 0:未添加 1:添加
            for (int j = 0; j < provinceArray.length; j++) {
                int pArray = Integer.parseInt(provinceArray[j]);
                if (pArray == areaId) {
                    obj[1] = 1;
                    break;
                }
            }
            provinceListOrHave.add(obj);
        }
        return provinceListOrHave;
    }

    /**
     * 主要功能: 重新定价
     *@param newPrice
     *@param currPlanId
     *@throws Exception
     */
    @Override
    public void changePrices(Double[] newPrice, Integer[] currPlanId) throws Exception {
        // newPrice and currPlanId are parallel arrays, and currPlanId must be at least as long as
        // newPrice. Each pair becomes one parameter row, price first, to match the order of the
        // placeholders in the update.
        List<Object[]> list = new ArrayList<Object[]>();
        for (int i = 0; i < newPrice.length; i++) {
            Object[] obj = { newPrice[i], currPlanId[i] };
            list.add(obj);
        }
        StringBuffer sql = new StringBuffer();
        sql.append(" update curriculum_plans set price = ? ");
        sql.append(" where curr_plan_id = ? ");
        // Only the curriculum_plans table is written here. Unlike changePrice, this method touches
        // neither the "SYS_03" cache nor the current price record.
        serverCourseSettingDao.executeBatch(sql.toString(), list);
    }

    /**
     * 
     * 主要功能: 添加特色课程
     * @param currPlanName
     * @param description
     * @param image
     * @param pageBottomContent
     * @param province
     * @throws Exception 
     */
    @Override
    public int addSpecailCourses(String currPlanName, String description, String image,
            String pageBottomContent, String province) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into curriculum_plans( ");
        sql.append(" curr_plan_num,curr_plan_name,description,");
        sql.append(" status,big_type_id, ");
        sql.append(" image_url,by_province,page_bottom_content) ");
        sql.append(" values(?,?,?,?,?,?,?,?) ");
        // Parameters follow the column order of the insert: the current time in milliseconds as
        // the plan number, then name, description, status Constants.NUM_ONE, big type
        // Constants.SPECIAL_COURSE, image, province and bottom content. The returned int is the id
        // from executeAndReturnId, which version rows need as curr_plan_id.
        Object[] params = { new Date().getTime(), currPlanName, description, Constants.NUM_ONE,
                Constants.SPECIAL_COURSE, image, province, pageBottomContent };
        return serverCourseSettingDao.executeAndReturnId(sql.toString(), params);
    }

    /**
     * 
     * 主要功能: 添加特色课程的版本
     * @param currPlanId
     * @param versionName
     * @param price
     * @param subject
     * @return
     * @throws Exception 
     */
    @Override
    public ResponseBody addSpecailCoursesVersion(int currPlanId, String[] versionName,
            String[] price, String[] subject) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into curriculum_plans_property( ");
        sql.append(" curr_plan_id,subject_id, ");
        sql.append(" create_time,status,version_name,price) ");
        sql.append(" values(?,?,now(),?,?,?) ");
        List<Object[]> list = new ArrayList<Object[]>();
        // subject and price are read by the same index as versionName, so both must be at least as
        // long as it. Each version row gets status Constants.NUM_ONE and a create_time from the
        // database's now().
        for (int i = 0; i < versionName.length; i++) {
            Object[] obj = { currPlanId, subject[i], Constants.NUM_ONE, versionName[i], price[i] };
            list.add(obj);
        }
        serverCourseSettingDao.executeBatch(sql.toString(), list);
        return ResponseBody.createBody(1, "添加成功!");
    }

    /**
     * 
     * 主要功能: 编辑特色课程
     * @param currPlanId
     * @param currPlanName
     * @param description
     * @param image
     * @param pageBottomContent
     * @param province
     * @return
     * @throws Exception 
     */
    @Override
    public int editSpecailCourses(Integer currPlanId, String currPlanName, String description,
            String image, String pageBottomContent, String province) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" update curriculum_plans set ");
        sql.append(" curr_plan_name = ? , ");
        sql.append(" description = ? ,");
        sql.append(" image_url = ? ,");
        sql.append(" by_province = ? ,");
        sql.append(" page_bottom_content = ? ");
        sql.append(" where curr_plan_id = ? ");
        // The parameters follow the placeholders, so province comes before pageBottomContent and
        // currPlanId is last. The returned value is whatever executeUpdate yields for the
        // statement.
        Object[] params = { currPlanName, description, image, province, pageBottomContent,
                currPlanId };
        return serverCourseSettingDao.executeUpdate(sql.toString(), params);
    }

    /**
     * 
     * 主要功能: 编辑特色课程的版本
     * @param currPlanId
     * @param propertyId
     * @param versionName
     * @param price
     * @param subject
     * @return
     * @throws Exception 
     */
    @Override
    public ResponseBody editSpecailCoursesVersion(int currPlanId, Integer[] propertyId,
            String[] versionName, String[] price, String[] subject) throws Exception {
        StringBuffer insertSql = new StringBuffer();
        insertSql.append(" insert into curriculum_plans_property( ");
        insertSql.append(" curr_plan_id,subject_id, ");
        insertSql.append(" create_time,status,version_name,price) ");
        insertSql.append(" values(?,?,now(),?,?,?) ");
        StringBuffer updateSql = new StringBuffer();
        updateSql.append(" update curriculum_plans_property set ");
        updateSql.append(" version_name = ? , ");
        updateSql.append(" subject_id = ? ,");
        updateSql.append(" price = ? ");
        updateSql.append(" where curr_plan_property_id = ? ");
        List<Object[]> insertParamList = new ArrayList<Object[]>();
        List<Object[]> updateParamList = new ArrayList<Object[]>();
        // Rows are split by propertyId: a null entry means a new version and goes to the insert
        // batch, and any other entry updates that property row. All arrays are read by the same
        // index, so each must be at least as long as propertyId.
        for (int i = 0; i < propertyId.length; i++) {
            if (propertyId[i] == null) {
                Object[] obj = { currPlanId, subject[i], Constants.NUM_ONE, versionName[i],
                        price[i] };
                insertParamList.add(obj);
            } else {
                Object[] obj = { versionName[i], subject[i], price[i], propertyId[i] };
                updateParamList.add(obj);
            }
        }
        // Inserts run before updates. Both batches are handed to the DAO even when a list is
        // empty, and the method then returns null instead of a body.
        serverCourseSettingDao.executeBatch(insertSql.toString(), insertParamList);
        serverCourseSettingDao.executeBatch(updateSql.toString(), updateParamList);
        return null;
    }

    /**
     * 
     * 主要功能: 查询所有的CurrProperty
     * @return
     * @throws Exception 
     */
    @SuppressWarnings("rawtypes")
    @Override
    public List findAllCurrProperry() throws Exception {
        List<?> provinceList = serverCourseSettingDao.findAllCurrProperry();
        return provinceList;
    }

    /**
     * 
     * 主要功能: 添加/修改课程版本
     * @return
     * @throws Exception 
     */
    @Override
    public ResponseBody addSubjectVersion(String versionName, String lessonDate, String price,
            Integer currPlanId, String knowledgeIds, Integer currPropertyId, Integer subjectId,
            Integer classHour) throws Exception {
        // Without a plan id nothing is stored and -1 is returned.
        if (null == currPlanId) {
            return ResponseBody.createBody(-1, "信息暂时保存，请增加对应的课程！否则此信息会丢失！");
        } else {
            // The duplicate version-name check, scoped to this plan, applies only when adding; an
            // edit is not checked for name clashes.
            if (currPropertyId == null) {// 去添加
                boolean versionNameExists = serverCourseSettingDao.checkCurrPlanPropertyName(versionName,
                        currPlanId);
                if (versionNameExists) {// 已存在
                    return ResponseBody.createBody(-2, "课程版本已经存在!");
                }
            }
            int currPlanPropertyId = -1;
            // On an edit, the property row is updated and its old knowledge links are deleted when
            // any exist, so the links added below replace them completely. On an add, the new
            // property id comes back from the insert.
            if (currPropertyId != null) {// 修改
                currPlanPropertyId = currPropertyId;
                serverCourseSettingDao.updateCurrProperyInfo(versionName, lessonDate, price,
                        currPlanId, currPropertyId, subjectId, classHour);
                if (serverCourseSettingDao.findCurrPropertyKnowledge(currPlanPropertyId).size() > 0) {
                    serverCourseSettingDao.deleteKnowledge(currPlanPropertyId);
                }
            } else {
                currPlanPropertyId = serverCourseSettingDao.addSubjectVersion(versionName,
                        lessonDate, price, currPlanId, subjectId, classHour);
            }
            // Knowledge ids arrive as a comma list, and empty parts are skipped, e.g. "12,,15"
            // adds links for 12 and 15.
            if (StringUtils.isNotEmpty(knowledgeIds)) {// 生成课程版本与知识点的对应关系
                String[] knowledgeId = knowledgeIds.split(",");
                for (int i = 0; i < knowledgeId.length; i++) {
                    if (StringUtils.isNotEmpty(knowledgeId[i])) {// 去除知识点为空的情况
                        serverCourseSettingDao.addKnowledge(currPlanPropertyId, knowledgeId[i]);
                    }
                }
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("versionName", versionName);
            map.put("currPlanPropertyId", currPlanPropertyId);
            // The response map carries the version name, the property id used and the plan's
            // current version count. The property cache is rebuilt before returning.
            map.put("count", serverCourseSettingDao.getCurrPropertyCount(currPlanId));
            CacheProcess<Integer, CurriculumPlansProperty> curriculumPlansPropertyProcess = new CurriculumPlansPropertyProcess();
            curriculumPlansPropertyProcess.initCache();
            ResponseBody responseBody = ResponseBody.createBody(1, "操作成功!", map);
            return responseBody;
        }
    }

    /**
     * 
     * 主要功能: 查询课程基本信息
     * @param currPlanId
     * @return
     * @throws Exception 
     */
    @Override
    public CurriculumPlans viewCurrInfo(Integer currPlanId) throws Exception {
        // Reads from AppContext, whereas findCurrById goes to the DAO.
        return AppContext.findCurriculumPlans(currPlanId);
    }

    /**
     * 
     * 主要功能: 查询学科下级
     * @param subjectId
     * @return
     * @throws Exception 
     */
    @SuppressWarnings("unchecked")
    @Override
    public ResponseBody searchLowerSubject(Integer subjectId, String level) throws Exception {
        List<Knowledge> knowledge = null;
        // The emptiness test on the Integer id goes through the framework's
        // StringUtils.isNotEmpty. When the test fails, code 0 is returned with null data and the
        // DAO is not called.
        if (StringUtils.isNotEmpty(subjectId)) {
            knowledge = serverCourseSettingDao.searchLowerSubject(subjectId, level);
            return ResponseBody.createBody(1, "学科查询成功!", knowledge);
        } else {
            return ResponseBody.createBody(0, "此学科没有下级!", null);
        }

    }

    /**
     * 
     * 主要功能: 通过AJAX删除课程版本
     * @param propertyId
     * @return
     * @throws Exception 
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object deleteVersionByAjax(String propertyId) throws Exception {
        // propertyId is passed to the DAO as a string. Any positive row count counts as success,
        // and the property cache is rebuilt whatever the result.
        int result = serverCourseSettingDao.deleteVersionByAjax(propertyId);
        CacheProcess<Integer, CurriculumPlansProperty> curriculumPlansPropertyProcess = new CurriculumPlansPropertyProcess();
        curriculumPlansPropertyProcess.initCache();
        if (result > 0) {
            return ResponseBody.createBody(1, "删除课程版本成功");
        } else {
            return ResponseBody.createBody(0, "操作失败！");
        }
    }

    /**
     * 
     * 主要功能: 添加或者修改课程时 查询学科下级
     * @param subjectId
     * @return
     * @throws Exception 
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Knowledge> getSubjectModel(Integer subjectId, String level) throws Exception {
        // Runs the same DAO query as searchLowerSubject but returns the list itself, with no check
        // on subjectId.
        return serverCourseSettingDao.searchLowerSubject(subjectId, level);
    }

    /**
     * 
     * 主要功能: 根据课程版本查询知识点
     * @param propertyId
     * @throws Exception 
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void getCurrPropertyInfoByAjax(Integer propertyId, Map<String, Object> map)
            throws Exception {
        // Fills the caller's map in place, putting the property rows under "currPlanProperty" and
        // its knowledge links under "currProKnowledge"; nothing is returned. The property cache is
        // rebuilt on each call.
        List<Map<String, Object>> currPlanProperty = serverCourseSettingDao
                .findCurrPlanProperty(propertyId);
        List<Map<String, Object>> currProKnowledge = serverCourseSettingDao
                .findCurrPropertyKnowledge(propertyId);
        CacheProcess<Integer, CurriculumPlansProperty> curriculumPlansPropertyProcess = new CurriculumPlansPropertyProcess();
        curriculumPlansPropertyProcess.initCache();
        map.put("currPlanProperty", currPlanProperty);
        map.put("currProKnowledge", currProKnowledge);
    }

    /**
     * 
     * 主要功能: 查询不同级别的知识
     * @param subjectId
     * @param i
     * @return
     * @throws Exception 
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Knowledge> getKnowledgeByLevel(Integer subjectId, int i) throws Exception {
        return serverCourseSettingDao.getKnowledgeByLevel(subjectId, i);
    }

    /**
     * 
     * 主要功能: 查询所有的课程计划
     * @return
     * @throws Exception 
     */
    @Override
    public List<CurriculumPlans> findAllCurrPlan() throws Exception {
        List<CurriculumPlans> list = serverCourseSettingDao.findAllCurrPlan();
        List<CurriculumPlans> listCurr = new ArrayList<CurriculumPlans>();
        for (int i = 0; i < list.size(); i++) {
            CurriculumPlans currPlan = list.get(i);
            // Descriptions longer than 20 characters are cut to their first 20 plus "...", e.g. a
            // 25-character text becomes 23 characters. The plan objects from the DAO are changed
            // in place before being added to the new list.
            if (StringUtils.isNotEmpty(currPlan.getDescription())
                    && (currPlan.getDescription() + "").length() > 20) {
                currPlan.setDescription(currPlan.getDescription().substring(0, 20) + "...");
            }
            listCurr.add(currPlan);
        }
        return listCurr;
    }

    /**
     * 
     * 主要功能: 分页查询课程计划
     * @return
     * @throws Exception 
     */
    @SuppressWarnings("unchecked")
    @Override
    public PageResult<Map<String, Object>> findCurrList(PageResult<Map<String, Object>> pageResult,
            int bigTypeId, String currPlanName, String description) throws Exception {
        List<CurriculumPlans> currList = null;
        // The page content and the total count come from two DAO queries with the same filters, so
        // dataCount can exceed the number of rows on this page. Descriptions are shortened as in
        // findAllCurrPlan, and the pageResult passed in is filled and returned.
        currList = serverCourseSettingDao.findCurrList(pageResult, bigTypeId, currPlanName,
                description);
        int count = serverCourseSettingDao.findCurrListCount(pageResult, bigTypeId, currPlanName,
                description);
        List listCurr = new ArrayList();
        for (int i = 0; i < currList.size(); i++) {
            CurriculumPlans currPlan = currList.get(i);
            if (StringUtils.isNotEmpty(currPlan.getDescription())
                    && (currPlan.getDescription() + "").length() > 20) {
                currPlan.setDescription(currPlan.getDescription().substring(0, 20) + "...");
            }
            listCurr.add(currPlan);
        }
        pageResult.setContent(listCurr);
        pageResult.setDataCount(count);
        return pageResult;
    }

    /**
     * 
     * 主要功能: 批量重新分配
     * @param intentionIds
     * @param courseIds
     * @param orderIds
     * @param assignType
     * @param userId
     * @return
     * @throws Exception 
     */
    @Override
    public Object batchReAssignment(String intentionIds, String courseIds, String orderIds,
            String assignType, int userId) throws Exception {
        // All three arguments are comma lists. courseIds and orderIds are parallel, and every part
        // must parse as an integer.
        String[] intentionId = intentionIds.split(",");
        String[] courseId = courseIds.split(",");
        String[] orderId = orderIds.split(",");
        ArrayList<Object> courseArray = getOrder(courseId, orderId);
        // getOrder returns null when two order values repeat, which leads to the -1 result without
        // any assignment being made.
        if (null != courseArray && courseArray.size() != 0) {
            ArrayList<Object> courseFinal = new ArrayList<Object>();
            if (intentionId.length <= courseArray.size()) {
                courseFinal = courseArray;
            } else {// 待分配的意向大于课程 课程重复loop
                // Courses are repeated in turn until there is one per intention, e.g. 5 intentions
                // and courses [a, b] give multiple 2 and remainder 1, so [a, b, a, b, a]. When
                // there are no more intentions than courses, the first intentions take the first
                // courses and the rest go unused.
                int multiple = intentionId.length / courseArray.size();
                int remainder = intentionId.length % courseArray.size();
                for (int i = 0; i < multiple; i++) {
                    courseFinal.addAll(courseArray);
                }
                for (int i = 0; i < remainder; i++) {
                    courseFinal.add(courseArray.get(i));
                }
            }
            for (int i = 0; i < intentionId.length; i++) {
                int intenId = Integer.valueOf(intentionId[i]);
                // courseFinal always holds at least as many entries as there are intentions, so
                // get(i) is in range. Its String entries are parsed back to int here.
                int courId = courseFinal.get(i) != null ? Integer.valueOf(courseFinal.get(i) + "")
                        : -1;
                // assignType "course" or "assistant" selects the call, and the two services take
                // the intention and course ids in different argument order. Any other type makes
                // no call but still returns success.
                if ("course".equals(assignType) && courId != -1) {
                    chargeTrasactionService.allotConsounlerForStuForBatchNotSameName(intenId, courId,
                            userId);
                } else if ("assistant".equals(assignType) && courId != -1) {
                    chargeTrasactionService.allotAssistantForAuto(courId, intenId, userId);
                }
            }
            return ResponseBody.createBody(1, "重新分配成功！");
        }
        return ResponseBody.createBody(-1, "有重复的顺序，请重新输入！");

    }

    /**
     * 
     * 主要功能: 获取重新排序后的课程数组
     * @param courseId
     * @param orderId_old
     * @return
     */
    private ArrayList<Object> getOrder(String[] courseId, String[] orderId_old) {
        // Sorts a copy so that orderId_old keeps its original positions for the mapping below. The
        // exchange sort compares numeric values and returns null as soon as two compared values
        // are equal.
        String[] orderId = orderId_old.clone();
        ArrayList<Object> course_new = new ArrayList<Object>();
        String temp;
        // 重新排序
        for (int m = 0; m < orderId.length - 1; m++) {
            for (int n = m + 1; n < orderId.length; n++) {
                if (Integer.valueOf(orderId[m]) > Integer.valueOf(orderId[n])) {
                    temp = orderId[m];
                    orderId[m] = orderId[n];
                    orderId[n] = temp;
                } else if (Integer.valueOf(orderId[m]).equals(Integer.valueOf(orderId[n]))) {
                    return null;
                }
            }
        }
        // 获取一个和orderId对应的course 存在 对应的关系 courseId[j]=course orderId_old[j]
        for (int i = 0; i < orderId.length; i++) {
            for (int j = 0; j < orderId_old.length; j++) {
                if (orderId[i].equals(orderId_old[j])) {
                    course_new.add(courseId[j]);
                }
            }

        }
        return course_new;
    }

    /**
     * 
     * 主要功能: 批量改状态
     * @param intentionIds
     * @param status
     * @param statusReason
     * @param userId
     * @return
     * @throws Exception 
     */
    @Override
    public Object batchReStatus(Integer userId, String intentionIds, Integer status,
            String statusReason) throws Exception {
        String[] intentionId = intentionIds.split(",");
        // A missing or blank reason is replaced with the fixed default text before any intention
        // is changed.
        if (StringUtils.isEmpty(statusReason) || "".equals(statusReason.trim())) {
            statusReason = "手动批量修改";
        }
        // Intentions are handled one by one, and the first failure returns -1. A failure is an
        // unknown intention, one with no status yet, or a move that updateStuStatuRole rejects
        // with a code other than 1, whose description is passed on. Intentions earlier in the list
        // have already been updated by then.
        for (int i = 0; i < intentionId.length; i++) {
            Integer studentIntentionId = Integer.valueOf(intentionId[i]);
            Student student = studentDao.getIntentionById(studentIntentionId);
            if (student == null || student.getIntentionStatus() == null) {
                return ResponseBody.createBody(-1, "不能手动更改新采集的状态！");
            }
            ResponseBody body = stuManageOfServerCenterService.updateStuStatuRole(userId,
                    student.getIntentionStatus(), status);
            if (body.getCode() != 1) {
                return ResponseBody.createBody(-1, body.getDesc());
            }
            stuManageOfServerCenterService.updateStuStatusByAjax(userId, studentIntentionId, status,
                    statusReason);
        }
        return ResponseBody.createBody(1, "修改成功！");
    }

}
