/*
 * Works out which top-level specialties a student, or a temporary write-info record, scored above
 * zero in. It also saves the second-level specialties they choose to follow and rebinds those
 * choices to a write-info record after login. getDiagResult groups type 2 specialty rows under
 * their parent id and splits type 1 rows into checked and unchecked lists, using analysis results
 * for a known student or a stored JSON diagnosis for a temporary record. saveEvrCheckSpecialty
 * soft-deletes earlier choices, widens the chosen ids through fillThirteenSpecialtyByCondition and
 * inserts one new row, which loginSaveEvrCheckSpecialty later moves onto the write-info id.
 * getDiagResult and isTest treat -999 as an absent student or temp id.
 */
package com.braravik.base.service.evr.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braravik.base.dao.EvrCheckSpecialtyDao;
import com.braravik.base.dao.EvrDiagResultDao;
import com.braravik.base.dao.EvrWriteInfoDao;
import com.braravik.base.dao.impl.EvrCheckSpecialtyDaoImpl;
import com.braravik.base.dao.impl.EvrDiagResultDaoImpl;
import com.braravik.base.dao.impl.EvrWriteInfoDaoImpl;
import com.braravik.base.entity.EvrCheckSpecialty;
import com.braravik.base.entity.EvrDiagResult;
import com.braravik.base.entity.EvrSpecialtyInfo;
import com.braravik.base.entity.EvrWriteInfo;
import com.braravik.base.service.evr.EvrDiagResultService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvrDiagResultServiceImpl implements EvrDiagResultService {
    /**
     * Runs the read queries here: the specialty catalogue, the ddic lookup, stored diagnoses and
     * the test counts.
     */
    @Bean(thisClass = EvrDiagResultDaoImpl.class)
    private EvrDiagResultDao evrDiagResultDao;

    /**
     * Finds a student's write-info record and runs the raw update statements on
     * evr_check_specialty.
     */
    @Bean(thisClass = EvrWriteInfoDaoImpl.class)
    private EvrWriteInfoDao evrWriteInfoDao;

    /**
     * Builds the WHERE clause for the soft delete from an entity and inserts the new
     * check-specialty row.
     */
    @Bean(thisClass = EvrCheckSpecialtyDaoImpl.class)
    private EvrCheckSpecialtyDao evrCheckSpecialtyDao;

    /**
     * Returns a map with keys checkBigEvrSpecialtyInfos, uncheckBigEvrSpecialtyInfos and
     * Specialtysecond, or only the key error with value "-2" when both ids are -999.
     */
    @Override
    public Map<String, Object> getDiagResult(int studentId, int evrEriteInfoTempId) throws Exception {
        Map<String, Object> result = new HashMap<>();

        // Type 2 rows become the second-level children grouped below, while each type 1 row is
        // sorted into exactly one of the two lists.
        List<EvrSpecialtyInfo> evrSpecialtyInfos = evrDiagResultDao.getList("select id,name,parent_id from evr_specialty_info  where  type = 2 ", EvrSpecialtyInfo.class);
        List<EvrSpecialtyInfo> bigEvrSpecialtyInfos = evrDiagResultDao.getList("select id,name,parent_id from evr_specialty_info  where  type = 1 ", EvrSpecialtyInfo.class);
        List<EvrSpecialtyInfo> checkBigEvrSpecialtyInfos = new ArrayList<>();
        List<EvrSpecialtyInfo> uncheckBigEvrSpecialtyInfos = new ArrayList<>();


        //组装专业二级
        Map<String, List<EvrSpecialtyInfo>> map = new HashMap<>();
        for (EvrSpecialtyInfo temp : evrSpecialtyInfos) {
            // Children are keyed by the parent id as a string; for example, two rows with parent
            // id 5 end up in one list under "5".
            String parentId = temp.getParentId().toString();
            if (StringUtils.isEmpty(parentId)) {
                continue;
            }
            if (map.containsKey(parentId)) {
                map.get(parentId).add(temp);
            } else {
                List<EvrSpecialtyInfo> listTemp = new ArrayList<>();
                listTemp.add(temp);
                map.put(parentId, listTemp);
            }
        }


        // A real student id takes precedence, so a temp id passed alongside it is ignored on this
        // path.
        if (studentId != -999) {
            //走已测的判断逻辑
            List<Object[]> checkSpecialtyInfos = evrDiagResultDao.getList("select value from ddic  where type = 'TP028' and  code in (select professional from  analysis_result a where  score > 0 and type =  'TP028' and    a.diag_test_id =  " +
                    " (select diag_test_id from diagnostic_test where student_id = " + studentId + " and delete_flag = 0) )");
            // A top-level row counts as checked when its name equals a returned ddic value, that
            // is, a code scored above zero in the student's non-deleted diagnostic test.
            for (EvrSpecialtyInfo evrSpecialtyInfo : bigEvrSpecialtyInfos) {
                if (isContain(checkSpecialtyInfos, evrSpecialtyInfo.getName()))
                    checkBigEvrSpecialtyInfos.add(evrSpecialtyInfo);
                else
                    uncheckBigEvrSpecialtyInfos.add(evrSpecialtyInfo);
            }
        } else {
            //走未测的判断逻辑
            if (evrEriteInfoTempId == -999) {
                // With neither id there is nothing to classify, so the method returns early
                // without the specialty lists.
                result.put("error", "-2");
                return result;
            }
            EvrDiagResult evrDiagResult = evrDiagResultDao.getEntity("select * from evr_diag_result where evr_write_info_temp_id = "+evrEriteInfoTempId,EvrDiagResult.class);
            // No stored diagnosis for the temp id means every top-level row is reported as
            // unchecked.
            if (evrDiagResult==null) {
                uncheckBigEvrSpecialtyInfos.addAll(bigEvrSpecialtyInfos);
            } else {
                String diagResult = evrDiagResult.getDiagResult();
                // The stored diagnosis is JSON mapping specialty names to numeric strings.
                Map<String, String> rntmap = new Gson().fromJson(diagResult, new TypeToken<Map<String, String>>(){}.getType());

                for (EvrSpecialtyInfo evrSpecialtyInfo : bigEvrSpecialtyInfos) {
                    // For example, {"A":"3","B":"0"} puts the row named A in the checked list and
                    // the row named B in the unchecked list.
                    if(Integer.parseInt(rntmap.get(evrSpecialtyInfo.getName()))>0)
                        checkBigEvrSpecialtyInfos.add(evrSpecialtyInfo);
                    else
                        uncheckBigEvrSpecialtyInfos.add(evrSpecialtyInfo);
                }
            }
        }
        // The grouped second-level map is returned on every non-error path, whichever branch
        // filled the two lists.
        result.put("checkBigEvrSpecialtyInfos", checkBigEvrSpecialtyInfos);
        result.put("uncheckBigEvrSpecialtyInfos", uncheckBigEvrSpecialtyInfos);
        result.put("Specialtysecond", map);
        return result;
    }

    /**
     * Compares only the first column of each row with equals; an empty result list yields false.
     */
    private boolean isContain(List<Object[]> checkSpecialtyInfos, String name) {
        for (Object[] objects : checkSpecialtyInfos) {
             if(objects[0].equals(name))
                  return true;
        }
        return false;
    }

    /**
     * Replaces the followed specialties for the student or temp record and returns true; failures
     * surface as exceptions rather than false.
     */
    @Override
    public boolean saveEvrCheckSpecialty(int studentId, int evrEriteInfoTempId, String checkSecondSpecialty, String checkSecondSpecialtyNames, String checkFirstSpecialtyNames) throws Exception {

        //填写信息
        EvrCheckSpecialty evrCheckSpecialty = new EvrCheckSpecialty();
        // At this point the entity's non-null fields describe which existing rows the soft delete
        // below should match.
        evrCheckSpecialty.setEvrWriteInfoTempId(evrEriteInfoTempId);

        //如果已经创建user信息
        EvrWriteInfo evrWriteInfo = evrWriteInfoDao.getEvrWriteInfo(studentId);
        // When the student already has write-info, matching switches to that write-info id and the
        // temp id is cleared, so rows saved under other temp ids are also retired.
        if (evrWriteInfo != null) {
            evrCheckSpecialty.setEvrWriteInfoId(evrWriteInfo.getId());
            evrCheckSpecialty.setEvrWriteInfoTempId(null);
        }

        //清除已有关注专业
        evrWriteInfoDao.executeUpdate("update evr_check_specialty set delete_flag = 1 " + evrCheckSpecialtyDao.getEntitySqlWhere(evrCheckSpecialty));

        //二级专业一般化
        checkSecondSpecialty = fillThirteenSpecialtyByCondition(checkFirstSpecialtyNames, checkSecondSpecialty);

        // 重新填入关注专业
        evrCheckSpecialty.setEvrWriteInfoTempId(evrEriteInfoTempId);
        // The temp id is restored just before this, so the inserted row carries the temp id and,
        // if one was found, the write-info id as well.
        evrCheckSpecialty.setCheckSecondSpecialty(checkSecondSpecialty);
        evrCheckSpecialty.setCheckFirstSpecialtyNames(checkFirstSpecialtyNames);
        evrCheckSpecialty.setCheckSecondSpecialtyNames(checkSecondSpecialtyNames);
        evrCheckSpecialty.setDeleteFlag(0);
        // The new row is inserted with delete_flag 0, making it the only active choice after the
        // earlier rows were flagged.
        evrCheckSpecialtyDao.insert(evrCheckSpecialty);

        return true;
    }

    /**
     * Appends extra second-level ids to the comma-separated list based on the chosen first-level
     * names; ids are only appended, and duplicates can result. Example: first names "管理学" with
     * second ids "10" returns "10,1383".
     */
    private String fillThirteenSpecialtyByCondition(String checkFirstSpecialtyNames, String checkSecondSpecialty) throws Exception {
        // The id array is split from the original input, so ids appended inside the loop are never
        // re-examined.
        String[] firstSpecialtyNames = checkFirstSpecialtyNames.split("\\,");
        String[] secondSpecialtyIds = checkSecondSpecialty.split("\\,");

        // Named extra rows are looked up only among type 2 rows whose parent id is 1373.
        List<EvrSpecialtyInfo> evrSpecialtyInfos = evrDiagResultDao.getList("select id,name,parent_id from evr_specialty_info  where  type = 2 and  parent_id= 1373", EvrSpecialtyInfo.class);

        for (int i = 0; i < firstSpecialtyNames.length; i++) {
            String firstSpecialtyName = firstSpecialtyNames[i];
            if (firstSpecialtyName.trim().equals("工学")) {
                for (EvrSpecialtyInfo evrSpecialtyInfo : evrSpecialtyInfos) {
                    String name = evrSpecialtyInfo.getName().trim();
                    if (name.equals("工科试验班类") || name.equals("工科试验班") || name.equals("技术科学试验班") || name.equals("生命科学与技术基地班")) {
                        checkSecondSpecialty = checkSecondSpecialty + "," + evrSpecialtyInfo.getId().toString();
                    }
                }
            } else if (firstSpecialtyName.trim().equals("理学")) {// 理学
                for (EvrSpecialtyInfo evrSpecialtyInfo : evrSpecialtyInfos) {
                    String name = evrSpecialtyInfo.getName().trim();
                    if (name.equals("理科试验班类") || name.equals("理科试验班") || name.equals("自然科学试验班")) {
                        checkSecondSpecialty = checkSecondSpecialty + "," + evrSpecialtyInfo.getId().toString();
                    }
                }
            }
            // For 理学 or 工学, 1380 is appended once per input id equal to 824, 838 or 696, so the
            // input "824,838" adds it twice for each such name.
            if (firstSpecialtyName.trim().equals("理学") || firstSpecialtyName.trim().equals("工学")) {
                for (int j = 0; j < secondSpecialtyIds.length; j++) {
                    String secondSpecialtyId = secondSpecialtyIds[j];
                    if (secondSpecialtyId.trim().equals("824") || secondSpecialtyId.trim().equals("838") || secondSpecialtyId.trim().equals("696")) {
                        checkSecondSpecialty = checkSecondSpecialty + "," + "1380";
                    }
                }
            } else if (firstSpecialtyName.trim().equals("经济学")) {// 经济学
                for (EvrSpecialtyInfo evrSpecialtyInfo : evrSpecialtyInfos) {
                    String name = evrSpecialtyInfo.getName().trim();
                    if (name.equals("经济学基地班")) {
                        checkSecondSpecialty = checkSecondSpecialty + "," + evrSpecialtyInfo.getId().toString();
                    }
                }
            }
            // 经济学 and 管理学 always add 1383, and because of the else-if chain the 医学 and 文学 lookups
            // run only for names outside those two.
            if (firstSpecialtyName.trim().equals("经济学") || firstSpecialtyName.trim().equals("管理学")) {
                checkSecondSpecialty = checkSecondSpecialty + "," + "1383";
            } else if (firstSpecialtyName.trim().equals("医学")) {// 医学
                for (EvrSpecialtyInfo evrSpecialtyInfo : evrSpecialtyInfos) {
                    String name = evrSpecialtyInfo.getName().trim();
                    if (name.equals("医学试验班类") || name.equals("医学试验班")) {
                        checkSecondSpecialty = checkSecondSpecialty + "," + evrSpecialtyInfo.getId().toString();
                    }
                }
            } else if (firstSpecialtyName.trim().equals("文学")) {// 文学
                for (EvrSpecialtyInfo evrSpecialtyInfo : evrSpecialtyInfos) {
                    String name = evrSpecialtyInfo.getName().trim();
                    if (name.equals("文科试验班类")) {
                        checkSecondSpecialty = checkSecondSpecialty + "," + evrSpecialtyInfo.getId().toString();
                    }
                }
            }
        }

        // Returns the input list followed by any appended ids; if no name matches, the input comes
        // back unchanged.
        return checkSecondSpecialty;
    }


    /**
     * After login, attaches the active rows saved under the temp id to the student's write-info
     * id, then retires that write-info's other active rows.
     */
    @Override
    public boolean loginSaveEvrCheckSpecialty(int studentId, int evrEriteInfoTempId) throws Exception {
	EvrWriteInfo evrWriteInfo = evrWriteInfoDao.getEvrWriteInfo(studentId);
        if (evrWriteInfo == null) {
            // Without a write-info record there is no id to attach rows to, so the method stops
            // before changing anything.
            throw new Exception("用户信息加载失败!");
        }

	// Only active rows carrying this temp id are rebound; rows that are already soft-deleted keep
	// their old owner.
	String updateWriteInfoId = String.format("update evr_check_specialty set evr_write_info_id = %1$s where evr_write_info_temp_id = %2$s and delete_flag = 0", evrWriteInfo.getId(),evrEriteInfoTempId);
	evrWriteInfoDao.executeUpdate(updateWriteInfoId);


        // The explicit null test is needed because SQL != never matches NULL, so rows saved with
        // no temp id would otherwise stay active.
        String fix = String.format("update evr_check_specialty set delete_flag = 1 where evr_write_info_id = %1$s and  (evr_write_info_temp_id  is null or evr_write_info_temp_id != %2$s ) and delete_flag = 0  ", evrWriteInfo.getId(), evrEriteInfoTempId);
        evrWriteInfoDao.executeUpdate(fix);
        return true;
    }

    /**
     * Checks the student's non-deleted diagnostic tests first, then the temp id's non-deleted
     * diagnoses, and returns false when both ids are -999.
     */
    @Override
    public boolean isTest(int studentId, int evrEriteInfoTempId) throws Exception {
        if (studentId != -999) {
            String sql = "select count(*) from diagnostic_test where delete_flag = 0 and student_id = " + studentId;
            // The count comes back as a Long, which is unboxed and narrowed to int before it is
            // compared with zero.
            int count = (int) ((Long) evrDiagResultDao.getSingleValue(sql)).longValue();
            return count > 0;
        } else if (evrEriteInfoTempId != -999) {
            String sql = "select count(*) from evr_diag_result where delete_flag = 0 and evr_write_info_temp_id = " + evrEriteInfoTempId;
            int count =(int)	((Long) evrDiagResultDao.getSingleValue(sql)).longValue();
            return count > 0;
        }

        return false;
    }
}
