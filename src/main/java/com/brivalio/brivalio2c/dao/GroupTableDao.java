/*
 * Keeps the group list as GroupBean rows in a KJDB-managed table, tagged with the owning appUserId
 * for per-user lookups and deletes. The list save replaces stored groups wholesale, while the
 * single save adds one group. findByName searches names across all rows. Values spliced into where
 * clauses are quote-escaped first.
 */
package com.brivalio.brivalio2c.dao;

import android.content.Context;

import com.brivalio.brivalio2c.person.GroupBean;

import java.util.List;

import org.kymjs.kjframe.KJDB;

/**
 * 群组列表管理类
 *
 *
 */
public class GroupTableDao {

    Context context;
    private final KJDB kjdb;

    public GroupTableDao(Context context) {
        this.context = context;
        kjdb = KJDB.create(context);
    }

    public void save(List<GroupBean> list, String appUserId) {
        for (GroupBean groupBean : list) {
            groupBean.setRelation(true);
            groupBean.setAppUserId(appUserId);
        }
        // deleteAll passes no where condition, unlike the per-user deletes, and it runs before the
        // new list is written.
        deleteAll();
        kjdb.save(list);
    }

    public void save(GroupBean cob, String appUserId) {
        cob.setRelation(true);
        cob.setAppUserId(appUserId);
        kjdb.save(cob);
    }

    public GroupBean findById(String appUserId, String chatObjId) {

        List<GroupBean> cob = kjdb.findAllByWhere(GroupBean.class, "id = '"
                + escape(chatObjId) + "' " + "and " + "appUserId = '" + escape(appUserId) + "'");
        if (cob != null && cob.size() > 0) {
            return cob.get(0);
        }
        return null;
    }

    public List<GroupBean> findAll(String appUserId) {
        return kjdb.findAllByWhere(GroupBean.class, "appUserId = '"
                + escape(appUserId) + "'");
    }

    public void deleteAll() {
        kjdb.deleteByWhere(GroupBean.class, null);
    }

    /**
     * 一次只能删一个群组
     *
     * @param chatObjId
     */
    public void deleteById(String appUserId, String chatObjId) {
        kjdb.deleteByWhere(GroupBean.class, "id = '" + escape(chatObjId) + "' and "
                + "appUserId = '" + escape(appUserId) + "'");
    }

    private static String escape(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    public List<GroupBean> findByName(String key) {

        // 转义单引号，避免拼接 SQL 出错
        List<GroupBean> cob = kjdb.findAllByWhere(GroupBean.class,
                "name LIKE '%" + String.valueOf(key).replace("'", "''") + "%'");
        return cob;
    }

}
