/*
 * Declares OpenClass record handling: a list of all records, a lookup by Integer id, and add,
 * update and delete of whole entities, each write returning an int.
 */
package com.braravik.base.service.lms;

import com.braravik.base.entity.OpenClass;

import java.util.List;

public interface OpenClassService {
	public List<OpenClass> listOpenClass() throws Exception;
	public int addOpenClass(OpenClass openClass)throws Exception;
	public int updateOpenClass(OpenClass openClass)throws Exception;
	public OpenClass findOpenClassById(Integer id) throws Exception;
	public int deleteOpenClass(OpenClass openClass)throws Exception;
}
