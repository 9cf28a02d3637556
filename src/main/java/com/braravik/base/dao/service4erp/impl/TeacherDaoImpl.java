/*
 * Finds teachers available for scheduling and sums their lesson hours. getTeacherList keeps
 * teachers that have check_status 3 and an active user record, and filters them by instruction
 * type, post type, subject and keyword. It drops any teacher with a lesson of status other than 0
 * that overlaps the free window. When a date and rest time are given, it also drops the ids from
 * getTeacherIdsByRestTIme, joined by getIdFromArray. getTeacherIdsByRestTIme runs its own query
 * through the same inherited helpers before getTeacherList adds any clause. The two hour methods
 * sum lesson lengths per teacher over a time range and differ only in which lesson statuses they
 * count.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TeacherDao;
import com.braravik.base.entity.Teacher;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TeacherDaoImpl extends AbstractDaoImpl<Teacher> implements TeacherDao {

    @Override
    public List<Map<String, Object>> getTeacherList(String leisureTimeStart, String leisureTimeEnd, String subjects, String instructionTypes, String quartersTypes, String keyword, PageResult<Map<String, Object>> pageResult, String date, String beginTime, String endTime, String restTime, Integer include) throws Exception {
        // With a null date or restTime this returns an empty set without querying.
        Set<Integer> teacherIds = getTeacherIdsByRestTIme(date,beginTime,endTime,restTime,include);//获取所有不符合要求的老师
        select("t.teacher_id as teacherId");
        select("u.name as teacherName");
        select("ifnull(u.phone ,'') as phone");
        select("ifnull(t.qq_personal,'') as qqPersonal");
        select("t.quarters_type as quartersType");
        select("ifnull(t.quarters_time,'') as quartersTime");
        // Rows are grouped by teacher, so a teacher with several subjects yields one row whose
        // subjects field joins the distinct names in subject_id order.
        select("group_concat(distinct s.subject_name order by s.subject_id) as subjects");
        select("t.instruction_type as instructionType");
        from("teacher t");
        append(" inner join user_info u on t.teacher_id = u.user_id and u.delete_flag =0 and u.status=1");
        append(" inner join teaching_permission tp on tp.teacher_id = t.teacher_id ");
        append(" inner join curriculum_plans_property cpp on cpp. curr_plan_property_id = tp.curr_plan_property_id and cpp.status=1 ");
        append(" inner join curriculum_plans cp on cp.curr_plan_id = cpp.curr_plan_id and cp.status=1");
        append(" inner join subject s on s.subject_id = cpp.subject_id ");
        // The three OR branches catch a lesson that ends inside the window, starts inside it, or
        // spans it. For a 10:00–12:00 window, lessons 9:00–10:30, 11:00–13:00 and 9:00–13:00 all
        // exclude the teacher. A lesson from 8:00 to 10:00 does not, since its end equals the
        // start bound.
        StringBuffer timeSb = new StringBuffer(" t.teacher_id not in (select teacher_id from lesson_plan ");
        timeSb.append(" where ((plan_end_time > date_format(?,'%Y-%m-%d %H:%i:%s')");
        timeSb.append("  and plan_end_time<=date_format(?,'%Y-%m-%d %H:%i:%s')) ");
        timeSb.append(" or (plan_start_time >=date_format(?,'%Y-%m-%d %H:%i:%s') ");
        timeSb.append(" and plan_start_time<date_format(?,'%Y-%m-%d %H:%i:%s')) ");
        timeSb.append(" or (plan_start_time < date_format(?,'%Y-%m-%d %H:%i:%s') ");
        timeSb.append(" and plan_end_time > date_format(?,'%Y-%m-%d %H:%i:%s')) ");
        timeSb.append(" ) and status<>0 group by teacher_id) ");
        and(" t.check_status =3");  //筛选老师的入职状态为“已入职”
        // The six values fill the placeholders in start, end order for each of the three branches.
        and(timeSb.toString(),new Object[]{leisureTimeStart,leisureTimeEnd,leisureTimeStart,leisureTimeEnd,
                leisureTimeStart,leisureTimeEnd});//筛选老师在此时间段没有课程
        // find_in_set expects each list as a comma-separated string without spaces, such as "1,3".
        // A teacher passes only if its value is one of the items.
        and(" find_in_set(t.instruction_type, ?)<>0",new Object[]{instructionTypes});
        and(" find_in_set(t.quarters_type, ?)<>0",new Object[]{quartersTypes});
        and(" find_in_set(s.subject_id, ?)<>0",new Object[]{subjects});
        if(null != date && null != restTime){
            // An empty id set becomes an empty string, which matches no id, so no teacher is
            // removed here.
            and(" not find_in_set(t.teacher_id, ?) ",new Object[]{getIdFromArray(teacherIds.toArray())});
        }
        if (StringUtils.isNotEmpty(keyword)) {
            // The keyword is wrapped in % on both sides, so it matches anywhere in the name or
            // phone.
            and(" (u.name like ? or u.phone like ?)",new Object[]{"%"+keyword+"%","%"+keyword+"%"});
        }
        // Grouping collapses the per-permission join rows into one row per teacher before paging.
        append(" group by tp.teacher_id");
        return getPaginationMapList(sql(), parameters(), pageResult);
    }

    @Override
    public Class<Teacher> getMyClass() {
        return Teacher.class;
    }

    @Override
    public String getMyId() {
        return "teacher_id";
    }

	@Override
	public List<Map<String, Object>> getTeacherPlanHours(String teacherIds, String startTime,String endTime) throws Exception {
		select("l.teacher_id as teacherId");
		// Sums lesson lengths in seconds and divides by 3600, so two 90-minute lessons give 10800
		// s, shown as 3.00. MySQL format returns text with thousands separators, such as 1,234.50.
		select("format(sum(unix_timestamp(l.plan_end_time)-unix_timestamp(l.plan_start_time))/3600, 2) as hourArranged");
		from("lesson_plan l");
		and(" l.status <> 0 ");
		// Both bounds are strict, so a lesson starting exactly at startTime or ending exactly at
		// endTime is not counted.
		and(" l.plan_start_time>?  and l.plan_end_time <? ",new Object[] {startTime,endTime});
		// Teachers with no lesson in range get no row at all, not a zero.
		and(" find_in_set(l.teacher_id,?)<>0",new Object[] {teacherIds});
		append(" group by l.teacher_id ");
		return this.getMaps(sql(), parameters());
	}

    @Override
    public List<Map<String, Object>> getTeacherTeachedHours(String teacherIds, String startTime,String endTime) throws Exception {
        select("l.teacher_id as teacherId");
        select("format(sum(unix_timestamp(l.plan_end_time)-unix_timestamp(l.plan_start_time))/3600, 2) as hourTeached");
        from("lesson_plan l");
        // Only statuses 3 and 5 count here, whereas the planned-hours query counts every status
        // other than 0.
        and("(l.status=3 or l.status=5)");
        and(" l.plan_start_time>?  and l.plan_end_time <? ",new Object[] {startTime,endTime});
        and(" find_in_set(l.teacher_id,?)<>0",new Object[] {teacherIds});
        append(" group by l.teacher_id ");
        return this.getMaps(sql(), parameters());
    }

    /**
     * <p>描述：已知中途休息时间，获取老师在某天，某个时间段内的休息时间不够的老师id</p>
     * <p>返回：Set<Integer> teacherIds</p>
     */
    @Override
    public Set<Integer> getTeacherIdsByRestTIme(String date,String beginTime,String endTime,String restTime,Integer include) throws Exception {
        // Ids are added and removed as rows are scanned, and only those left at the end are
        // returned.
        Set<Integer> teacherIds = new HashSet();
        // isRemove is false only from the moment a too-short gap is found until the end check
        // below, which sets it back to true in the same pass.
        boolean isRemove = true;
        // Goes false once a teacher has a gap longer than the rest time, so that teacher's later
        // lessons are skipped. It resets to true on each new teacher.
        boolean isModileTimeAccord = true;
        if(null != date && null != restTime){
            // The epsilon makes a gap exactly equal to restTime count as enough rest. For restTime
            // "1", restMillis becomes 3599999 ms, so a 3600000 ms gap passes the "> restMillis" test.
            Double modulus = Double.parseDouble(restTime)-0.00000001;
            String beginDateTime = date+" "+ beginTime;
            String endDateTime = date +" "+ endTime;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            select("l.teacher_id as teacherId");
            select("l.plan_start_time as planStartTime");
            select("l.plan_end_time as planEndTime");
            from("lesson_plan l");
            and("(l.status=1 or l.status=4)");
            // Takes lessons starting from midnight of date through midnight of the next day, both
            // ends included.
            and("l.plan_start_time BETWEEN ? and  DATE_ADD(?,INTERVAL 1 day)", new Object[]{date,date});
            // Rows arrive grouped by teacher and in start order, which the pairwise gap check
            // relies on. Two lessons with the same teacher and start time collapse into one row.
            append(" group by l.teacher_id ,l.plan_start_time order by l.teacher_id ,l.plan_start_time");
            Iterator<Map<String, Object>> rows = this.getMaps(sql(), parameters()).iterator();
            Map<String, Object> previousLesson = new HashMap();
            // For restTime "1.5" this gives 5399999. A non-numeric restTime throws
            // NumberFormatException when parsed above.
            long restMillis = (long)(modulus*60*60*1000);
            // btc and etc narrow the window by the rest time at each end. For 08:00–18:00 and 1
            // hour, they fall just before 09:00 and just after 17:00.
            Date btc = new Date(sdf.parse(beginDateTime).getTime()+restMillis);
            Date etc = new Date(sdf.parse(endDateTime).getTime()-restMillis);
            while (rows.hasNext()) {
                Map<String, Object> m = rows.next();
                // parse reads only up to the minute, so stored seconds are ignored. teacherId must
                // come back as an Integer for the casts below.
                Date bt = sdf.parse(m.get("planStartTime").toString());
                Date et = sdf.parse(m.get("planEndTime").toString());
                //如果课程开始时间晚于指定日期的结束时间，则过滤掉。
                long tempBt = bt.getTime();
                long tempEndDataTime = sdf.parse(endDateTime).getTime();
                // The test uses endDateTime itself rather than etc, so a lesson starting exactly
                // at the window end is still scanned.
                if (tempBt > tempEndDataTime){
                    continue;
                }
                // A teacher's first lesson only becomes the previous lesson, since no gap can be
                // measured yet.
                if(!m.get("teacherId").equals(previousLesson.get("teacherId"))){
                    previousLesson = m;
                    isModileTimeAccord = true;
                }else{
                    if (!isModileTimeAccord) {
                        continue;
                    }
                    // The gap is measured only when this lesson's start and the previous lesson's
                    // end both lie within the original window. Adding restMillis back to etc, and
                    // removing it from btc, restores those window bounds.
                    if(sdf.parse(m.get("planStartTime").toString()).getTime() >= btc.getTime()-restMillis
                            && sdf.parse(m.get("planStartTime").toString()).getTime() <= etc.getTime()+restMillis
                            && sdf.parse(previousLesson.get("planEndTime").toString()).getTime() >= btc.getTime()-restMillis
                            && sdf.parse(previousLesson.get("planEndTime").toString()).getTime() <= etc.getTime()+restMillis){
                        long gapMillis = sdf.parse(m.get("planStartTime").toString()).getTime()-sdf.parse(previousLesson.get("planEndTime").toString()).getTime();
                        // A long enough gap clears the teacher. A shorter one marks the teacher as
                        // lacking rest and leaves the end check below to decide.
                        if(gapMillis > restMillis){
                            teacherIds.remove(((Integer) m.get("teacherId")));
                            isModileTimeAccord = false;
                        } else {
                            teacherIds.add(((Integer) m.get("teacherId")));
                            isRemove = false;
                        }
                    }
                    previousLesson = m;
                }
                // After a short gap, the teacher stays only if this lesson ends no earlier than
                // etc. With 08:00–18:00 and 1 hour, lessons 08:00–12:00 then 12:30–17:30 leave a
                // 30-minute gap, and 17:30 is not before etc, so the teacher is kept.
                if(!isRemove){
                    if(et.before(etc)){
                        teacherIds.remove(((Integer) m.get("teacherId")));
                    }
                    isRemove = true;
                    continue;
                }
                // Otherwise the lesson keeps the teacher only if it starts no later than btc and
                // ends no earlier than etc. With 08:00–18:00 and 1 hour, 08:30–17:30 adds the
                // teacher and 10:00–12:00 removes it.
                if(bt.after(btc)||et.before(etc)){
                    teacherIds.remove(((Integer) m.get("teacherId")));
                }else {
                    teacherIds.add(((Integer) m.get("teacherId")));
                }
            }
        }
        return teacherIds;
    }
    /**
     * <p>描述：将日期按照约定规则转为key</p>
     * <p>返回：String key</p>
     */
    public String getKey(String dateStr) throws Exception {
        Date date = DateUtils.stringToDate(dateStr,"yyyy-MM-dd HH:mm");
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar numbers Sunday 1 and Monday 2, so this maps Monday to 0 through Sunday to 6.
        int week = (c.get(Calendar.DAY_OF_WEEK)-2+7)%7;//-2：Monday。
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // The key is the 15-minute slot counted from 06:00, followed by the weekday. A Wednesday
        // at 08:40 gives (8-6)*4 + 40/15 = 10 and weekday 2, so "10-2". Times before 06:00 give
        // negative slots.
        return (hour-6)*4+ minute/15 +"-"+week;
    }

    /**
     * <p>描述：获取数组中的id到字符串中</p>
     * <p>返回：String </p>
     */
    public static String getIdFromArray(Object[] array){
        if (array == null || array.length == 0) {
            return "";
        } else {
            // Sorts the caller's array in place and needs mutually comparable elements.
            Arrays.sort(array);
            // Ids 5, 1, 3 become "[1, 3, 5]", then "1,3,5" once the spaces and the brackets are
            // removed.
            String arrayStr = Arrays.toString(array).replaceAll(" ", "");
            return arrayStr.substring(1, arrayStr.length() - 1);
        }
    }
}
