/*
 * Serves a student center: it builds course-plan detail maps, manages a user's shipping addresses,
 * reads account, student and plan fields, prices version upgrades and records communication
 * entries. The framework fills every dependency through @Bean, with the implementation class named
 * in thisClass. The three detail methods (findSubjectTeachById, findNoSubjectTeachById,
 * findFreeServiceById) work the same way. An unfiltered query supplies header fields from its
 * first row, and a second query with extra conditions supplies versionList.
 * findCurrentCourseVersion then supplies the propertyId the student holds, and a non-null user id
 * also adds a browsing footprint through userCurrPlanService. Results come back as plain maps and
 * lists, or wrapped in ResponseBody with an integer status code.
 */
package com.braravik.base.service.hls.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.AccountDao;
import com.braravik.base.dao.CurriculumPlansDao;
import com.braravik.base.dao.CurriculumPlansPropertyDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.StudentDao;
import com.braravik.base.dao.UserAddressDao;
import com.braravik.base.dao.UserCurriculumPlansDao;
import com.braravik.base.dao.impl.AccountDaoImpl;
import com.braravik.base.dao.impl.CurriculumPlansDaoImpl;
import com.braravik.base.dao.impl.CurriculumPlansPropertyDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.impl.StudentDaoImpl;
import com.braravik.base.dao.impl.UserAddressDaoImpl;
import com.braravik.base.dao.impl.UserCurriculumPlansDaoImpl;
import com.braravik.base.entity.Account;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.base.entity.CurriculumPlansProperty;
import com.braravik.base.entity.Student;
import com.braravik.base.service.hls.BuyCurrPlanService;
import com.braravik.base.service.hls.StudentCenterService;
import com.braravik.base.service.hls.UserCurrPlanService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 学生中心业务
 */
public class StudentCenterServiceImpl implements StudentCenterService {
	/**
	 * The framework fills this field and every annotated field below with an instance of the class
	 * named in thisClass; nothing in this class assigns them.
	 */
	@Bean(thisClass=CurriculumPlansDaoImpl.class)
	private CurriculumPlansDao curriculumPlansDao;
	
	@Bean(thisClass=UserCurrPlanServiceimpl.class)
	private UserCurrPlanService userCurrPlanService;
	
	@Bean(thisClass=BuyCurrPlanServiceImpl.class)
	private BuyCurrPlanService buyCurrPlanService;
	
	@Bean(thisClass=UserAddressDaoImpl.class)
	private UserAddressDao userAddressDao;
	
	@Bean(thisClass=AccountDaoImpl.class)
	private AccountDao accountDao;
	
	@Bean(thisClass=PublicDaoImpl.class)
	private PublicDao publicDao;
	
	@Bean(thisClass = StudentDaoImpl.class)
	private StudentDao studentDao;
	
	@Bean(thisClass = CurriculumPlansPropertyDaoImpl.class)
	private CurriculumPlansPropertyDao curriculumPlansPropertyDao;
	
	@Bean(thisClass = UserCurriculumPlansDaoImpl.class)
	private UserCurriculumPlansDao userCurriculumPlansDao;
	
	/**
	 * Builds the detail map for a plan whose versions are tied to subjects. It returns null when
	 * the plan row is absent; otherwise it fills versionList, the plan header fields and the
	 * student's current propertyId.
	 */
	@Override
	public Map<String, Object> findSubjectTeachById(int currPlanId, Integer userId)throws Exception {
		Map<String, Object> facingTeachMap = null;
		
		String sql = " select * from curriculum_plans where curr_plan_id = ? ";
		Object[] params = {currPlanId};
		Map<String, Object> currPlan = curriculumPlansDao.getMap(sql, params);
		// An empty map means no curriculum_plans row matched this id, so the caller gets null
		// instead of a partly filled map.
		if(currPlan.isEmpty()){
			return null;
		}
		
		// 学员专业选科
		//声明一个空集合
		List<Map<String,Object>> currSubjectList;
		List<Map<String, Object>> currSubjectList2;
		// The base query yields one distinct row per subject/version of the plan, and every row
		// repeats the plan's own columns, so the plan header can be read from any row.
		StringBuffer sql1 = new StringBuffer();
		sql1.append(" select distinct s.subject_id subjectId,cpp.version_name versionName,cp.image_url imageUrl,cp.description, ");
		sql1.append(" cp.curr_plan_name currPlanName,cp.curr_plan_id currPlanId,cp.price price,cp.page_bottom_content pageBottomContent,cpp.curr_plan_property_id currPlanPropertyId ");  //查出课程项目名，课程ID
		sql1.append(" from curriculum_plans_property cpp ");  //小专业课程表
		sql1.append(" join subject s on s.subject_id=cpp.subject_id  ");  //学科表
		sql1.append(" join curriculum_plans cp on cpp.curr_plan_id=cp.curr_plan_id "); //专业课程项目表
		sql1.append(" where cp.curr_plan_id=?"); 
		
		Object[] params1 = {currPlanId};
		// This runs before any filter is appended, so currSubjectList keeps every version; only
		// its first row is used later, for the header fields.
		currSubjectList = curriculumPlansDao.getMaps(sql1.toString(), params1);
		//如果userId存在
		if(userId != null){
			// 只显示学员未购买的版本
			sql1.append(" and cpp.curr_plan_property_id not in (select property_id from user_curriculum_plans where curr_plan_id = ? and student_id=?) ");
			// The parameter order follows the placeholders: the base plan id, then the subquery's
			// curr_plan_id and student_id. The result hides every version the student already has
			// a user_curriculum_plans row for.
			params1 = new Object[]{currPlanId,currPlanId,userId};
			//添加用户课程足迹
			userCurrPlanService.insertRecordByLookCurrPlanInfo(currPlanId, userId);
		}
		else{
			// Without a user the appended conditions only repeat the join and the plan filter, so
			// all versions of the plan are listed; the extra currPlanId feeds the added
			// placeholder.
			sql1.append(" and s.subject_id=cpp.subject_id and cpp.curr_plan_id=? ");
			params1 = new Object[]{currPlanId,currPlanId};
		}
		
		//查询所有未被购买的专业信息
		currSubjectList2 = curriculumPlansDao.getMaps(sql1.toString(), params1);
		
		facingTeachMap = new HashMap<String, Object>();
		//初始化学科版本集合
		List<Map<String, Object>> versionList = new ArrayList<Map<String, Object>>();
		//将未被购买版本专业放入版本集合中
		if(currSubjectList2.size() > 0){
			// Each version entry keeps only subjectId, currPlanPropertyId and versionName;
			// plan-level columns stay out of versionList.
			for (Map<String, Object> version : currSubjectList2) {
				Map<String, Object> versionMap = new HashMap<String, Object>();
				versionMap.put("subjectId",version.get("subjectId"));
				versionMap.put("currPlanPropertyId", version.get("currPlanPropertyId"));
				versionMap.put("versionName",version.get("versionName"));
				versionList.add(versionMap);
			}
		}
		
		//将键值对集合放入总的集合
		facingTeachMap.put("versionList", versionList);
		
		// Header fields come from the unfiltered first query, so they stay filled even when the
		// student owns every version and versionList is empty.
		Map<String, Object> map = currSubjectList.get(0);
		facingTeachMap.put("currPlanId", map.get("currPlanId"));
		facingTeachMap.put("currPlanName", map.get("currPlanName"));
		facingTeachMap.put("description", map.get("description"));
		// price is cast straight to Double, so the DAO has to return this column as a Double.
		Double price = (Double) map.get("price");
		facingTeachMap.put("price",price);
		facingTeachMap.put("imageUrl", map.get("imageUrl"));
		facingTeachMap.put("pageBottomContent", map.get("pageBottomContent"));
		
		// With a null userId the SQL test student_id = NULL is never true, so no row matches and
		// propertyId falls back to the empty string.
		Map<String,Object> currentCourseVersion = findCurrentCourseVersion(currPlanId, userId);
		if(currentCourseVersion.isEmpty()){
			facingTeachMap.put("propertyId", "");
		}else{
			facingTeachMap.put("propertyId", currentCourseVersion.get("propertyId"));
		}

		return facingTeachMap;
	}
	
	/**
	 * Builds the detail map for a plan sold as priced versions without subjects. versionList
	 * carries each version's price, pricePart gives the price range, and a logged-in student sees
	 * only versions that cost more than the highest-priced version they hold actively.
	 */
	@Override
	public Map<String, Object> findNoSubjectTeachById(Integer studentId,int currPlanId)throws Exception {
		Map<String, Object> facingTeachMap = null;

		//获取所有的小专业
		StringBuffer sql = new StringBuffer();
		sql.append(" select cp.curr_plan_id currPlanId, cp.curr_plan_name currPlanName, cp.description , ");
		// The minPrice and maxPrice subqueries span every version of the plan and repeat the same
		// values on each joined row.
		sql.append(" (select min(price) from curriculum_plans_property  where curr_plan_id = cp.curr_plan_id) minPrice, ");
		sql.append(" (select max(price) from curriculum_plans_property  where curr_plan_id = cp.curr_plan_id) maxPrice, ");
		sql.append(" cp.image_url imageUrl, ");
		sql.append(" cp.page_bottom_content pageBottomContent ,");  //页底内容查询
		sql.append(" cpp.curr_plan_property_id currPlanPropertyId , cpp.version_name versionName, cpp.price price ");
		sql.append(" from curriculum_plans cp ");  //专业课程项目表
		// The plan filter sits in the join's ON clause, so conditions appended later with "and"
		// extend that ON clause instead of needing a WHERE.
		sql.append(" join curriculum_plans_property cpp on cp.curr_plan_id = cpp.curr_plan_id and cp.curr_plan_id = ? ");
		
		Object[] params = {currPlanId};
		
		List<Map<String,Object>> facingTeachList = curriculumPlansDao.getMaps(sql.toString(), params);
		//如果用户ID存在
		if(studentId != null){
			sql.append(" and cpp.price > ");
			// ifnull(...,0) gives a student with no active (status 1) purchase a floor of 0, so
			// every version with a positive price shows. Example: a student holding a 300 version
			// of a plan with versions at 200, 300 and 500 sees only the 500 version.
			sql.append(" (select ifnull(max(cpp.price),0) from user_curriculum_plans ucp join curriculum_plans_property cpp on ucp.property_id = cpp.curr_plan_property_id and ucp.curr_plan_id = cpp.curr_plan_id and ucp.curr_plan_id=? and student_id = ? and ucp.status = 1) ");
			// Parameter order: the base plan id, then the subquery's curr_plan_id and student_id.
			params = new Object[]{currPlanId,currPlanId,studentId};
			userCurrPlanService.insertRecordByLookCurrPlanInfo(currPlanId, studentId);
		}
		
		//获取所有的信息
		List<Map<String, Object>> facingTeachList2 = curriculumPlansDao.getMaps(sql.toString(), params);
		
		//初始化集合
		facingTeachMap = new HashMap<String, Object>();
		List<Map<String, Object>> versionList = new ArrayList<Map<String, Object>>();
		// Unlike the subject variant, each entry here carries the version price instead of the
		// subject id.
		if(facingTeachList2.size() > 0){
			for (Map<String, Object> version : facingTeachList2) {
				Map<String, Object> versionMap = new HashMap<String, Object>();
				versionMap.put("currPlanPropertyId", version.get("currPlanPropertyId"));
				versionMap.put("versionName", version.get("versionName"));
				versionMap.put("price", version.get("price"));
				versionList.add(versionMap);
			}
		}
		
		facingTeachMap.put("versionList", versionList);
		
		Map<String, Object> map = facingTeachList.get(0);
		facingTeachMap.put("currPlanId", map.get("currPlanId"));
		facingTeachMap.put("currPlanName", map.get("currPlanName"));
		facingTeachMap.put("description", map.get("description"));
		Double minPrice = (Double) map.get("minPrice");
		Double maxPrice = (Double) map.get("maxPrice");
		// Equal bounds give "0-" plus the max, otherwise "min-max" built from Double text.
		// Example: min 100.0 and max 100.0 give "0-100.0"; min 100.0 and max 300.0 give
		// "100.0-300.0".
		facingTeachMap.put("pricePart",Objects.equals(maxPrice, minPrice)?"0-" + String.valueOf(maxPrice):String.valueOf(minPrice) + "-" + String.valueOf(maxPrice));
		facingTeachMap.put("imageUrl", map.get("imageUrl"));
		facingTeachMap.put("pageBottomContent", map.get("pageBottomContent"));
		
		// The student's active version id goes into propertyId, or the empty string when none is
		// found, as in the other detail methods.
		Map<String,Object> currentCourseVersion = findCurrentCourseVersion(currPlanId, studentId);
		if(currentCourseVersion.isEmpty()){
			facingTeachMap.put("propertyId", "");
		}else{
			facingTeachMap.put("propertyId", currentCourseVersion.get("propertyId"));
		}

		return facingTeachMap;
	}
	
	/**
	 * 保存用户新增的地址信息
	 * @param userId
	 * @param name
	 * @param areaId
	 * @param detailAddress
	 * @param phone
	 * @param tel
	 * @param email
	 * @return
	 * @throws Exception
	 */
	@Override
	public Object saveAddressInfo(Integer userId, String name,
			Integer areaId, String detailAddress, String phone, String tel, String email)
			throws Exception {
		
		// Null inputs become empty strings and the rest are trimmed, so input made only of blanks
		// fails the emptiness checks below.
		name = name==null?"":name.trim();
		detailAddress = detailAddress==null?"":detailAddress.trim();
		phone = phone==null?"":phone.trim();
		tel = tel==null?"":tel.trim();
		email = email==null?"":email.trim();

		// Checks run in a fixed order and the first failure returns its code, from -1 (name) to -6
		// (email). Email is optional and is format-checked only when it is present.
		if("".equals(name)){
			return ResponseBody.createBody(-1, "收货人姓名不能为空!");
		}else if(areaId==null){
			return ResponseBody.createBody(-2, "收货人地区不能为空!");
		}else if("".equals(detailAddress)){
			return ResponseBody.createBody(-3, "收货详细地址不能为空!");
		}else if("".equals(phone)){
			return ResponseBody.createBody(-4, "手机号不能为空!");
		}else if(!ToolUtils.verifyPhone(phone)){
			return ResponseBody.createBody(-5, "手机号格式不正确!");
		}else if(!"".equals(email) && !ToolUtils.verifyEmail(email)){
			return ResponseBody.createBody(-6, "邮箱格式不正确!");
		}
		
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into user_address( ");
		sql.append(" user_id,area_id,address_detail,postalcode,receiver_name,tel,phone,address_mark,status,email ");
		
		// postalcode and address_mark are always inserted as null; status comes from the
		// parameters.
		sql.append(" )values(?,?,?,null,?,?,?,null,?,?) ");
		
		// The values follow the column list; status 2 is given to the address being saved.
		Object[] params = {userId,areaId,detailAddress,name,tel,phone,2,email};
		
		int userAddressId = userAddressDao.executeAndReturnId(sql.toString(), params);
		
		// executeAndReturnId signals failure with -1, which skips to the exception at the end.
		if (userAddressId != -1) {
			
			// The new row is read back through getHistoryAddrInfo, whose second argument is
			// matched against address_id, so the response carries the joined province, city and
			// county names.
			Object userAddress = getHistoryAddrInfo(userId, userAddressId).getData();
			
			sql = new StringBuffer();
			// After the insert, every other status-2 address of this user drops to 1, which leaves
			// the newest saved address the only one with status 2. The update has to follow the
			// insert because it needs the new id to exclude that row.
			sql.append("update user_address set status = 1 where address_id <> ? and status = 2 and user_id = ?");
			
			Object[] params1 = {userAddressId,userId};
			
			userAddressDao.executeUpdate(sql.toString(), params1);
			
			return ResponseBody.createBody(1, "保存收货地址成功!",userAddress);
		}
		// Failure is raised as an AjaxException carrying a code-0 body, not returned like the
		// validation errors.
		throw new AjaxException(ResponseBody.createBody(0, "保存收货地址失败!"), null);
	}
	
	/**
	 * 查询历史收货地址信息
	 * @param userId
	 * @param areaId 地址id，为-1时查询全部
	 * @return
	 * @throws Exception
	 */
	@Override
	public ResponseBody getHistoryAddrInfo(int userId,int areaId) throws Exception{
		// The three inner joins climb from the address's area to its parent and grandparent. An
		// address whose area lacks two ancestor levels does not appear in the result.
		StringBuffer sql  =  new StringBuffer();
		sql.append(" select ud.address_id addressId,ud.user_id userId,ud.status status, ");
		sql.append(" ud.address_detail addressDetail, ud.postalcode postalcode, ");
		sql.append(" ud.receiver_name receiverName, ud.tel tel, ud.phone phone , ud.email email, ");
		sql.append(" county.id countyId,county.area_name countyName , ");
		sql.append(" city.id cityId, city.area_name cityName, ");
		sql.append(" province.id provinceId,province.area_name provinceName ");
		sql.append(" from user_address ud ");
		sql.append(" join area county on county.id = ud.area_id ");
		sql.append(" join area city  on county.parent_id = city.id ");
		sql.append(" join area province on city.parent_id = province.id ");
		// The user and status filters are attached to the last join's ON clause; rows with status
		// 0 are left out.
		sql.append(" and user_id = ? and status!=0 ");
		
		//声明对象数组
		Object[] params =null ;
		//判断自增id是否为空	
		if(areaId!=-1){
			sql.append(" and ud.address_id=? ");
			params = new Object[]{userId,areaId};
		} else {
			params = new Object[]{userId};
		} 
		List<Map<String, Object>> historyAddrList = userAddressDao.getMaps(sql.toString(), params);
		return ResponseBody.createBody(1, "查询历史地址成功!", historyAddrList);
	}
	
	/**
	 * 根据用户地址id逻辑删除用户地址信息
	 * @param addressId
	 * @return
	 * @throws Exception
	 */
	@Override
	public ResponseBody deleteUserAddress(int addressId)throws Exception{
		//返回受影响的行数
		int result = userAddressDao.deleteUserAddress(addressId);
		// Only exactly one affected row counts as success; any other count returns code 0.
		if(result == 1){
			return ResponseBody.createBody(1,"用户地址删除成功!");
		}
		return ResponseBody.createBody(0, "删除失败!");
		
	}
	
	/**
	 * 查询用户的余额
	 * @param accountId
	 * @return
	 * @throws Exception
	 */
	@Override
	public ResponseBody findBalanceByUserId(int accountId) throws Exception{
		// The accountId is passed to getAccountMony; a null Account gives code 0 instead of an
		// exception.
		Account account = accountDao.getAccountMony(accountId);
		if(account != null){
			return ResponseBody.createBody(1, "查询成功!", account);
		}
		return ResponseBody.createBody(0, "查询账户余额失败!");
	}
	
	/**
	 * 根据地区Id和大专业查询开设的课程项目
	 * @param bigTypeId
	 * @param areaId
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<CurriculumPlans> findCurrPlanByareaIdAndBigType(int bigTypeId,int areaId) throws Exception{
		
		Collection<CurriculumPlans> curriculumPlans = null;
		
		
		// -1 selects plans of every big type from the AppContext cache.
		if(bigTypeId == -1){
			curriculumPlans = AppContext.findAllCurriculumPlans();  //加载所有专业课程项目
		}
		//大专业2同时包含大专业3的课程项目
		else if(bigTypeId == 2){
			// Big type 2 also includes the plans of big type 3, added to the same collection.
			curriculumPlans = AppContext.findCurriculumPlansByBigType(bigTypeId);
			curriculumPlans.addAll(AppContext.findCurriculumPlansByBigType(3));
		}else{
			curriculumPlans = AppContext.findCurriculumPlansByBigType(bigTypeId);  //返回课程列表
		}
		
		//声明一个空集合
		List<CurriculumPlans> currPlanList =null;
		//如果传进来的地区id存在
		if(areaId != -1){
			currPlanList = new ArrayList<CurriculumPlans>();  //声明一个新集合
			
			for (CurriculumPlans currPlan : curriculumPlans) {
				// Area matching is textual: the areaId digits are searched for within the
				// getByProvince string. For example, areaId 12 is found in "10,12,15".
				if(currPlan.getByProvince().indexOf(areaId + "") != -1){
					currPlanList.add(currPlan);
				}
			}
		}
		else{
			//不存在直接进行对象转换赋给新集合
			currPlanList = new ArrayList<CurriculumPlans>();  //声明一个新集合，将专业课程项目集合的值赋给专业课程项目新集合
			// With no area filter every plan is copied into a new ArrayList, so the list returned
			// is separate from the collection AppContext returned, though the plan objects are
			// shared.
			for (CurriculumPlans curriculumPlans2 : curriculumPlans) {
				
				currPlanList.add(curriculumPlans2);  
			}
		}
		
		return currPlanList;
		
	}
	
	/**
	 * 根据课程项目的ID来查询出课程详细信息
	 */
	@Override
	public Map<String, Object> findFreeServiceById(Integer currPlanId,
			Integer userId) throws Exception {
		Map<String, Object> facingTeachMap = null;

		// Builds the detail map for a free-service plan: one row per version with its price,
		// joined to the plan's own columns.
		StringBuffer sql = new StringBuffer();
		sql.append(" select cp.curr_plan_id currPlanId, cp.curr_plan_name currPlanName, cp.description , cp.image_url imageUrl, ");
		sql.append(" page_bottom_content pageBottomContent, ");
		sql.append(" cpp.curr_plan_property_id currPlanPropertyId , cpp.version_name versionName, cpp.price price ");
		sql.append(" from curriculum_plans cp ");
		// As in the other detail queries, the plan filter is in the ON clause so later conditions
		// can be appended with "and".
		sql.append(" join curriculum_plans_property cpp on cp.curr_plan_id = cpp.curr_plan_id and cp.curr_plan_id = ? ");
		
		Object[] params = {currPlanId};
		//查询课程详细信息
		List<Map<String,Object>> facingTeachList = curriculumPlansDao.getMaps(sql.toString(), params);
		
		if(userId != null){
			sql.append(" and cpp.curr_plan_property_id  not in ");
			sql.append(" (select property_id from user_curriculum_plans where student_id = ? and curr_plan_id = ?) ");
			// Parameter order: the base plan id, then the subquery's student_id and curr_plan_id.
			// Versions the student has any user_curriculum_plans row for are hidden, whatever that
			// row's status.
			params = new Object[]{currPlanId,userId,currPlanId};
			//添加用户浏览历史记录信息
			userCurrPlanService.insertRecordByLookCurrPlanInfo(currPlanId, userId);
		}else if(userId == null){
			// Without a user a WHERE clause repeating the plan id is added, and the second
			// currPlanId binds to it.
			sql.append(" where cp.curr_plan_id = ? ");
			params = new Object[]{currPlanId,currPlanId};
		}
		
		List<Map<String, Object>> facingTeachList2 = curriculumPlansDao.getMaps(sql.toString(), params);
		//初始化版本集合
		facingTeachMap = new HashMap<String, Object>();
		List<Map<String, Object>> versionList = new ArrayList<Map<String, Object>>();  //学科版本集合
		if(facingTeachList2.size() > 0){
			for (Map<String, Object> version : facingTeachList2) {
				Map<String, Object> versionMap = new HashMap<String, Object>();   //键值对集合
				versionMap.put("currPlanPropertyId", version.get("currPlanPropertyId"));
				versionMap.put("versionName", version.get("versionName"));
				versionMap.put("price", version.get("price"));
				// Rows whose currPlanPropertyId is null are skipped, so versionList holds only
				// versions that have an id.
				if(versionMap.isEmpty()||version.get("currPlanPropertyId") == null){
					continue;
				}
				versionList.add(versionMap);
			}
		}
		
		facingTeachMap.put("versionList", versionList);
		
		// As in the other detail methods, header fields come from the unfiltered first query.
		Map<String, Object> map = facingTeachList.get(0);
		facingTeachMap.put("currPlanId", map.get("currPlanId"));
		facingTeachMap.put("currPlanName", map.get("currPlanName"));
		facingTeachMap.put("description", map.get("description"));
		facingTeachMap.put("pricePart", map.get("pricePart"));
		facingTeachMap.put("imageUrl", map.get("imageUrl"));
		facingTeachMap.put("pageBottomContent", map.get("pageBottomContent"));
		
		Map<String,Object> currentCourseVersion = findCurrentCourseVersion(currPlanId, userId);
		if(currentCourseVersion.isEmpty()){
			facingTeachMap.put("propertyId", "");
		}else{
			facingTeachMap.put("propertyId", currentCourseVersion.get("propertyId"));
		}

		return facingTeachMap;
	}
	
	/**
	 * 根据学生ID查询学生意向ID
	 * @param studentId
	 * @return
	 * @throws Exception
	 */
	@Override
	public int findStudentIntentionIdByStudentId(int studentId)throws Exception{

		StringBuffer sql = new StringBuffer();
		sql.append(" select student_intention_id from student where student_id = ? ");
		
		Object[] params = {studentId};
		
		// The result is cast to Integer and unboxed to int, so the column has to come back as an
		// Integer.
		int studentIntentionId = (Integer) publicDao.getSingleValue(sql.toString(), params);
		return studentIntentionId;
	}
	
	/**
	 * 查询沟通人，是借宿还是助教
	 * @param studentId
	 * @return
	 * @throws Exception
	 */
	@Override
	public int findPersonTagByStudentId(int studentId) throws Exception{
		
		StringBuffer sql = new StringBuffer();
		
		sql.append(" select by_assistant from student ");
		sql.append(" where student_id = ? ");
		
		Object[] params = {studentId};
		
		Object obj = publicDao.getSingleValue(sql.toString(), params);
		
		// Returns 1 when the query yields null and 2 for any non-null by_assistant value,
		// including zero.
		if(obj == null){
			return 1;
		}
		return 2;
	}
	
	/**
	 * Reads the same column as findStudentIntentionIdByStudentId, but writes the id into the SQL
	 * text instead of binding it; the (int) cast unboxes the returned value.
	 */
	@Override
	public int getIntentionIdByStudentId(int studentId) throws Exception {
		return (int) publicDao.getSingleValue("select student_intention_id from student where student_id ="+studentId);
	}

	/**
	 * Same pattern: the plan id is written into the SQL text and the single value is unboxed to
	 * int.
	 */
	@Override
	public int getBigTypeIdByCurrId(int currId) throws Exception {
		return (int) publicDao.getSingleValue(" select big_type_id bigTypeId from curriculum_plans where curr_plan_id="+currId);
	}

	/**
	 * Returns the parent plan id of a version, with the version id written into the SQL text.
	 */
	@Override
	public int getcurrPlanIdByPropertyId(int propertyId) throws Exception {
		return (int) publicDao.getSingleValue(" select curr_plan_id from curriculum_plans_property where curr_plan_property_id="+propertyId );
	}

	/**
	 * 获取学员已报名的学科/版本（选科和未选科的）
	 */
	@Override
	public List<Map<String, Object>> getSignUpSubjectOrVersion(int studentId)
			throws Exception {
		// Only purchases with ucp.status 1 are returned. A null subject_id becomes '', and buyDate
		// is a string with the month unpadded (%c), the day zero-padded (%d) and the time in
		// 24-hour form (%T).
		StringBuffer sql = new StringBuffer();
		sql.append("select ucp.user_curriculum_plans_id,cp.curr_plan_name currPlanName,cp.curr_plan_id currPlanId,cp.big_type_id bigTypeId,ifnull(cpp.subject_id,'') subjectId, ");
		sql.append("cpp.version_name versionName,cpp.class_hour classHour,cpp.price price,");
		sql.append("DATE_FORMAT(ucp.buy_date,'%Y-%c-%d %T') buyDate,cp.status,cpp.curr_plan_property_id currPlanPropertyId ");
		sql.append("from curriculum_plans cp join user_curriculum_plans ucp ");
		sql.append("on cp.curr_plan_id=ucp.curr_plan_id join curriculum_plans_property cpp on ");
		sql.append("cpp.curr_plan_property_id=ucp.property_id ");
		sql.append("where ucp.student_id = ? and ucp.status=1 ");  //ucp.status=1代表有效
		Object[] params = {studentId};
		return publicDao.getMaps(sql.toString(), params);
	}

	/**
	 * 获取已选科学员可升级选课信息
	 * 
	 * @param currPlanId 专业课程项目ID
	 * @param currPlanPropertyId 当前版本ID
	 * @return
	 * @throws Exception 
	 * */
	@Override
	public List<Map<String, Object>> getUpgradeInfo(int currPlanId,int currPlanPropertyId) throws Exception {
		// Lists the versions of the plan priced strictly above the given version. Example:
		// versions at 200, 300 and 500 with the 300 version given yields only the 500 version.
		StringBuffer sql = new StringBuffer();
		sql.append(" select cpp.curr_plan_property_id currPlanPropertyId,cpp.version_name versionName ");
		sql.append(" from  curriculum_plans_property cpp ");
		sql.append(" join curriculum_plans cp ");
		sql.append(" on cpp.curr_plan_id=cp.curr_plan_id ");
		sql.append(" where cpp.curr_plan_id=? ");
		sql.append(" and cpp.price>(select price from curriculum_plans_property where curr_plan_property_id=? ) ");
		Object[] params = {currPlanId, currPlanPropertyId};
		return publicDao.getMaps(sql.toString(), params);
	}
	
	/**
	 * 获取升级学科，返回版本名称、金额、老版本需补差价
	 * @param studentId
	 * @param currPlanId
	 * @param oldVersionId
	 * @param upgradeVersionId
	 * @return
	 * @throws Exception
	 */
	@Override
	public Map<String, Object> updateUpgrade(Integer studentId, Integer currPlanId,Integer oldVersionId,Integer upgradeVersionId) throws Exception {
		// The map from getVersionAndCurrPlanNameById is the base result, and the balance, the
		// amount to pay and two flags are added to it.
		Map<String, Object> updateUpgradeInfo = curriculumPlansPropertyDao.getVersionAndCurrPlanNameById(currPlanId,upgradeVersionId);
		Account accountMony = accountDao.getAccountMony(studentId);
		//账户现金余额 + 优惠券金额 为账户余额
		Double moneyAmount = accountMony.getMoneyAmount()+accountMony.getCouponAmount().intValue();
		updateUpgradeInfo.put("moneyAmount", moneyAmount);
		// The caller's oldVersionId is replaced by the version stored for this student and plan
		// before it is used.
		oldVersionId = (Integer)userCurriculumPlansDao.findOldVersionId(currPlanId,studentId);
		if(oldVersionId!=null){
			CurriculumPlansProperty oldVersion = curriculumPlansPropertyDao.findVersionById(oldVersionId);
			CurriculumPlansProperty newVersion = curriculumPlansPropertyDao.findVersionById(upgradeVersionId);
			double newPrice = newVersion.getPrice();
			double oldPrice = oldVersion.getPrice();
			
			// With a held version the amount due is the price difference narrowed to float: 500.0
			// for the new version minus 300.0 for the old gives 200.0f.
			float price = (float) (newPrice - oldPrice);
			
			updateUpgradeInfo.put("money", price);
		}else{
			CurriculumPlansProperty version = curriculumPlansPropertyDao.findVersionById(upgradeVersionId);
			// With no held version the full price of the target version is due.
			updateUpgradeInfo.put("money", version.getPrice());
		}
		
		// buyCounselorOrNot is the inverse of checkBuyOrNot(studentId, 6): 0 when it returns true,
		// 1 otherwise.
		boolean checkBuyOrNot = userCurriculumPlansDao.checkBuyOrNot(studentId,6);
		if(checkBuyOrNot){
			updateUpgradeInfo.put("buyCounselorOrNot", 0);
		}else{
			updateUpgradeInfo.put("buyCounselorOrNot", 1);
		}
		
		// isCounselorPreview is 1 only for plan 107 together with version 1.
		if(currPlanId.intValue()==107 && upgradeVersionId.intValue()==1){
			updateUpgradeInfo.put("isCounselorPreview", 1);
		}else{
			updateUpgradeInfo.put("isCounselorPreview", 0);
		}
		
		return updateUpgradeInfo;
	}

	/**
	 * 保存用户操作轨迹
	 */
	@Override
	public ResponseBody saveCommunicationRecord(int studentId, String msg) throws Exception {
		StringBuffer sql = new StringBuffer();
		Student stu = studentDao.findStudentByUserId(studentId);
		// A missing student returns code 0 before any insert is tried.
		if(stu==null){
			return ResponseBody.createBody(0, "学生不存在！");
		}
		sql.append("insert into communication_record (student_intention_id,start_time,end_time,");
		sql.append("communication_phone,content,next_communication_time,status,person_tag,");
		sql.append("intention_level,intention_big_type,communication_person,to_deal_with_person)  ");
		// Status, person_tag, intention level, intention big type and communication_person are
		// fixed literals. to_deal_with_person takes the student's by_assistant value.
		sql.append("values (?,now(),null,?,?,null,1,2,1,1,-1,?) ");
		
		// content is the student's name followed directly by msg, with no separator.
		String content = studentDao.findStudentByUserId(studentId).getName()+msg;
		
		Object[] params = {stu.getStudentIntentionId(),stu.getPhone(),content,stu.getByAssistant()};
		
		int result = publicDao.executeUpdate(sql.toString(), params);
		// Any affected-row count other than 1 throws an AjaxException with a code-0 body.
		if(result!=1){
			throw new AjaxException(ResponseBody.createBody(0, "插入沟通记录失败！"), null);
		}
		return ResponseBody.createBody(1, "插入数据成功！");
	}

	/**
	 * Reads one page of curriculum_plans through getPageList using pageResult, and runs
	 * checkArraysIsHas on each plan's comma-separated search options when seachOptions is given.
	 */
	@Override
	public List<CurriculumPlans> courseHandsomeChoose(
			PageResult<CurriculumPlans> pageResult,String seachOptions) throws Exception {
		String sql = "select * from curriculum_plans";
		 List<CurriculumPlans> curriculumPlans = publicDao.getPageList(sql, pageResult, null,CurriculumPlans.class);
		 if(!StringUtils.isEmpty(seachOptions)){
			 List<CurriculumPlans> currList = new ArrayList<CurriculumPlans>();
			 boolean flag = true;
			 for (CurriculumPlans curriculumPlan : curriculumPlans) {
				String courseCondition = curriculumPlan.getSeachOptions();
				flag = ToolUtils.checkArraysIsHas(courseCondition, seachOptions, ",");
				currList.add(curriculumPlan);
			}
			 if(!flag){
				 curriculumPlans.remove(curriculumPlans);
			 }
		 }
		 return curriculumPlans;
	}

	/**
	 * Same as the paged overload, but reads every curriculum_plans row through getList.
	 */
	@Override
	public List<CurriculumPlans> courseHandsomeChoose(String seachOptions)
			throws Exception {
		String sql = "select * from curriculum_plans";
		List<CurriculumPlans> curriculumPlans = publicDao.getList(sql,CurriculumPlans.class);
		if(!StringUtils.isEmpty(seachOptions)){
			 List<CurriculumPlans> currList = new ArrayList<CurriculumPlans>();
			 boolean flag = true;
			 for (CurriculumPlans curriculumPlan : curriculumPlans) {
				String courseCondition = curriculumPlan.getSeachOptions();
				flag = ToolUtils.checkArraysIsHas(courseCondition, seachOptions, ",");
				currList.add(curriculumPlan);
			}
			 if(!flag){
				 curriculumPlans.remove(curriculumPlans);
			 }
		 }
		return curriculumPlans;
	}
	
	/**
	 * Returns the property_id of the student's active (status 1) purchase of the plan, with ifnull
	 * turning a null id into ''. The three detail methods read its propertyId entry.
	 */
	@Override
	public Map<String,Object> findCurrentCourseVersion(Integer currPlanId,Integer studentId) throws Exception{
		String sql =  " select ifnull(property_id,'') propertyId from user_curriculum_plans where curr_plan_id=? and student_id=? and status=1 ";
		Object[] params = {currPlanId,studentId};
		return publicDao.getMap(sql,params);
	}

	/**
	 * 查询学生课程计划中涉及的学科列表
	 * student_id 学生ID 为空时查询所有学生
	 */
	@Override
	public List<Map<String, Object>> loadSubjectList(String student_id) throws Exception {
		
		// Left joins keep every lesson_plan row even when a teacher, student, version, plan or
		// subject is missing; rows with status 0 are excluded.
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT t8.subject_name,t8.subject_id ");
		sql.append(" from lesson_plan t1 ");
		sql.append(" left join user_info t4 on t1.teacher_id=t4.user_id ");
		sql.append(" left join user_info t5 on t1.student_id=t5.user_id ");
		sql.append(" left join curriculum_plans_property t6 on t6.curr_plan_property_id=t1.curr_plan_property_id ");
		sql.append(" left join curriculum_plans t7 on t7.curr_plan_id=t6.curr_plan_id ");
		sql.append(" left join subject t8 on t8.subject_id=t6.subject_id ");
		sql.append(" where t1.status!=0 ");
		// With no student filter, an empty parameter array matches the query, which then has no
		// placeholders.
		Object[] params = new Object[0];
		if(StringUtils.isNotEmpty(student_id)){
			sql.append(" and t1.student_id= ? ");
			params = new Object[]{student_id};
		}
		// Grouping by subject_id returns each subject once, ordered by plan_start_time.
		sql.append(" group by t8.subject_id order by t1.plan_start_time ");
		
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString(), params);
		
		return maps;
	}

}
