package com.brivalio.ydjbusiness.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.dao.PostStoreDao;
import com.brivalio.ydjbusiness.fragment.ListLXFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 选择门店. RADIO_CODE: the tapped store becomes the user's current store (SetStaffStore).
 * MULTISELECT_CODE (default): the stores whose orders and notices are shown, saved as the user's
 * storeSelectIds on "确定".
 */
public class ChooseStoresActivity extends LXActivity {

    public final static int RADIO_CODE = 100;
    public final static int MULTISELECT_CODE = 101;
    private static final int SEARCH_REQUEST = 1;

    @BindView(id = R.id.searchview)
    private SearchView sv;
    @BindView(click = true, id = R.id.search_layout_ll)
    private LinearLayout search_layout_ll;
    @BindView(id = R.id.all_selection_ima)
    private ImageView all_selection_ima;
    @BindView(click = true, id = R.id.all_store_ll)
    private LinearLayout all_store_ll;

    private int chooseType = MULTISELECT_CODE;
    private ListLXFragment fragment;
    private CommonAdapter<JsonObj.ObjBean> ada;
    private List<JsonObj.ObjBean> storeList = new ArrayList<>();
    private List<String> selectIds = new ArrayList<>();
    /**
     * The store sent with SetStaffStore, applied to the user when the reply succeeds.
     */
    private JsonObj.ObjBean choosing;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_choose_store);
        chooseType = getIntent().getIntExtra("chooseType", MULTISELECT_CODE);
        setActionTitle("选择门店");
        fragment = new ListLXFragment();
    }

    @Override
    public void initWidget() {
        sv.setVisibility(View.GONE);
        if (chooseType == RADIO_CODE) {
            all_store_ll.setVisibility(View.GONE);
        } else {
            selectIds.addAll(Arrays.asList(userBean.getStoreSelectIds().split(",")));
        }
        ada = new CommonAdapter<JsonObj.ObjBean>(context, storeList, R.layout.item_store_simple) {
            @Override
            public void convert(ViewHolder helper, JsonObj.ObjBean item) {
                boolean selected = chooseType == RADIO_CODE ? item.getStoreId().equals(userBean.getStoreId())
                        : selectIds.contains(item.getStoreId());
                helper.setImageResource(R.id.selection_ima, selected ? R.mipmap.selected : R.mipmap.select);
                helper.setImageByUrl(R.id.photo_ima, item.getStorePicture(), R.drawable.defaultp);
                helper.setText(R.id.name_tv, item.getStoreName());
            }
        };
        fragment.setAdapter(ada);
        fragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(storeList.get(position));
            }
        });
    }

    @Override
    public void initData() {
        changeFragment(R.id.root, fragment);
        UrlConfig.StaffStoreList(userBean.getId(), kJHttp, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (chooseType != RADIO_CODE) {
            MenuItem item = menu.add("确定");
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Saved in list order, e.g. "3,7".
                    StringBuilder sb = new StringBuilder();
                    for (JsonObj.ObjBean store : storeList) {
                        if (selectIds.contains(store.getStoreId()))
                            sb.append(sb.length() > 0 ? "," : "").append(store.getStoreId());
                    }
                    if (sb.length() == 0) {
                        showShortToast("请至少选择一个门店");
                    } else {
                        userBean.set(context, "storeSelectIds", sb.toString());
                        setResult(RESULT_OK);
                        finish();
                    }
                    return true;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.search_layout_ll:
                Intent intent = new Intent(context, SearchChooseStoresActivity.class);
                intent.putExtra("chooseType", chooseType);
                startActivityForResult(intent, SEARCH_REQUEST);
                break;
            case R.id.all_store_ll:
                // Selects every store, or none when all are already selected.
                boolean all = isAllSelected();
                selectIds.clear();
                if (!all) {
                    for (JsonObj.ObjBean store : storeList) selectIds.add(store.getStoreId());
                }
                refershUI();
                break;
        }
    }

    /**
     * Radio: makes the store current. Multi: toggles it.
     */
    private void choose(JsonObj.ObjBean store) {
        if (chooseType == RADIO_CODE) {
            choosing = store;
            UrlConfig.SetStaffStore(store.getStoreId(), userBean.getToken(), store.getStoreCode(), kJHttp, this);
        } else {
            if (!selectIds.remove(store.getStoreId())) selectIds.add(store.getStoreId());
            refershUI();
        }
    }

    private boolean isAllSelected() {
        for (JsonObj.ObjBean store : storeList) {
            if (!selectIds.contains(store.getStoreId())) return false;
        }
        return true;
    }

    private void refershUI() {
        all_selection_ima.setImageResource(!storeList.isEmpty() && isAllSelected() ? R.mipmap.selected : R.mipmap.select);
        ada.notifyDataSetChanged();
        fragment.cutLayout(ListLXFragment.DATA_STATUS, storeList.size(), R.mipmap.no_data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search returns the store id; it counts as a tap on that row.
        if (requestCode == SEARCH_REQUEST && resultCode == RESULT_OK && data != null) {
            String id = data.getStringExtra("id");
            for (JsonObj.ObjBean store : storeList) {
                if (store.getStoreId().equals(id)) {
                    choose(store);
                    break;
                }
            }
        }
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        if (!job.isSuccess()) return;
        if (url.equals(UrlConfig.StaffStoreListURL)) {
            JsonObj obj = GsonUtil.parseJsonWithGson(t, JsonObj.class);
            storeList.clear();
            if (obj != null && obj.getObj() != null) storeList.addAll(obj.getObj());
            // The search screen looks stores up in this cache.
            new PostStoreDao(context).save(storeList);
            refershUI();
        } else if (url.equals(UrlConfig.SetStaffStoreURL) && choosing != null) {
            userBean.set(context, "storeId", choosing.getStoreId());
            userBean.set(context, "storeCode", choosing.getStoreCode());
            userBean.set(context, "storeName", choosing.getStoreName());
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Reply of StaffStoreList and WorkStore: {"success":true,"obj":[store…]}.
     */
    public static class JsonObj {
        private List<ObjBean> obj;

        public List<ObjBean> getObj() {
            return obj;
        }

        public static class ObjBean {
            private String storeId;
            private String storeName;
            private String storePicture;
            private String storeCode;

            public String getStoreId() {
                return storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getStorePicture() {
                return storePicture;
            }

            public String getStoreCode() {
                return storeCode;
            }
        }
    }
}
