/*
 * Each constant pairs a report dimension name with the SQL expression that groups by it, using the
 * aliases s, c, ad, trackOrg and submitOrg declared below. Callers map a camel-case request name
 * to a constant with valueOfDimension, read getSql for the grouping column, and call getKeyValues
 * to get the code-to-label map used to show each group. getKeyValues fills that map from the data
 * dictionary through AppContext or by querying tables through the DAO each constant holds. Enum
 * constants are shared singletons, so the setters change the name and SQL for every user of that
 * constant.
 */
package com.braravik.base.bean;

import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.UserInfoRoleDao;
import com.braravik.base.dao.impl.UserInfoRoleDaoImpl;
import com.braravik.base.entity.DDIC;
import com.braravik.base.entity.SysDepartment;
import com.braravik.base.entity.TmsAdidAccount;
import com.braravik.base.entity.TmsAdidPlan;
import com.braravik.base.entity.UserInfo;
import com.braravik.framework.beans.BeanManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 沟通结果维度的枚举
 * 
 * 针对报表沟通结果维度信息,以及对于其枚举值的sql的代表
 * 
 */
public enum CommunicationResultDimension {

	/*首次意向*/
	DIMENSION_FIRST_INTENTION("firstIntention","s.first_intention"),
	/*最早意向*/
	DIMENSION_EARLIEST_INTENTION("earliestIntention","s.earliest_intention"),
	/*意向程度*/
	DIMENSION_INTENTION_LEVEL("intentionLevel","s.intention_level"),
	/*缠访方式*/
	DIMENSION_COIL_IN("coilIn","s.coil_in"),
	/*知名渠道*/
	DIMENSION_KNOW_ORIGIN("knowOrigin","s.know_origin"),
	/*课程类型*/
	DIMENSION_COURSE_CODE("courseCode","s.intention_big_type"),
	/*毕业年度*/
	DIMENSION_EXAM_YEAR("examYear","s.exam_year"),
	/*录入人*/
	DIMENSION_SUBMIT_USERID("submitUserid","s.submit_userid"),
	/*跟踪人*/
	DIMENSION_TRACK_USERID("trackUserid","s.track_userid"),
	/*账号*/
	DIMENSION_ACCOUNT("account","ad.account_code"),
	/*计划*/
	DIMENSION_PLAN("plan","ad.plan_code"),
	/*跟踪组*/
	DIMENSION_TRACK_ORG("trackOrg","trackOrg.department_id"),
	/*录入组*/
	DIMENSION_SUBMIT_ORG("submitOrg","submitOrg.department_id"),
	/*所属区域*/
	DIMENSION_AREA("area","queryssArea(s.area_id)"),
	/*拒绝原因*/
	DIMENSION_REFUSE_REASON("refuseReason","concat(SUBSTRING(c.role_code,1,3), c.refuse_reason)"),
	/*沟通记录缠访方式*/
	DIMENSION_C_COIL_IN("cCoilIn","c.coil_in"),
	/*沟通记录渠道来源*/
	DIMENSION_C_CHANNEL_ORIGIN("cChannelOrigin","c.channel_origin"),
	
	/*销售阶段*/
	DIMENSION_SALE_STAGE("saleStage","s.sale_stage");

	/**
	 * 维度sql取别名为s的学生信息表
	 */
	public final static String DIMENSION_ALIAS_STUDENT = "s";

	/**
	 * 去沟通记录流转表取拒绝原因的别名c
	 */
	public final static String REFUSAL_ALIAS_COMMUNICATION_RECORD = "c";

	/**
	 * 维度sql中账号、计划所在表的别名ad
	 */
	public final static String DIMENSION_ALIAS_ADID = "ad";

	/**
	 * 维度sql中跟踪组部门的别名trackOrg
	 */
	public final static String DIMENSION_ALIAS_TRACKORG = "trackOrg";

	/**
	 * 维度sql中录入组部门的别名submitOrg
	 */
	public final static String DIMENSION_ALIAS_SUBMITORG = "submitOrg";

	/**
	 * 通过BeanManager获取的数据访问对象
	 */
	private UserInfoRoleDao userInfoRoleDao=((UserInfoRoleDao) BeanManager.registrationClass(UserInfoRoleDaoImpl.class));

	/**
	 * 维度
	 */
	private String value;

	/**
	 * @param value
	 * @param sql
	 */
	CommunicationResultDimension(String value, String sql) {
		// The value must match a case label in getKeyValues, or that method returns an empty map.
		this.value = value;
		this.sql=sql;
	}

	/**
	 * sql
	 */
	private String sql;


	/**  
	 * 获取 value 的值  
	 * @return value 
	 */
	public String getValue() {
		return value;
	}

	/**
	 * 设置 value
	 * @param value 
	 */
	public void setValue(String value) {
		// Changing value also changes which branch getKeyValues takes for every caller of this
		// constant.
		this.value = value;
	}

	
	/**  
	 * 获取 sql 的值  
	 * @return sql 
	 */
	public String getSql() {
		return sql;
	}

	/**
	 * 设置 sql
	 * @param sql 
	 */
	public void setSql(String sql) {
		// Replaces the grouping expression for every caller of this constant.
		this.sql = sql;
	}

	/**
	 * 获取该维度所有取值的key-value，value为显示名称
	 */
	public Map<Object, Object> getKeyValues() throws Exception {
		// LinkedHashMap keeps the order rows come back in, so the SQL ordering, such as numeric
		// exam years, survives into the result.
		Map<Object, Object> map = new LinkedHashMap<Object, Object>();

		List dimensionDataList = null;

		/*从数据字典或数据库中取出维度及其对应值*/
		switch (this.value) {
		// Cases switch on the mutable value field, not on the constant itself, so they follow any
		// setValue call.
		case "firstIntention":
			dimensionDataList = AppContext.findDdicByType("TP062");
			adidlist2Map(map, dimensionDataList);
			break;

		case "earliestIntention":
			dimensionDataList = AppContext.findDdicByType("TP065");
			adidlist2Map(map, dimensionDataList);
			break;
		case "intentionLevel":
			dimensionDataList = AppContext.findDdicByType("TP015");
			adidlist2Map(map, dimensionDataList);
			break;
		// Student and communication-record coil-in dimensions share one dictionary type, so their
		// codes resolve to the same labels.
		case "coilIn":
		case "cCoilIn":
			dimensionDataList = AppContext.findDdicByType("TP023");
			adidlist2Map(map, dimensionDataList);
			break;
		// knowKnowOrigin and cChannelOrigin likewise read one shared dictionary type.
		case "knowOrigin":
		case "cChannelOrigin":
			dimensionDataList = AppContext.findDdicByType("TP016");
			adidlist2Map(map, dimensionDataList);
			break;
		case "courseCode":
			dimensionDataList = AppContext.findDdicByType("TP046");
			adidlist2Map(map, dimensionDataList);
			break;
		case "examYear":
			// Rows come back as Object arrays, and each year is used as both key and label;
			// convert to SIGNED orders numerically, so "9" comes before "10".
			dimensionDataList = userInfoRoleDao.getList("select exam_year from student where exam_year is not null group by exam_year order by  convert(exam_year, SIGNED)");

			for(Object object:dimensionDataList){
				Object year = ((Object[])object)[0];
				map.put(year, year);
			}
			break;
		case "submitUserid":
		case "trackUserid":

			// Submitter and tracker dimensions share one user list, limited to user_type 1, 2 or
			// 3.
			dimensionDataList = userInfoRoleDao.getList("select user_id, name from user_info where user_type in(1,2,3) ", UserInfo.class);

			for(Object object:dimensionDataList){
				UserInfo userInfo = (UserInfo)object;
				map.put(userInfo.getUserId(), userInfo.getName());
			}

			break;

		case "account" :

			dimensionDataList = userInfoRoleDao.getList("select code, account from tms_adid_account", TmsAdidAccount.class);

			for(Object object:dimensionDataList){
				TmsAdidAccount tmsAdidAccount = (TmsAdidAccount)object;
				map.put(tmsAdidAccount.getCode(), tmsAdidAccount.getAccount());
			}

			break;
		case "plan":
			dimensionDataList = userInfoRoleDao.getList("select code, plan_name from tms_adid_plan", TmsAdidPlan.class);

			for(Object object:dimensionDataList){
				// Only this branch skips null rows; the other loops cast every element as is.
				if(null != object) {
					TmsAdidPlan tmsAdidPlan = (TmsAdidPlan)object;
					map.put(tmsAdidPlan.getCode(), tmsAdidPlan.getPlanName());
				}
			}
			break;
		case "area":
			// Only top-level areas, with parent_id 0, are listed; the third selected column is not
			// used.
			dimensionDataList = userInfoRoleDao.getList("select id, area_name, pysx from area where parent_id =0");
			for(Object object:dimensionDataList){
				Object[] objArr = (Object[])object;
				map.put(objArr[0], objArr[1]);
				
			}
			
			break;

		case "trackOrg":
		case "submitOrg":

			dimensionDataList = userInfoRoleDao.getList("select department_id, department_name from sys_department",SysDepartment.class);

			for(Object object:dimensionDataList){
				SysDepartment sysDepartment = (SysDepartment)object;
				map.put(sysDepartment.getDepartmentId(), sysDepartment.getDepartmentName());

			}

			break;

		// Keys carry the "KF-" or "XS-" prefix so they line up with the SQL concat of the first
		// three characters of role_code and refuse_reason; a role code starting "KF-" with reason
		// 3 gives "KF-3".
		case "refuseReason":
			dimensionDataList = AppContext.findDdicByType("TP053");
			for(Object object:dimensionDataList){
				DDIC ddic = (DDIC)object;
				map.put("KF-"+ddic.getCode(), ddic.getValue());

			}

			// Both dictionary types go into one map, so their codes cannot collide once prefixed.
			dimensionDataList = AppContext.findDdicByType("TP056");
			for(Object object:dimensionDataList){
				DDIC ddic = (DDIC)object;
				map.put("XS-"+ddic.getCode(), ddic.getValue());

			}
			break;

		case "saleStage":
			dimensionDataList = AppContext.findDdicByType("ST068");
			adidlist2Map(map, dimensionDataList);
			break;
		// Any value without a case, for example one changed through setValue, returns an empty
		// map.
		default:
			break;

		}


		return map;
	}


	/**
	 * Casts each element to DDIC and maps code to value; a repeated code keeps the value read
	 * last.
	 */
	public static void adidlist2Map(Map<Object, Object> map,List dimensionDataList) {
		DDIC ddic;
		for(Object object:dimensionDataList){
			ddic = (DDIC)object;
			map.put(ddic.getCode(), ddic.getValue());
		}
	}
	
	/**
	 * 驼峰名称转为下划线形式
	 */
	public static String getTableColumn(String tableColumn) {

        // Each capital letter becomes an underscore plus its lower-case form, so "trackUserid"
        // gives "track_userid".
        Pattern p = Pattern.compile("[A-Z]");
        Matcher m = p.matcher(tableColumn);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, "_" + m.group().toLowerCase());
        }
        m.appendTail(sb);
        return sb.toString();
    }
	
	/**
	 * Builds the constant name from the request name: "cCoilIn" becomes "dimension_c_coil_in",
	 * then "DIMENSION_C_COIL_IN"; a name with no matching constant makes valueOf throw
	 * IllegalArgumentException.
	 */
	public static CommunicationResultDimension valueOfDimension(String value) {

		String dimension = "dimension_"+getTableColumn(value);

		return CommunicationResultDimension.valueOf(dimension.toUpperCase());

	}
	

}
