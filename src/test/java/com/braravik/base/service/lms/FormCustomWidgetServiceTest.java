/*
 * Tests defining custom widgets and forms, rendering a form's HTML and submitting form data taken
 * from request parameters. setUp seeds four widgets and the active adid AD1: 101 name, 102 phone,
 * 103 a select with code/value options, and 104 mail. addForm creates a form from three widget
 * properties and returns its id looked up by name. request() builds a fake servlet request for
 * addFormData.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.FormCustom;
import com.braravik.base.entity.FormCustomWidget;
import com.braravik.base.service.lms.impl.FormCustomWidgetServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.net.transport.ResponseBody;

import java.lang.reflect.Proxy;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

public class FormCustomWidgetServiceTest extends DbTestSupport {
	private final FormCustomWidgetService service = BeanManager.registrationClass(FormCustomWidgetServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("form_custom", "form_custom_property", "form_custom_widget", "form_custom_data", "form_custom_data_details", "adid");
		exec("insert into form_custom_widget (form_custom_widget_id, widget_name, widget_type, widget_code, widget_content, status) values"
				+ " (101, '姓名', '1', 'name', null, 0), (102, '手机号', '1', 'phone', null, 0), (103, '来源', '3', 'src', '{\"code\":1,\"value\":\"Web\"},{\"code\":2,\"value\":\"Tel\"}', 1), (104, '邮箱', '1', 'mail', null, 0)");
		exec("insert into adid (adid_no, status) values ('AD1', 1)");
	}

	/**
	 * Dynamic proxy over HttpServletRequest: only getParameter answers, from the map, and every
	 * other method returns null. A method with a primitive return type would therefore fail when
	 * unboxed.
	 */
	private static HttpServletRequest request(Map<String, String> params) {
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(p, m, a) -> "getParameter".equals(m.getName()) ? params.get(a[0]) : null);
	}

	/**
	 * Adds a form for user 7 with mail off. Properties are comma-joined JSON objects without
	 * enclosing brackets: 101 required, 102 phone-checked, 103 unchecked.
	 */
	private int addForm(String name) throws Exception {
		FormCustom form = new FormCustom();
		form.setFormCustomName(name);
		form.setIsUseEmail(false);
		ResponseBody body = service.addForm(7, form, "{\"formCustomWidgetId\":101,\"orderby\":1,\"colName\":\"姓名\",\"isRequire\":true,\"isPhone\":false,\"isEmail\":false,\"isDigital\":false,\"isChinese\":false,\"isClear\":false,\"isDisabled\":false,\"isReadonly\":false,\"status\":1},"
				+ "{\"formCustomWidgetId\":102,\"orderby\":2,\"colName\":\"手机号\",\"isRequire\":false,\"isPhone\":true,\"isEmail\":false,\"isDigital\":false,\"isChinese\":false,\"isClear\":false,\"isDisabled\":false,\"isReadonly\":false,\"status\":1},"
				+ "{\"formCustomWidgetId\":103,\"orderby\":3,\"colName\":\"来源\",\"isRequire\":false,\"isPhone\":false,\"isEmail\":false,\"isDigital\":false,\"isChinese\":false,\"isClear\":false,\"isDisabled\":false,\"isReadonly\":false,\"status\":1}");
		assertEquals("自定义表单插入成功！", body.getDesc());
		// The id is read back by name, since the response is only checked for its description.
		return ((Number) value("select form_custom_id from form_custom where form_custom_name=?", name)).intValue();
	}

	@Test
	public void definesFormAndTakesData() throws Exception {
		FormCustomWidget widget = new FormCustomWidget();
		widget.setWidgetName("学校");
		widget.setWidgetType("2");
		// Type "2" yields the code "textarea_" plus the new widget id, and the call writes that id
		// back into the widget object.
		assertEquals("自定义控件添加成功！", ((ResponseBody) service.addWidget(widget, 7)).getDesc());
		assertEquals("textarea_" + widget.getFormCustomWidgetId(), value("select widget_code from form_custom_widget where widget_name='学校'"));
		int formId = addForm("Signup");
		String html = (String) value("select html_form_code from form_custom where form_custom_id=?", formId);
		// Widget 103's options become select options, with the code as the option value and the
		// label as the text.
		assertTrue(html.contains("<select name=\"src\"><option value=\"1\" >Web</option>"));
		assertEquals("Signup", service.findAllForm().get(0).getFormCustomName());
		// The form id and user 7 are passed. src=2 selects the option whose code is 2.
		assertEquals("提交成功！", ((ResponseBody) service.addFormData(request(Map.of("name", "Ann", "phone", "13800000001", "src", "2", "adidNo", "AD1")), formId, 7)).getDesc());
		assertEquals("AD1", value("select adid_no from form_custom_data where custom_form_id=? and create_user_id=7", formId));
		// The select is stored by its label, Tel, not its code 2. Values follow the properties'
		// order.
		assertEquals("Ann,13800000001,Tel", value("select group_concat(col_value order by form_custom_details_data_id) from form_custom_data_details"));
	}

	@Test
	public void refusesBadInput() throws Exception {
		int formId = addForm("Signup");
		FormCustomWidget widget = new FormCustomWidget();
		widget.setWidgetName("姓名");
		// Widget 101 already has this name, so a duplicate is refused.
		assertEquals("自定义控件名已经存在！", ((ResponseBody) service.addWidget(widget, 7)).getDesc());
		// The duplicate form-name check gives its message before the "{}" property string is used.
		assertEquals("表单名称已经存在！", service.addForm(7, formWithName("Signup"), "{}").getDesc());
		// An empty property string is rejected for a new name.
		assertEquals("数据出错，请刷新重试！", service.addForm(7, formWithName("Other"), "").getDesc());
		// The name is required by its property, so a request without it is refused.
		assertEquals("姓名的内容不允许为空！", ((ResponseBody) service.addFormData(request(Map.of("phone", "13800000001")), formId, 7)).getDesc());
		// "12" fails the phone check on widget 102.
		assertEquals("手机号的内容不是正确的手机号！", ((ResponseBody) service.addFormData(request(Map.of("name", "Ann", "phone", "12")), formId, 7)).getDesc());
		// Form 999 does not exist, which is reported in the description rather than thrown.
		assertEquals("不存在对应的表单，请刷新重试！", ((ResponseBody) service.addFormData(request(Map.of()), 999, 7)).getDesc());
		// No failing submission stored a form_custom_data row.
		assertEquals(0L, value("select count(*) from form_custom_data"));
	}

	/**
	 * Builds a form with only its name set, enough for the refusal checks above.
	 */
	private static FormCustom formWithName(String name) {
		FormCustom form = new FormCustom();
		form.setFormCustomName(name);
		return form;
	}
}
