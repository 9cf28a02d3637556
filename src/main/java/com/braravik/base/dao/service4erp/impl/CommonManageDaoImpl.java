/*
 * Returns the level-4 menu entries under the menu with the given url that the user is granted
 * through a role, ordered by menu_id.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.service4erp.CommonManageDao;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class CommonManageDaoImpl<T> extends BaseDao<T> implements CommonManageDao {
    @Override
    public List<Map<String,Object>> queryOperateRole(Integer userId, String url) throws SQLException {
        append("select a.menu_id,a.fun_name");
        append(" from sys_menu a");
        append(" left join sys_role_menu b on b.menu_id = a.menu_id");
        append(" left join sys_user_role c on c.role_id = b.role_id");
        append(" left join sys_menu d on d.menu_id = a.pid");
        // The conditions on d.url and c.user_id drop rows that have no matching parent menu or
        // user role, despite the left joins.
        append(" where a.level = 4 and d.url = ? and c.user_id = ? order by a.menu_id ");
        List<Map<String,Object>> map = getMaps(sql(),new Object[]{url,userId});
        return map;
    }
}
