/*
 * Declares the handling of custom form widgets, forms, submitted form data and student intention
 * data. Widget and form writes take an int status alongside the entity and return an untyped
 * Object or the framework ResponseBody. Reads return entity lists, single Objects or string-keyed
 * maps, and both exports return maps rather than workbooks.
 */
package com.braravik.base.service.lms;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.CommunicationRecord;
import com.braravik.base.entity.FormCustom;
import com.braravik.base.entity.FormCustomProperty;
import com.braravik.base.entity.FormCustomWidget;
import com.braravik.base.entity.Student;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface FormCustomWidgetService {

	Object addWidget(FormCustomWidget widget, int status)throws Exception;

	/**
	 * Answers with a boolean for one widget name, which can be checked before calling addWidget.
	 */
	boolean checkExists(String name)throws Exception;
	
	Object updateWidget(FormCustomWidget widget, int status)throws Exception;
	
	List<FormCustomWidget> findAllWidget()throws Exception;
	
	List<FormCustomWidget> findAllWidgetSystem()throws Exception;
	
	Object findWidgetById(Integer widgetId)throws Exception;
	
	ResponseBody addForm(int status, FormCustom formCustom, String name)throws Exception;
	
	Object findFormCustomById(Integer customId)throws Exception;
	
	List<FormCustom> findAllForm()throws Exception;

	List<FormCustomProperty> findAllSystemCustomProperty()throws Exception;
	
	Object deleteCustomData(Integer customId)throws Exception;
	
	ResponseBody updateForm(int status, FormCustom formCustom, String name)throws Exception;
	
	/**
	 * Takes the raw HttpServletRequest, so it can only be called from within a servlet request
	 * context.
	 */
	Object addFormData(HttpServletRequest request, Integer customId, int status)throws Exception;
	
	/**
	 * Takes PageResult<Object>, not the PageResult<Map<String, Object>> used across these
	 * services. Java generics are invariant, so one page object cannot be passed to both.
	 */
	Map<String, Object> queryCustomData(PageResult<Object> page, Map<String, Object> condition)throws Exception;
	
	/**
	 * 查询学生信息 返回student 拼装class 信息
	 * @param stuId
	 * @return
	 * @throws Exception
	 */
	Student queryDataForConsistStudent(Integer stuId)throws Exception;
	
	int addIntentionData(Student student,CommunicationRecord record,int tag,Integer userId)throws Exception;
	
	/**
	 * Takes the whole batch as one String rather than a list, so the caller must encode every
	 * target into it.
	 */
	Object deleteCustomDataBatch(String updateDatas)throws Exception;

	Map<String, Object> exportCoursesExcel(Map<String, Object> condition)throws Exception;

	Map<String, Object> exportExcelSelectAll(Map<String, Object> condition)throws Exception;
	
	String queryCommunicateContent(Integer idInt)throws Exception;

}
