/*
 * Caches staff records for the staff list: save replaces all rows and stores a sort key derived
 * from each name's pinyin, and the finders query that table by user id or name.
 */
package com.brivalio.ydjbusiness.dao;

import android.content.Context;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.Util.PinYinUtils;
import com.brivalio.ydjbusiness.fragment.StaffFragment;
import com.brivalio.ydjbusiness.widget.PinYinOrderView;

import java.util.List;

import org.kymjs.kjframe.KJDB;

/**
 * 职工信息数据库Dao类
 */
public class StaffDao {
    Context context;
    private final KJDB kjdb;

    public StaffDao(Context context) {

        this.context = context;
        kjdb = KJDB.create(context);
    }

    public void save(List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> list) {
        //先删除所有数据
        kjdb.deleteByWhere(StaffFragment.JsonObj.ResultMapBean.SalesmanBean.class,null);
        if(list==null||list.isEmpty())
            return;
        // The whole uppercased pinyin is stored, not just its first letter, so "firstZiMu ASC"
        // orders by full pinyin; names whose first letter is outside PinYinOrderView.wordList get
        // "#", which sorts before A to Z.
        for(StaffFragment.JsonObj.ResultMapBean.SalesmanBean objBean: list){
            String pinyin =  PinYinUtils.getPinyin(objBean.getEmployeeName()).toUpperCase();
            if(!PinYinOrderView.wordList.contains(pinyin.substring(0,1))){
                objBean.setFirstZiMu("#");
            }else{
                objBean.setFirstZiMu(pinyin);
            }
        }
        kjdb.save(list);
    }

    /**
     * 获取除去id,对应的所有
     * @param id
     * @return
     */
    public List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> findAllExceptId(String id){
        List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> cob = null;
        if(TextUtils.notEmpty(id)){
             cob = kjdb.findAllByWhere(StaffFragment.JsonObj.ResultMapBean.SalesmanBean.class," userid != '"+id.replace("'", "''")+"'","firstZiMu ASC");
        }else{
             cob = kjdb.findAll(StaffFragment.JsonObj.ResultMapBean.SalesmanBean.class,"firstZiMu ASC");
        }
        // After sorting, the key is cut to its first letter for display, e.g. stored "ZHANGSAN" is
        // returned as "Z"; this changes only the returned objects, not the rows.
        if(cob!=null&&!cob.isEmpty()){
            for (StaffFragment.JsonObj.ResultMapBean.SalesmanBean salesmanBean : cob) {
                salesmanBean.setFirstZiMu(salesmanBean.getFirstZiMu().substring(0,1));
            }
        }
        return cob;
    }

    public List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> findById(String id){
        // Stays null when TextUtils.notEmpty rejects id, so callers must handle a null list as
        // well as an empty one.
        List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> cob = null;
        if(TextUtils.notEmpty(id)){
            // SQLite accepts == as equality; single quotes are doubled so the id stays inside the
            // string literal.
            cob = kjdb.findAllByWhere(StaffFragment.JsonObj.ResultMapBean.SalesmanBean.class," userid == '"+id.replace("'", "''")+"'");
        }
        return cob;
    }

    public List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> findByName(String key) {
        // 转义单引号，防止拼接SQL出错
        List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> cob = kjdb.findAllByWhere(StaffFragment.JsonObj.ResultMapBean.SalesmanBean.class,"employeeName LIKE '%"+String.valueOf(key).replace("'", "''")+"%'");
        return cob;
    }

}
