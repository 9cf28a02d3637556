/*
 * Data access for the adid table. It offers single-row lookups by number or key, a dictionary join
 * for the channel, a filtered page listing, and a listing plus count by generation date, type,
 * account and plan. Batch import reads the staging table tms_adid_import_temp: a batch's rows with
 * up_flag 0 are inserted as new adid rows, and rows with up_flag 1 overwrite existing rows that
 * have the same adid_no. The builder-based methods assemble their statement with inherited
 * select/from/and/append calls and then read it back through sql() and parameters().
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.AdidDao;
import com.braravik.base.entity.Adid;

import java.util.List;
import java.util.Map;

public class AdidDaoImpl extends AbstractDaoImpl<Adid> implements AdidDao {
    /**
     * Reports the entity class that the inherited DAO maps adid rows onto.
     */
    @Override
    public Class<Adid> getMyClass() {
        return Adid.class;
    }

    /**
     * Key column name as spelled in the adid table; the queries below use the same mixed-case
     * adid_Id.
     */
    @Override
    public String getMyId() {
        return "adid_Id";
    }

    /**
     * 根据adid号码 查询adid信息
     *
     * @param adidNo adid号码
     * @throws Exception
     */
    @Override
    public Map<String, Object> queryAdidByAdidNo(String adidNo) throws Exception {
        // Only rows with status 1 are considered, and limit 1 returns a single row even if the
        // number occurs more than once.
        String sql = " select * from adid where adid_no =? and status=1 limit 1 ";
        return getMap(sql, new Object[]{adidNo});
    }

    /**
     * 根据主键id 查询adid信息
     *
     * @param id 主键id
     * @throws Exception
     */
    @Override
    public Map<String, Object> queryById(String id) throws Exception {
        // Uses the same status filter as the lookup by number, so a row whose status is not 1 is
        // not found by its key either.
        String sql = " select * from adid where status=1 and adid_Id=? limit 1";
        return getMap(sql, new Object[]{id});
    }

    /**
     * 根据adid号码 查询adid对应的渠道
     *
     * @param adidNo adid号码
     * @throws Exception
     */
    @Override
    public Map<String, Object> queryChannelDdicByAdidNo(String adidNo) throws Exception {
        // Joins the adid row to the dictionary entry of type TP016 whose code equals its
        // adid_type, and both rows must have status 1.
        String sql = " select * from adid a,ddic d where d.type='TP016' and d.code = a.adid_type and a.adid_no = ? and a.status=1 and d.status=1 limit 1 ";
        return getMap(sql, new Object[]{adidNo});
    }

    /**
     * 查询所有adid
     *
     * @throws Exception
     */
    @Override
    public List<Adid> queryAll() throws Exception {
        // Maps the rows onto Adid objects rather than maps, unlike the single-row lookups above.
        String sql = "select * from adid where status=1";
        return getList(sql, Adid.class);
    }

    @Override
    public List<Map<String, Object>> queryPageList(PageResult<Map<String, Object>> pageResult, Adid adid, String beginDate, String endDate) throws Exception {

        // The four field filters are added only when an Adid is given, while the status filter and
        // both date bounds are always added.
        this.select("*");
        this.from("adid");
        this.and("status=1");
        if (adid != null) {
            this.and("adid_no=? ", new Object[]{adid.getAdidNo()});
            this.and("adid_type=? ", new Object[]{adid.getAdidType()});
            this.and("account_code=? ", new Object[]{adid.getAccountCode()});
            this.and("plan_code=? ", new Object[]{adid.getPlanCode()});
        }
        // Both bounds are parsed from strings in year-month-day hour:minute:second form, and both
        // are inclusive.
        this.and("generation_date >= str_to_date(?,'%Y-%m-%d %H:%i:%s')  ",
                new Object[]{beginDate});
        this.and("generation_date <= str_to_date(?,'%Y-%m-%d %H:%i:%s')  ",
                new Object[]{endDate});
        // Orders rows by newest generation date first; the finished statement and its collected
        // parameters then go to getPaginationMapList together with pageResult.
        this.append(" order by generation_date desc ");
        return this.getPaginationMapList(this.sql(), this.parameters(), pageResult);
    }

    /**
     * 批量导入adid号：将临时adid表tms_adid_import_temp中该批次 up_flag=0 的数据批量插入adid表
     *
     * @param batchNo
     * @param userId
     * @return
     * @throws Exception
     */
    @Override
    public int batchInsertByAdidTemp(String batchNo, Integer userId) throws Exception {
        // Every copied row gets status 1, the database time as create_time and userId as
        // create_userid. userId is written into the statement text, while batchNo is bound. The
        // returned update count is the number of rows copied, so a batch with 30 rows flagged 0
        // yields 30.
        String sqlStr = " insert into adid(adid_no,adid_type,status,account_code,plan_code,originality,generation_date,only_flag,create_time,create_userid) select adid_no,adid_type,1,account_code,plan_code,originality,generation_date,only_flag,now()," + userId + " from tms_adid_import_temp where up_flag=0 and batch_no=? ";
        return this.executeUpdate(sqlStr, new Object[]{batchNo});//成功插入条数
    }

    /**
     * 根据adid号码 批量更新adid信息
     *
     * @param batchNo 批次号
     * @throws Exception
     */
    @Override
    public int batchUpdateByAdidTemp(String batchNo) throws Exception {
        // Matches staging rows to existing adid rows by adid_no and copies six fields, leaving
        // status, create_time and create_userid unchanged. Only up_flag 1 rows of the given batch
        // take part, so this method and batchInsertByAdidTemp split a batch between them.
        String sqlStr = "update adid a,tms_adid_import_temp temp set " +
                "a.adid_type=temp.adid_type," +
                "a.account_code=temp.account_code," +
                "a.plan_code=temp.plan_code," +
                "a.originality=temp.originality, " +
                "a.generation_date=temp.generation_date," +
                "a.only_flag=temp.only_flag where a.adid_no=temp.adid_no and temp.up_flag=1 and batch_no=? ";
        return this.executeUpdate(sqlStr, new Object[]{batchNo});
    }


    @Override
    public List<Map<String, Object>> queryAdidBycondition(Map<String, Object> condition) throws Exception {
        // Returns display values instead of codes: the type label from dictionary TP016, the
        // account name and the plan name. Each comes through a left join, so an adid without a
        // match still appears, with nulls in those columns.
        append("select a.adid_no,d.value,c.account,p.plan_name,a.originality,date_format(a.generation_date,'%Y-%m-%d') as generation_date from adid a ");
        append(" left join tms_adid_account c on a.account_code=c.code ");
        append(" left join tms_adid_plan p on a.plan_code=p.code ");
        append(" left join ddic d on d.type='TP016' and d.code=a.adid_type ");
        append(" where a.status=1 ");
        // All four conditions are appended unconditionally, using the map keys generationDate,
        // adidType, accountCode and planCode; generation_date must equal the parsed time exactly.
        append(" and a.generation_date=str_to_date(?,'%Y-%m-%d %H:%i:%s') ", new Object[]{condition.get("generationDate")});
        append(" and a.adid_type=? ", new Object[]{condition.get("adidType")});
        append(" and a.account_code=? ", new Object[]{condition.get("accountCode")});
        append(" and a.plan_code=? ", new Object[]{condition.get("planCode")});
        return getMaps(sql(), parameters());
    }

    @Override
    public long queryAdidCountBycondition(Map<String, Object> condition) throws Exception {
        // Applies the same four equality conditions as queryAdidBycondition but without the joins,
        // and counts adid keys.
        append("select count(a.adid_Id) as total from adid a ");
        append(" where a.status=1 ");
        append(" and a.generation_date=str_to_date(?,'%Y-%m-%d %H:%i:%s') ", new Object[]{condition.get("generationDate")});
        append(" and a.adid_type=? ", new Object[]{condition.get("adidType")});
        append(" and a.account_code=? ", new Object[]{condition.get("accountCode")});
        append(" and a.plan_code=? ", new Object[]{condition.get("planCode")});
        // The count comes back as a single value and is cast to Long, so the driver must return a
        // Long for count().
        return (Long) getSingleValue(sql(), parameters());
    }
}
