/*
 * Serves the admin pages that manage teachers. It passes queries and updates through to the
 * teacher DAO. It adds names from the AppContext cache for curriculum plans, subjects and
 * dictionary entries. It also formats dates and durations in place on the row maps the DAO
 * returns. Form checks (blank fields, phone, QQ and email format and uniqueness, old password)
 * come back as ResponseBody codes for the caller to branch on. Several listing methods build
 * Object[] tuples instead of beans, so callers must read positions: plan, property list, flag.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.BigTypeCurriculum;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.ServerManageTeacherDao;
import com.braravik.base.dao.UserDao;
import com.braravik.base.dao.impl.ServerManageTeacherDaoImpl;
import com.braravik.base.dao.impl.UserDaoImpl;
import com.braravik.base.entity.Area;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.base.entity.CurriculumPlansProperty;
import com.braravik.base.entity.DDIC;
import com.braravik.base.entity.Notice;
import com.braravik.base.entity.TeachingPermission;
import com.braravik.base.entity.UserInfo;
import com.braravik.base.service.lms.ServerManageTeacherService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.EncryptUtil;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.net.http.entity.Model;
import com.braravik.framework.net.transport.ResponseBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless apart from the two injected DAOs, so every method reads fresh data from the DAO or the
 * AppContext cache on each call.
 */
public class ServerManageTeacherServiceImpl implements ServerManageTeacherService {

    @Bean(thisClass = ServerManageTeacherDaoImpl.class)
    private ServerManageTeacherDao serverManageTeacherDao;

    /**
     * Injected UserDaoImpl, used only by addTeacher to reject a phone already registered for user
     * type 1.
     */
    @Bean(thisClass = UserDaoImpl.class)
    private UserDao userDao;

    @Override
    public List<Map<String, Object>> getTeacher(String name, String phone, String email) throws Exception {
        List<Map<String, Object>> teachers = this.serverManageTeacherDao.findTeacherByNameOrPhoneOrEmail(name, phone,
                email);

        return teachers;
    }

    @Override
    public Collection<BigTypeCurriculum> getBigTypes() throws Exception {
        return AppContext.findAllBigTypeCurriculums();
    }

    @Override
    public List<Object[]> getCurriculumPlans(int teacherId) throws Exception {
        List<Object[]> result = new ArrayList<Object[]>();
        List<TeachingPermission> list = this.serverManageTeacherDao.findAllTeachingPermission(teacherId);
        List<CurriculumPlans> curriculumPlans = AppContext.findAllCurriculumPlans();

        for (CurriculumPlans curriculumPlan : curriculumPlans) {
            List<CurriculumPlansProperty> curriculumPlansPropertys = AppContext
                    .findCurrPlansPropertyByCurrPlanId(curriculumPlan.getCurrPlanId());
            // A plan with no cached properties yields an empty inner list, and isQuan then reports
            // it as fully granted.
            List<Object[]> curriculums = getCurriculumPlansPropertys(list, curriculumPlansPropertys);

            Object[] temp = {curriculumPlan, curriculums, this.isQuan(curriculums)};

            result.add(temp);
        }

        return result;
    }

    /**
     * Returns true only when every pair's second element is true. An empty list returns true,
     * because the loop never runs.
     */
    private boolean isQuan(List<Object[]> curriculums) {
        for (Object[] temp : curriculums) {
            // The cast unboxes the Boolean stored at index 1 by getCurriculumPlansPropertys; a
            // null there would throw.
            if (!((boolean) temp[1])) {
                return false;
            }
        }
        return true;
    }

    // 循环获取课程方案课程思路
    private List<Object[]> getCurriculumPlansPropertys(List<TeachingPermission> lists,
                                                       List<CurriculumPlansProperty> curriculumPlansPropertys) {
        List<Object[]> result = new ArrayList<Object[]>();
        if (curriculumPlansPropertys == null) {
            return result;
        }
        for (CurriculumPlansProperty curriculumPlansProperty : curriculumPlansPropertys) {
            // Each pair is {property, granted}, where granted is looked up by id in the teacher's
            // permission list.
            Object[] temp = {curriculumPlansProperty, this.isPermission(lists, curriculumPlansProperty)};

            result.add(temp);
        }

        return result;
    }

    // 判断是否选中
    private boolean isPermission(List<TeachingPermission> lists, CurriculumPlansProperty curriculumPlansProperty) {
        // Linear scan; the first permission with the same property id returns true. Both ids are
        // unboxed with intValue, so a null id on either side throws NullPointerException.
        for (TeachingPermission teachingPermission : lists) {
            if (curriculumPlansProperty.getCurrPlanPropertyId().intValue() == teachingPermission
                    .getCurrPlanPropertyId().intValue()) {
                return true;
            }
        }

        return false;
    }

    // 教学权限列表
    private List<TeachingPermission> getTeachingPermission(int teacherId) throws Exception {
        List<Object[]> list = this.serverManageTeacherDao.findAllTeachingPermissionByTeacherId(teacherId);
        List<TeachingPermission> teachingPermissions = new ArrayList<TeachingPermission>();

        for (Object[] objs : list) {
            TeachingPermission teachingPermission = new TeachingPermission();
            teacherId = (int) objs[0];
            int currPlanId = (int) objs[1];
            int currPlanPropertyId = (int) objs[2];
            String descr = (String) objs[3];

            // Only the teacher id taken from column 0 is set on the entity; the other columns are
            // read into locals and not stored.
            teachingPermission.setTeacherId(teacherId);

            teachingPermissions.add(teachingPermission);
        }

        return teachingPermissions;
    }

    /*
     * 新增教学权限
     */
    @Override
    public boolean addTeachingPermission(int teacherId, Integer currPlanPropertyId, Integer currPlanId)
            throws Exception {

        // The DAO returns an affected-row count, so success means at least one row was inserted; 0
        // gives false.
        return this.serverManageTeacherDao.addTeachingPermission(teacherId, currPlanPropertyId, currPlanId) > 0;
    }

    /*
     * 删除教学权限
     */
    @Override
    public boolean deleteTeachingPermission(int teacherId, Integer currPlanPropertyId, Integer currPlanId)
            throws Exception {
        // Same row-count rule as the insert: true when at least one permission row matched and was
        // deleted.
        return this.serverManageTeacherDao.deleteTeachingPermission(teacherId, currPlanPropertyId, currPlanId) > 0;
    }

    @Override
    public Map<String, Object> getCitysInitMap(Map<String, Object> teacher) throws Exception {
        Map<String, Object> initMap = new HashMap<String, Object>();

        String sql = "select * from area where parent_id = (select parent_id from area where id = ?)";
        // teacher.get("areaId") must name an existing area; an empty result makes countys.get(0)
        // throw IndexOutOfBoundsException.
        List<?> countys = this.serverManageTeacherDao.getList(sql, new Object[]{teacher.get("areaId")}, Area.class);

        sql = "select * from area where parent_id = (select parent_id from area where id = ?)";
        // Moves up one level: the first county's parent is the city, and its siblings are the city
        // list.
        List<?> citys = this.serverManageTeacherDao.getList(sql, new Object[]{((Area) countys.get(0)).getParentId()},
                Area.class);

        sql = "select * from area where parent_id = (select parent_id from area where id = ?)";
        // Moves up again using the first city's parent, which is the province.
        List<?> provinces = this.serverManageTeacherDao.getList(sql, new Object[]{((Area) citys.get(0)).getParentId()},
                Area.class);

        initMap.put("cityId", ((Area) countys.get(0)).getParentId());
        initMap.put("provinceId", ((Area) citys.get(0)).getParentId());

        initMap.put("countys", countys);
        initMap.put("citys", citys);
        initMap.put("provinces", provinces);

        return initMap;
    }

    @Override
    public Map<String, Object> findTeacherMessageById(Integer teacherId, Model model) throws Exception {
        Map<String, Object> teacher = this.serverManageTeacherDao.findTeacherMessageById(teacherId);

        return teacher;
    }

    @Override
    public void saveTeacherMessage(String email, String name, String phone, int areaId, String teachQq, String sex,
            int teacherId) throws Exception {
        this.serverManageTeacherDao.saveTeacherMessage(email, name, phone, areaId, teachQq, sex, teacherId);
    }

    @Override
    public ResponseBody selectOldPassword(int teacherId, String password) throws Exception {
        // -1 is only a placeholder; both branches below overwrite the code (0 wrong, 1 right).
        ResponseBody body = ResponseBody.createBody(-1);

        String md5PasswordData = this.serverManageTeacherDao.selectOldPassword(teacherId);
        // Compares MD5 digests, so the stored value must be the MD5 of the password. A null stored
        // value would make equals throw.
        String md5PasswordJsp = EncryptUtil.md5(password);

        // On mismatch the message goes in desc; on match it goes in data, so callers read
        // different fields per outcome.
        if (!md5PasswordData.equals(md5PasswordJsp)) {
            body.setCode(0);
            body.setDesc("密码错误!");
        } else {
            body.setCode(1);
            body.setData("密码正确!");
        }
        return body;
    }

    @Override
    public ResponseBody changePassword(int teacherId, String oldPassword, String newPassword) throws Exception {
        oldPassword = EncryptUtil.md5(oldPassword);
        newPassword = EncryptUtil.md5(newPassword);

        String password = this.serverManageTeacherDao.selectOldPassword(teacherId);

        if (oldPassword.equals(password)) {
            this.serverManageTeacherDao.changePassword(teacherId, newPassword);
            return ResponseBody.createBody(1, "密码修改成功!");
        }
        return ResponseBody.createBody(0, "旧密码错误!");
    }

    @Override
    public ResponseBody addTeacher(String teacherName, int sex, String phone, int areaId, String teachQq, String email)
            throws Exception {
        // Null inputs become "" and the others are trimmed, so an input of only spaces counts as
        // blank below.
        teacherName = teacherName == null ? "" : teacherName.trim();
        phone = phone == null ? "" : phone.trim();
        teachQq = teachQq == null ? "" : teachQq.trim();
        email = email == null ? "" : email.trim();

        // Checks run in a fixed order and the first blank field wins: -1 name, -2 phone, -3 QQ, -4
        // email. Email format is not checked here.
        if ("".equals(teacherName)) {
            return ResponseBody.createBody(-1, "讲师姓名不能为空!");
        } else if ("".equals(phone)) {
            return ResponseBody.createBody(-2, "电话号码不能为空!");
        } else if ("".equals(teachQq)) {
            return ResponseBody.createBody(-3, "教学QQ不能为空!");
        } else if ("".equals(email)) {
            return ResponseBody.createBody(-4, "邮箱不能为空!");
        }

        // Uniqueness check against users of type 1 with this phone; a match returns code 0 before
        // anything is inserted.
        UserInfo user = this.userDao.getUserByPhoneAndUserType(phone, 1);
        if (user != null) {
            return ResponseBody.createBody(0, "抱歉，该手机号已被注册，不可重复注册！");
        }

        this.serverManageTeacherDao.addTeacher(teacherName, sex, phone, areaId, teachQq, email);

        return ResponseBody.createBody(1, "新建成功!");
    }

    @Override
    public List<Map<String, Object>> getAllNotices(int teacherId) throws Exception {
        List<Map<String, Object>> notices = this.serverManageTeacherDao.getAllNotices(teacherId);

        return notices;
    }

    @Override
    public Map<String, Object> careNoticeDetail(int noticeId) throws Exception {
        Map<String, Object> notice = this.serverManageTeacherDao.careNoticeDetail(noticeId);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        notice.put("createTime", sdf.format(notice.get("createTime")));

        return notice;
    }

    /**
     * 给指定人发送消息
     */
    @Override
    public ResponseBody sendMessage(Notice notice) throws Exception {
        notice.setCreateTime(new Date());
        notice.setType(1);
        notice.setStatus(2);
        int noticeId = this.serverManageTeacherDao.insertEntityAndReturnId(notice);
        notice.setNoticeId(noticeId);

        // An id of 0 is taken as a failed insert, giving code 0 with no payload; otherwise code 1
        // carries the updated notice.
        if (noticeId != 0) {
            return ResponseBody.createBody(1, "新增消息成功！", notice);
        }
        return ResponseBody.createBody(0);
    }

    @Override
    public List<Map<String, Object>> getRelatedStudent(int teacherId) throws Exception {
        List<Map<String, Object>> students = this.serverManageTeacherDao.getRelatedStudent(teacherId);

        for (Map<String, Object> student : students) {
            int currPlanId = (int) student.get("currPlanId"); // 课程方案ID
            String currPlanName = AppContext.findCurriculumPlans(currPlanId).getCurrPlanName();
            student.put("currPlanName", currPlanName);

            int subjectId = (int) student.get("subjectId"); // 科目ID
            String subjectName = AppContext.findSubject(subjectId).getSubjectName();
            student.put("subjectName", subjectName);
        }

        return students;
    }

    @Override
    public List<Map<String, Object>> teachingRecord(int teacherId) throws Exception {
        List<Map<String, Object>> lessons = this.serverManageTeacherDao.teachingRecord(teacherId);
        // The DAO rows must still hold Date values for startTime and endTime, since getLessons
        // casts and then replaces them with strings.
        lessons = getLessons(lessons);

        return lessons;
    }

    @Override
    public List<Map<String, Object>> getTeachPermissionByTeacherId(int teacherId) throws Exception {
        List<Map<String, Object>> currPlans = this.serverManageTeacherDao.getTeachPermissionByTeacherId(teacherId);

        // Adds currPlanName to each permission row in place; the plan must exist in the cache.
        for (Map<String, Object> currPlan : currPlans) {
            int currPlanId = (int) currPlan.get("currPlanId"); // 课程方案ID
            currPlan.put("currPlanName", AppContext.findCurriculumPlans(currPlanId).getCurrPlanName());
        }

        return currPlans;
    }

    @Override
    public List<Map<String, Object>> getStudentByTeacherId(int teacherId) throws Exception {
        List<Map<String, Object>> students = this.serverManageTeacherDao.getStudentByTeacherId(teacherId);

        return students;

    }

    @Override
    public List<Map<String, Object>> getSubjectByTeacherId(int teacherId) throws Exception {
        List<Map<String, Object>> subjects = this.serverManageTeacherDao.getSubjectByTeacherId(teacherId);
        // Adds subjectName to each row from the cached subject; a missing subject throws.
        for (Map<String, Object> subject : subjects) {

            int subjectId = (int) subject.get("subjectId"); // 科目ID
            subject.put("subjectName", AppContext.findSubject(subjectId).getSubjectName());
        }
        return subjects;

    }

    @Override
    public List<Map<String, Object>> findTeachingRecordByCondition(int teacherId, int currPlanId, int subjectId,
            int studentId) throws Exception {
        List<Map<String, Object>> lessons = this.serverManageTeacherDao.findTeachingRecordByCondition(teacherId,
                currPlanId, subjectId, studentId);
        // Same post-processing as teachingRecord, applied to the filtered query.
        lessons = getLessons(lessons);

        return lessons;
    }

    /**
     * Changes each lesson map in place and returns the same list. Times become formatted strings,
     * hour and realHour are added, and dictionary names for teaching method, plan type and
     * roll-call status are added, along with plan and subject names. A map that has already been
     * through here would fail the Date casts, so each list must pass through only once.
     */
    private List<Map<String, Object>> getLessons(List<Map<String, Object>> lessons) throws Exception {
        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm:ss");

        for (Map<String, Object> lesson : lessons) {
            Date startTimeDate = (Date) lesson.get("startTime");
            Date endTimeDate = (Date) lesson.get("endTime");

            String date = dateSdf.format(startTimeDate);
            String startTime = timeSdf.format(startTimeDate);
            String endTime = timeSdf.format(endTimeDate);

            // Planned duration in hours as a double. Example: 09:00 to 10:30 is 5,400,000 ms,
            // /1000 gives 5400 s, /3600 gives 1.5.
            double hour = (endTimeDate.getTime() - startTimeDate.getTime()) / 1000.0 / 3600; // 上课时长

            lesson.put("date", date);
            lesson.put("startTime", startTime);
            lesson.put("endTime", endTime);
            lesson.put("hour", hour);

            // 判断上课真实时间
            Date realStartTimeDate = (Date) lesson.get("realStartTime");
            Date realEndTimeDate = (Date) lesson.get("realEndTime");

            System.out.println("realStartTimeDate:" + realStartTimeDate);
            System.out.println("realEndTimeDate:" + realEndTimeDate);

            // Real times are formatted and realHour is added only when both are present. Otherwise
            // the keys keep their original values and no realHour is added.
            if (realStartTimeDate != null && realEndTimeDate != null) {
                String realStartTime = timeSdf.format(realStartTimeDate);
                String realEndTime = timeSdf.format(realEndTimeDate);
                double realHour = (realEndTimeDate.getTime() - realStartTimeDate.getTime()) / 1000.0 / 3600; // 真实上课时长

                lesson.put("realStartTime", realStartTime);
                lesson.put("realEndTime", realEndTime);
                lesson.put("realHour", realHour);
            }
            // 获取教学方式名字
            int teachingMethod = (int) lesson.get("teachingMethod");
            System.out.println("teachingMethod:" + teachingMethod);
            lesson.put("teachingMethodName", AppContext.findDdic("TP003", teachingMethod).getValue());
            // 课时类型的名字
            Integer planType = (Integer) lesson.get("planType");
            // planType may be absent, and an unknown TP004 code is skipped, so planTypeName can be
            // missing from the map.
            if (planType != null) {
                DDIC dic = AppContext.findDdic("TP004", planType);
                if (dic != null) {
                    lesson.put("planTypeName", dic.getValue());
                }
            }
            // 点名状态的名字
            int status = (int) lesson.get("status");
            lesson.put("statusName", AppContext.findDdic("ST008", status).getValue());

            // 课程方案名字
            int currPlanId = (int) lesson.get("currPlanId");
            lesson.put("currPlanName", AppContext.findCurriculumPlans(currPlanId).getCurrPlanName());

            // 科目名字
            int subjectId = (int) lesson.get("subjectId");
            lesson.put("subjectName", AppContext.findSubject(subjectId).getSubjectName());
        }

        return lessons;
    }

    @Override
    public Object checkSetDataEmail(int teacherId, String email) throws Exception {
        // Every path overwrites -1. The codes are 0 for bad format, 1 for already used and 2 for
        // free to change.
        ResponseBody body = ResponseBody.createBody(-1);

        // 邮箱
        email = email == null ? "" : email.trim();
        // An empty or null email reaches the format check as "" and gets code 0 if ToolUtils
        // rejects it.
        boolean flagEmail = ToolUtils.verifyEmail(email);
        if (!flagEmail) {
            // 邮箱格式不正确
            body.setCode(0);
            body.setDesc("邮箱格式不正确!");
            return body;
        }

        // The DAO returns a map, not null; any entry in it means another record holds the email.
        Map<String, Object> teacher = this.serverManageTeacherDao.checkSetDataEmail(teacherId, email);

        if (teacher.size() != 0) {
            // 邮箱已被使用
            body.setCode(1);
            body.setDesc("邮箱已被使用!");
        } else {
            // 可以修改
            body.setCode(2);
            body.setDesc("可以修改!");
        }

        return body;
    }

    @Override
    public Object checkSetDataPhone(int teacherId, String phone) throws Exception {
        ResponseBody body = ResponseBody.createBody(-1);

        phone = phone == null ? "" : phone.trim();
        // Same 0/1/2 scheme as the email check, here for the phone format and whether the phone is
        // already used.
        boolean flagPhone = ToolUtils.verifyPhone(phone);

        if (!flagPhone) {
            // 手机号格式不正确
            body.setCode(0);
            body.setDesc("手机号格式不正确!");
            return body;
        }

        Map<String, Object> teacher = this.serverManageTeacherDao.checkSetDataPhone(teacherId, phone);

        if (teacher.size() != 0) {
            // 手机号已被使用
            body.setCode(1);
            body.setDesc("手机号已被使用!");
        } else {
            // 可以修改
            body.setCode(2);
            body.setDesc("可以修改!");
        }

        return body;

    }

    @Override
    public Object checkSetDataTeachQq(int teacherId, String teachQq) throws Exception {
        ResponseBody body = ResponseBody.createBody(-1);

        teachQq = teachQq == null ? "" : teachQq.trim();
        // Same 0/1/2 scheme for the QQ number; only the DAO lookup and messages differ.
        boolean flagQq = ToolUtils.verifyQq(teachQq);
        if (!flagQq) {
            // QQ号格式不正确
            body.setCode(0);
            body.setDesc("QQ号格式不正确!");
            return body;

        }

        Map<String, Object> teacher = this.serverManageTeacherDao.checkSetDataTeachQq(teacherId, teachQq);

        if (teacher.size() != 0) {
            // qq已被人使用
            body.setCode(1);
            body.setDesc("QQ已被人使用!");
        } else {
            // 可以修改
            body.setCode(2);
            body.setDesc("可以修改!");
        }

        return body;
    }

    @Override
    public Object checkAddTeaPhone(String phone) throws Exception {
        ResponseBody body = ResponseBody.createBody(-1);

        phone = phone == null ? "" : phone.trim();
        boolean flagPhone = ToolUtils.verifyPhone(phone);

        if (!flagPhone) {
            // 手机号格式不正确
            body.setCode(0);
            body.setDesc("手机号格式不正确!");
            return body;
        }

        Map<String, Object> teacher = this.serverManageTeacherDao.checkAddTeaPhone(phone);

        if (teacher.size() != 0) {
            // 手机号已被注册
            body.setCode(1);
            body.setDesc("手机号已被注册!");
        } else {
            // 可以注册
            body.setCode(2);
            body.setDesc("可以注册!");
        }

        return body;
    }

    @Override
    public Object checkAddTeaTeachQq(String teachQq) throws Exception {
        ResponseBody body = ResponseBody.createBody(-1);

        teachQq = teachQq == null ? "" : teachQq.trim();
        boolean flagTeachQq = ToolUtils.verifyQq(teachQq);
        if (!flagTeachQq) {
            // qq号码格式不正确
            body.setCode(0);
            body.setDesc("qq号码格式不正确!");
            return body;
        }

        Map<String, Object> teacher = this.serverManageTeacherDao.checkAddTeaTeachQq(teachQq);

        if (teacher.size() != 0) {
            // qq号码已被使用
            body.setCode(1);
            body.setDesc("qq号码已被使用!");
        } else {
            // 可以使用
            body.setCode(2);
            body.setDesc("可以使用!");
        }

        return body;
    }

    @Override
    public Object checkAddTeaEmail(String email) throws Exception {
        ResponseBody body = ResponseBody.createBody(-1);

        email = email == null ? "" : email.trim();
        boolean flagEmail = ToolUtils.verifyEmail(email);
        if (!flagEmail) {
            // 邮箱不合法
            body.setCode(0);
            body.setDesc("邮箱格式不合法!");
            return body;
        }

        Map<String, Object> teacher = this.serverManageTeacherDao.checkAddTeaEmail(email);

        if (teacher.size() != 0) {
            // 邮箱已被使用
            body.setCode(1);
            body.setDesc("邮箱已被使用!");
        } else {
            // 可以使用
            body.setCode(2);
            body.setDesc("可以使用!");
        }

        return body;
    }

    @Override
    public List<Object[]> getAllCurriculumSubjects(int teacherId) throws Exception {
        List<Map<String, Object>> list = this.serverManageTeacherDao.getAllCurriculumSubjects();
        for (Map<String, Object> curriculumSubject : list) {
            int currPlanId = (int) curriculumSubject.get("currPlanId"); // 课程方案ID
            CurriculumPlans currPlan = AppContext.findCurriculumPlans(currPlanId);
            // A plan missing from the cache yields an empty name instead of an error. Subjects get
            // no such guard, so a missing subject throws.
            String currPlanName = "";
            if (currPlan != null) {
                currPlanName = currPlan.getCurrPlanName();
            }
            curriculumSubject.put("currPlanName", currPlanName);

            int subjectId = (int) curriculumSubject.get("subjectId"); // 科目ID
            String subjectName = AppContext.findSubject(subjectId).getSubjectName();
            curriculumSubject.put("subjectName", subjectName);
        }

        // Builds the teacher's permission list from the positional DAO rows described on
        // getTeachingPermission.
        List<TeachingPermission> teachingPermissions = getTeachingPermission(teacherId);

        List<Object[]> curriculumSubjects = new ArrayList<Object[]>();
        int i = 0;

        for (Map<String, Object> curriculumSubject : list) {
            // The pair is added to the result before the inner loop, so every row from the DAO
            // appears once, in DAO order.
            Object[] obj = {0, curriculumSubject};
            curriculumSubjects.add(obj);

            for (TeachingPermission teachingPermission : teachingPermissions) {
                int currPlanId = (int) curriculumSubject.get("currPlanId"); // 课程方案ID
                int subjectId = (int) curriculumSubject.get("subjectId"); // 科目ID
            }

            i++;
        }

        System.out.println("curriculumSubjects:" + curriculumSubjects.size());

        return curriculumSubjects;
    }

}
