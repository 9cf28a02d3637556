/*
 * Persists and queries curriculum plans, their priced versions (curriculum_plans_property rows),
 * subject and knowledge links, and the account_regular price rule, all through SQL run by helper
 * methods inherited from BaseDao. Each plan kind is inserted with status 1 and a fixed big_type_id
 * (2, 3 or 4 in the dedicated methods, taken from the entity in addSubjectTeach), and these
 * inserts return the generated plan id that callers pass on to the property, subject and knowledge
 * methods. Edit methods take parallel arrays where a null property id means insert a new version
 * and a non-null one means update it. The plan list query is built once and reused both for a
 * paged fetch and for a total count, with parameters collected in the same order as the
 * placeholders.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.ServerCourseSettingDao;
import com.braravik.base.entity.AccountRegular;
import com.braravik.base.entity.Area;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.base.entity.CurriculumPlansProperty;
import com.braravik.base.entity.Knowledge;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.database.dao.BaseDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class declares no fields; each method builds its own statement and runs it through inherited
 * BaseDao helpers, except getCurrPropertyCount, which goes through the inherited append and
 * sqlCount instead.
 */
public class ServerCourseSettingDaoImpl extends BaseDao<Object> implements ServerCourseSettingDao {

    /**
     * 查询课程规划名称是否重复
     */
    @Override
    public boolean checkCurrPlanName(String currPlanName) throws Exception {
        // Only plans with status 1 are compared, so a name held by a plan in any other status is
        // reported as free; the result is true when the query yields a value.
        StringBuffer sql = new StringBuffer();
        sql.append(" select curr_plan_id from curriculum_plans ");
        sql.append(" where curr_plan_name = ? ");
        sql.append(" and status = 1 ");
        Object[] params = { currPlanName };
        Object value = getSingleValue(sql.toString(), params);
        return value != null;
    }

    @Override
    public int addSubjectTeach(CurriculumPlans currPlan, String currPlanNum,
            String courseName, Object coursePrice, String imageUrl, String provinceIdStr, String seachOptions) throws Exception {
        // The ten placeholders match the ten columns in order, with status fixed at 1. Name,
        // price, description, big type and recommendation come from currPlan, while number, image,
        // province list and search options come from the separate arguments. Returns the generated
        // curr_plan_id.
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into curriculum_plans(curr_plan_num,curr_plan_name, ");
        sql.append(" price,description,image_url,by_province,seach_options,status,big_type_id,recommend_course) ");
        sql.append(" values(?,?,?,?,?,?,?,?,?,?) ");
        Object[] params = { currPlanNum, currPlan.getCurrPlanName(), currPlan.getPrice(), currPlan.getDescription(), imageUrl, provinceIdStr, seachOptions, 1, currPlan.getBigTypeId(), currPlan.getRecommendCourse() };
        int currPlanId = executeAndReturnId(sql.toString(), params);
        return currPlanId;
    }

    @Override
    public void addCurrSubject(List<Object[]> subjectIdList)
            throws Exception {
        // Each Object[] in the list must hold the plan id and then the subject id, matching the
        // two placeholders; the rows are inserted as one batch.
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into curriculum_subject(curr_plan_id,subject_id) ");
        sql.append(" values(?,?) ");
        executeBatch(sql.toString(), subjectIdList);
    }

    @Override
    public int addAddGrade(String currPlanNum, String currPlanName,
            double price, String description, String detailUrl, String imageUrl, Integer level, String provinceIdStr, String pageBottomContent) throws Exception {
        // Score and class hour are stored as null, status as 1 and big_type_id as 2, which leaves
        // nine placeholders for the nine params; returns the generated plan id.
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into curriculum_plans(curr_plan_num,curr_plan_name, ");
        sql.append(" price,description,score,class_hour,status,big_type_id,level, ");
        sql.append(" detail_url,image_url,by_province,page_bottom_content) ");
        sql.append(" values(?,?,?,?,null,null,1,2,?,?,?,?,?) ");
        Object[] params = { currPlanNum, currPlanName, price, description, level, detailUrl, imageUrl, provinceIdStr, pageBottomContent };
        return executeAndReturnId(sql.toString(), params);
    }

    @Override
    public int addApplyTeach(String currPlanNum, String currPlanName,
            double price, String description, String detailUrl, String imageUrl, Integer level, String provinceIdStr, String pageBottomContent) throws Exception {
        // Same shape as addAddGrade but with big_type_id 3 and no price column in the insert;
        // returns the generated plan id.
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into curriculum_plans(curr_plan_num,curr_plan_name, ");
        sql.append(" description,score,class_hour,status,big_type_id,level, ");
        sql.append(" detail_url,image_url,by_province,page_bottom_content) ");
        sql.append(" values(?,?,?,null,null,1,3,?,?,?,?,?) ");
        Object[] params = { currPlanNum, currPlanName, description, level, detailUrl, imageUrl, provinceIdStr, pageBottomContent };
        int currPlanId = executeAndReturnId(sql.toString(), params);
        return currPlanId;
    }

    @Override
    public void addCurrProperty(int currPlanId, String[] versionName,
            Double[] price, String[] lessonDate, String[] lessonPlace) throws Exception {
        // One row is written per entry of versionName, so versionName sets the count, and
        // lessonDate, lessonPlace and price must be at least as long when given. A null array
        // stores null in that column for every row. Example: versionName {"A","B"} with price null
        // gives two rows, both with a null price.
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into curriculum_plans_property(curr_plan_id,subject_id,lesson_date, ");
        sql.append(" teacher_id,class_hour,times,create_time,status,lesson_place,version_name,price) ");
        sql.append(" values(?,null,?,null,null,null,now(),1,?,?,?) ");
        List<Object[]> list = new ArrayList<Object[]>();
        for (int i = 0; i < versionName.length; i++) {
            Object[] obj = { currPlanId, lessonDate == null?null:lessonDate[i], lessonPlace == null?null:lessonPlace[i], versionName[i], price == null?null:price[i] };
            list.add(obj);
        }
        executeBatch(sql.toString(), list);
    }

    @Override
    public int addFreeService(String currPlanNum, String currPlanName,
            String description, String detailUrl, String imageUrl, Integer level, String provinceIdStr, String pageBottomContent) throws Exception {
        // big_type_id is 4 and status 1; price appears in the values list as the bare word price
        // rather than a placeholder, so the eight params fill the eight placeholders.
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into curriculum_plans(curr_plan_num,curr_plan_name, ");
        sql.append(" price,description,score,class_hour,status,big_type_id,level, ");
        sql.append(" detail_url,image_url,by_province,page_bottom_content) ");
        sql.append(" values(?,?,price,?,null,null,1,4,?,?,?,?,?) ");
        Object[] params = { currPlanNum, currPlanName, description, level, detailUrl, imageUrl, provinceIdStr, pageBottomContent };
        int currPlanId = executeAndReturnId(sql.toString(), params);
        return currPlanId;
    }

    @Override
    public Map<String, Object> checkSubjectName(String subjectName)
            throws Exception {
        // Looks only at status-1 subjects with exactly this name and returns the row as a column
        // map.
        StringBuffer sql = new StringBuffer();
        sql.append(" select * from subject ");
        sql.append(" where subject_name = ? ");
        sql.append(" and status = 1 ");
        return getMap(sql.toString(), new Object[] { subjectName });
    }

    @Override
    public void addSubject(String subjectName, String description,
            int createPerson) throws Exception {
        // New subjects get the database's current time as create_date and status 1.
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into subject(subject_name,description,create_person,create_date ,status ) ");
        sql.append(" values(?,?,?,now(),1) ");
        Object[] params = { subjectName, description, createPerson };
        execute(sql.toString(), params);
    }

    @Override
    public void updateSubjectTeach(CurriculumPlans currPlan, Integer currPlanId, String provinceStr, String seachOptions) throws Exception {
        // Overwrites nine columns from currPlan and the two string arguments; a null getter value
        // is written as null, not skipped. Unlike addSubjectTeach, the image URL here comes from
        // currPlan.
        StringBuffer sql = new StringBuffer();
        sql.append(" update curriculum_plans set curr_plan_name=?, description = ? , image_url=?,price = ? , by_province = ?,seach_options=?,page_bottom_content=?,recommend_course=?,big_type_id=? ");
        sql.append(" where curr_plan_id = ? ");
        Object[] params = { currPlan.getCurrPlanName(), currPlan.getDescription(), currPlan.getImageUrl(), currPlan.getPrice(), provinceStr, seachOptions, currPlan.getPageBottomContent(), currPlan.getRecommendCourse(), currPlan.getBigTypeId(), currPlanId };
        execute(sql.toString(), params);
    }

    @Override
    public void deleteCurrSubjectById(Integer currPlanId) throws Exception {
        StringBuffer sql = new StringBuffer();
        // Removes every subject link of the plan, whatever the subject.
        sql.append(" delete from curriculum_subject where curr_plan_id = ?  ");
        Object[] params = { currPlanId };
        execute(sql.toString(), params);
    }

    @Override
    public void updateAddGrade(String description, String[] versionName,
            Double[] price, Integer[] currPlanPropertyId, Integer level, Integer currPlanId, String pageBottomContent, String provinceIdStr) throws Exception {
        // Only description, level, bottom content and province list change on the plan row; name,
        // price and image stay as they are.
        StringBuffer sql = new StringBuffer();
        sql.append(" update curriculum_plans set description = ? , level = ? ,page_bottom_content = ? , ");
        sql.append(" by_province = ? ");
        sql.append(" where curr_plan_id = ? ");
        Object[] params = { description, level, pageBottomContent, provinceIdStr, currPlanId };
        int result = executeUpdate(sql.toString(), params);
        // Versions are handled only when exactly one plan row was updated, so an unknown
        // currPlanId leaves every version untouched.
        if (result == 1) {
            //修改或新增版本信息
            for (int i = 0; i < currPlanPropertyId.length; i++) {
                //当版本Id不为空的时候
                if (currPlanPropertyId[i] != null) {
                    //修改规划属性信息
                    sql = new StringBuffer();
                    // An existing version changes only price and name; the plan id in the where
                    // clause keeps a property id belonging to another plan from matching. price
                    // and versionName are read at the same index, so they must be at least as long
                    // as currPlanPropertyId.
                    sql.append(" update curriculum_plans_property set price = ?,version_name = ? ");
                    sql.append(" where curr_plan_id = ? and curr_plan_property_id = ? ");
                    params = new Object[] { price[i], versionName[i], currPlanId, currPlanPropertyId[i] };
                    executeUpdate(sql.toString(), params);
                } else {
                    //新建规划属性信息，默认状态为可用
                    sql = new StringBuffer();
                    // A new version gets null date, place and subject, the current time and status
                    // 1.
                    sql.append(" insert into curriculum_plans_property(curr_plan_id,subject_id,lesson_date, ");
                    sql.append(" teacher_id,class_hour,times,create_time,status,lesson_place,version_name,price) ");
                    sql.append(" values(?,null,null,null,null,null,now(),1,null,?,?) ");
                    params = new Object[] { currPlanId, versionName[i], price[i] };
                    executeUpdate(sql.toString(), params);
                }
            }
        }
    }

    @Override
    public List<Map<String, Object>> findCurrPlanPropertyByCurrPlanId(
            Integer currPlanId) throws Exception {
        StringBuffer sql = new StringBuffer();
        // Returns only active (status 1) versions of the plan, as column maps.
        sql.append(" select * from curriculum_plans_property ");
        sql.append(" where status=1 and curr_plan_id = ? ");
        Object[] params = { currPlanId };
        List<Map<String, Object>> propertyList = getMaps(sql.toString(), params);
        return propertyList;
    }

    @Override
    public List<Map<String, Object>> findCurrPlanProperty(
            Integer currPlanPropertyId) throws Exception {
        StringBuffer sql = new StringBuffer();
        // Adds a lessonDate column formatted with the pattern %Y-%m-%d next to the raw lesson_date
        // from a.*; inactive versions are excluded.
        sql.append(" select DATE_FORMAT(a.lesson_date,'%Y-%m-%d')lessonDate,a.* from curriculum_plans_property a ");
        sql.append(" where a.status=1 and a.curr_plan_property_id = ? ");
        Object[] params = { currPlanPropertyId };
        List<Map<String, Object>> currPlanProperty = getMaps(sql.toString(), params);
        return currPlanProperty;
    }

    @Override
    public void updateCurrProperty(Integer currPlanId, String lessonDate,
            String lessonPlace) throws Exception {
        StringBuffer sql = new StringBuffer();
        // Sets the same date and place on every active version of the plan at once, not on a
        // single version.
        sql.append(" update curriculum_plans_property set lesson_date = ? , lesson_place = ? ");
        sql.append(" where status = 1 ");
        sql.append(" and curr_plan_id = ? ");
        Object[] params = { lessonDate, lessonPlace, currPlanId };
        execute(sql.toString(), params);
    }

    @Override
    public int changePriceByCurrPlanId(Double newPrice, Integer currPlanId)
            throws Exception {
        StringBuffer sql = new StringBuffer();
        // Returns the number of rows changed, so 0 means no plan has that id.
        sql.append(" update curriculum_plans set price = ? ");
        sql.append(" where curr_plan_id = ? ");
        Object[] params = { newPrice, currPlanId };
        int result = executeUpdate(sql.toString(), params);
        return result;
    }

    @Override
    public int newRegular(String currPlanIdAndPrice) throws Exception {
        StringBuffer sql = new StringBuffer();
        // The new rule row gets status 2, the value findPresentAccountRegular reads as current;
        // the price text is stored as given and the generated id is returned.
        sql.append(" insert into account_regular (lesson_price,status) values ");
        sql.append(" (?,?) ");
        Object[] params = { currPlanIdAndPrice , 2};
        int accountRegularId = executeAndReturnId(sql.toString(), params);
        return accountRegularId;
    }

    @Override
    public void updateAccountRegularStatus(int accountRegularId)
            throws Exception {
        StringBuffer sql = new StringBuffer();
        // Moves every other status-2 row to status 1, so calling it with the id returned by
        // newRegular leaves that row as the only one with status 2.
        sql.append(" update account_regular set status = 1 ");
        sql.append(" where status = 2 ");
        sql.append(" and account_regular_id <> ? ");
        Object[] params = { accountRegularId };
        execute(sql.toString(), params);
    }

    @Override
    public void updateAccountRegularLessonPrice(List<AccountRegular> accountRegularList) throws Exception {
        // One parameter pair per entity, price first and then id, matching the placeholder order;
        // all updates run as one batch.
        List<Object[]> list = new ArrayList<Object[]> ();
        for (AccountRegular accountRegular : accountRegularList) {
            String lessonPrice = accountRegular.getLessonPrice();
            Integer accountRegularId = accountRegular.getAccountRegularId();
            Object[] obj = { lessonPrice, accountRegularId };
            list.add(obj);
        }
        StringBuffer sql = new StringBuffer();
        sql.append(" update account_regular set lesson_price = ? ");
        sql.append(" where account_regular_id = ? ");
        executeBatch(sql.toString(), list);
    }

    @Override
    public CurriculumPlans findCurrPlanById(int currPlanId) throws Exception {
        StringBuffer sql = new StringBuffer();
        // Maps the row onto CurriculumPlans; status is not filtered, so inactive plans are found
        // too.
        sql.append(" select * from curriculum_plans ");
        sql.append(" where curr_plan_id = ? ");
        Object[] params = { currPlanId };
        return (CurriculumPlans) getEntity(sql.toString(), params, CurriculumPlans.class);
    }

    @Override
    public AccountRegular findPresentAccountRegular() throws Exception {
        StringBuffer sql = new StringBuffer();
        // Reads the status-2 rule; using updateAccountRegularStatus after newRegular keeps that to
        // a single row.
        sql.append(" select * from account_regular where status = 2 ");
        return (AccountRegular) getEntity(sql.toString(), AccountRegular.class);
    }

    @Override
    public void updateAccountRegularPrice(int accountRegularId, String lessonPrice)
            throws Exception {
        StringBuffer sql = new StringBuffer();
        // Single-row counterpart of updateAccountRegularLessonPrice, with the same column and key.
        sql.append(" update account_regular set lesson_price = ? ");
        sql.append(" where account_regular_id = ? ");
        Object[] params = { lessonPrice, accountRegularId };
        execute(sql.toString(), params);
    }

    @Override
    public List<?> findAllProvince() throws Exception {
        StringBuffer sql = new StringBuffer();
        // Provinces are the area rows whose parent_id is 0.
        sql.append(" select * from area where parent_id = 0 ");
        return getList(sql.toString(), Area.class);
    }

    @Override
    public int deleteVersion(int currPlanPropertyId) throws Exception {
        StringBuffer sql = new StringBuffer();
        // Deletes the row outright rather than changing its status, and returns the number of
        // deleted rows.
        sql.append(" delete from curriculum_plans_property ");
        sql.append(" where curr_plan_property_id = ? ");
        return executeUpdate(sql.toString(), new Object[] { currPlanPropertyId});
    }

    @Override
    public void updateApplyTeach(String description, String[] versionName,
            Double[] price, String[] lessonDate, String[] lessonPlace,
            Integer[] currPlanPropertyId, Integer level, Integer currPlanId, String pageBottomContent, String provinceIdStr) throws Exception {
        // Versions are written before the plan row, and the plan row is updated whether or not any
        // version changed. All arrays are read at index i, so versionName, price, lessonDate and
        // lessonPlace must be at least as long as currPlanPropertyId.
        StringBuffer sql = new StringBuffer();
        for (int i = 0; i < currPlanPropertyId.length; i++) {
            //当版本Id不为空的时候
            if (currPlanPropertyId[i] != null) {
                //修改规划属性信息
                sql.setLength(0);
                // An existing version gets new price, name, date and place; the plan id in the
                // where clause limits the match to this plan's versions.
                sql.append(" update curriculum_plans_property set price = ?,version_name = ? , ");
                sql.append(" lesson_date = ? , lesson_place = ? ");
                sql.append(" where curr_plan_id = ? and curr_plan_property_id = ? ");
                Object[] params = { price[i], versionName[i], lessonDate[i], lessonPlace[i], currPlanId, currPlanPropertyId[i] };
                executeUpdate(sql.toString(), params);
            } else {
                //新建规划属性信息，默认状态为可用
                sql.setLength(0);
                // A null id marks a new version, inserted with status 1 and the current time.
                sql.append(" insert into curriculum_plans_property(curr_plan_id,subject_id,lesson_date, ");
                sql.append(" teacher_id,class_hour,times,create_time,status,lesson_place,version_name,price) ");
                sql.append(" values(?,null,?,null,null,null,now(),1,?,?,?) ");
                Object[] params = { currPlanId, lessonDate[i], lessonPlace[i], versionName[i], price[i] };
                executeUpdate(sql.toString(), params);
            }
        }
        //修改规划的其他信息
        sql.setLength(0);
        // Same plan-level fields as updateAddGrade, but written unconditionally after the
        // versions.
        sql.append(" update curriculum_plans set description = ? , level = ? ,page_bottom_content = ? , ");
        sql.append(" by_province = ? ");
        sql.append(" where curr_plan_id = ? ");
        Object[] params = { description, level, pageBottomContent, provinceIdStr, currPlanId };
        executeUpdate(sql.toString(), params);
    }

    @Override
    public void updateFreeService(String description, String[] versionName,
            String[] lessonDate, String[] lessonPlace,
            Integer[] currPlanPropertyId, Integer level, Integer currPlanId, String pageBottomContent, String provinceIdStr) throws Exception {
        // Mirrors updateApplyTeach without a price array: existing versions keep their price and
        // new ones get a null price.
        StringBuffer sql = new StringBuffer();
        for (int i = 0; i < currPlanPropertyId.length; i++) {
            //当版本Id不为空的时候
            if (currPlanPropertyId[i] != null) {
                //修改规划属性信息，不能修改价格信息
                sql.setLength(0);
                sql.append(" update curriculum_plans_property set version_name = ? , ");
                sql.append(" lesson_date = ? , lesson_place = ? ");
                sql.append(" where curr_plan_id = ? and curr_plan_property_id = ? ");
                Object[] params = { versionName[i], lessonDate[i], lessonPlace[i], currPlanId, currPlanPropertyId[i] };
                executeUpdate(sql.toString(), params);
            } else {
                //新建规划属性信息，默认状态为可用，不能修改价格信息
                sql.setLength(0);
                sql.append(" insert into curriculum_plans_property(curr_plan_id,subject_id,lesson_date, ");
                sql.append(" teacher_id,class_hour,times,create_time,status,lesson_place,version_name,price) ");
                sql.append(" values(?,null,?,null,null,null,now(),1,?,?,?) ");
                // The price placeholder is bound as null for every new version inserted here.
                Object[] params = { currPlanId, lessonDate[i], lessonPlace[i], versionName[i], null };
                executeUpdate(sql.toString(), params);
            }
        }
        //修改规划的其他信息
        sql.setLength(0);
        sql.append(" update curriculum_plans set description = ? , level = ? ,page_bottom_content = ? , ");
        sql.append(" by_province = ? ");
        sql.append(" where curr_plan_id = ? ");
        Object[] params = { description, level, pageBottomContent, provinceIdStr, currPlanId };
        executeUpdate(sql.toString(), params);
    }

    /**
     * 查询所有的课程规划属性
     */
    @Override
    public List<?> findAllCurrProperry() throws Exception {
        StringBuffer sql = new StringBuffer();
        // Returns every version row in any status.
        sql.append(" select * from curriculum_plans_property ");
        return getList(sql.toString(), CurriculumPlansProperty.class);
    }

    /**
     * 查询所有的课程规划
     */
    @Override
    public List<CurriculumPlans> findAllCurrPlan() throws Exception {
        StringBuffer sql = new StringBuffer();
        // Lists every plan in any status, newest id first.
        sql.append(" select * from curriculum_plans order by curr_plan_id desc ");
        return getList(sql.toString(), CurriculumPlans.class);
    }

    /**
     * 检查课程规划版本名称是否重复
     */
    @Override
    public boolean checkCurrPlanPropertyName(String currPlanPropertyName, Integer currPlanId) throws Exception {
        StringBuffer sql = new StringBuffer();
        // Unlike checkCurrPlanName there is no status filter, so a name held by an inactive
        // version of the same plan still counts as taken; names in other plans do not.
        sql.append(" select a.curr_plan_property_id from curriculum_plans_property a where a.version_name = ? and curr_plan_id = ? ");
        Object[] params = { currPlanPropertyName, currPlanId };
        Object value = getSingleValue(sql.toString(), params);
        return value != null;
    }

    /**
     * 增加课程规划属性的版本名称
     * */
    @Override
    public int addSubjectVersion(String versionName, String lessonDate, String price, Integer currPlanId, Integer subjectId, Integer classHour) throws Exception {
        StringBuffer sql = new StringBuffer();
        // An empty date or the literal text "null" is stored as SQL NULL instead of reaching the
        // date column; the method returns the generated property id.
        if (StringUtils.isEmpty(lessonDate) || "null".equals(lessonDate)) {
            lessonDate = null;
        }
        sql.append(" insert into curriculum_plans_property (curr_plan_id,version_name,lesson_date,price,status,create_time,subject_id,class_hour) values ");
        sql.append(" (?,?,?,?,1,now(),?,?) ");
        Object[] params = { currPlanId, versionName, lessonDate, price, subjectId, classHour };
        int flag = executeAndReturnId(sql.toString(), params);
        return flag;
    }

    /**
     * 根据大类id查找课程规划
     */
    @Override
    public List<CurriculumPlans> findCurriculumPlansByBigType(int bigTypeId) throws Exception {
        // No status filter, so plans of the big type are returned in any status.
        StringBuffer sql = new StringBuffer();
        sql.append(" select * from curriculum_plans a where a.big_type_id = ? ");
        return getList(sql.toString(), new Object[] {bigTypeId}, CurriculumPlans.class);
    }

    /**
     * 根据学科层级id查找归属下一层级的学科
     */
    @Override
    public List<Knowledge> searchLowerSubject(Integer subjectId, String level) throws Exception {
        //查询sql
        String sql = " ";

        // Level "1" treats subjectId as a subject and returns its top-level knowledge rows
        // (parent_id 0); any other level, null included, treats it as a knowledge id and returns
        // that row's children. Grouping by knowledge_name keeps one row per name.
        if ("1".equals(level)) {
            sql = "select * from knowledge a where a.subject_id = " + subjectId + " and a.parent_id = 0 ";
            sql = sql + "  group by a.knowledge_name order by a.knowledge_id asc  ";
        } else {
            sql = "select * from knowledge where parent_id = " + subjectId + " group by knowledge_name order by knowledge_id asc ";
        }
        List<Knowledge> list = getList(sql, Knowledge.class);
        return list;
    }

    /**
     * 增加课程规划已选知识点
     */
    @Override
    public void addKnowledge(Integer currPlanPropertyId, String knowledgeId) throws Exception {
        // Adds one link row; the knowledge id is bound as a string.
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into curr_property_knowledge(curr_plan_property_id,knowledge_id) ");
        sql.append(" values(?,?) ");
        Object[] params = { currPlanPropertyId, knowledgeId };
        execute(sql.toString(), params);
    }

    @Override
    public int deleteVersionByAjax(String propertyId) throws Exception {
        StringBuffer sql = new StringBuffer();
        // Same delete as deleteVersion, but with the id passed in as a string.
        sql.append(" delete from curriculum_plans_property where curr_plan_property_id = ? ");
        Object[] params = { propertyId };
        int result = executeUpdate(sql.toString(), params);
        return result;
    }

    @Override
    public Object getCurrPropertyCount(int currPlanId) throws Exception {
        // The statement selects the plan's active versions and is passed on through the inherited
        // append and sqlCount; the caller receives the raw value, not an int.
        append("select *  from curriculum_plans_property where status = 1 and curr_plan_id =? ");
        return getSingleValue(sqlCount(), new Object[] {currPlanId});
    }

    @Override
    public Map<Integer, List> getSubjectByLevel() throws Exception {
        // Groups every knowledge row by its level: each row is appended to the list under its
        // level, and the list is created the first time a level appears. Since the query orders by
        // subject and then id, each list keeps that order. Example: rows with levels 1, 2, 1 give
        // {1: [first, third], 2: [second]}.
        Map<Integer,List> knowledgeLevelMap = new HashMap<Integer,List>();
        //查询sql
        String sql = "select * from knowledge order by subject_id ,knowledge_id asc ";
        List<Knowledge> tmpList = getList(sql, Knowledge.class);

        for (int i=0;i<tmpList.size();i++){
            List<Knowledge> tmp = knowledgeLevelMap.get(tmpList.get(i).getLevel());
            if (tmp == null){
                tmp = new ArrayList<Knowledge> ();
            }
            tmp.add(tmpList.get(i));
            // Putting the list back matters only when it was just created; for an existing list it
            // stores the same object again.
            knowledgeLevelMap.put(tmpList.get(i).getLevel(),tmp);
        }
        return knowledgeLevelMap;
    }

    @Override
    public void deleteKnowledge(int currPlanPropertyId) throws Exception {
        // Removes every knowledge link of the version.
        String sql = "delete from curr_property_knowledge where curr_plan_property_id=?";
        execute(sql,new Object[]{currPlanPropertyId});
    }

    @Override
    public List<Map<String,Object>> findCurrPropertyKnowledge(Integer propertyId) throws Exception {
        String sql = "select * from curr_property_knowledge where curr_plan_property_id = ? ";
        return getMaps(sql,new Object[]{propertyId});
    }

    @Override
    public void updateCurrProperyInfo(String versionName, String lessonDate, String price,
                Integer currPlanId,Integer currPropertyId,Integer subjectId,Integer classHour) throws Exception {
        // Rewrites every listed column, resets status to 1 and can move the version to another
        // plan through curr_plan_id; lessonDate is bound as given, without the empty or "null"
        // handling of addSubjectVersion.
        String sql = " update curriculum_plans_property  set curr_plan_id=?,version_name=?,lesson_date=?,price=?,status=?,subject_id=?,class_hour=? where curr_plan_property_id = ? ";
        execute(sql,new Object[]{currPlanId,versionName,lessonDate,price,Integer.valueOf(1),subjectId,classHour,currPropertyId});
    }

    @Override
    public List<Knowledge> getKnowledgeByLevel(Integer subjectId, int i) throws Exception {
        // Returns the subject's knowledge rows at exactly level i.
        String sql = "select * from knowledge where subject_id = ? and level = ? ";
        return getList(sql,new Object[]{subjectId,i},Knowledge.class);
    }

    @Override
    public List<CurriculumPlans> findCurrList(
            PageResult<Map<String, Object>> pageResult, int bigTypeId, String currPlanName, String description) throws Exception {
        // findCurrListSQL fills params in placeholder order, and the limit clause is then appended
        // to that same buffer.
        List<Object> params = new ArrayList<Object>();
        //获得sql语句
        StringBuffer sql = findCurrListSQL(bigTypeId, currPlanName,
                description, params);
        //获得分页sql
        StringBuffer sqlFinal = GetPageSqlFromMySql(sql, pageResult.getPageNo(),
                pageResult.getPageSize());
        //返回集合
        return getList(sqlFinal.toString(), params.toArray(), CurriculumPlans.class);
    }

    @Override
    public int findCurrListCount(PageResult<Map<String, Object>> pageResult,
            int bigTypeId, String currPlanName, String description) throws Exception {
        // The count reuses the same filtered statement wrapped as a subquery, so it covers exactly
        // the rows that findCurrList pages through.
        List<Object> params = new ArrayList<Object>();
        // 获得sql语句
        StringBuffer sql = findCurrListSQL(bigTypeId, currPlanName,
                description, params);
        // 获得totoal的sql
        StringBuffer sqlFinal = GetCountSqlFromMySql(sql);
        // 返回总条数
        Object count = getSingleValue(sqlFinal.toString(), params.toArray());
        if (count != null) {
            // The value is parsed from its string form, so a count of 42 returns 42; -1 means no
            // value came back.
            return Integer.valueOf(count + "");
        }
        return -1;
    }

    /**
     * 根据条件查询课程规划所需sql
     */
    private StringBuffer findCurrListSQL(int bigTypeId, String currPlanName,
            String description, List<Object> params) {
        //查询sql
        StringBuffer sql = new StringBuffer();
        // "1=1" lets every optional filter begin with "and". Example: name "math", an empty
        // description and bigTypeId 2 give "where 1=1 and a.curr_plan_name like ? and
        // a.big_type_id = ?" followed by the order clause, with params holding the name pattern
        // and then 2.
        sql.append(" select * from curriculum_plans a where 1=1");
        //规划名称不为空
        if (StringUtils.isNotEmpty(currPlanName)) {
            sql.append(" and a.curr_plan_name like ?");
            // The pattern is built from "%", the name and "%", so the name may match anywhere in
            // the plan name.
            params.add(StringUtils.unite(new Object[]{"%",currPlanName,"%"}));
        }
        //规划描述不为空
        if (StringUtils.isNotEmpty(description)) {
            sql.append(" and a.description like ?");
            params.add(StringUtils.unite(new Object[]{"%",description,"%"}));
        }
        //大类名称Id不为空
        if (bigTypeId != -1) {
            sql.append(" and a.big_type_id = ? ");
            params.add(bigTypeId);
        }
        sql.append(" order by a.curr_plan_id desc ");

        return sql;
    }

    /**
     * Mysql分页参数
     */
    protected StringBuffer GetPageSqlFromMySql(StringBuffer sql, int pageNum,
            int pageSize) {
        // Appends to the caller's buffer and returns it; the offset is (pageNum - 1) * pageSize,
        // so pages count from 1. Example: page 3 with size 10 gives " limit 20,10".
        sql.append(" limit ");
        sql.append((pageNum - 1) * pageSize);
        sql.append(",");
        sql.append(pageSize);
        return sql;
    }

    /**
     * MySql 查询一共有多少条数据
     */
    protected StringBuffer GetCountSqlFromMySql(StringBuffer sqlOriginal) {
        StringBuffer sql = new StringBuffer();
        // The original query, with its order clause, becomes a derived table aliased t, which
        // MySQL requires for a subquery in FROM; the total is read from the single COUNTNUM
        // column.
        sql.append("SELECT COUNT(1) AS COUNTNUM FROM ( ");
        sql.append(sqlOriginal);
        sql.append(" ) t");
        return sql;
    }

}
