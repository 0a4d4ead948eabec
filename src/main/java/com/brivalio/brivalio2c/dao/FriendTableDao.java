/*
 * Keeps the friend list as PersonBase rows in a KJDB-managed table. Each row is tagged with the
 * owning appUserId so several local accounts can share one table, and every lookup and delete
 * filters on that id. Where clauses are built as text, so each spliced value passes through escape
 * first.
 */
package com.brivalio.brivalio2c.dao;

import android.content.Context;

import com.brivalio.brivalio2c.person.PersonBase;

import java.util.List;

import org.kymjs.kjframe.KJDB;

/**
 * 好友列表管理类
 *
 *
 */
public class FriendTableDao {

    Context context;
    private final KJDB kjdb;

    public FriendTableDao(Context context) {
        this.context = context;
        kjdb = KJDB.create(context);
    }

    public void save(List<PersonBase> list, String appUserId) {
        for (PersonBase personBase : list) {
            personBase.setRelation(true);
            personBase.setAppUserId(appUserId);
        }
        kjdb.save(list);
    }

    /**
     * Unlike the list version, this does not set appUserId. The caller must set it, or findAll and
     * findById will not see the row.
     */
    public void save(PersonBase cob) {
        cob.setRelation(true);
        kjdb.save(cob);
    }

    public PersonBase findById(String appUserId, String chatObjId) {

        List<PersonBase> cob = kjdb.findAllByWhere(PersonBase.class, "id = '"
                + escape(chatObjId) + "' " + "and " + "appUserId = '" + escape(appUserId) + "'");
        // Returns the first match, or null when nothing matches.
        if (cob != null && cob.size() > 0) {
            return cob.get(0);
        }
        return null;
    }

    public List<PersonBase> findAll(String appUserId) {
        return kjdb.findAllByWhere(PersonBase.class, "appUserId = '"
                + escape(appUserId) + "'");
    }

    public void deleteAll(String appUserId) {
        kjdb.deleteByWhere(PersonBase.class, "appUserId = '" + escape(appUserId) + "'");
    }

    /**
     * 一次只能删一个好友
     *
     * @param chatObjId
     */
    public void deleteById(String appUserId, String chatObjId) {
        kjdb.deleteByWhere(PersonBase.class, "id = '" + escape(chatObjId) + "' and "
                + "appUserId = '" + escape(appUserId) + "'");
    }

    private static String escape(String value) {
        // Doubles single quotes so the value stays inside its quoted literal, e.g. a'b becomes
        // a''b. A null becomes the text "null".
        return String.valueOf(value).replace("'", "''");
    }

}
