/*
 * Loads reference data as full lists, single lookups by key, or maps keyed by id. The data covers
 * dictionary entries, system constants, subjects, curriculum plans and their properties, schools,
 * roles, menu URLs, knowledge and trotting_horse rows. Map builders use TreeMap, so iteration
 * follows ascending id, and a later row with the same key replaces an earlier one. The URL methods
 * join role_menu to menu and keep only menu rows with a non-null url, giving either every url with
 * its set of role ids or the roles of one url.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.CacheDao;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.base.entity.CurriculumPlansProperty;
import com.braravik.base.entity.DDIC;
import com.braravik.base.entity.Knowledge;
import com.braravik.base.entity.Role;
import com.braravik.base.entity.School;
import com.braravik.base.entity.Subject;
import com.braravik.base.entity.SysConstants;
import com.braravik.base.entity.TrottingHorse;
import com.braravik.framework.database.dao.BaseDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
*
* 描述：缓存数据库DAO实现
*/
public class CacheDaoImpl extends BaseDao<Object> implements CacheDao {

	@Override
	public List<DDIC> getDDICAllList() throws Exception{
		List<DDIC> list = getList("select * from ddic", DDIC.class);
		return list;
	}

	@Override
	public List<SysConstants> getSysConstantsAllList() throws Exception{
		List<SysConstants> list = getList("select * from sys_constants where delete_flag=0", SysConstants.class);
		return list;
	}

	@Override
	public DDIC getDDICSingle(String key) throws Exception {
		// The key must be the type, '#', then the code with no spaces; for example, type T with
		// code 3 is looked up as "T#3".
		return (DDIC) getEntity("select * from ddic t where concat(t.type,'#',t.code) = ?", new Object[]{key}, DDIC.class);
	}

	public SysConstants getSysConstantsSingle(String key) throws Exception {
		// Here the order is code first, then key, joined by '#'.
		return (SysConstants) getEntity("select * from sys_constants t where concat(t.code,'#',t.key) = ?", new Object[]{key}, SysConstants.class);
	}

	@Override
	public Map<Integer, DDIC> getDDICFromTypeToMap(String type) throws Exception {
		List<DDIC> list = getList("select * from ddic where type = ?", new Object[]{type}, DDIC.class);
		// The TreeMap is keyed by code, so entries come out in ascending code order, and a
		// duplicate code within the type keeps the last row read.
		Map<Integer, DDIC> tmpMap = new TreeMap<>();
		for(int i=0;i<list.size();i++){
			tmpMap.put(list.get(i).getCode(), list.get(i));
		}
		return tmpMap;
	}

    @Override
    public Map<Integer, Subject> getSubjectMap() throws Exception {
        List<Subject> list = getList("select * from subject ", Subject.class);
        Map<Integer, Subject> map = new TreeMap<>();
        for (Subject subject : list) {
            map.put(subject.getSubjectId(), subject);
        }
        return map;
    }

    @Override
    public List<Subject> getAllSubjectList() throws Exception {
        List<Subject> list = getList("select * from subject ", Subject.class);
        return list;
	}

    @Override
    public Subject getSubject(Integer id) throws Exception {
        return (Subject) getEntity("select * from subject where subject_id = ?", new Object[]{id}, Subject.class);
    }

    @Override
    public Map<Integer, CurriculumPlans> getCurrPLanMap() throws Exception {
        List<CurriculumPlans> list = getList("select * from curriculum_plans ", CurriculumPlans.class);
        Map<Integer, CurriculumPlans> map = new TreeMap<>();
        for (CurriculumPlans cp : list) {
            map.put(cp.getCurrPlanId(), cp);
        }
        return map;
    }

    @Override
    public CurriculumPlans getCurrPLan(Integer id) throws Exception {
        return (CurriculumPlans) getEntity("select * from curriculum_plans where curr_plan_id = ?", new Object[]{id}, CurriculumPlans.class);
    }

    @Override
    public List<CurriculumPlansProperty> getCurriculumPlansPropertyList() throws Exception {
        return getList(" select * from curriculum_plans_property ", CurriculumPlansProperty.class);
    }

    @Override
    public Map<Integer, Map<Integer, CurriculumPlansProperty>> getCurrPLanPropertyMap() throws Exception {
        // Only status 1 properties are grouped by curr_plan_id into an outer HashMap with no fixed
        // order. Each inner TreeMap is keyed by curr_plan_property_id, and an inner map is created
        // the first time its plan id appears.
        List<CurriculumPlansProperty> propertyList = getList("select * from curriculum_plans_property where status = 1 order by curr_plan_property_id", CurriculumPlansProperty.class);
        Map<Integer, Map<Integer, CurriculumPlansProperty>> propertys = new HashMap<>();
        for (CurriculumPlansProperty cpp : propertyList) {
            Map<Integer, CurriculumPlansProperty> map = propertys.get(cpp.getCurrPlanId());
            if (map == null) {
                map = new TreeMap<>();
                propertys.put(cpp.getCurrPlanId(), map);
            }
            map.put(cpp.getCurrPlanPropertyId(), cpp);
        }
        return propertys;
    }

    @Override
    public Map<String, Set<Integer>> getRoleSourceUrls() throws Exception {
        // Each row is [url, role_id]. For example, rows (/a,1), (/a,3) and (/b,1) give /a→{1,3}
        // and /b→{1}. The cast expects role_id as an Integer.
        List<Object[]> list = getList("select m.url, r.role_id from role_menu r join menu m on r.menu_id = m.menu_id and url is not null");
        Map<String, Set<Integer>> map = new TreeMap<>();
        for (Object[] objs : list) {
            String url = (String) objs[0];
            Integer roleId = (Integer) objs[1];
            Set<Integer> roles = map.get(url);
            if (roles == null) {
                roles = new HashSet<>();
            }
            roles.add(roleId);
            // Putting the set back on every row is what stores a newly created set; re-putting an
            // existing set changes nothing.
            map.put(url, roles);
        }
        return map;
    }

    @Override
    public Set<Integer> getRoleSourceUrl(String url) throws Exception {
        append("select r.role_id from role_menu r join menu m on r.menu_id = m.menu_id and url is not null where url = ?");
        // Each row's first element is a role_id, and a role linked through several menu rows with
        // the same url appears once in the set.
        List<Object[]> list = getList(sql(), new Object[] {url});
        Set<Integer> roles = new HashSet<>();
        for (Object[] objs : list) {
            Integer roleId = (Integer) objs[0];
            roles.add(roleId);
        }
        return roles;
    }

    @Override
    public Set<String> getPublicSource() throws Exception {
        // Only menu rows whose node begins with "1-" and whose url is not null are kept, and
        // repeated urls collapse in the set.
        List<Object> list = getFristColumn("select url from menu where node like '1-%' and url is not null ");
        Set<String> set = new HashSet<>();
        for (Object obj : list) {
            set.add((String) obj);
        }
        return set;
    }

    @Override
    public Map<Integer, School> getSchools() throws Exception {
        List<School> list = getList("select school_id, school_name, score, type from school",School.class);
        Map<Integer, School> map = new TreeMap<>();
        for (School school : list) {
            map.put(school.getSchoolId(), school);
        }
        return map;
    }

    @Override
    public School getSchool(Integer id) throws Exception {
        return (School) getEntity("select school_id, school_name, score, type from school where school_id = ?", new Object[]{id}, School.class);
    }

    @Override
    public Map<Integer, Role> getRoles() throws Exception {
        List<Role> list = getList("select * from role", Role.class);
        Map<Integer, Role> map = new TreeMap<>();
        for (Role role : list) {
            map.put(role.getRoleId(), role);
        }
        return map;
    }

    @Override
    public Role getRole(Integer id) throws Exception {
        return (Role) getEntity("select * from role where role_id = ?", new Object[]{id}, Role.class);
    }

    @Override
    public Map<Integer, TrottingHorse> getTrottingHorse() throws Exception {
        // Only the first five rows in ascending trotting_horse_id order are loaded.
        List<TrottingHorse> list = getList("select * from trotting_horse order by trotting_horse_id limit 0,5  ", TrottingHorse.class);
        Map<Integer, TrottingHorse> map = new TreeMap<>();
        for (TrottingHorse th : list) {
            map.put(th.getTrottingHorseId(), th);
        }
        return map;
    }

    @Override
    public Set<String> getSecuritySource() throws Exception {
        // Menu rows whose node begins with "3-" or "4-" and whose type is 2 supply the urls;
        // unlike getPublicSource, there is no url not null filter.
        List<Object> list = getFristColumn("select url from menu where (node like '3-%' or node like '4-%') and type = 2 ");
        Set<String> set = new HashSet<>();
        for (Object obj : list) {
            set.add((String) obj);
        }
        return set;
    }
    @Override
    public List<Map<String, Object>> getSubjectIdAndName() throws Exception {
    	 StringBuffer sql = new StringBuffer();
         // test_paper rows are joined to ddic rows of type TP031 whose code equals subject_id, and
         // grouped by subject_id so each subject appears once with its dictionary value.
         sql.append(" select ddic.value value,tp.subject_id subjectId");
         sql.append(" from test_paper tp ");
         sql.append(" JOIN ddic ddic on ddic.code=tp.subject_id ");
         sql.append(" and ddic.type=? ");
         sql.append(" GROUP by tp.subject_id ");
         Object[] params = {
        	"TP031"
         };
         return getMaps(sql.toString(),params);
    }

	@Override
	public List<Knowledge> getKnowledgeAllList() throws Exception {
		String sql = " select * from knowledge ";
		List<Knowledge> list = getList(sql, Knowledge.class);
		return list;
	}

	@Override
	public SysConstants getSysConstantsSingle() throws Exception {
		return null;
	}

}
