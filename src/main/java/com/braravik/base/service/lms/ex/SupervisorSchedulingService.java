package com.braravik.base.service.lms.ex;

import java.util.Map;

/**
 * Declares a scheduling query and two supervisor weight operations.
 */
public interface SupervisorSchedulingService {

    Map<String, Object> getSupervisorScheduling(int type,String keyword,String subject) throws Exception;

    /**
     * This has the same parameter list as singleScheduling, with time and weight passed as
     * strings.
     */
    boolean updatesupervisorWeight(int supervisor, String subject, String time, String weight) throws Exception;

    boolean singleScheduling(int supervisor, String subject, String time, String weight) throws Exception;
}
