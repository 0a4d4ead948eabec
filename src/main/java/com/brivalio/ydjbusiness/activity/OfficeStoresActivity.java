/*
 * Shows a read-only list of the current user's work stores inside a ListLXFragment. setRootView
 * builds the fragment and an adapter over storeList. initData attaches the fragment and requests
 * WorkStore with the user id. onSuccess refills storeList from the reply and passes the row count
 * and the no-data image to the fragment's cutLayout. The item type is ChooseStoresActivity's store
 * bean, so both screens parse the same JSON shape.
 */
package com.brivalio.ydjbusiness.activity;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.fragment.ListLXFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The stores the user works at (WorkStore), read only.
 */
public class OfficeStoresActivity extends LXActivity {

    /**
     * Cleared and refilled in place, never replaced, so the adapter built on it keeps drawing the
     * current rows.
     */
    private List<ChooseStoresActivity.JsonObj.ObjBean> storeList = new ArrayList<>();
    private CommonAdapter<ChooseStoresActivity.JsonObj.ObjBean> ada;

    @Override
    public void setRootView() {
        setContentView(R.layout.empty_layout);
        setActionTitle("任职门店");
        mainFragment = new ListLXFragment();
        ((ListLXFragment) mainFragment).setAdapter(ada = new CommonAdapter<ChooseStoresActivity.JsonObj.ObjBean>(context, storeList, R.layout.item_store_simple) {
            @Override
            public void convert(ViewHolder helper, ChooseStoresActivity.JsonObj.ObjBean item) {
                // The shared row layout has a selection marker, which is hidden because nothing is
                // chosen here.
                helper.setVisibility(R.id.selection_ima, false);
                helper.setImageByUrl(R.id.photo_ima, item.getStorePicture(), R.drawable.defaultp);
                helper.setText(R.id.name_tv, item.getStoreName());
            }
        });
    }

    @Override
    public void initData() {
        cutMainLayout();
        UrlConfig.WorkStore(userBean.getId(), kJHttp, this);
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        if (job.isSuccess()) {
            ChooseStoresActivity.JsonObj obj = GsonUtil.parseJsonWithGson(t, ChooseStoresActivity.JsonObj.class);
            storeList.clear();
            // A null parse or null obj leaves the list empty, and cutLayout then gets a count of
            // 0.
            if (obj != null && obj.getObj() != null) storeList.addAll(obj.getObj());
            ada.notifyDataSetChanged();
        }
        ((ListLXFragment) mainFragment).cutLayout(ListLXFragment.DATA_STATUS, storeList.size(), R.mipmap.no_data);
    }
}
