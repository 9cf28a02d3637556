/*
 * Searches middle schools and pending school entries, each with a count query and a paged list
 * query built from the same SQL. Each public method passes an empty list to a private builder,
 * which adds each bound value in the same order as its placeholder, so the placeholders and
 * list.toArray() line up. The built text is then appended to the inherited buffer and turned into
 * a count by sqlCount() or into a page by sqlPaginationFromMySql, using the page number and size
 * from pageResult.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.EvrMiddleSchool;
import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.EvrMiddleSchoolInfoDao;
import com.braravik.base.entity.EvrMiddleSchoolInfo;

import java.util.ArrayList;
import java.util.List;

public class EvrMiddleSchoolInfoDaoImpl extends AbstractDaoImpl<EvrMiddleSchoolInfo> implements EvrMiddleSchoolInfoDao {
    @Override
    public Class<EvrMiddleSchoolInfo> getMyClass() {

        return EvrMiddleSchoolInfo.class;
    }

    @Override
    public String getMyId() {
        return "id";
    }

    @Override
    public int middleSchoolQryCount(Integer provincesId, Integer cityId, Integer countyId, String schoolName) throws Exception {
        List<Object> list = new ArrayList<Object>();
        String sqlcount = findMiddleSchoolSql(list, provincesId, cityId, countyId, schoolName);
        append(sqlcount);
        // The count comes back as a Long and is narrowed to int.
        return ((Long) getSingleValue(sqlCount(), list.toArray())).intValue();
    }

    @Override
    public List<EvrMiddleSchool> middleSchoolList(PageResult<EvrMiddleSchool> pageResult, Integer provincesId, Integer cityId, Integer countyId,
                                                  String schoolName) throws Exception {
        List<Object> list = new ArrayList<Object>();
        String sqllist = findMiddleSchoolSql(list, provincesId, cityId, countyId, schoolName);
        append(sqllist);

        List<EvrMiddleSchool> result = getList(sqlPaginationFromMySql(pageResult.getPageNo(), pageResult.getPageSize()), list.toArray(),
                EvrMiddleSchool.class);

        return result;
    }

    /**
     * The area table is joined three times up the parent chain: a1 is the school's own area, a2
     * its parent and a3 the grandparent, so provincesId filters a3, cityId a2 and countyId a1. The
     * clause where 1=1 lets every optional filter begin with and.
     */
    private String findMiddleSchoolSql(List<Object> list,
            Integer provincesId,
            Integer cityId,
            Integer countyId,
            String schoolName) {

        StringBuffer sql = new StringBuffer();

        sql.append(" select e.id, e.name schoolName,a3.area_name provincesName ,a2.area_name cityName,a1.area_name countyName from  evr_middle_school_info e ");
        sql.append(" left join area a1  on e.area_id = a1.id ");
        sql.append(" left join area a2  on a1.parent_id = a2.id ");
        sql.append(" left join area a3 on a2.parent_id = a3.id ");
        sql.append(" where 1=1 ");

        if (schoolName != null && schoolName.trim().length() != 0) {
            sql.append(" and e.name like ? ");
            // The name is trimmed and wrapped for a contains match, so " No.1 " binds as %No.1%; a
            // null or blank name adds no filter.
            list.add("%" + schoolName.trim() + "%");
        }
        if (provincesId != null) {
            sql.append(" and a3.id = ? ");
            list.add(provincesId);
        }
        if (cityId != null) {
            sql.append(" and a2.id = ? ");
            list.add(cityId);
        }
        if (countyId != null) {
            sql.append(" and a1.id = ? ");
            list.add(countyId);
        }

        return sql.toString();
    }

    @Override
    public int middleSchoolCheckQryCount(Integer provincesId, Integer schoolCheckStatusId) throws Exception {
        List<Object> list = new ArrayList<Object>();

        String sqlcount = findMiddleSchoolCheckSql(list, provincesId, schoolCheckStatusId);
        append(sqlcount);
        return ((Long) getSingleValue(sqlCount(), list.toArray())).intValue();
    }

    @Override
    public List<EvrMiddleSchool> middleSchoolCheckList(PageResult<EvrMiddleSchool> pageResult, Integer provincesId, Integer schoolCheckStatusId) throws Exception {

        List<Object> list = new ArrayList<Object>();
        String sqllist = findMiddleSchoolCheckSql(list, provincesId, schoolCheckStatusId);

        append(sqllist);
        List<EvrMiddleSchool> result = getList(sqlPaginationFromMySql(pageResult.getPageNo(), pageResult.getPageSize()), list.toArray(),
                EvrMiddleSchool.class);
        return result;
    }

    /**
     * Selects evr_write_info_temp rows that have a county id but no middle school id (-1 or null),
     * with || read as OR under MySQL's default settings. The area names are resolved through the
     * same parent chain.
     */
    private String findMiddleSchoolCheckSql(List<Object> list, Integer provincesId, Integer schoolCheckStatusId) {
        StringBuffer sql = new StringBuffer();

        sql.append(" select e1.id evrWriteInfoTempId ,e1.school_area_county_id schoolAreaCountyId ,e1.school_check_status schoolCheckStatus,   e1.school_name schoolName,a3.area_name provincesName ,a2.area_name cityName,a1.area_name countyName from  ");
        sql.append(" evr_write_info_temp e1  ");
        sql.append(" left join area a1  on e1.school_area_county_id = a1.id ");
        sql.append(" left join area a2  on a1.parent_id = a2.id ");
        sql.append(" left join area a3 on a2.parent_id = a3.id ");
        sql.append(" where (e1.middle_school_id = -1 || e1.middle_school_id is null)  and  school_area_county_id is not null ");

        if (provincesId != null) {
            sql.append(" and a3.id = ? ");
            list.add(provincesId);
        }
        if (schoolCheckStatusId != null) {
            sql.append(" and e1.school_check_status = ? ");
            list.add(schoolCheckStatusId);
        }
        return sql.toString();
    }

}
