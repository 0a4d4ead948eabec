/*
 * Shows paged product search results in a list and keeps a selection of them. search() and
 * onRefersh reset the page index and call internet(), and onScrollBotton asks for the next page
 * while pageBean allows it. onSuccess appends each reply to productList, clearing it first when
 * the reply is page 1. The adapter binds productList, and each row's check box reads selectMap,
 * which onItemClick toggles; a new search never clears selectMap, so items picked under earlier
 * keywords stay picked.
 */
package com.brivalio.ydjbusiness.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.widget.RefershListView;

/**
 * 商品搜索结果（GetSearchProductList，分页），点一行勾选或取消；勾选按商品 id 保存，换关键字后仍保留。
 */
public class ProductSearchFragment extends ListRefershFragment implements RefershListView.OnScrollPositionListener {
    /**
     * Backs the adapter directly; the list object is never replaced, only cleared and refilled, so
     * the adapter always sees the current items.
     */
    public List<JsonObj.DataListBean> productList = new ArrayList<>();
    /**
     * Keyed by product id, so a product is selected at most once; the LinkedHashMap keeps the
     * order in which items were picked.
     */
    public Map<String, JsonObj.DataListBean> selectMap = new LinkedHashMap<>();
    /**
     * Kept between requests, so later pages and refreshes repeat the last keyword.
     */
    private String goodskey;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Built only once, so inflating the view again reuses the same adapter and its list.
        if (adapter == null) {
            adapter = new CommonAdapter<JsonObj.DataListBean>(context, productList, R.layout.item_product_search) {
                @Override
                public void convert(ViewHolder helper, JsonObj.DataListBean item) {
                    // Every bind sets all four views, including the check box from selectMap, so a
                    // row shows the state of its current item.
                    helper.setImageByUrl(R.id.goods_photo_ima, item.getGoods_mainPicture(), R.drawable.defaultp);
                    helper.setText(R.id.goods_name_tv, item.getGoods_name());
                    helper.setText(R.id.functional_tv, item.getS_functional());
                    ((CheckBox) helper.getView(R.id.check_cb)).setChecked(selectMap.containsKey(item.getMgoods_productId()));
                }
            };
        }
        // Registered before the superclass builds the view, so it is in place when that view is
        // created.
        onScrollPositionListener = this;
        return super.inflaterView(inflater, container, bundle);
    }

    @Override
    protected void initData() {
        internet();
    }

    @Override
    protected void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // Positions at or beyond the list size are ignored, e.g. i = 5 with five items.
        if (productList.size() > i) {
            JsonObj.DataListBean item = productList.get(i);
            // remove returns null only when the id was not selected, so one map call decides the
            // toggle: an unselected item is added, a selected one is dropped.
            if (selectMap.remove(item.getMgoods_productId()) == null) {
                selectMap.put(item.getMgoods_productId(), item);
            }
            // Redraws the rows so the check boxes follow the new selection.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 换关键字从第一页重新搜索；空关键字列出全部。
     */
    public void search(String key) {
        // Blank or null keys become null, so the request carries no keyword.
        goodskey = TextUtils.notEmpty(key) ? key : null;
        // Old results are cleared and shown as empty at once, before the reply comes.
        productList.clear();
        adapter.notifyDataSetChanged();
        pageBean.setPageIndex(0);
        internet();
    }

    public void internet() {
        // Sends the token, the keyword (null for all), a null third argument and the page index
        // pageBean requests; the reply comes back to this fragment's onSuccess or onFailure.
        UrlConfig.GetSearchProductList(context.userBean.getToken(), goodskey, null,
                pageBean.getRequestPageIndex(), kJHttp, this);
    }

    @Override
    public void onScrollBotton(ListView v) {
        // No request once pageBean reports no next page, so scrolling past the last page does
        // nothing.
        if (pageBean.getNextPage()) {
            internet();
        }
    }

    @Override
    public void onRefersh(ListView v) {
        // A refresh keeps the keyword and the items shown; the list is only replaced when the
        // first-page reply arrives.
        pageBean.setPageIndex(0);
        internet();
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // Only replies to the search URL are handled here.
        if (url.equals(UrlConfig.SearchProductListUrl)) {
            if (outJsonObj != null && outJsonObj.isSuccess()) {
                // The same text is parsed again into JsonObj for its dataList, while outJsonObj
                // supplies the success flag and page index.
                JsonObj jsonObj = GsonUtil.parseJsonWithGson(t, JsonObj.class);
                if (outJsonObj.getPageIndex() == 1) {
                    productList.clear();
                }
                // A reply without dataList adds nothing but still refreshes the list.
                if (jsonObj != null && jsonObj.getDataList() != null) {
                    productList.addAll(jsonObj.getDataList());
                }
                setAdapter(adapter);
            }
            // Runs even when the reply reports failure, so the screen state follows the current
            // item count.
            cutLyout(DATA_STATUS, productList.size(), R.mipmap.no_goods);
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        super.onFailure(url, errorNo, strMsg);
        // The no-network page appears only when errorNo is -1 and nothing is listed; with items
        // already shown they stay, and the data state is kept.
        if (errorNo == -1 && productList.isEmpty()) {
            cutLyout(NO_NETWORK_STATUS, 0, R.drawable.no_network);
        } else {
            cutLyout(DATA_STATUS, productList.size(), R.mipmap.no_goods);
        }
    }

    /**
     * 搜索结果，字段名与返回的 JSON 一致。
     */
    public static class JsonObj {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * One product row; its id is the key used in selectMap.
         */
        public static class DataListBean {
            private String mgoods_productId;
            private String goods_name;
            private String goods_mainPicture;
            private String s_functional;

            public String getMgoods_productId() {
                return mgoods_productId;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_mainPicture() {
                return goods_mainPicture;
            }

            public String getS_functional() {
                return s_functional;
            }
        }
    }
}
