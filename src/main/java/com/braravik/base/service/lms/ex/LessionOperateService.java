/*
 * Declares lesson-change queries, checks, teacher availability, responses, leave and cancel
 * requests.
 */
package com.braravik.base.service.lms.ex;

import com.braravik.base.entity.ChangeLession;
import com.braravik.base.entity.LessonPlan;

import java.util.List;
import java.util.Map;

public interface LessionOperateService {


    Map<String,Object> changeLessionQry(int id) throws Exception;

    Map<String, Object> changeLessionHandleQry() throws Exception;

    /**
     * checkPass carries the verdict, and the role is a boxed Integer that may be null.
     */
    boolean changeLessionCheck(int chgid,boolean checkPass,int verifyperson,Integer role) throws Exception;

    List<Map<String, String>> getTeacherFree(int statu) throws Exception;

    /**
     * The change id is a String here, while changeLessionCheck takes its id as an int.
     */
    int responseChangeClass(int userid,int type,String changeid,Integer statu) throws Exception;

    Object applyChangeLession(Map<String,Object> ob,ChangeLession cl) throws Exception;

    Object AskForLeave(ChangeLession applyLesson,Integer gid) throws Exception;

    Object byAssistantConfirmation(Integer id,Integer rid) throws Exception;

   Object askForCancel(LessonPlan lessonPlan,int userId) throws Exception;
}
