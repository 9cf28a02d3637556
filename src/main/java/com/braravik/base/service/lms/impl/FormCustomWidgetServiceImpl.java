/*
 * Manages reusable input widgets, custom forms assembled from them, and the submissions those
 * forms collect. A widget gets a code built from its type and id, and that code becomes the HTML
 * field name in the generated form and the request parameter read on submission. Saving a form
 * parses a property string into FormCustomProperty rows, then createFormCode reads them back,
 * renders the HTML and jQuery submit script, and stores it on the form. addFormData validates
 * every property against the request before storing one data row plus a detail row per non-empty
 * value. Stored submissions are later listed, exported, mailed or turned into a Student intention
 * record.
 */
package com.braravik.base.service.lms.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.braravik.base.bean.PageResult;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.AdidDao;
import com.braravik.base.dao.CommunicationRecordDao;
import com.braravik.base.dao.FormCustomDao;
import com.braravik.base.dao.FormCustomDataDao;
import com.braravik.base.dao.FormCustomDataDetailsDao;
import com.braravik.base.dao.FormCustomPropertyDao;
import com.braravik.base.dao.FormCustomWidgetDao;
import com.braravik.base.dao.FormCustomWidgetLogDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.StudentDao;
import com.braravik.base.dao.impl.AdidDaoImpl;
import com.braravik.base.dao.impl.CommunicationRecordDaoImpl;
import com.braravik.base.dao.impl.FormCustomDaoImpl;
import com.braravik.base.dao.impl.FormCustomDataDaoImpl;
import com.braravik.base.dao.impl.FormCustomDataDetailsDaoImpl;
import com.braravik.base.dao.impl.FormCustomPropertyDaoImpl;
import com.braravik.base.dao.impl.FormCustomWidgetDaoImpl;
import com.braravik.base.dao.impl.FormCustomWidgetLogDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.impl.StudentDaoImpl;
import com.braravik.base.entity.Adid;
import com.braravik.base.entity.CommunicationRecord;
import com.braravik.base.entity.DDIC;
import com.braravik.base.entity.FormCustom;
import com.braravik.base.entity.FormCustomData;
import com.braravik.base.entity.FormCustomDataDetails;
import com.braravik.base.entity.FormCustomProperty;
import com.braravik.base.entity.FormCustomWidget;
import com.braravik.base.entity.FormCustomWidgetLog;
import com.braravik.base.entity.Student;
import com.braravik.base.entity.SysConstants;
import com.braravik.base.exception.lms.LMSOperationException;
import com.braravik.base.service.lms.FormCustomWidgetService;
import com.braravik.base.service.lms.StuManageOfServerCenterService;
import com.braravik.base.util.SendCommonPostMail;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 功能描述:自定义表单相关服务
 */
public class FormCustomWidgetServiceImpl implements FormCustomWidgetService{
	
	private static final String NULL = null;
	@Bean(thisClass = FormCustomDaoImpl.class)
	private FormCustomDao formCustomDao;
	@Bean(thisClass = FormCustomWidgetDaoImpl.class)
	private FormCustomWidgetDao formCustomWidgetDao;
	@Bean(thisClass = FormCustomWidgetLogDaoImpl.class)
	private FormCustomWidgetLogDao formCustomWidgetLogDao;
	@Bean(thisClass = FormCustomPropertyDaoImpl.class)
	private FormCustomPropertyDao formCustomPropertyDao;
	@Bean(thisClass = FormCustomDataDaoImpl.class)
	private FormCustomDataDao formCustomDataDao;
	@Bean(thisClass = FormCustomDataDetailsDaoImpl.class)
	private FormCustomDataDetailsDao formCustomDataDetailsDao;
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;
	@Bean(thisClass = StudentDaoImpl.class)
	private StudentDao studentDao;
	@Bean(thisClass = CommunicationRecordDaoImpl.class)
	private CommunicationRecordDao communicationRecordDao;
	@Bean(thisClass = StuManageOfServerCenterServiceImpl.class)
	private StuManageOfServerCenterService stuManageOfServerCenterService;
	@Bean(thisClass = AdidDaoImpl.class)
	private AdidDao adidDao;
	
	/**
	 * Name uniqueness is checked before the sequence is read, so a duplicate name returns -1
	 * without drawing an id. An unknown type returns -1 only after the id has been drawn, and
	 * nothing is inserted.
	 */
	@Override
	public Object addWidget(FormCustomWidget widget ,int userId) throws Exception {
		
		if(checkExists(widget.getWidgetName())){
			return ResponseBody.createBody(-1, "自定义控件名已经存在！");
		}
		
		// The id is assigned by the service rather than by the insert, because the widget code
		// below is built from it before the row exists.
		int id = formCustomWidgetDao.getNextVal();
        String type = widget.getWidgetType();
        widget.setFormCustomWidgetId(id);
        widget.setCreateTime(new Date());
        widget.setCreateUserId(userId);
        widget.setUpdateTime(new Date());
        widget.setUpdateUserId(userId);
        widget.setDeleteFlag(0);
        // Type maps to a code prefix joined with the id; for example, type "3" with id 42 gives
        // "select_42". This code is the field name emitted by createFormCode and the parameter
        // name read by addFormData and verifydatatemp.
        switch (type) {
	        case "1":
	        	 widget.setWidgetCode("text_"+id);
	        	break;
	        case "2":
	    		 widget.setWidgetCode("textarea_"+id);
	    		break;
	        case "3":
	        	 widget.setWidgetCode("select_"+id);
	    		break;
	        case "4":
		         widget.setWidgetCode("checkbox_"+id);
	    		break;
	        case "5":
	        	 widget.setWidgetCode("radio_"+id);
	    		break;
		    default:
		    	return ResponseBody.createBody(-1, "自定义控件类型出错！");
		}
       
	    // A positive return from the insert is treated as success; zero or less reports failure.
	    Integer result = formCustomWidgetDao.insertEntityAndReturnId(widget);
	    if(result>0){
	    	return ResponseBody.createBody(1, "自定义控件添加成功！");
	    }else{
	    	return ResponseBody.createBody(-1, "自定义控件添加失败！");
	    }
	}

	@Override
	public boolean checkExists(String widgetName) throws Exception {
		
		boolean isExists = formCustomWidgetDao.checkExists(widgetName);
		return isExists;
	}

	@Override
	public Object updateWidget(FormCustomWidget widget, int userId) throws Exception {
		
		// The stored row is loaded first because it serves both the name comparison and the "old"
		// snapshot written to the change log.
		FormCustomWidget widgetOld = formCustomWidgetDao.getById(widget.getFormCustomWidgetId());
		// The uniqueness check runs only when the name actually changes, so saving a widget under
		// its own name does not collide with itself.
		if(!widgetOld.getWidgetName().equals(widget.getWidgetName())){
			if(checkExists(widget.getWidgetName())){
				return ResponseBody.createBody(-1, "自定义控件名已经存在！");
			}
		}
        String type = widget.getWidgetType();
        widget.setUpdateTime(new Date());
        widget.setUpdateUserId(userId);
        int id = widget.getFormCustomWidgetId();
        // The code is rebuilt from the existing id, so an unchanged type keeps the same code.
        // Changing type from "1" to "5" on id 7 turns "text_7" into "radio_7", which changes the
        // parameter name later submissions are read under. Form HTML already stored is only
        // rebuilt when a form is saved again.
        switch (type) {
	        case "1":
	        	 widget.setWidgetCode("text_"+id);
	        	break;
	        case "2":
	    		 widget.setWidgetCode("textarea_"+id);
	    		break;
	        case "3":
	        	 widget.setWidgetCode("select_"+id);
	    		break;
	        case "4":
		         widget.setWidgetCode("checkbox_"+id);
	    		break;
	        case "5":
	        	 widget.setWidgetCode("radio_"+id);
	    		break;
		    default:
		    	return ResponseBody.createBody(-1, "自定义控件类型出错！");
		}
        // Text inputs and textareas carry no option list, so any submitted content is cleared for
        // types "1" and "2".
        if(type.equals("2")||type.equals("1")){
        	widget.setWidgetContent(NULL);
        }
        
	    Integer result = formCustomWidgetDao.update(widget);
	    // A log row holding before and after JSON snapshots is written only when the update
	    // reports at least one affected row.
	    if(result>0){
	    	FormCustomWidgetLog log = new FormCustomWidgetLog();
	    	log.setFormCustomWidgetId(widget.getFormCustomWidgetId());
	    	log.setOldDatas(getWidgetInfo(widgetOld));
	    	log.setNewDatas(getWidgetInfo(widget));
	    	log.setUpdateTime(new Date());
	    	log.setUpdateUserId(userId);
	    	formCustomWidgetLogDao.insertEntity(log);
	    	return ResponseBody.createBody(1, "自定义控件修改成功！");
	    }else{
	    	return ResponseBody.createBody(-1, "自定义控件修改失败！");
	    }
	
	}

	/**
	 * Serialises a widget with Gson for the change log, also printing it to standard output; a
	 * null widget yields a null string.
	 */
	private String getWidgetInfo(FormCustomWidget widget) {
		
		if(null == widget){
			return null;
		}

		Gson gson = new Gson();
		String json = gson.toJson(widget);
		System.out.println(json);
		return json;
	}

	@Override
	public List<FormCustomWidget> findAllWidget() throws Exception {
		
		List<FormCustomWidget> list = formCustomWidgetDao.findAllWidget();
		return list;
	}
	

	@Override
	public List<FormCustomWidget> findAllWidgetSystem() throws Exception {
		
		List<FormCustomWidget> list = formCustomWidgetDao.findAllWidgetSystem();
		return list;
	}

	@Override
	public Object findWidgetById(Integer formCustomWidgetId) throws Exception {
		
		FormCustomWidget formCustomWidget =  formCustomWidgetDao.getById(formCustomWidgetId);
		
		return ResponseBody.createBody(1,formCustomWidget);
	}

	@Override
	public ResponseBody addForm(int userId,FormCustom formCustom, String formCustomPropertyObj) throws Exception {
		
		if(StringUtils.isEmpty(formCustomPropertyObj)){
			return ResponseBody.createBody(-1, "数据出错，请刷新重试！");
		}
		if(formCustomDao.checkExists(formCustom.getFormCustomName())){
			return ResponseBody.createBody(-1, "表单名称已经存在！");
		}
		
		formCustom.setCreateUserId(userId);
		formCustom.setCreateTime(new Date());
		formCustom.setUpdateUserId(userId);
		formCustom.setUpdateTime(new Date());
		formCustom.setDeleteFlag(0);
		Integer formCustomId = formCustomDao.insertEntityAndReturnId(formCustom);
		// The property string is a run of JSON objects separated by commas. Turning each "},{"
		// into "},,,{" and splitting on ",,," separates them; for example,
		// {"formCustomWidgetId":3,...},{"formCustomWidgetId":5,...} becomes two pieces that are
		// parsed one at a time.
		formCustomPropertyObj = formCustomPropertyObj.replace("},{","},,,{");
		String[] obj = formCustomPropertyObj.split(",,,");
		for (int i= 0; i <obj.length ; i++) {
			
			FormCustomProperty form = new FormCustomProperty();
			JSONObject json = JSONObject.parseObject(obj[i]);
			
			form.setFormCustomId(formCustomId);
			form.setFormCustomWidgetId(json.getInteger("formCustomWidgetId"));
			FormCustomWidget widget = formCustomWidgetDao.getById(json.getInteger("formCustomWidgetId"));
			// A property whose widget id does not resolve is skipped, so it is never stored and
			// never rendered.
			if(widget == null){
				continue;
			}
			// The widget's option content is copied onto the property. Rendering uses this copy,
			// while addFormData maps submitted values against the widget's current content.
			form.setFormCustomWidgetValue(widget.getWidgetContent());
			// Note the lowercase key "orderby"; the other keys match the property field names.
			form.setOrderBy(json.getInteger("orderby"));
			form.setColName(json.getString("colName"));
			form.setInitValue(json.getString("initValue"));
			form.setIsPhone(json.getBoolean("isPhone"));
			form.setIsRequire(json.getBoolean("isRequire"));
			form.setIsEmail(json.getBoolean("isEmail"));
			form.setIsDigital(json.getBoolean("isDigital"));
			form.setIsChinese(json.getBoolean("isChinese"));
			form.setIsClear(json.getBoolean("isClear"));
			form.setIsDisabled(json.getBoolean("isDisabled"));
			form.setIsReadonly(json.getBoolean("isReadonly"));
			form.setStatus(json.getInteger("status"));
			formCustomPropertyDao.insertEntity(form);
		}
		// Must run after all properties are inserted, because it reads them back from the DAO to
		// build the HTML.
		createFormCode(formCustomId);
		return ResponseBody.createBody(1, "自定义表单插入成功！");
	}

	@Override
	public ResponseBody updateForm(int userId,FormCustom formCustom, String formCustomPropertyObj) throws Exception {
		
		if(StringUtils.isEmpty(formCustomPropertyObj)){
			return ResponseBody.createBody(-1, "数据出错，请刷新重试！");
		}
		
		FormCustom formOld = formCustomDao.getById(formCustom.getFormCustomId());
		
		if(!formOld.getFormCustomName().equals(formCustom.getFormCustomName())){
			if(formCustomDao.checkExists(formCustom.getFormCustomName())){
				return ResponseBody.createBody(-1, "表单名称已经存在！");
			}
		}
		
		formCustom.setUpdateUserId(userId);
		formCustom.setUpdateTime(new Date());
		formCustom.setDeleteFlag(0);
	    formCustomDao.update(formCustom);
		Integer formCustomId = formCustom.getFormCustomId();
		// All existing properties of the form are deleted and rebuilt from the submitted string,
		// so each save produces fresh property rows. Listing and export match stored details by
		// column name, not by property id.
		formCustomPropertyDao.deleteByFormCustomId(formCustomId);

		formCustomPropertyObj = formCustomPropertyObj.replace("},{","},,,{");
		String[] obj = formCustomPropertyObj.split(",,,");
		for (int i= 0; i <obj.length ; i++) {
			
			FormCustomProperty form = new FormCustomProperty();
			JSONObject json = JSONObject.parseObject(obj[i]);
			
			form.setFormCustomId(formCustomId);
			form.setFormCustomWidgetId(json.getInteger("formCustomWidgetId"));
			FormCustomWidget widget = formCustomWidgetDao.getById(json.getInteger("formCustomWidgetId"));
			if(widget == null){
				continue;
			}
			form.setFormCustomWidgetValue(widget.getWidgetContent());
			form.setOrderBy(json.getInteger("orderby"));
			form.setColName(json.getString("colName"));
			form.setInitValue(json.getString("initValue"));
			form.setIsPhone(json.getBoolean("isPhone"));
			form.setIsRequire(json.getBoolean("isRequire"));
			form.setIsEmail(json.getBoolean("isEmail"));
			form.setIsDigital(json.getBoolean("isDigital"));
			form.setIsChinese(json.getBoolean("isChinese"));
			form.setIsClear(json.getBoolean("isClear"));
			form.setIsDisabled(json.getBoolean("isDisabled"));
			form.setIsReadonly(json.getBoolean("isReadonly"));
			form.setStatus(json.getInteger("status"));
			formCustomPropertyDao.insertEntity(form);
		}
		// Regenerates the stored HTML so it reflects the rebuilt property list.
		createFormCode(formCustomId);
		
		return ResponseBody.createBody(1, "自定义表单修改成功！");
	}
	
	/**
	 * Renders the form as one HTML string: a hidden formCustomId field, then a label and a control
	 * for each property in the order the DAO returns them, a submit button, and an inline script.
	 * The result overwrites the form's stored HTML code.
	 */
	private void createFormCode(Integer formCustomId) throws Exception {
		
		List<FormCustomProperty> list = formCustomPropertyDao.findAllPropertyByFormCustomId(formCustomId);
		
		StringBuffer form = new StringBuffer();
		
		form.append("<form id=\"submitFormCustomForm\" action=\"formCustom/addFormData\" method=\"post\" >");
		form.append("<input type=\"hidden\" name=\"formCustomId\" value=\""+formCustomId+"\" />");
	
		for (int i= 0; i<list.size() ; i++) {
			
			FormCustomProperty pro = list.get(i);
			FormCustomWidget widget = formCustomWidgetDao.getById(pro.getFormCustomWidgetId());
			String type = widget.getWidgetType();
			boolean isDisabled = pro.getIsDisabled();
			boolean isReadonly = pro.getIsReadonly();
			String colCode = widget.getWidgetCode();
			
			JSONObject json = new JSONObject();
			String widgetValue = pro.getFormCustomWidgetValue();
			String[] widgetValues = null;
			// Option lists are split the same way as property strings, into {"code":..,"value":..}
			// objects. An empty copy leaves widgetValues null, and choice types then render a
			// maintenance notice instead of a control.
			if(StringUtils.isNotEmpty(widgetValue)){
				widgetValues = widgetValue.replace("},{","},,,{").split(",,,");
			}
			form.append("<label>"+pro.getColName()+"：</label>");
		
			switch (type) {
		        case "1":
		        	 // The property's initValue is shown as a placeholder hint rather than as a
		        	 // prefilled value.
		        	 form.append("<input type=\"text\" name=\"").append(colCode).append("\" placeholder=\"").append(pro.getInitValue());
		        	 form.append("\"");
		        	 if(isDisabled){
		        		 form.append(" disabled=\"disabled\" ");
		        	 }
		        	 if(isReadonly){
		        		 form.append(" readonly=\"readonly\" ");
		        	 }
		        	 form.append("/><br/>");
		        	break;
		        case "2":
		        	 form.append("<textarea name=\"").append(colCode).append("\" placeholder=\"").append(pro.getInitValue()).append("\"");
		        	 if(isDisabled){
		        		 form.append(" disabled=\"disabled\" ");
		        	 }
		        	 if(isReadonly){
		        		 form.append(" readonly=\"readonly\" ");
		        	 }
		        	 form.append("></textarea></br>");
		    		break;
		        case "3":
		        	if(null == widgetValues || widgetValues.length == 0){
		        		form.append("<label>表单ID:").append(formCustomId).append("  propertyId:").append(pro.getFormCustomPropertyId()).append("的form_custom_widget_value为空，请维护数据</label><br/>");
		        		break;
		        	}
		        	 form.append("<select name=\"").append(colCode).append("\"");
		        	 // HTML select has no readonly state, so readonly is rendered as disabled.
		        	 // jQuery's serializeArray leaves disabled fields out of the posted data.
		        	 if(isDisabled || isReadonly){
		        		 form.append(" disabled=\"disabled\"");
		        	 }
		        	 form.append(">");
		        	 for (int j = 0; j < widgetValues.length; j++) {
		        		 json = (JSONObject)JSONObject.parse(widgetValues[j]);
		        		 // Option values use the integer code. addFormData turns a submitted
		        		 // select or radio value into its label only when it equals the option's
		        		 // 1-based position, so the mapping relies on codes numbered 1, 2, 3 in
		        		 // list order.
		        		 form.append("<option value=\"").append(json.getInteger("code")).append("\" >").append(json.getString("value")).append("</option>");
		        	 }
		        	 form.append("</select></br>");
		    		break;
		        case "4":
		        	if(null == widgetValues || widgetValues.length == 0){
		        		form.append("<label>表单ID:").append(formCustomId).append("  propertyId:").append(pro.getFormCustomPropertyId()).append("的form_custom_widget_value为空，请维护数据</label><br/>");
		        		break;
		        	}
		        	 // Every checkbox in a group shares the widget code as its name and carries
		        	 // the option code as its value, with the option label printed before it.
		        	 for (int j = 0; j < widgetValues.length; j++) {
		        		 json = (JSONObject)JSONObject.parse(widgetValues[j]);
		        		 form.append(json.getString("value")).append(" ");
		        		 form.append("<input type=\"checkbox\"  name=\"").append(colCode).append("\" value=\"").append(json.getString("code")).append("\"");
		        		 if(isDisabled || isReadonly){
		        			 form.append(" disabled=\"disabled\" ");
		        		 }
		        		 form.append("> &nbsp;&nbsp;");
		        	 }
		        	 form.append("</br>");
		    		break;
		        case "5":
		        	if(null == widgetValues || widgetValues.length == 0){
		        		form.append("<label>表单ID:").append(formCustomId).append("  propertyId:").append(pro.getFormCustomPropertyId()).append("的form_custom_widget_value为空，请维护数据</label><br/>");
		        		break;
		        	}
		        	 for (int j = 0; j < widgetValues.length; j++) {
		        		 json = (JSONObject)JSONObject.parse(widgetValues[j]);
		        		 form.append(json.getString("value")).append(" ");
		        		 form.append("<input type=\"radio\"  name=\"").append(colCode).append("\" value=\"").append(json.getString("code")).append("\"");
		        		 if(isDisabled || isReadonly){
		        			 form.append(" disabled=\"disabled\" ");
		        		 }
		        		 form.append("> &nbsp;&nbsp;");
		        	 }
		        	 form.append("</br>");
		    		break;
				default:
					// An unknown widget type renders a notice label in place of a control, so one
					// bad widget does not stop the rest of the form from being generated.
					form.append("<label>控件类型解析出错，请联系开发人员。</label><br/>");
					break;
			}
		}
		form.append("<input type=\"button\" value=\"提交\" onclick=\"submitFormCustomData()\"/>");
		form.append("</form>");
		form.append("<script type=\"text/javascript\">");
		form.append(" function submitFormCustomData(){ ");
		// serializeArray keeps only the last value per name in the data object, so checked inputs
		// are also sent as checkContent. Each one is a JSON string, and Array.toString joins them
		// with commas, for example
		// {"name":"checkbox_9","value":"2"},{"name":"checkbox_9","value":"3"}.
		form.append("  	 var formArray = $(\"#submitFormCustomForm\").serializeArray();");
		form.append(" 	 var data = {};");
		form.append("	 for(var i =0;i<formArray.length;i++){data[formArray[i].name] = formArray[i].value;}");
		form.append(" 	 var array = new Array();");
		form.append(" 	 $(\"#submitFormCustomForm\").find(\"input:checked\").each(function(i){ var arrayObj = {};arrayObj.name = $(this).attr(\"name\");arrayObj.value = $(this).val();array.push(JSON.stringify(arrayObj));}); ");
		form.append(" 	data.checkContent = array.toString(); ");
		form.append(" ");
		// The adid query parameter of the hosting page is forwarded as adidNo; when it is absent
		// or blank, "0" is sent instead.
		form.append(" var url = self.location.href;");
		form.append(" if (url.indexOf(\"?\") != -1) {");
		form.append(" var str = url.split(\"?\")[1];");
		form.append(" var strs = str.split(\"&\");");
		form.append(" var isAccess = true;");
		form.append(" for (var i = 0; i < strs.length; i++) {");
		form.append(" if(\"adid\" == strs[i].split(\"=\")[0] && \"\" != $.trim(strs[i].split(\"=\")[1])){");
		form.append(" 	data.adidNo = $.trim(strs[i].split(\"=\")[1]);");
		form.append(" 	isAccess = false;");
		form.append(" 	break;");
		form.append(" 	}");
		form.append(" }");
		form.append(" if(isAccess){data.adidNo= \"0\";}");
		form.append(" }else{data.adidNo= \"0\";}");
		// The response desc is shown to the user, and on code 1 text fields, textareas, selections
		// and checks are cleared so the form can be filled again.
		form.append("	$.post(\"http://forms.example/formCustom/addFormData\",data,function(body){");
		form.append(" 	alert(body.desc);");
		form.append(" 	if(body.code ==1){");
		form.append(" 		$(\"#submitFormCustomForm\").find(\"input[type=text]\").val(\"\"); ");
		form.append(" 		$(\"#submitFormCustomForm\").find(\"textarea\").val(\"\"); ");
		form.append(" 		$(\"#submitFormCustomForm\").find(\":selected\").attr(\"selected\",false); ");
		form.append(" 		$(\"#submitFormCustomForm\").find(\":checked\").attr(\"checked\",false); ");
		form.append("  	}");
		form.append("  });");
		form.append(" } ");
		form.append("</script>");
		// Each save replaces the previously stored HTML for this form.
		formCustomDao.updateHtmlFormCodeById(form.toString(),formCustomId);
	
	}
	
	@Override
	public Object findFormCustomById(Integer formCustomId) throws Exception {
		
		FormCustom formCustom = formCustomDao.getById(formCustomId);
		List<Map<String,Object>> propertySysList =  formCustomPropertyDao.findPropertySysListByFormCustomId(formCustomId);
		List<FormCustomProperty> propertyList =  formCustomPropertyDao.findPropertyListByFormCustomId(formCustomId);
		List<FormCustomWidget> widgetList = findAllWidget();
		Map<String,Object> map = new HashMap<>();
		map.put("form", formCustom);
		map.put("formPropertySysList", propertySysList);
		map.put("formPropertyList", propertyList);
		map.put("widgetList", widgetList);
		return ResponseBody.createBody(1, map);
	}

	@Override
	public List<FormCustom> findAllForm() throws Exception {
		
		List<FormCustom> list  = formCustomDao.findAllForm();
		return list;
	}

	@Override
	public List<FormCustomProperty> findAllSystemCustomProperty() throws Exception {
		
		List<FormCustomProperty> list  = formCustomPropertyDao.findAllSystemCustomProperty();
		return list;
	}

	@Override
	public Object addFormData(HttpServletRequest request, Integer formCustomId, int userId) throws Exception {
		
		FormCustom form = formCustomDao.getById(formCustomId);
		if(form == null){
			return ResponseBody.createBody(-1, "不存在对应的表单，请刷新重试！");
		}
		List<FormCustomProperty> list = formCustomPropertyDao.findAllPropertyByFormCustomId(formCustomId);
		
		if(list == null || list.size() == 0){
			return ResponseBody.createBody(-1, "不存在对应的表单属性，请把表单管理进行维护！");
		}
		
		//验证数据合法性
		ResponseBody response = verifydatatemp(list,request);
		if(response.getCode() == -1){
			return response;
		}
		
		FormCustomData data = new FormCustomData();
		data.setCustomFormId(formCustomId);
		String adidNo = request.getParameter("adidNo");
		// A non-empty adidNo is stored only when it resolves to a known Adid, otherwise "0" is
		// stored. An empty adidNo leaves the field unset, and the exports show that as "0" too.
		if(StringUtils.isNotEmpty(adidNo)){
			Adid adid = adidDao.findAdidByAdidNo(adidNo);
			if(null == adid){
				data.setAdidNo("0");
			}else{
				data.setAdidNo(adidNo);
			}
		}
		data.setCreateUserId(userId);
		data.setCreateTime(new Date());
		data.setUpdateUserId(userId);
		data.setUpdateTime(new Date());
		data.setDeleteFlag(0);
		data.setStatus(0);
		
		Integer dataId = formCustomDataDao.insertEntityAndReturnId(data);
		Integer dataDetailsId = 0;
		
		for (int i = 0; i <list.size(); i++) {
			
			FormCustomProperty formProperty = list.get(i);
			
			Integer widgetId = formProperty.getFormCustomWidgetId();
			FormCustomWidget widget = formCustomWidgetDao.getById(widgetId);
			if(widget == null){
				return ResponseBody.createBody(-1, "控件ID:"+widgetId+"数据不存在，请刷新重试！");
			}
			String widgetCode = widget.getWidgetCode();
			String widgetType = widget.getWidgetType();
			// Each field is read from the request under its widget's code, for example text_12.
			String value = request.getParameter(widgetCode);
			
			// For a select or radio, the submitted value is treated as a 1-based position in the
			// widget's current option list. With options
			// {"code":1,"value":"A"},{"code":2,"value":"B"}, a submitted "2" is stored as "B". A
			// value matching no position is stored as sent.
			if((StringUtils.isNotEmpty(value)) && ("3".equals(widgetType) || "5".equals(widgetType))){//单选/下拉框
				
				String widgetContent = widget.getWidgetContent().replace("},{","},,,{");
				String[] obj = widgetContent.split(",,,");
				for (int j = 0; j < obj.length; j++) {
					
					if(value.equals((j+1)+"")){
						
						JSONObject json = JSONObject.parseObject(obj[j]);
						value = json.getString("value");
 						break;
					}
				}
				
			}else if("4".equals(widgetType)){ //多选
				
				// For checkboxes, getValueFromJsonArray extracts this widget's checked codes.
				// Options are walked in their stored order: with codes 1 A, 2 B, 3 C and checked
				// codes "2,3", option 2 matches the first code and sets "B", then option 3 matches
				// the second code and yields "B,C". An empty checkContent stores nothing.
				String checkContent = request.getParameter("checkContent");
				if(StringUtils.isEmpty(checkContent)){
					value = "";
				}else{
					String widgetCodes = getValueFromJsonArray(widgetCode,checkContent);
					if(StringUtils.isNotEmpty(widgetCodes)){
						String widgetContent = widget.getWidgetContent().replace("},{","},,,{");
						String[] obj = widgetContent.split(",,,");
						for (int j = 0; j < obj.length; j++) {
							
							String[] temp = widgetCodes.split(",");
							JSONObject json = JSONObject.parseObject(obj[j]);
							for (int m =0 ;m < temp.length;m++) {
								if(m == 0 && temp[m].equals(json.getString("code"))){
									value = json.getString("value");
								}else if(m != 0 && temp[m].equals(json.getString("code"))){
									value = value + ","+json.getString("value");
								}
							}
						}
					}
				}
			}
			
			ResponseBody responseBody = new ResponseBody();
			// Only text and textarea values are re-checked here; every type, including the derived
			// choice labels, was already checked by verifydatatemp.
			if("1".equals(widgetType) || "2".equals(widgetType)){
				responseBody = verifyData(value,formProperty);
			}else{
				ResponseBody.createBody(1);
			}
			
			if(responseBody.getCode() == -1){
				return ResponseBody.createBody(-1,responseBody.getDesc());
				
			}else if(StringUtils.isNotEmpty(value)){
				FormCustomDataDetails dataDetails = new FormCustomDataDetails();
				dataDetails.setFormCustomDataId(dataId);
				dataDetails.setColCodeName(widgetCode);
				dataDetails.setColName(formProperty.getColName());
				dataDetails.setColValue(value);
				dataDetails.setColType(widgetType);
				dataDetailsId = formCustomDataDetailsDao.insertEntityAndReturnId(dataDetails);
			}
		}
		
		// dataDetailsId holds the id of the last detail inserted, so the notification mail is
		// attempted only when at least one value was stored.
		if(dataDetailsId > 0){
			sendEmail(form,request);
		}
		
		return ResponseBody.createBody(1, "提交成功！");
	}

	/**
	 * Repeats addFormData's value derivation for every property without writing anything, and
	 * applies verifyData to each derived value, returning the first failure. A required checkbox
	 * group with nothing checked therefore derives "" and fails the required check.
	 */
	private ResponseBody verifydatatemp(List<FormCustomProperty> list, HttpServletRequest request) throws Exception {
		
		for (int i = 0; i <list.size(); i++) {
			
			FormCustomProperty formProperty = list.get(i);
			
			Integer widgetId = formProperty.getFormCustomWidgetId();
			FormCustomWidget widget = formCustomWidgetDao.getById(widgetId);
			if(widget == null){
				return ResponseBody.createBody(-1, "控件ID:"+widgetId+"数据不存在，请刷新重试！");
			}
			String widgetCode = widget.getWidgetCode();
			String widgetType = widget.getWidgetType();
			String value = request.getParameter(widgetCode);
			
			if((StringUtils.isNotEmpty(value)) && ("3".equals(widgetType) || "5".equals(widgetType))){//单选/下拉框
				
				String widgetContent = widget.getWidgetContent().replace("},{","},,,{");
				String[] obj = widgetContent.split(",,,");
				for (int j = 0; j < obj.length; j++) {
					
					if(value.equals((j+1)+"")){
						JSONObject json = JSONObject.parseObject(obj[j]);
						value = json.getString("value");
 						break;
					}
				}
				
			}else if("4".equals(widgetType)){ //多选
				
				String checkContent = request.getParameter("checkContent");
				if(StringUtils.isEmpty(checkContent)){
					value = "";
				}else{
					String widgetCodes = getValueFromJsonArray(widgetCode,checkContent);
					if(StringUtils.isNotEmpty(widgetCodes)){
						String widgetContent = widget.getWidgetContent().replace("},{","},,,{");
						String[] obj = widgetContent.split(",,,");
						for (int j = 0; j < obj.length; j++) {
							
							String[] temp = widgetCodes.split(",");
							JSONObject json = JSONObject.parseObject(obj[j]);
							for (int m =0 ;m < temp.length;m++) {
								if(m == 0 && temp[m].equals(json.getString("code"))){
									value = json.getString("value");
								}else if(m != 0 && temp[m].equals(json.getString("code"))){
									value = value + ","+json.getString("value");
								}
							}
						}
					}
				}
			}
			
			ResponseBody responseBody = new ResponseBody();
			responseBody = verifyData(value,formProperty);
		
			if(responseBody.getCode() == -1){
				return responseBody;
			}
		}
		return ResponseBody.createBody(1, "数据正常");
	}

	private void sendEmail(FormCustom form, HttpServletRequest request) throws Exception {
		
		// The submitter's address is read from the request under the code of the system widget
		// named "邮箱". Without that widget or a non-empty value, no mail is sent.
		FormCustomWidget widget = formCustomWidgetDao.findWidgetSystemByName("邮箱");
		String email = widget == null ? null : request.getParameter(widget.getWidgetCode());
		if(StringUtils.isEmpty(email)){
			return ;
		}
		// Mail goes out only when the form has email enabled. Placeholders in the form's template
		// are filled from the submission, and the form's configured address, the submitted
		// address, the theme and the content are passed to the mail helper.
		if (null != form && form.getIsUseEmail()) {
			String content = form.getEmailContent();
			content = replaceContent("$name","姓名",content,request);
			content = replaceContent("$phone","手机号",content,request);
			content = replaceContent("$email","邮箱",content,request);
			content = replaceContent("$year","高考年份",content,request);
			content = replaceContent("$locate","所在省份",content,request);
			content = replaceContent("$school","所在高中",content,request);
			SendCommonPostMail.sendEmail(form.getEmailAddress(), email, form.getEmailTheme(), content);
		}
	}
	
	/**
	 * Returns the template unchanged, without a widget lookup, when the placeholder is absent.
	 * Otherwise String.replace substitutes every occurrence with the HTML-escaped parameter named
	 * by the system widget's code. A missing parameter becomes an empty string, and a missing
	 * widget leaves the placeholder in place.
	 */
	private String replaceContent(String name,String widgetName,String content,HttpServletRequest request) throws Exception{
		
		int index = content.indexOf(name);
		if(index < 0){
			return content;
		}
		
		FormCustomWidget widget = formCustomWidgetDao.findWidgetSystemByName(widgetName);
		if(widget != null){
			content = content .replace(name, escapeHtml(request.getParameter(widget.getWidgetCode())));
		}
		return content;
	}

	/**
	 * "&" is replaced first so the entities produced by later replacements are not escaped again;
	 * for example, "<b>" becomes "&lt;b&gt;".
	 */
	private String escapeHtml(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
	 * Splits the comma-joined JSON objects and collects the value of each whose name equals the
	 * given widget code. With the checkContent example above and name "checkbox_9", str grows to
	 * ",2,3", and the leading comma is then removed to give "2,3". Empty input, or no match, gives
	 * "".
	 */
	private String getValueFromJsonArray(String name, String jsonArray) {
		
		String str = "";
		if(StringUtils.isEmpty(jsonArray)){
			return str;
		}else{
			jsonArray = jsonArray.replace("},{","},,,{");
			String[] obj = jsonArray.split(",,,");
			for (int j = 0; j < obj.length; j++) {
				
				JSONObject json = JSONObject.parseObject(obj[j]);
				if(name.equals(json.getString("name"))){
					str = str + ","+json.getString("value");
				}
			}
		}
		if(StringUtils.isNotEmpty(str)){
			str = str.substring(1);
		}
		return str;
	}
	
	/**
	 * An empty value passes with code 1 unless the field is required, and no format rule is
	 * applied to it. Otherwise the Chinese, phone, email and digit rules are tried in that order,
	 * and the first failing rule decides the message.
	 */
	private ResponseBody verifyData(String value, FormCustomProperty formProperty) {
		
		String colName = formProperty.getColName();
		//判断是否为空
		if(StringUtils.isEmpty(value)){
			
			if(formProperty.getIsRequire()){
				return ResponseBody.createBody(-1, colName+"的内容不允许为空！");
			}else{
				return ResponseBody.createBody(1, colName+"的内容为空！");
			}
		}else if(formProperty.getIsChinese() && !ToolUtils.verifyChinese(value)){//中文
			return ResponseBody.createBody(-1, colName+"的内容只能输入中文！");
		}else if(formProperty.getIsPhone() && !ToolUtils.verifyMobileNO(value)){//手机号
			return ResponseBody.createBody(-1, colName+"的内容不是正确的手机号！");
		}else if(formProperty.getIsEmail() && !ToolUtils.verifyEmail(value)){//邮箱
			return ResponseBody.createBody(-1, colName+"的内容不是正确的邮箱格式！");
		}else if(formProperty.getIsDigital() && !ToolUtils.verifyDigital(value)){//数字
			return ResponseBody.createBody(-1, colName+"的内容只能输入数字！");
		}else{
			return ResponseBody.createBody(1, colName+"的内容合法！");
		}
	}

	@Override
	public Map<String,Object> queryCustomData(PageResult<Object> pageResult, Map<String, Object> condition) throws Exception {
		
		Object formCustomId =  condition.get("formCustomId");
		String[] arrayHead = new String[0];
		if(formCustomId != null){
			
			List<FormCustomProperty> proList = formCustomPropertyDao.findAllPropertyByFormCustomId((Integer)formCustomId);
			arrayHead = new String[proList.size()];
			for(int i = 0 ;i < proList.size();i++){
				FormCustomProperty  property = proList.get(i);
				String colName = property.getColName();
				arrayHead[i] =colName;
			}
		}
		int count = formCustomDataDao.queryCustomDataCount(condition);
		List<Map<String, Object>> dataContent = formCustomDataDao.queryCustomDataList(pageResult, condition);
		
		List<Object> listData = new ArrayList<Object>();
		List<Object> listStatus = new ArrayList<>();
		
		listData.add(arrayHead);
		
		for(int i = 0;i< dataContent.size();i++){
			Object dataId = dataContent.get(i).get("form_custom_data_id");
			Object status = dataContent.get(i).get("status");
			
			List<FormCustomDataDetails> list = formCustomDataDetailsDao.findEntityByDataId((Integer)dataId);
			// Each row is one cell longer than the header because cell 0 holds the data id. With
			// head ["A","B"] and a stored detail only for "A" with value "x", submission 17
			// becomes ["17","x"," "]. Status goes into listStatus at the same index.
			String[] data = new String[arrayHead.length+1];
			String[] temp = new String[1];
			data[0] = dataId+"";
			temp[0] = status + "";
			for (int m=0;m< arrayHead.length;m++) {
				boolean isExist = false ;
				String value = "";
				for (int j=0;j< list.size() ;j++) {
					FormCustomDataDetails dataDetails = list.get(j);
					if(arrayHead[m].equals(dataDetails.getColName())){
						isExist = true;
						value = dataDetails.getColValue();
						break;
					}
				}
				if(isExist){
					data[m+1] = value;
				}else{
					data[m+1] = " ";
				}
			}
			listData.add(data);
			listStatus.add(temp);
		}
		pageResult.setDataCount(count);
		pageResult.setContent(listData);
		
		Map<String, Object> map = new HashMap<>();
		map.put("head", arrayHead);
		map.put("listStatus", listStatus);
		map.put("colsNumber", arrayHead.length);
		map.put("pageResult", pageResult);
		return map;
	}

	@Override
	public Object deleteCustomData(Integer formCustomDataId) throws Exception {
		
		if(formCustomDataId == null){
			return ResponseBody.createBody(-1, "数据出错，请重试！");
		}
		Integer result = formCustomDataDao.deleteCustomData(formCustomDataId);
		if(result>0){
			return ResponseBody.createBody(1, "删除成功");
		}else{
			return ResponseBody.createBody(-1, "删除成败");
		}
	}
	
	

	@Override
	public Student queryDataForConsistStudent(Integer fromDataId) throws Exception {
		
		if(fromDataId != null){
			
			Student student = new Student();
			String sql = "select col_name,col_value from form_custom_data_details where form_custom_data_id=?";
			List<Object[]> dataList = formCustomDataDetailsDao.getList(sql, new Object[]{fromDataId});
			if(dataList.size() != 0){
				for (Object[] objects : dataList) {
					if(objects[0].toString().trim().equals("姓名")){
						student.setName(objects[1].toString());
					}
					if(objects[0].toString().trim().equals("手机号")){
						student.setPhone(objects[1].toString());
					}
					if(objects[0].toString().trim().equals("邮箱")){
						student.setEmail(objects[1].toString());
					}
					if(objects[0].toString().trim().equals("高考年份")){
						
						String querySql = "select code from ddic where type ='TP020' and value =?";
						Object objCode = publicDao.getSingleValue(querySql, new Object[]{objects[1].toString()});
						if(objCode != null){
							student.setExamYear((Integer)objCode);
						}
					}
					if(objects[0].toString().trim().equals("所在省份")){
						String querySql = "select id from area where area_name=?";
						Object obj = publicDao.getSingleValue(querySql, new Object[]{objects[1].toString()});
						if(obj != null){
							student.setProvinceId((Integer)obj);
						}
					}
					if(objects[0].toString().trim().equals("所在高中")){
						student.setPresentSchool(objects[1].toString());
					}
					if(objects[0].toString().trim().equals("进线方式")){
						List<DDIC> ddics = AppContext.findDdicByType("TP023");
						for (DDIC ddic : ddics) {
							if(ddic.getValue().equals(objects[1].toString().trim())){
								student.setCoilIn(ddic.getCode());
								break;
							}
						}
					}
				}
				
				// A stored adid number that resolves to exactly two values supplies the adid id
				// and its type. When it does not resolve, fixed fallbacks 0 and 19 are used. When
				// no adid number is stored, neither field is set.
				String queryAdidSql = "select adid_no from form_custom_data where form_custom_data_id=?";
				Object adid = publicDao.getSingleValue(queryAdidSql, new Object[]{fromDataId});
				if(adid != null){
					String querySql = "select adid_id,adid_type from adid where adid_no=?";
					Object[] obj = publicDao.getValues(querySql, new Object[]{adid});
					if(null != obj && obj.length == 2){
						student.setAdidId((Integer)obj[0]);
						student.setKnowOrigin((Integer)obj[1]);
					}else{
						student.setAdidId(0);
						student.setKnowOrigin(19);
					}
				}
				student.setIntentionBigType(4);
			}
			return student;
		}
		return null;
	}

	@Override
	public int addIntentionData(Student stuIntention, CommunicationRecord record, int userId, Integer fromDataId) throws Exception {
		
		boolean isOperateSuc = false;
		Student stuResult = studentDao.getIntentionByPhone(stuIntention.getPhone());
		
		stuIntention.setLastUpdateTime(new Date());
		stuIntention.setLastUpdatePerson(userId);
		
		//查询自定义数据信息
		FormCustomData formCustomData =  formCustomDataDao.getById(fromDataId);
		if (null != formCustomData) {
			//将自定义信息表单数据时间设置意向信息创建时间
			stuIntention.setCreateTime(formCustomData.getCreateTime());
			//将自定义信息表单数据时间记录沟通记录的开始 结束时间
			record.setStartTime(formCustomData.getCreateTime());
			record.setEndTime(formCustomData.getCreateTime());
		}
		
		// A new phone creates the intention with status 1, coil-in 5 when none was set, and, when
		// the robot_1 constant has content, that content parsed as the consultant id with
		// intention status 2. Its id then links the communication record.
		if(stuResult == null){
			stuIntention.setStatus(1);
			stuIntention.setCreatePerson(userId);
			if(null == stuIntention.getCoilIn()){
				stuIntention.setCoilIn(5);
			}
			SysConstants robot = AppContext.findSysConstantsEntityByCodeKey("robot","robot_1");
			if(null != robot && StringUtils.isNotEmpty(robot.getContent())){
				stuIntention.setByCourseConsultant((Integer.parseInt(robot.getContent())));
				stuIntention.setByCourConsuTime(new Date());
				stuIntention.setIntentionStatus(2);
			}
			
			int intentionId = studentDao.insertEntityAndReturnId(stuIntention);
			
			int recordId = 0;
			if(null != record){
				record.setStudentIntentionId(intentionId);
			    recordId = communicationRecordDao.insertEntityAndReturnId(record);
			}
			
			record = communicationRecordDao.getCommunicationRecordById(recordId);
			
			if(intentionId < 0){
				isOperateSuc = false;
			}else{
				isOperateSuc = true;
			}
		}else{
			
			Integer studentIntentionId = stuResult.getStudentIntentionId();
			stuIntention.setStudentIntentionId(studentIntentionId);
			
			Map<String,Object> map = new HashMap<>();
			map.put("student_intention_id", studentIntentionId);
			
			isOperateSuc = true;
				
			record.setStudentIntentionId(studentIntentionId);
	
			communicationRecordDao.insertEntityAndReturnId(record);
		}
		
		// The submission's status becomes 1 on success and 0 otherwise, through a generic update
		// keyed by form_custom_data_id; that update's result is the return value.
		Map<String,Object> condition = new HashMap<>();
		FormCustomData data = new FormCustomData();
		condition.put("form_custom_data_id", fromDataId);
		if(isOperateSuc){
			data.setStatus(1);
		}else{
			data.setStatus(0);
		}
		
		return publicDao.updateEntity(data, condition);
	
	}
	
	
	
	@Override
	public Object deleteCustomDataBatch(String dataIds) throws Exception {
		
		if(StringUtils.isEmpty(dataIds)){
			return ResponseBody.createBody(-1, "数据出错，请重试！");
		}
		// Ids are deleted one at a time. A non-numeric entry makes Integer.valueOf throw, which
		// stops the loop after the deletions before it.
		String[] dataId = dataIds.split(",");
		for (int i = 0; i < dataId.length; i++) {
			formCustomDataDao.deleteCustomData(Integer.valueOf(dataId[i]));
		}
		return ResponseBody.createBody(1, "删除成功");
	}
	
	
	
	@Override
	public Map<String, Object> exportCoursesExcel(Map<String, Object> condition) throws Exception {
		
		Object formCustomId =  condition.get("formCustomId");
		if(formCustomId == null){
			return null;
		}
		String[] headStr = null;
		String tittle = null;
		FormCustom form = formCustomDao.getById((Integer)formCustomId);
		tittle = form.getFormCustomName();
		List<FormCustomProperty> proList = formCustomPropertyDao.findAllPropertyByFormCustomId((Integer)formCustomId);
		headStr = new String[proList.size()+3];
		for(int i = 0 ;i < proList.size();i++){
			FormCustomProperty  property = proList.get(i);
			String colName = property.getColName();
			headStr[i] =colName;
		}
		headStr[proList.size()] = "adid";
		headStr[proList.size()+1] = "渠道类型";
		headStr[proList.size()+2] = "生成时间";
		List<Map<String,Object>> dataContent = formCustomDataDao.queryCustomDataListForExportSelect(condition);
		List<Object[]> dataList = new ArrayList<Object[]>();
		
		for (int i=0 ;i< dataContent.size();i++) {
			Object dataId = dataContent.get(i).get("form_custom_data_id");
			List<FormCustomDataDetails> list = formCustomDataDetailsDao.findEntityByDataId((Integer)dataId);
			FormCustomData formData = formCustomDataDao.getById((Integer)dataId);
			
			String[] data = new String[headStr.length];
			// Property cells are filled by matching column names, and a missing answer becomes "
			// ", as in queryCustomData.
			for (int m=0 ;m < headStr.length - 3;m++) {
				boolean isExist = false ;
				String value = "";
				for (int j=0 ;j < list.size() ;j++) {
					FormCustomDataDetails dataDetails = list.get(j);
					if(headStr[m].equals(dataDetails.getColName())){
						isExist = true;
						value = dataDetails.getColValue();
						break;
					}
				}
				if(isExist){
					data[m] = value;
				}else{
					data[m] = " ";
				}
			}
			// The channel defaults to "其他". An adid number with a known origin shows that origin's
			// value, while an empty or unresolved number is written as "0".
			String knowOrign= "其他";
			String adidNo = formData.getAdidNo();
			if(StringUtils.isNotEmpty(adidNo)){
				List<Map<String, Object>> adidList = adidDao.getKnowOriginByNo(adidNo);
				if(null != adidList && adidList.size() >0 ){
					knowOrign = adidList.get(0).get("value")+"";
				}else{
					adidNo = "0";
				}
			}else{
				adidNo = "0";
			}
			data[headStr.length -3] = adidNo;
			data[headStr.length -2] = knowOrign;
			// The creation time is written as yyyy-MM-dd HH:mm:ss.
			data[headStr.length -1] = DateUtils.formatDate(formData.getCreateTime(),"yyyy-MM-dd HH:mm:ss");
			dataList.add(data);
		}
		
		Map<String,Object> map = new HashMap<>();
		map.put("headStr", headStr);
		map.put("tittle", tittle);
		map.put("dataList", dataList);
		return map;
	}

	@Override
	public Map<String, Object> exportExcelSelectAll(Map<String, Object> condition)
			throws Exception {
		
		Object formCustomId =  condition.get("formCustomId");
		if(formCustomId == null){
			return null;
		}
		String[] headStr = null;
		String tittle = null;
		FormCustom form = formCustomDao.getById((Integer)formCustomId);
		tittle = form.getFormCustomName();
		List<FormCustomProperty> proList = formCustomPropertyDao.findAllPropertyByFormCustomId((Integer)formCustomId);
		headStr = new String[proList.size()+3];
		for(int i = 0 ;i < proList.size();i++){
			FormCustomProperty  property = proList.get(i);
			String colName = property.getColName();
			headStr[i] =colName;
		}
		headStr[proList.size()] = "adid";
		headStr[proList.size()+1] = "渠道类型";
		headStr[proList.size()+2] = "生成时间";
		List<Map<String,Object>> dataContent = formCustomDataDao.queryCustomDataListForExportAll(condition);
		List<Object[]> dataList = new ArrayList<Object[]>();
		for (int i=0 ;i< dataContent.size();i++) {
			Object dataId = dataContent.get(i).get("form_custom_data_id");
			List<FormCustomDataDetails> list = formCustomDataDetailsDao.findEntityByDataId((Integer)dataId);
			FormCustomData formData = formCustomDataDao.getById((Integer)dataId);
			
			String[] data = new String[headStr.length];
			for (int m=0 ;m < headStr.length - 3;m++) {
				boolean isExist = false ;
				String value = "";
				for (int j=0 ;j < list.size() ;j++) {
					FormCustomDataDetails dataDetails = list.get(j);
					if(headStr[m].equals(dataDetails.getColName())){
						isExist = true;
						value = dataDetails.getColValue();
						break;
					}
				}
				if(isExist){
					data[m] = value;
				}else{
					data[m] = " ";
				}
			}
			String knowOrign= "其他";
			String adidNo = formData.getAdidNo();
			if(StringUtils.isNotEmpty(adidNo)){
				List<Map<String, Object>> adidList = adidDao.getKnowOriginByNo(adidNo);
				if(null != adidList && adidList.size() >0 ){
					knowOrign = adidList.get(0).get("value")+"";
				}else{
					adidNo = "0";
				}
			}else{
				adidNo = "0";
			}
			data[headStr.length -3] = adidNo;
			data[headStr.length -2] = knowOrign;
			data[headStr.length -1] = DateUtils.formatDate(formData.getCreateTime(),"yyyy-MM-dd HH:mm:ss");
			dataList.add(data);
		}
		
		Map<String,Object> map = new HashMap<>();
		map.put("headStr", headStr);
		map.put("tittle", tittle);
		map.put("dataList", dataList);
		return map;
	}
	
	/**
	 * 
	 * 功能描述：查询自定义表单提交内容  <br>
	 *
	 * @param formDataId
	 * 			自定义表单提交数据Id
	 * @return
	 * @throws Exception
	 */
	@Override
	public String queryCommunicateContent(Integer formDataId) throws Exception {
		// A null id is rejected with an exception instead of returning an empty result.
		if(null == formDataId){
			throw new LMSOperationException("参数为空!");
		}
		StringBuffer sb = new StringBuffer();
		Map<String, Object> map = formCustomDao.queryFormCustomByformCustomDataId(formDataId);
		// Text is produced only when the submission resolves to a named form. It starts with the
		// form name and then lists every non-empty stored value followed by a space; otherwise the
		// result is "".
		if(map != null && null != map.get("form_custom_name")){
			sb.append("来自于"+map.get("form_custom_name")+"表单,  ");
			List<FormCustomDataDetails> formDetails = formCustomDataDetailsDao.findEntityByDataId(formDataId);
			if(formDetails.size()>0){
				for (FormCustomDataDetails formCustomDataDetails : formDetails) {
					if(StringUtils.isEmpty(formCustomDataDetails.getColValue())){
						continue;
					}
					sb.append(formCustomDataDetails.getColValue()+" ");
				}
			}
		}
		// Output longer than 1000 characters is cut with substring(0, 999), so a 1200-character
		// text comes back as 999 characters.
		return sb.toString().length()>1000?sb.toString().substring(0,999):sb.toString();
	}

	public static void main(String[] args)  {
		
		for (int i=0 ;i < 5;i++) {
			for (int j = 1; j < 5; j++) {
				System.out.println("aai="+i+" j="+j);
				if(i == j){
					System.out.println("bb i="+i+" j="+j);
				}
			}
		}
	}
}
