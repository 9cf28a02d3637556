/*
 * Imports spreadsheet rows of lead records into one configured custom form. customUpload reads
 * eight fixed header columns, caps the import at 20000 rows and runs checkDataValidity on every
 * row before writing anything, so one invalid row aborts the import before any record is stored.
 * Each row then goes through addFormData, which inserts a master record and one detail record per
 * form property whose column name matches a header. If at least one detail was stored, a templated
 * notification email is sent. The dictionary and province maps are built once per upload and
 * shared by validation and insertion.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.AdidDao;
import com.braravik.base.dao.AreaDao;
import com.braravik.base.dao.FormCustomDao;
import com.braravik.base.dao.FormCustomDataDao;
import com.braravik.base.dao.FormCustomDataDetailsDao;
import com.braravik.base.dao.FormCustomPropertyDao;
import com.braravik.base.dao.FormCustomWidgetDao;
import com.braravik.base.dao.impl.AdidDaoImpl;
import com.braravik.base.dao.impl.AreaDaoImpl;
import com.braravik.base.dao.impl.FormCustomDaoImpl;
import com.braravik.base.dao.impl.FormCustomDataDaoImpl;
import com.braravik.base.dao.impl.FormCustomDataDetailsDaoImpl;
import com.braravik.base.dao.impl.FormCustomPropertyDaoImpl;
import com.braravik.base.dao.impl.FormCustomWidgetDaoImpl;
import com.braravik.base.entity.Area;
import com.braravik.base.entity.DDIC;
import com.braravik.base.entity.FormCustom;
import com.braravik.base.entity.FormCustomData;
import com.braravik.base.entity.FormCustomDataDetails;
import com.braravik.base.entity.FormCustomProperty;
import com.braravik.base.entity.FormCustomWidget;
import com.braravik.base.exception.lms.FormCustomException;
import com.braravik.base.exception.lms.LMSOperationException;
import com.braravik.base.exception.lms.PlanAndCreativeException;
import com.braravik.base.service.lms.FormCustomService;
import com.braravik.base.util.ReadExcelUtils;
import com.braravik.base.util.SendCommonPostMail;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.net.http.entity.MultipartFile;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormCustomServiceImpl implements FormCustomService {

    @Bean(thisClass = FormCustomDaoImpl.class)
    private FormCustomDao formCustomDao;

    @Bean(thisClass = FormCustomPropertyDaoImpl.class)
    private FormCustomPropertyDao formCustomPropertyDao;

    @Bean(thisClass = FormCustomWidgetDaoImpl.class)
    private FormCustomWidgetDao formCustomWidgetDao;

    @Bean(thisClass = FormCustomDataDaoImpl.class)
    private FormCustomDataDao formCustomDataDao;

    @Bean(thisClass = FormCustomDataDetailsDaoImpl.class)
    private FormCustomDataDetailsDao formCustomDataDetailsDao;

    @Bean(thisClass = AreaDaoImpl.class)
    private AreaDao areaDao;

    /**
     * Used only to check that an adid number exists; unknown numbers are stored as "0" rather than
     * rejected.
     */
    @Bean(thisClass = AdidDaoImpl.class)
    private AdidDao adidDao;

    Logger logger = LoggerFactory.getLogger(FormCustomServiceImpl.class);

    /**
     * 根据ID查询一级表单数据
     */
    @Override
    public FormCustom queryFormById(Integer formCustomId) throws Exception {
        // 校验参数
        if (null == formCustomId) {
            // Only a null id is rejected here; a non-null id is passed straight to getById.
            throw new LMSOperationException("数据参数出错，请刷新重试！");
        }
        return formCustomDao.getById(formCustomId);
    }

    /**
     * 读取excel中表单数据
     */
    @Override
    public Map<String, Object> customUpload(MultipartFile file, Integer formCustomId, int userId) throws Exception {
        if (formCustomId == null) {
            throw new LMSOperationException("不存在对应的表单，请维护相应表单！");
        }
        Map<String, Object> result = new HashMap<>();
        ReadExcelUtils excelDoc = new ReadExcelUtils(file.getInputStream());
        // The header order fixes the cell index used everywhere else: 0 name, 1 phone, 2 email, 3
        // exam year, 4 province, 5 high school, 6 entry channel, 7 adid. addFormData also matches
        // property names against headerNames[m] at the same index, so this array and the row
        // arrays must stay aligned.
        String[] headerNames = {"姓名", "手机号", "邮箱", "高考年份", "所在省份", "所在高中", "进线方式", "adid"};
        List<Object[]> excelDatas = excelDoc.readExcelByHeaderNames(headerNames);
        // 校验导入数量上限值
        if (null != excelDatas && excelDatas.size() > 20000) {
            // For example, 20001 rows throws code 2006 with the argument "20001,20000"; exactly
            // 20000 rows is allowed.
            throw new PlanAndCreativeException(2006, excelDatas.size() + "," + 20000);
        }
        // 校验数据的合法性，不匹配直接返回失败信息
        if (null != excelDatas && excelDatas.size() > 0) {
            // 读取数据字典表
            Map<String, DDIC> ddicMaps = getDDICMap();
            // 读取省份地址
            Map<String, Area> provinceMaps = getProvinceMap();
            // This validation pass completes for every row before the insert loop starts.
            for (int i = 0; i < excelDatas.size(); i++) {
                Object[] formDataDetails = excelDatas.get(i);
                // Reported row numbers are the index plus two, so entry 0 is shown as row 2, the
                // line after one header line in 1-based numbering.
                int row = i + 2;
                // checkDataValidity indexes up to [7], so rows with fewer than eight cells are
                // refused first.
                if (null == formDataDetails || formDataDetails.length < 8) {
                    throw new LMSOperationException("数据对应的列数不对！");
                }
                // 校验数据的合法性
                checkDataValidity(formDataDetails, ddicMaps, provinceMaps, row);
            }
            // 插入一条主记录数据
            // 1.插入主表单主数据，2.插入主表单附属性数据
            List<FormCustomProperty> list = formCustomPropertyDao.findAllPropertyByFormCustomId(formCustomId);
            // The property check runs after validation but before any insert, so a form without
            // properties stores nothing.
            if (list == null || list.size() == 0) {
                throw new LMSOperationException("不存在对应的表单属性，请把表单管理进行维护！");
            }
            // The form is fetched once and reused for every row; addFormData reads its id and
            // email settings.
            FormCustom form = formCustomDao.getById(formCustomId);
            for (int i = 0; i < excelDatas.size(); i++) {
                Object[] formDataDetail = excelDatas.get(i);
                addFormData(form, list, headerNames, formDataDetail, userId, ddicMaps);
            }
            result.put("successData", "上传成功");
        } else {
            // A null or empty read does not throw; the caller gets this message under the same key
            // as success.
            result.put("successData", "数据读取有误！");
        }
        return result;
    }

    /**
     * Stores one spreadsheet row: a FormCustomData master record, then details keyed by its
     * generated id, then an optional email.
     */
    private void addFormData(FormCustom form, List<FormCustomProperty> list, String[] headerNames, Object[] formDataDetail,
                             int userId, Map<String, DDIC> ddicMaps) throws Exception {
        if (null == formDataDetail) {
            throw new LMSOperationException("excel数据不空，请检查！");
        }
        FormCustomData data = new FormCustomData();
        data.setCustomFormId(form.getFormCustomId());
        // 验证adid
        if (StringUtils.isNotEmpty(formDataDetail[7])) {
            String adidNo = formDataDetail[7] + "";
            Map<String, Object> adid = adidDao.findAdidIdByAdidNo(adidNo);
            if (null == adid || adid.isEmpty()) {
                data.setAdidNo("0");
            } else {
                data.setAdidNo(adidNo);
            }
        } else {
            data.setAdidNo("0");
        }
        data.setCreateUserId(userId);
        data.setCreateTime(new Date());
        data.setUpdateUserId(userId);
        data.setUpdateTime(new Date());
        data.setDeleteFlag(0);
        data.setStatus(0);
        // The returned id becomes the foreign key of every detail record for this row.
        Integer dataId = formCustomDataDao.insertEntityAndReturnId(data);

        // Holds the id of the last detail inserted; if no detail is stored it stays 0 and the
        // email is skipped.
        Integer dataDetailsId = 0;
        // 2.插入主表单附属性数据
        for (int i = 0; i < list.size(); i++) {
            FormCustomProperty formProperty = list.get(i);
            String colName = formProperty.getColName();
            // Each property takes the first header column with the same name and a non-empty cell,
            // then breaks, so it yields at most one detail; properties with no matching header are
            // skipped silently.
            for (int m = 0; m < formDataDetail.length; m++) {
                // 找到对应的列 对应的数据
                if (StringUtils.isNotEmpty(formDataDetail[m])
                        && colName.equals(headerNames[m])) {
                    // 保存这条记录
                    Integer widgetId = formProperty.getFormCustomWidgetId(); // 控件id
                    // The widget is loaded once per matched cell, so the lookups grow with rows
                    // times matched properties.
                    FormCustomWidget widget = formCustomWidgetDao.getById(widgetId); // 查询控件
                    if (widget == null) {
                        throw new LMSOperationException("控件ID:" + widgetId + "数据不存在，请刷新重试！");
                    }
                    String widgetCode = widget.getWidgetCode();
                    String widgetType = widget.getWidgetType();
                    // 如果是 高考年份且 不在数据字典中 ，默认为2025
                    String value = formDataDetail[m] + "";
                    // The year is checked against the merged TP023/TP020 map keyed by value:
                    // "2024" is kept only if an entry in either type has value "2024", otherwise
                    // "2025" is stored.
                    if ("高考年份".equals(colName) && null == ddicMaps.get(value)) {
                        value = "2025";
                    }
                    if (StringUtils.isNotEmpty(value)) {
                        FormCustomDataDetails dataDetails = new FormCustomDataDetails();
                        dataDetails.setFormCustomDataId(dataId);
                        dataDetails.setColCodeName(widgetCode);
                        dataDetails.setColName(formProperty.getColName());
                        dataDetails.setColValue(value);
                        dataDetails.setColType(widgetType);
                        dataDetailsId = formCustomDataDetailsDao.insertEntityAndReturnId(dataDetails);
                    }
                    break;
                }
            }
        }
        if (dataDetailsId > 0) {
            try {
                // A send failure is logged with the phone number and swallowed, so the remaining
                // rows still import.
                sendEmail(form, formDataDetail);
            } catch (Exception e) {
                e.printStackTrace();
                logger.error("自定义表单导入数据时，发送邮件失败：手机号=" + formDataDetail[1]);
            }
        }
    }

    /**
     * 数据字典缓存
     */
    private Map<String, DDIC> getDDICMap() {
        // Both types go into one map keyed by DDIC value; a value present in both keeps the TP020
        // entry. The entry-channel and exam-year checks both use this map, so each accepts a value
        // found under either type.
        List<List<DDIC>> lists = new ArrayList<>();
        // key 是数据字典的value
        lists.add(AppContext.findDdicByType("TP023")); // 进线方式
        lists.add(AppContext.findDdicByType("TP020"));
        Map<String, DDIC> ddicMap = new HashMap<>();
        for (List<DDIC> ddics : lists) {
            for (DDIC ddic : ddics) {
                ddicMap.put(ddic.getValue(), ddic);
            }
        }
        return ddicMap;
    }

    /**
     * 获取省份缓存数据
     */
    private Map<String, Area> getProvinceMap() throws Exception {
        // Keyed by area name for every area findArea returns; a duplicate name keeps the last one.
        // The province cell must match a name exactly.
        List<Area> areaList = areaDao.findArea();
        Map<String, Area> areaMap = new HashMap<>();
        for (Area area : areaList) {
            areaMap.put(area.getAreaName(), area);
        }
        return areaMap;
    }

    /**
     * 校验导入数据：必填项是否为空，手机号、邮箱与高考年份格式是否合法，所在省份是否存在，进线方式是否在数据字典中
     *
     * @param formDataDetails
     * @param ddicMaps
     * @param provinceMaps
     * @param row
     */
    private void checkDataValidity(Object[] formDataDetails,
                                   Map<String, DDIC> ddicMaps, Map<String, Area> provinceMaps, int row) throws LMSOperationException {
        // 校验业务数据
        String errorMsg = "第" + row + "行，手机号码为：" + formDataDetails[1];
        // Checks run in column order and stop at the first failure; name and phone errors report
        // only the row, since the phone may be missing.
        if (StringUtils.isEmpty(formDataDetails[0])) {
            throw new FormCustomException(1001, "第" + row + "行");
        }
        if (StringUtils.isEmpty(formDataDetails[1])) {
            throw new FormCustomException(1002, "第" + row + "行");
        }
        // The cast requires the phone cell to be a String.
        if (!ToolUtils.verifyMobileNO((String) formDataDetails[1])) {
            throw new FormCustomException(1003, errorMsg);
        }
        if (StringUtils.isEmpty(formDataDetails[2])) {
            throw new FormCustomException(errorMsg + " 邮箱不能为空！");
        }
        // Length is limited to 45 characters before the format check runs.
        if (((formDataDetails[2] + "").length()) > 45) {
            throw new FormCustomException(1009, errorMsg);
        }
        if (!ToolUtils.verifyEmail(formDataDetails[2] + "")) {
            throw new FormCustomException(1010, errorMsg);
        }
        if (StringUtils.isEmpty(formDataDetails[3])) {
            throw new FormCustomException(1005, errorMsg);
        }
        if (!ToolUtils.verifyYear(formDataDetails[3] + "")) {
            throw new FormCustomException(1011, errorMsg);
        }
        if (StringUtils.isEmpty(formDataDetails[4])) {
            throw new FormCustomException(errorMsg + "：所在省份不能为空");
        }
        if (null == provinceMaps.get((String) formDataDetails[4])) {
            throw new FormCustomException(errorMsg + "：所在省份不存在，请重新输入");
        }
        if (StringUtils.isEmpty(formDataDetails[5])) {
            throw new FormCustomException(errorMsg + "：所在高中不能为空");
        }
        if (StringUtils.isEmpty(formDataDetails[6])) {
            throw new FormCustomException(1007, errorMsg);
        }
        // The entry channel must equal the value of an entry in the merged dictionary map.
        if (null == ddicMaps.get((String) formDataDetails[6])) {
            throw new FormCustomException(errorMsg + "：进线方式在数据字典中不存在，请维护数据字典type="
                    + "TP023");
        }
        if (StringUtils.isEmpty(formDataDetails[7])) {
            throw new FormCustomException(errorMsg + "：adid不能为空");
        }
    }

    /**
     * 发送栏中的数据
     *
     * @param form            一级表单的字段
     * @param formDataDetails 插入到FormCustomDataDetails 表中数据
     */
    private void sendEmail(FormCustom form, Object[] formDataDetails) throws Exception {
        // 查询出email控件的id
        formCustomWidgetDao.findWidgetSystemByName("邮箱");
        // The recipient comes from the email cell of the row; an empty value sends nothing.
        String email = formDataDetails[2] + "";
        if (StringUtils.isEmpty(email)) {// 邮箱不存在
            return;
        }
        // Mail is sent only when the form enables email; sender address, subject and template all
        // come from the form.
        if (null != form && form.getIsUseEmail()) {
            String content = form.getEmailContent();
            // Placeholders are filled from fixed cell positions; entry channel and adid are never
            // substituted.
            content = replaceContent("$name", "姓名", content, formDataDetails[0]);
            content = replaceContent("$phone", "手机号", content, formDataDetails[1]);
            content = replaceContent("$email", "邮箱", content, formDataDetails[2]);
            content = replaceContent("$year", "高考年份", content, formDataDetails[3]);
            content = replaceContent("$locate", "所在省份", content, formDataDetails[4]);
            content = replaceContent("$school", "所在高中", content, formDataDetails[5]);
            SendCommonPostMail.sendEmail(form.getEmailAddress(), email, form.getEmailTheme(), content);
        }
    }

    /**
     * 根据对应的key 去查找
     *
     * @param name            邮箱内容中的变量的name
     * @param widgetName      控件名称
     * @param content         表单配置邮箱内容
     * @param formDataDetails 替换变量的数据
     */
    private String replaceContent(String name, String widgetName, String content, Object formDataDetails) throws Exception {
        // When the placeholder is absent the content is returned unchanged without a widget
        // lookup.
        int index = content.indexOf(name);
        if (index < 0) {
            return content;
        }
        // String.replace is literal and replaces every occurrence, so "Hi $name" with name "Li"
        // becomes "Hi Li". It runs only when the value is non-empty and a system widget with that
        // name exists; otherwise the placeholder stays in the text.
        if (StringUtils.isNotEmpty(formDataDetails)) {
            // 查找对应的属性
            FormCustomWidget widget = formCustomWidgetDao.findWidgetSystemByName(widgetName);
            if (widget != null) {
                content = content.replace(name, formDataDetails + "");
            }
        }
        return content;
    }
}
