/*
 * Lets the user pick colleagues to add to a group from the merchant's full staff list, and passes
 * every tick to a ChooseContactsActivity host. Staff are read from the local StaffDao without the
 * logged-in user. Only when that store is empty does it fetch them with the MerchantStaff request,
 * save them to the store and read them back. When a groupId is given, a second request loads the
 * group's current member ids into staffIds, and those entries get isSelect 2 so they show no tick
 * and refuse clicks. The two replies may come in either order; onSuccess, onPreStart and onFailure
 * tell them apart by URL.
 */
package com.brivalio.ydjbusiness.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.ChooseContactsActivity;
import com.brivalio.ydjbusiness.activity.SearchStaffActivity;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.dao.StaffDao;
import com.brivalio.ydjbusiness.widget.PinYinOrderView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.widget.RefershListView;

/**
 * 选中群成员
 */
public class ChooseStaffFragment extends ListRefershFragment implements RefershListView.OnScrollPositionListener, PinYinOrderView.onWordsChangeListener {

    private StaffDao staffDao;
    /**
     * Backing list for the adapter; isSelect is 0 for unticked, 1 for ticked and 2 for an existing
     * group member.
     */
    public List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> salesmanList = new ArrayList<StaffFragment.JsonObj.ResultMapBean.SalesmanBean>();
    /**
     * User ids of the group's current members; null until the member-id reply succeeds, which
     * initData checks before asking for it.
     */
    private List<String> staffIds;
    private String groupId;
    /**
     * Passes the group id through the arguments Bundle; inflaterView reads it back.
     */
    public static ChooseStaffFragment getInstance(String groupId) {
        ChooseStaffFragment chooseStaffFragment = new ChooseStaffFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        chooseStaffFragment.setArguments(bundle);
        return chooseStaffFragment;
    }

    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        // Without arguments groupId stays null, initData skips the member-id request, and no entry
        // is ever marked as a member.
        if (getArguments() != null) {
            groupId = getArguments().getString("groupId");
        }
        getAdapter();
        onScrollPositionListener = this;
        return super.inflaterView(layoutInflater, container, bundle);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.search_layout_ll:
                startActivity(new Intent(context, SearchStaffActivity.class));
                break;
        }
    }

    @Override
    protected void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position < salesmanList.size()) {

           // 0 and 1 toggle. A 2 shows a toast and returns before the redraw and the host update,
           // so existing members cannot be picked. Any other value is left as it is but still
           // redrawn and passed on. The cast requires a ChooseContactsActivity host.
           if (salesmanList.get(position).getIsSelect()==1) {
               salesmanList.get(position).setIsSelect(0);

           }else if (salesmanList.get(position).getIsSelect()==0) {
                salesmanList.get(position).setIsSelect(1);
            } else if (salesmanList.get(position).getIsSelect() == 2) {
                context.showShortToast("当前用户已是群成员");
                return;
            }
            adapter.notifyDataSetChanged();
            ((ChooseContactsActivity)context).dataUpdata(salesmanList.get(position));
        }
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        // Turns on letter headers; this fragment's adapter draws them whatever the flag says.
        setShowPinYinView(true);
        pinYinOrder.setOnWordsChangeListener(this);
        staffDao = new StaffDao(context);
    }

    @Override
    protected void initData() {
        listview.setDivider(context.getResources().getDrawable(R.color.line));
        listview.setBackground(context.getResources().getDrawable(R.color.white));

        listview.setVerticalScrollBarEnabled(false);
        refershListView.setPullToRefreshEnabled(false);
        // Member ids are requested only for a known group and only while none have arrived, so
        // setting the view up again after a success does not ask twice.
        if (null != groupId && null == staffIds)
            UrlConfig.GroupMemberIdsList(context.userBean.getToken(), groupId, kJHttp, ChooseStaffFragment.this);
        if (salesmanList.isEmpty()) {
            refershUi();
        }
    }

    /**
     * Applies a selection made elsewhere to every entry with the same user id, redraws, and passes
     * each match to the host; an unknown id changes nothing. Unlike onItemClick, it copies the
     * incoming value without the member check.
     */
    public void dataUpdata(StaffFragment.JsonObj.ResultMapBean.SalesmanBean salesmanBean) {
            for(StaffFragment.JsonObj.ResultMapBean.SalesmanBean salesmanItem:salesmanList){
                if (salesmanItem.getUserid().equals(salesmanBean.getUserid())) {
                    salesmanItem.setIsSelect(salesmanBean.getIsSelect());
                    adapter.notifyDataSetChanged();
                    ((ChooseContactsActivity) context).dataUpdata(salesmanItem);
                }
            }

    }

    /**
     * The store is always read first, so the network is used only when it holds no staff apart
     * from this user. After a successful fetch, onSuccess saves the staff and calls back here. If
     * the store is still empty then, sign1false blocks another request, so the two methods cannot
     * loop.
     */
    private void refershUi() {
        List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> staffs = staffDao.findAllExceptId(context.userBean.getId());
        if (null != staffs && !staffs.isEmpty()) {
            salesmanList.clear();
            salesmanList.addAll(staffs);
            // The group's member ids may have come before the list: those members stay unselectable.
            for (StaffFragment.JsonObj.ResultMapBean.SalesmanBean salesmanBean : salesmanList) {
                if (null != staffIds && staffIds.contains(salesmanBean.getUserid())) {
                    salesmanBean.setIsSelect(2);
                }
            }
            adapter.notifyDataSetChanged();
            if (null != listview && null != refershListView.loadmore_layout) {
                refershListView.loadmore_layout.setBackgroundColor(Color.parseColor("#F2F2F2"));
                refershListView.loadmore_layout.setVisibility(View.VISIBLE);
                refershListView.loadmoreProgress.setVisibility(View.GONE);
                // For example, 30 colleagues loaded give the footer text "30位同事".
                refershListView.loadmoreText.setText(salesmanList.size() + "位同事");
            }
        } else {
            if (!sign1false) {
                internet();
            }
        }
    }

    /**
     * Builds the adapter once; later calls reuse it.
     */
    private void getAdapter() {
        if (null == adapter) {
            adapter = new CommonAdapter<StaffFragment.JsonObj.ResultMapBean.SalesmanBean>(context, salesmanList, R.layout.item_staff) {
                @Override
                public void convert(ViewHolder helper, StaffFragment.JsonObj.ResultMapBean.SalesmanBean item) {
                    // Gives a header to the first row and to each row whose letter differs from
                    // the stored letter of the row before. A letter missing from
                    // PinYinOrderView.wordList falls back to that list's last entry.
                    int index = salesmanList.indexOf(item);
                    //显示拼音首字母
                    String title = item.getFirstZiMu();
                    if (!PinYinOrderView.wordList.contains(title)) {
                        title = PinYinOrderView.wordList.get(PinYinOrderView.wordList.size() - 1);
                    }

                    if (index == 0) {
                        helper.setVisibility(R.id.pinyin_title_tv, true);
                        helper.setText(R.id.pinyin_title_tv, title);
                    } else {
                        String lastTitle = salesmanList.get(index - 1).getFirstZiMu();
                        if (title.equals(lastTitle)) {
                            helper.setVisibility(R.id.pinyin_title_tv, false);

                        } else {
                            helper.setVisibility(R.id.pinyin_title_tv, true);
                            helper.setText(R.id.pinyin_title_tv, title);

                        }

                    }
                    // Set visible on every bind, before the member case below, so each row's icon
                    // state comes only from its own isSelect.
                    helper.setVisibility(R.id.select_iv,true);
              //2：已是群成员，不可选
              if (item.getIsSelect() == 2) {
                    helper.setVisibilityINVISIBLE(R.id.select_iv, false);

                } else if (item.getIsSelect() == 1) {
                  helper.setImageResource(R.id.select_iv,R.mipmap.selected);
                } else {
                    helper.setImageResource(R.id.select_iv,R.mipmap.select);
                }

                    helper.setImageByUrl(R.id.head_ima, item.getHeadPictures(), R.mipmap.head);
                    helper.setText(R.id.name_tv, item.getEmployeeName());

                    // "男" or "1" gives the male icon, any other non-null value the female one;
                    // null leaves the icon untouched.
                    if (null != item.getSex()) {
                        if (item.getSex().equals("男") || item.getSex().equals("1")) {
                            helper.setImageResource(R.id.sex_ima, R.mipmap.male);
                        } else {
                            helper.setImageResource(R.id.sex_ima, R.mipmap.female);
                        }
                    }
                    helper.setText(R.id.type_tv, item.getEmployeeTypeName());
                    // Types 1 and 4 get a text colour and the same hue at 0x33 alpha, about 20%
                    // opacity, as background; other types are not recoloured.
                    if (item.getEmployeeType() == 1) {
                        helper.setBackGroundColor(R.id.type_tv, Color.parseColor("#33d9b746"));
                        helper.setTextColor(R.id.type_tv, Color.parseColor("#d9b746"));
                    } else if (item.getEmployeeType() == 4) {
                        helper.setBackGroundColor(R.id.type_tv, Color.parseColor("#3348ce4c"));
                        helper.setTextColor(R.id.type_tv, Color.parseColor("#48ce4c"));
                    }
                    helper.setText(R.id.storename_tv, item.getStoreinfo());

                }
            };
        }
    }


    /**
     * Requests all staff for the logged-in user's merchant code; the other arguments go as null or
     * 0.
     */
    public void internet() {
        UrlConfig.MerchantStaff(null, context.userBean.getToken(), context.userBean.getMerchantCode(), 0, 0, 0, null, kJHttp, ChooseStaffFragment.this);
    }

    /**
     * No paging: the bottom of the list triggers nothing.
     */
    @Override
    public void onScrollBotton(ListView listView) {

    }

    /**
     * Fetches staff from the network again, bypassing the store.
     */
    @Override
    public void onRefersh(ListView listView) {
        internet();
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // Staff reply: the staff are saved and the list is rebuilt from the store, which leaves
        // out the logged-in user and reapplies the member marks. The layout is switched with the
        // current count even after an unsuccessful reply.
        if (url.contains(UrlConfig.MerchantStaffURL)) {
            if (job.isSuccess()) {
                sign1false = true;
                List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> stafflist = GsonUtil.parseJsonWithGson(t, StaffFragment.JsonObj.class).getResultMap().getSalesman();
                if (null != stafflist) {
                    staffDao.save(stafflist);
                    refershUi();
                }
            }
            cutLyout(DATA_STATUS, salesmanList.size(), R.mipmap.no_data);
        } else if(url.contains(UrlConfig.GroupMemberIdsURL)){
            if(job.isSuccess()){
                JsonObj jsonObj=GsonUtil.parseJsonWithGson(t, JsonObj.class);
                staffIds=jsonObj.getData();
                // Marks the items already in salesmanList; refershUi marks those loaded later.
                for(StaffFragment.JsonObj.ResultMapBean.SalesmanBean salesmanBean:salesmanList){
                    if(staffIds.contains(salesmanBean.getUserid())){
                        salesmanBean.setIsSelect(2);
                    }
                }
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onPreStart(String url) {
        // Only the staff request reaches the base class's onPreStart; the member-id request runs
        // without it.
        if (url.contains(UrlConfig.MerchantStaffURL)) {
            super.onPreStart(url);

        }
    }

    @Override
    public void onFinish(String url) {
        super.onFinish(url);
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        // Failures of the member-id request are ignored: staffIds stays null, nothing is marked,
        // and initData asks again the next time it runs. For the staff request, errorNo -1 with an
        // empty list picks the no-network layout, and anything else the data layout.
        if (url.contains(UrlConfig.MerchantStaffURL)) {
            super.onFailure(url, errorNo, strMsg);
            if (errorNo == -1 && salesmanList.isEmpty()) {
                cutLyout(NO_NETWORK_STATUS, salesmanList.size(), R.drawable.no_network);

            } else {
                cutLyout(DATA_STATUS, salesmanList.size(), R.mipmap.no_member);
            }
        }


    }


    @Override
    public void wordsChange(String words) {
        Log.i("StaffFragment", "words:" + words);

        if (!zimu_tv.isShown()) {
            zimu_tv.setVisibility(View.VISIBLE);
        }
        zimu_tv.setText(words);

        for (StaffFragment.JsonObj.ResultMapBean.SalesmanBean salesmanBean : salesmanList) {

            if (salesmanBean.getFirstZiMu().equals(words)) {
                int index = salesmanList.indexOf(salesmanBean) + listview.getHeaderViewsCount();
                Log.i("StaffFragment", "index:" + index + "salesmanBean.getEmployeeName():" + salesmanBean.getEmployeeName());
                listview.setSelection(index);
                break;
            }
        }

    }

    @Override
    public void fingerUp() {
        if (zimu_tv.isShown()) {
            zimu_tv.setVisibility(View.GONE);
        }
    }

    public List<String> getStaffIds() {
        return staffIds;
    }

    /**
     * Replaces the member ids; marks change only on the next refershUi, not through this call.
     */
    public void setStaffIds(List<String> staffIds) {
        this.staffIds = staffIds;
    }

    public List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> getSalesmanList() {
        return salesmanList;
    }

    /**
     * Replaces the list that every method here reads and refills.
     */
    public void setSalesmanList(List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> salesmanList) {
        this.salesmanList = salesmanList;
    }

    /**
     * Gson target for the member-id reply, whose data array holds the user ids as strings.
     */
    static class JsonObj {

        private List<String> data;

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }
}
