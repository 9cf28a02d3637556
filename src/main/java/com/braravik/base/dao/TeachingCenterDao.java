/*
 * Declares one lookup of to-do type rows for an id passed as a String.
 */
package com.braravik.base.dao;

import java.util.List;
import java.util.Map;

public interface TeachingCenterDao {
    List<Map<String,Object>> findTeaToDoType(String id)throws Exception;
}
