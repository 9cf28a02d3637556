/*
 * Reads and writes rows of user_info and its linked tables (user_abc, user_info_role, purviewinfo,
 * teacher, student, user_relation) through SQL helpers inherited from BaseDao. Simple lookups pass
 * a fixed SQL string and a positional parameter array to getSingleValue, getEntity, getList or
 * getMaps, and the existence checks treat any non-null single value as a match. Other methods
 * build their query in state this object inherits (append, select, from, and, or), then read it
 * back through sql(), parameters(), sqlCount() or sqlPaginationFromMySql, so those reads must
 * follow the building calls on the same instance. Results come back as entities, as maps keyed by
 * user id, or as reshaped maps in which school ids are replaced by names from AppContext.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.UserDao;
import com.braravik.base.entity.School;
import com.braravik.base.entity.Student;
import com.braravik.base.entity.UserInfo;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户Dao实现类
 */
public class UserDaoImpl extends BaseDao<UserInfo> implements UserDao {
	
	/** (non-Javadoc) 
	 * @see com.braravik.base.dao.UserDao#checkUserPhone(java.lang.String)
	 */  
	@Override
	public boolean checkUserPhone(String phone)throws Exception{
		// Only user_type 0 rows count, so a phone held only by other user types still gives false.
		StringBuffer sql = new StringBuffer("select user_id from user_info where phone = ? and user_type = 0 ");
		Object userId = getSingleValue(sql.toString(),new Object[]{phone});
		// getSingleValue yields null when no row matches, and that is the only case that returns
		// false.
		if(userId == null){
			return false;
		}else{
			return true;
		}
	}

    /**
     * 校验邮箱是否已被学生用户使用
     */
    @Override
    public boolean checkUserEmail(String email) throws Exception {
        // The same user_type 0 filter as checkUserPhone; only whether the single value read back
        // is null decides the answer.
        String sql = " select * from user_info where email = ? and user_type = 0";
        Object[] params = {email};
        Object userId = getSingleValue(sql, params);
        if (userId == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public SessionUser getUser(String phone) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" select user_id, phone, name, age, sex, email, status,user_type,password ");
        // The one argument is bound to both placeholders, so it may be either a phone or an email;
        // unlike the two methods below, this one also selects the password column.
        sql.append(" from user_info where (phone = ? or email = ?) and user_type = 0 ");
        Object[] params = {phone, phone};
        return getEntity(sql.toString(), params, SessionUser.class);
    }

    @Override
    public SessionUser getUser(String phone, String pwd) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" select user_id, phone, name, age, sex, email, status ");
        // Matches phone or email together with the exact password value for user_type 2; a null
        // result means no row has that combination.
        sql.append(" from user_info where (phone = ? or email = ?) and password = ? and user_type=2 ");
        Object[] params = {phone, phone, pwd};
        return getEntity(sql.toString(), params, SessionUser.class);
    }

    @Override
    public SessionUser getUserbyPhone(String phone) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" select user_id, phone, name, age, sex, email, status ");
        // The same lookup as the two-argument getUser, without the password condition.
        sql.append(" from user_info where (phone = ? or email = ?)  and user_type=2 ");
        Object[] params = {phone, phone};
        return getEntity(sql.toString(), params, SessionUser.class);
    }

	/* (non-Javadoc)
	 * @see com.braravik.base.dao.UserDao#addUser(com.braravik.base.entity.UserInfo)
	 */
	@Override
	public int addUser(UserInfo user) throws SQLException {
		String sql = "insert into user_info(phone,password,user_type,name,email,reg_date,area_id,status) values(?,?,?,?,?,?,?,?)";
    	// An empty email and an area id of 0 are both stored as NULL; for example, email "" with
    	// areaId 0 inserts NULL, NULL into those columns.
    	String email = StringUtils.isEmpty(user.getEmail())? null:user.getEmail();
    	Integer areaId = user.getAreaId() == 0?null:user.getAreaId();
    	// user_type is fixed to 0 and status to 1, and reg_date takes the current time.
    	Object[] params = new Object[] {
    			user.getPhone(),
    			user.getPassword(),
    			0,
    			user.getName(),
    			email,
    			new Date(),
    			areaId,
    			1};
    	return executeUpdate(sql, params);
	}

    /**
     *
     * 注册用户返回ID
     * */
    @Override
    public int addUserSexMast(UserInfo user) throws SQLException {
        // Unlike addUser, user_type and sex are taken from the entity instead of being fixed.
        String sql = "insert into user_info(phone,password,user_type,name,email,reg_date,area_id,status,sex) values(?,?,?,?,?,?,?,?,?)";
        String email = StringUtils.isEmpty(user.getEmail())? null:user.getEmail();
        Integer areaId = user.getAreaId() == 0?null:user.getAreaId();
        Object[] params = new Object[] {
                user.getPhone(),
                user.getPassword(),
                user.getUserType(),
                user.getName(),
                email,
                new Date(),
                areaId,
                1,
                user.getSex()};

        // The generated key is written back into the passed entity, so callers read the new id
        // from user after the call; the return value is the constant 1.
        user.setUserId(this.executeAndReturnId(sql, params));
        return 1;
    }


    @Override
    public void addUserABC(int userId, String userABC) throws Exception {
        String sql = "insert into user_abc(user_id, abc_list) values(?,?)";
        Object[] params = {userId, userABC};
        execute(sql, params);
    }

	/* (non-Javadoc)
	 * @see com.braravik.base.dao.UserDao#getUserByTel(java.lang.String)
	 */
	@Override
	public UserInfo getUserByTel(String phone) throws Exception {
		// Excludes user_type 0 rows, the opposite of the filter in checkUserPhone.
		String sql = "select * from user_info where phone = ? and user_type<>0";
		Object[] params = {phone};
		UserInfo user = getEntity(sql, params, UserInfo.class);
		return user;
	}
	
	/* (non-Javadoc)
	 * @see com.braravik.base.dao.UserDao#getUserByEmail(java.lang.String)
	 */
	@Override
	public UserInfo getUserByEmail(String email) throws Exception {
		// There is no user_type filter here, unlike queryUsersByEmail.
		String sql = " select * from user_info where email = ? ";
		Object[] params = {email};
		UserInfo user = getEntity(sql, params, UserInfo.class);
		return user;
	}
	
	/**
	 * 根据电话查找用户ID
	 * @param phone
	 * @return
	 */
	@Override
	public Integer findUserIdByTel(String phone)throws Exception{
		String sql = "select user_id from user_info where phone = ? and user_type <> 0 ";
		// Returns null when no row matches; the cast requires user_id to come back as an Integer.
		return (Integer) getSingleValue(sql, new Object[]{phone});
	}

	@Override
	public List<Object[]> selectUserRole(int userId)throws SQLException{
		String sql = "select role_id from user_info_role where user_id = ?";
		// Each array holds a single role_id column.
		return getList(sql, new Object[]{userId});
	}
	/**
	 * 查询用户所有权限编码
	 * @param userId
	 * @return
	 */
	@Override
	public List<Object[]> selectUserPurviewinfo(int userId)throws Exception{
		 // Collects permission codes for every role the user holds through the subquery; because
		 // the where clause tests r.role_id, purviewinfo rows without a matching rolepurviewinfo
		 // row drop out, and a code granted by several roles appears once per role.
		 String sql = "select  p.spurviewcode from purviewinfo p" +
		 		" left join  rolepurviewinfo  r on  p.purviewinfo_id = r.purviewinfo_id" +
		 		" where r.role_id in (select role_id from user_info_role where user_id = ?) ";
		return getList(sql, new Object[]{userId});
	}

    @Override
    public List<UserInfo> queryUsersByEmail(String email) throws Exception {
        String sql = "SELECT * FROM user_info WHERE email= ? AND user_type=0";
        Object[] params = {email};
        List<UserInfo> list = this.getList(sql, params, UserInfo.class);
        return list;
    }

    @Override
    public List<UserInfo> queryUsersByUserName(String uname) throws Exception {
        StringBuffer sb = new StringBuffer("SELECT * FROM user_info WHERE");
        sb.append(" NAME=? AND user_type=0");
        String sql = sb.toString();
        Object[] params = {uname};
        List<UserInfo> list = this.getList(sql, params, UserInfo.class);
        return list;
    }

    @Override
    public List<UserInfo> findTeacher() throws Exception {
        // A teacher is any user whose id appears in teacher.teacher_id.
        String sql = "SELECT * FROM user_info WHERE user_id IN(SELECT teacher_id FROM teacher)";
        List<UserInfo> list = getList(sql, UserInfo.class);
        return list;
    }
    @Override
    public List<Map<String,Object>> searchStudentByConditions(String phone, String name, String email)
			throws Exception {
    	
		// A row matches when any one of phone, name or email equals its argument; each row is then
		// copied into a new map with the key studentId and with school names in place of school
		// ids.
		StringBuffer sb = new StringBuffer("SELECT u.name,s.grade,u.phone,si.present_school,");
		sb.append(" si.goal_school,si.second_phone,s.student_id");
		sb.append(" FROM user_info u ");
		sb.append(" JOIN student s  ON s.student_id=u.user_id");
		sb.append(" LEFT JOIN student_intention  si ON s.student_intention_id=si.student_intention_id");
		sb.append(" WHERE u.phone=? OR u.name=? OR u.email=?");
		Object[] params = {phone, name, email};
		List<Map<String,Object>> list = this.getMaps(sb.toString(), params);
		List<Map<String,Object>> newList = new ArrayList<>();
		for(int i=0;i<list.size();i++){
			Map<String,Object> map1 = list.get(i);
			Map<String,Object> map2 = new HashMap<>();
			map2.put("name", map1.get("name"));
			map2.put("grade", map1.get("grade"));
			map2.put("phone", map1.get("phone"));
			map2.put("studentId", map1.get("student_id"));
			// present_school holds a school id that is resolved through AppContext.getSchools; the
			// cast needs an Integer value, and a null or unknown id becomes "" (for example, id 12
			// with no cached school gives "").
			if(map1.get("present_school") != null){
				int highshoolId = (int) map1.get("present_school");
				School school2 = AppContext.getSchools(highshoolId);
				if(school2 != null){
					map2.put("present_school", school2.getSchoolName());
				}else{
					map2.put("present_school", "");
				}
			}else{
				map2.put("present_school", "");
			}
			
			// goal_school is resolved the same way as present_school.
			if(map1.get("goal_school") != null){
				int bigShoolId = (int) map1.get("goal_school");
				School school1 = AppContext.getSchools(bigShoolId);
				if(school1 != null){
					map2.put("goal_school", school1.getSchoolName());
				}else{
					map2.put("goal_school", "");
				}
				
			}else{
				map2.put("goal_school", "");
			}
			
			// A null second_phone becomes "", so none of the school or phone keys in the result
			// maps holds null.
			if(map1.get("second_phone") != null){
				map2.put("second_phone", map1.get("second_phone"));
			}else{
				map2.put("second_phone", "");
			}
			newList.add(map2);
		}
		return newList;
	}

	@Override
	public UserInfo getUserByUserId(int userId) throws Exception {
		String sql = "SELECT * FROM user_info WHERE user_id=?";
		Object[] params = {userId};
		UserInfo user = this.getEntity(sql, params, UserInfo.class);
		return user;
	}

	@Override
	public UserInfo getUserByPhone(String phone) throws Exception {
		String sql = "SELECT * FROM user_info WHERE phone=?";
		Object[] params = {phone};
		UserInfo user = this.getEntity(sql, params, UserInfo.class);
		return user;
	}

	@Override
	public Integer getuserPid(int userId) throws Exception {
		String sql = "select user_pid from user_relation where user_id = ?";
		Object[] params = {userId};
		List<Object[]> list = this.getList(sql, params);
		// Only the first row's user_pid is used, and no row gives null.
		if(list==null || list.size()==0){
			return null;
		}
		return (Integer)list.get(0)[0];
	}

	@Override
	public List<UserInfo> queryAccountOfUser() throws Exception {
		// user_id 1 is left out here and in the other account listings that follow.
		String sql = "SELECT * FROM user_info WHERE user_type=2 and user_id <> 1";
		List<UserInfo> list = this.getList(sql, UserInfo.class);
		return list;
	}

    @Override
    public List<UserInfo> queryAccount() throws Exception {
        // The same filter as queryAccountOfUser, but rows with status 0 are also dropped.
        String sql = "SELECT * FROM user_info WHERE user_type=2 and user_id <> 1 and status <> 0 ";
        List<UserInfo> list = this.getList(sql, UserInfo.class);
        return list;
    }


    @Override
	public int updateStatusOfUser(int userId, int status) throws Exception {
		String sql = "UPDATE user_info SET STATUS=? WHERE user_id=?";
		Object[] params = {status, userId};
		int result = this.executeUpdate(sql, params);
		return result;
	}

	@Override
	public int updateAccountOfUserData(UserInfo user) throws Exception {
		// Every listed column is written from user, so the entity must carry current values for
		// all six, not only the changed ones.
		String sql = "UPDATE user_info SET phone=?,NAME=?,age=?,sex=?,email=?,area_id=? WHERE user_id=?";
		Object[] params = {
			user.getPhone(),user.getName(),user.getAge(),user.getSex(),
			user.getEmail(),user.getAreaId(),user.getUserId()
		};
		int result = this.executeUpdate(sql, params);
		return result;
	}
	
	@Override
	public int updatePwdOfUser(int userId, String pwd) throws Exception {
		String sql = "UPDATE user_info SET PASSWORD=? WHERE user_id=?";
		Object[] params = {pwd, userId};
		int result = this.executeUpdate(sql, params);
		return result;
	}

	@Override
	public String getNameByExtraPhone(String extraPhone)  throws Exception {
		// Unions names from user_info, from student and from the parent_relationship of
		// student_extra_message for the same phone; UNION removes duplicate names, nulls are
		// filtered out, and one remaining value is returned.
		StringBuffer sb = new StringBuffer("select t.name from (select name from user_info where phone=? and user_type=0 union ");
		sb.append(" select name from student where phone=? and user_type=0 union ");
		sb.append(" select t.parent_relationship name from student_extra_message t where t.extra_phone=?) t ");
		sb.append(" where t.name is not null ");
		Object[] params = {extraPhone,extraPhone,extraPhone};
		return  (String) this.getSingleValue(sb.toString(), params);
	}

	@Override
	public SessionUser getUserByTelAndType(String phone, Integer type) throws Exception {
		StringBuffer sql = new StringBuffer();
		// Like getUser, but the caller chooses user_type and all columns are selected.
		sql.append(" select * from user_info where (phone = ? or email = ?) and user_type= ? ");
		Object[] params = {phone, phone, type};
		SessionUser user = getEntity(sql.toString(), params, SessionUser.class);
		return user;
	}

    @Override
    public int findUserIdByTelAndType(String phone) throws Exception {
        String sql = "select user_id from user_info where phone = ? and user_type = 0 ";
        Object userId = getSingleValue(sql, new Object[]{phone});
        // -2 signals no match; otherwise user_id is unboxed to int.
        return userId == null ? -2 : (int) userId;    }

	@Override
    public int lecturerQryCount() throws Exception {
        // The row query goes into the builder state and sqlCount() derives a count query from it;
        // the count is unboxed as a long and then narrowed to int.
        String sqlcount = "SELECT * FROM user_info WHERE user_id IN(SELECT teacher_id FROM teacher)";
        this.append(sqlcount);
        return (int) (long) this.getSingleValue(this.sqlCount());
    }

    @Override
    public List<UserInfo> lecturerQryList(PageResult<UserInfo> pageResult) throws Exception {
        // sqlPaginationFromMySql turns the appended query into one page using pageResult's page
        // number and page size; its where clause matches lecturerQryCount so the total fits the
        // pages.
        String sqllist = "SELECT * FROM user_info WHERE user_id IN(SELECT teacher_id FROM teacher)";
        this.append(sqllist);
        return this.getList(
                this.sqlPaginationFromMySql(pageResult.getPageNo(), pageResult.getPageSize()), UserInfo.class);
    }



    @Override
    public List<UserInfo> queryAccountOfUser(PageResult<UserInfo> pageResult) throws Exception {
        // The same filter as queryAccountOfUserCount, so the paged rows and the total describe the
        // same set.
        this.append(" SELECT * FROM user_info WHERE user_type=2 and user_id <> 1 ");
        return this.getList(this.sqlPaginationFromMySql(pageResult.getPageNo(), pageResult.getPageSize()),
                new Object[]{}, UserInfo.class);
    }


    @Override
    public int queryAccountOfUserCount() throws Exception {
        this.append(" SELECT * FROM user_info WHERE user_type=2 and user_id <> 1  ");
        Object obj = getSingleValue(this.sqlCount());
        return (int)(long)obj;
    }


    @Override
    public boolean checkEmailIsExist(Integer userId, String email) throws Exception {
        // The user's own row is excluded, so keeping one's current email is not reported as a
        // clash; only user_type 1 rows are checked.
        this.append(" select * from user_info where user_type=1 and user_id <> ? and email = ? ");
        Object obj = this.getSingleValue(sql(), new Object[]{userId,email});
        if(null != obj){
            return true;
        }
        return false;
    }


    @Override
    public boolean checkPhoneIsExist(Integer userId, String phone) throws Exception {
        // Unlike the email check, rows of every user_type are compared.
        this.append(" select * from user_info where user_id <> ? and phone = ? ");
        Object obj = this.getSingleValue(sql(), new Object[]{userId,phone});
        if(null != obj){
            return true;
        }
        return false;
    }

    @Override
    public boolean checkPhoneIsExist(Integer userId, String phone, int type) throws Exception {
        // A variant of the phone check limited to one user_type.
        this.append(" select * from user_info where user_id <> ? and phone = ? and user_type = ?");
        Object obj = this.getSingleValue(sql(), new Object[]{userId,phone,type});
        if(null != obj){
            return true;
        }
        return false;
    }


    @Override
    public UserInfo getConsultant(String userId) throws Exception {
        // Returns the user only when they hold role_id 6; userId is bound as a String.
        this.append(" select u.* ,ui.* from user_info u join user_info_role ui on u.user_id = ui.user_id where ui.role_id = 6 and u.user_id = ?  ");
        return this.getEntity(sql(), new Object[]{userId}, UserInfo.class);
    }

    @Override
    public String getTeacherSubjects(int userId)throws Exception{
        StringBuffer sql = new StringBuffer("select good_at_subjects from teacher where teacher_id = ? ");
        Object subjectIds =  getSingleValue(sql.toString(), new Object[]{userId});
        // A missing teacher row or a null column gives "", so callers never receive null.
        if(subjectIds == null){
            return "";
        }else{
                return subjectIds.toString();
        }

    }

	@Override
	public UserInfo getUserByPhoneAndUserType(String phone, int userType) throws Exception {
		String sql = "SELECT * FROM user_info WHERE phone=? and user_type = ?";
		Object[] params = {phone,userType};
		// Reads the whole list and returns its first element, so duplicate phone and type rows do
		// not cause an error; an empty result gives null.
		List<UserInfo> userInfos = this.getList(sql,params,UserInfo.class);
		if(userInfos ==null || userInfos.size() ==0){
			return null;
		}
		return userInfos.get(0);
	}

	@Override
	public int updateUserCanReceiveMsg(int userId, int receiveMsg) throws Exception {
		String sql = "UPDATE user_info SET is_receive_msg=? WHERE user_id=? ";
		Object[] params = {receiveMsg, userId};
		return this.executeUpdate(sql, params);
	}

	@Override
	public UserInfo getUserInfoByLqlUserId(Integer lqlUserId) throws Exception {
		this.select("*");
		this.append(" from user_info ui join hls_lql_user hlu on ui.user_id=hlu.hls_user_id ");
		// The id passed here is collected into parameters(), which supplies it at the getEntity
		// call below; the join keeps only HLS users linked to that id.
		this.and("hlu.lql_user_id=?", new Object[]{lqlUserId});
		this.and("ui.user_type=0");
		this.and("ui.user_id is not null");
		return this.getEntity(this.sql(), this.parameters(), UserInfo.class);
	}

	@Override
	public boolean checkQqIsExist(Integer userId, String qq) throws Exception {
		this.select("*");
		this.from("student s  ");
		// The open parenthesis here and the close in the or() call group the two id tests, giving
		// (student_id<>? or student_id is null) and student_qq=?.
		this.and("(s.student_id<>? ",new Object[]{userId});
		this.or("s.student_id is null) ");
		this.and("s.student_qq=?",new Object[]{qq});
		// True when any other student, or one with a null id, already has this QQ number.
		return this.getList(this.sql(), this.parameters(), Student.class).size() > 0;
	}

	@Override
	public Map<Integer, UserInfo> queryManagerUser() throws Exception {
		String sql = "SELECT * FROM user_info WHERE user_type=2 and user_id <> 1";
		List<UserInfo> list = this.getList(sql, UserInfo.class);
		Map<Integer, UserInfo> userInfoMap = new HashMap<Integer, UserInfo>();
		// Keyed by user id; a repeated id would keep the last row read.
		for (UserInfo userInfo : list) {
			userInfoMap.put(userInfo.getUserId(), userInfo);
		}
		return userInfoMap;
	}

	@Override
	public Map<Integer, UserInfo> queryManagerAndTeacherUser() throws Exception {
		// Any non-zero user_type is kept, so the result includes every user that queryManagerUser
		// returns.
		String sql = "SELECT * FROM user_info WHERE user_type!=0 and user_id <> 1";
		List<UserInfo> list = this.getList(sql, UserInfo.class);
		Map<Integer, UserInfo> userInfoMap = new HashMap<Integer, UserInfo>();
		for (UserInfo userInfo : list) {
			userInfoMap.put(userInfo.getUserId(), userInfo);
		}
		return userInfoMap;
	}

    @Override
    public Map<Integer, UserInfo> queryManagerUserByIds(String userIdStrs) throws Exception {
        this.select("*");
        this.from("user_info");
        this.and("user_type=2");
        this.and("user_id <> 1");
        // userIdStrs is a comma-separated id list such as "3,7,9"; MySQL find_in_set gives the
        // 1-based position of user_id in it, or 0 when absent, so > 0 keeps only the listed ids.
        this.and("find_in_set(user_id,?) > 0",new Object[]{userIdStrs});
        List<UserInfo> list = this.getList(this.sql(),this.parameters(), UserInfo.class);
        Map<Integer, UserInfo> userInfoMap = new HashMap<Integer, UserInfo>();
        for (UserInfo userInfo : list) {
            userInfoMap.put(userInfo.getUserId(), userInfo);
        }
        return userInfoMap;
    }

}
