/*
 * Lets the user tick any number of goods categories and returns the choice. The category list is
 * fetched in initData. onSuccess ticks those whose id is in the incoming "ids" and fills
 * classList, which the adapter draws and row taps toggle. On 完成 the ticked entries, in list order,
 * are joined into the returned id and name strings.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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

/**
 * 商品分类: ticks categories from ProductClassification. Extra in "ids" (comma-separated, ticked at
 * start); "完成" returns RESULT_OK with "ids" and "names", both comma-separated.
 */
public class GoodsClassificationActivity extends LXActivity {
    @BindView(id = R.id.list)
    ListView listview;

    /**
     * Backs the adapter; each entry's isSelection flag is the only place the current ticks are
     * kept.
     */
    private List<GoodsBean.GoodsClass> classList = new ArrayList<>();
    private CommonAdapter<GoodsBean.GoodsClass> adapter;
    /**
     * Used only when the categories arrive, to set the starting ticks; later taps do not change
     * it.
     */
    private String ids;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_goods_classification);
        setActionTitle("商品分类");
        ids = getIntent().getStringExtra("ids");
    }

    @Override
    public void initWidget() {
        listview.setAdapter(adapter = new CommonAdapter<GoodsBean.GoodsClass>(context, classList, R.layout.item_goods_class) {
            @Override
            public void convert(ViewHolder helper, GoodsBean.GoodsClass item) {
                helper.setText(R.id.name_tv, item.name);
                helper.setImageResource(R.id.check_iv, item.isSelection ? R.mipmap.selected : R.mipmap.select);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped row's tick, and notifyDataSetChanged redraws its check icon.
                classList.get(position).isSelection = !classList.get(position).isSelection;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        UrlConfig.ProductClassification(userBean.getToken(), kJHttp, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add("完成");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                StringBuilder idsb = new StringBuilder();
                StringBuilder namesb = new StringBuilder();
                for (GoodsBean.GoodsClass gc : classList) {
                    if (gc.isSelection) {
                        // A comma goes in before every entry but the first, so ticked ids 3 and 7
                        // named A and B give "3,7" and "A,B". With nothing ticked the result is
                        // two empty strings, still returned with RESULT_OK.
                        if (idsb.length() > 0) {
                            idsb.append(",");
                            namesb.append(",");
                        }
                        idsb.append(gc.id);
                        namesb.append(gc.name);
                    }
                }
                Intent data = new Intent();
                data.putExtra("ids", idsb.toString());
                data.putExtra("names", namesb.toString());
                setResult(RESULT_OK, data);
                finish();
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        if (job.isSuccess() && url.equals(UrlConfig.ProductClassificationUrl)) {
            List<GoodsBean.GoodsClass> list = GoodsBean.GoodsClass.GoodsClassListJson(job.getObj());
            // Cleared first so a repeated reply replaces the list rather than appending to it; a
            // null parse result leaves the list empty.
            classList.clear();
            if (list != null) {
                // Commas on both ends make the match exact: ids "3,17" gives ",3,17,", which
                // contains ",17," but not ",1,", so category 1 is not ticked because of 17. With
                // no ids the string is ",,", which ticks no category with a non-empty id.
                String selected = "," + (TextUtils.notEmpty(ids) ? ids : "") + ",";
                for (GoodsBean.GoodsClass gc : list) {
                    gc.isSelection = selected.contains("," + gc.id + ",");
                }
                classList.addAll(list);
            }
            // Runs even when the list ends up empty, so the cleared list is redrawn.
            adapter.notifyDataSetChanged();
        }
    }
}
