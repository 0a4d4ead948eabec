/*
 * Keeps a local copy of the store list used for store selection: save replaces the whole table
 * with the given stores, and findByName runs a substring search over it.
 */
package com.brivalio.ydjbusiness.dao;

import android.content.Context;

import com.brivalio.ydjbusiness.activity.ChooseStoresActivity;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJDB;

/**
 * 门店信息数据库Dao类
 */
public class PostStoreDao {
    Context context;
    private final KJDB kjdb;

    public PostStoreDao(Context context) {

        this.context = context;
        kjdb = KJDB.create(context);
    }

    public void save(List<ChooseStoresActivity.JsonObj.ObjBean> list) {
        //先删除所有数据
        kjdb.deleteByWhere(PostStoreBean.class, null);
        // The delete runs before this check, so saving null or an empty list clears the table.
        if (list == null || list.isEmpty())
            return;
        List<PostStoreBean> psblist = new ArrayList<>();
        for (ChooseStoresActivity.JsonObj.ObjBean objBean : list) {
            PostStoreBean psb = new PostStoreBean();
            psb.setId(objBean.getStoreId());
            psb.setName(objBean.getStoreName());
            psb.setPhoto(objBean.getStorePicture());
            psblist.add(psb);
        }
        kjdb.save(psblist);
    }


    public List<PostStoreBean> findByName(String key) {
        // 转义单引号，防止拼接SQL出错
        List<PostStoreBean> cob = kjdb.findAllByWhere(PostStoreBean.class, "name LIKE '%" + String.valueOf(key).replace("'", "''") + "%'");
        return cob;
    }

}
