/*
 * Lists the store's goods a page at a time and lets the user narrow the list. The tab, category,
 * search key and sort each live in a field. Any change calls refershData, which resets to page 1
 * and sends GetGoodsList_new with all of them, while scrolling to the bottom asks for the next
 * page. onSuccess replaces the list on page 1 and appends on later pages. It also stores the
 * categories fetched in initData for the category dialog.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.bean.GoodsBean;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.widget.LoadMoreListview;

/**
 * 商品管理: status tabs, category filter, keyword search, sort and paging over GetGoodsList_new.
 * A row opens CompileGoodsActivity; the list reloads from page 1 when it returns RESULT_OK.
 */
public class GoodsManageActivity_new extends LXActivity implements LoadMoreListview.OnScrollPositionListener {
    /**
     * Goods status codes in tab order: [0] 出售中 and [1] 已售罄 are on sale, [2] 仓库中 is "0"
     * (CompileGoodsActivity reads them).
     */
    public static String[] status = {"1", "2", "0"};

    @BindView(id = R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(id = R.id.class_tv, click = true)
    TextView class_tv;
    @BindView(id = R.id.sort_tv, click = true)
    TextView sort_tv;
    @BindView(id = R.id.search_et)
    EditText search_et;
    @BindView(id = R.id.search_but, click = true)
    Button search_but;
    @BindView(id = R.id.list)
    LoadMoreListview listview;
    @BindView(id = R.id.empty_tv)
    TextView empty_tv;

    /**
     * sortTexts and sortIds match by index; 默认排序 maps to a null orderBy.
     */
    String[] sortTexts = {"默认排序", "销量", "库存", "价格"};
    String[] sortIds = {null, "saleMount", "stock", "price"};

    private List<GoodsBean> goodsList = new ArrayList<>();
    private List<GoodsBean.GoodsClass> classList = new ArrayList<>();
    private CommonAdapter<GoodsBean> adapter;
    /**
     * Index into status, set from the checked tab.
     */
    private int statusIndex = 0;
    private String classId;//null = 全部分类
    /**
     * Null when the search box was empty at the last search.
     */
    private String goodskey;
    private String orderBy;
    /**
     * Page of the last request; it is raised before a next-page request and lowered again if that
     * request fails.
     */
    private int pageIndex = 1;
    private static final int PAGE_SIZE = 20;//GetGoodsList_new always asks for 20

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_goods_manage_new);
        setActionTitle("商品管理");
    }

    @Override
    public void initWidget() {
        // Null fields show fallbacks: an empty name and standard, price 0.0, and stock and sales
        // of 0.
        listview.setAdapter(adapter = new CommonAdapter<GoodsBean>(context, goodsList, R.layout.item_goods) {
            @Override
            public void convert(ViewHolder helper, GoodsBean item) {
                helper.setImageByUrl(R.id.picture_iv, item.getPhoto(), item.getDefaultPhoto());
                helper.setText(R.id.name_tv, TextUtils.ifNullReturn(item.getName(), ""));
                helper.setText(R.id.standard_tv, TextUtils.ifNullReturn(item.getStandard(), ""));
                helper.setText(R.id.price_tv, "￥" + TextUtils.ifNullReturn(item.getPrice(), "0.0"));
                helper.setText(R.id.stock_tv, "库存 " + TextUtils.ifNullReturn(item.getStock(), "0"));
                helper.setText(R.id.sale_tv, "销量 " + TextUtils.ifNullReturn(item.getSalesVolume(), "0"));
                // Status "0" shows 仓库; any other value, null included, shows 在售.
                helper.setText(R.id.status_tv, "0".equals(item.getStatus()) ? "仓库" : "在售");
            }
        });
        // empty_tv is shown while goodsList has no entries.
        listview.setEmptyView(empty_tv);
        listview.setOnScrollPositionListener(this);
    }

    @Override
    public void initEvent() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb2 maps to index 1 (status "2"), rb3 to index 2 (status "0"), and any other tab
                // to index 0 (status "1").
                statusIndex = checkedId == R.id.rb2 ? 1 : checkedId == R.id.rb3 ? 2 : 0;
                refershData();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, CompileGoodsActivity.class);
                intent.putExtra("goodsId", goodsList.get(position).getId());
                // Request code 1 is what onActivityResult checks before reloading.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void initData() {
        // The categories are used only to fill the category dialog; until they arrive the dialog
        // offers just 全部分类.
        UrlConfig.ProductClassification(userBean.getToken(), kJHttp, this);
        refershData();
    }

    /**
     * Reloads from page 1 with the current tab, category, key and sort.
     */
    public void refershData() {
        pageIndex = 1;
        internet();
    }

    /**
     * Every request sends the current filters, so a next page uses the same filters as page 1
     * unless they changed in between.
     */
    private void internet() {
        UrlConfig.GetGoodsList_new(userBean.getToken(), userBean.getStoreId(), classId, status[statusIndex],
                pageIndex, goodskey, orderBy, kJHttp, this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.search_but:
                String key = search_et.getText().toString().trim();
                // An empty box clears the key, so searching with nothing typed drops the key from
                // the filter.
                goodskey = TextUtils.notEmpty(key) ? key : null;
                refershData();
                break;
            case R.id.class_tv:
                // Entry 0 is 全部分类, so dialog item which maps to classList entry which - 1. With
                // classes A and B, names is [全部分类, A, B], and tapping B (which 2) picks
                // classList.get(1).
                final String[] names = new String[classList.size() + 1];
                names[0] = "全部分类";
                for (int i = 0; i < classList.size(); i++) {
                    names[i + 1] = classList.get(i).name;
                }
                new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing 全部分类 sets classId back to null.
                        classId = which == 0 ? null : classList.get(which - 1).id;
                        class_tv.setText(names[which]);
                        refershData();
                    }
                }).show();
                break;
            case R.id.sort_tv:
                new AlertDialog.Builder(this).setItems(sortTexts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orderBy = sortIds[which];
                        sort_tv.setText(sortTexts[which]);
                        refershData();
                    }
                }).show();
                break;
        }
    }

    @Override
    public void onScrollBotton(ListView v) {
        // Moves to the next page before asking for it; onFailure moves back if the request fails.
        pageIndex++;
        internet();
    }

    @Override
    public void onScrollTop(ListView v) {
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        if (!job.isSuccess()) return;
        if (url.equals(UrlConfig.GoodsListUrl_new)) {
            List<GoodsBean> list = GoodsBean.GoodsManageBeanListJson(job.getObj());
            // Page 1 replaces the list; later pages are appended.
            if (pageIndex == 1) goodsList.clear();
            if (list != null) goodsList.addAll(list);
            adapter.notifyDataSetChanged();
            // A full page means there may be another one.
            listview.setNextPage(list != null && list.size() >= PAGE_SIZE);
        } else if (url.equals(UrlConfig.ProductClassificationUrl)) {
            List<GoodsBean.GoodsClass> list = GoodsBean.GoodsClass.GoodsClassListJson(job.getObj());
            classList.clear();
            if (list != null) classList.addAll(list);
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        // Only a failed goods page beyond the first is undone; after a failed first page pageIndex
        // stays at 1.
        super.onFailure(url, errorNo, strMsg);
        // The failed page is asked for again on the next scroll.
        if (url.equals(UrlConfig.GoodsListUrl_new) && pageIndex > 1) pageIndex--;
    }

    @Override
    public void onFinish(String url) {
        // Runs after every request, the category fetch included, and ends the list's loading
        // state.
        listview.setLoadComplete(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; otherwise the list and its current page are kept.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refershData();
        }
    }
}
