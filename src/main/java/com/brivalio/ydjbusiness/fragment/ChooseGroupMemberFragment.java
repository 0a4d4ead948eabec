/*
 * Lists the members of one group, whose id comes in through getIntance, so that entries can be
 * ticked in a DeleteGroupMemberActivity host. The list is fetched once over the network and the
 * logged-in user is removed from it. The beans are kept in salesmanList, with a parallel
 * salesmanIdList of user ids. Every tick, whether from a row click or pushed in through
 * dataUpdata, changes the bean's isSelect flag, redraws the adapter and is passed on to the host
 * activity's dataUpdata. A side letter bar scrolls to the first member with the touched first
 * letter and shows that letter in an overlay while the finger is down.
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
import com.brivalio.ydjbusiness.activity.DeleteGroupMemberActivity;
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
public class ChooseGroupMemberFragment extends ListRefershFragment implements RefershListView.OnScrollPositionListener, PinYinOrderView.onWordsChangeListener {

    private StaffDao staffDao;
    /**
     * Backing list for the adapter and the only place each member's isSelect value lives: 1 draws
     * as ticked, any other value as unticked.
     */
    public List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> salesmanList = new ArrayList<StaffFragment.JsonObj.ResultMapBean.SalesmanBean>();
    /**
     * Holds the user id of every entry in salesmanList in the same order; onSuccess rebuilds both
     * lists together.
     */
    public List<String> salesmanIdList = new ArrayList<>();
    /**
     * Read from the fragment arguments in inflaterView and sent with the member request in
     * internet.
     */
    private String groupId;

    /**
     * Keeps the group id in the arguments Bundle rather than in a field, because Android restores
     * fragment arguments when it recreates the fragment; inflaterView reads the id back.
     */
    public static ChooseGroupMemberFragment getIntance(String groupId) {
        ChooseGroupMemberFragment chooseGroupMemberFragment = new ChooseGroupMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        chooseGroupMemberFragment.setArguments(bundle);
        return chooseGroupMemberFragment;
    }

    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        // Without arguments groupId stays null and is passed as null to the member request.
        if (getArguments() != null) {
            groupId = getArguments().getString("groupId");
        }
        // The adapter and the scroll listener are both set before the base view is built;
        // getAdapter only builds an adapter while none exists, so a repeated inflation keeps the
        // same adapter.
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
        // Clicks at a position not below the list size are ignored.
        if (position < salesmanList.size()) {
            // 1 becomes 0, and any other value, 0 included, becomes 1; the changed bean then goes
            // to the host, and the cast requires the fragment to sit in a
            // DeleteGroupMemberActivity.
            if (salesmanList.get(position).getIsSelect() == 1) {
                salesmanList.get(position).setIsSelect(0);
            } else {
                salesmanList.get(position).setIsSelect(1);
            }
            adapter.notifyDataSetChanged();
            ((DeleteGroupMemberActivity) context).dataUpdata(salesmanList.get(position));
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        pinYinOrder.setOnWordsChangeListener(this);
        staffDao = new StaffDao(context);
    }

    @Override
    protected void initData() {
        listview.setDivider(context.getResources().getDrawable(R.color.line));
        listview.setBackground(context.getResources().getDrawable(R.color.facebackground));

        listview.setVerticalScrollBarEnabled(false);
        refershListView.setPullToRefreshEnabled(false);
        // Loads only when nothing is held yet, so data from an earlier load is kept when the view
        // is set up again.
        if (salesmanList.isEmpty()) {
            refershUi();
        }
    }

    /**
     * Applies a selection change made elsewhere: every entry with the same user id takes the
     * incoming isSelect, the list is redrawn and the entry is passed on to the host. The loop does
     * not stop at the first hit, so duplicate ids are all updated; an id not in the list changes
     * nothing.
     */
    public void dataUpdata(StaffFragment.JsonObj.ResultMapBean.SalesmanBean salesmanBean) {
        for (StaffFragment.JsonObj.ResultMapBean.SalesmanBean salesmanItem : salesmanList) {
            if (salesmanItem.getUserid().equals(salesmanBean.getUserid())) {
                salesmanItem.setIsSelect(salesmanBean.getIsSelect());
                adapter.notifyDataSetChanged();
                ((DeleteGroupMemberActivity) context).dataUpdata(salesmanItem);
            }
        }
    }

    /**
     * With no data it requests the list, but only while no load has yet succeeded, so an empty
     * group does not cause repeated requests. With data it redraws and turns the footer into a
     * member count, e.g. 12 entries give "12位成员".
     */
    private void refershUi() {
        if (salesmanList.isEmpty()) {
            if (!sign1false) {
                internet();
            }
        } else {
            adapter.notifyDataSetChanged();
            if (null != listview && null != refershListView.loadmore_layout) {
                refershListView.loadmore_layout.setBackgroundColor(Color.parseColor("#F2F2F2"));
                refershListView.loadmore_layout.setVisibility(View.VISIBLE);
                refershListView.loadmoreProgress.setVisibility(View.GONE);
                refershListView.loadmoreText.setText(salesmanList.size() + "位成员");
            }
        }
    }

    /**
     * Creates the adapter once; later calls keep the existing one.
     */
    private void getAdapter() {
        if (null == adapter) {
            adapter = new CommonAdapter<StaffFragment.JsonObj.ResultMapBean.SalesmanBean>(context, salesmanList, R.layout.item_staff) {
                @Override
                public void convert(ViewHolder helper, StaffFragment.JsonObj.ResultMapBean.SalesmanBean item) {
                    // indexOf returns the first equal bean's position, and that position decides
                    // whether the letter header is shown.
                    int index = salesmanList.indexOf(item);
                    //显示拼音首字母
                    if (getShowPinYinView()) {
                        // A header appears on the first row and on each row whose letter differs
                        // from the previous row's, giving one header per letter group. A letter
                        // not in PinYinOrderView.wordList is replaced by that list's last entry,
                        // while the previous row's letter is compared as stored.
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
                    }
                    // Every row shows the tick icon; only isSelect 1 gets the selected image.
                    helper.setVisibility(R.id.select_iv,true);
                    if (item.getIsSelect() == 1) {
                        helper.setImageResource(R.id.select_iv, R.mipmap.selected);
                    } else {
                        helper.setImageResource(R.id.select_iv, R.mipmap.select);
                    }
                    helper.setImageByUrl(R.id.head_ima, item.getHeadPictures(), R.mipmap.head);
                    helper.setText(R.id.name_tv, item.getEmployeeName());

                    // "男" or "1" gives the male icon, any other non-null value the female one; a
                    // null sex leaves the icon untouched.
                    if (null != item.getSex()) {
                        if (item.getSex().equals("男") || item.getSex().equals("1")) {
                            helper.setImageResource(R.id.sex_ima, R.mipmap.male);
                        } else {
                            helper.setImageResource(R.id.sex_ima, R.mipmap.female);
                        }
                    }
                    helper.setText(R.id.type_tv, item.getEmployeeTypeName());
                    // Types 1 and 4 get a text colour, and a background in the same hue at 0x33
                    // alpha, about 20% opacity; other types are not recoloured.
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
     * Requests the members of groupId with the logged-in user's token; the reply is handled in
     * onSuccess or onFailure.
     */
    public void internet() {
        UrlConfig.GroupMemberList(context.userBean.getToken(), groupId, 1, -1, kJHttp, ChooseGroupMemberFragment.this);
    }

    /**
     * No paging: reaching the bottom loads nothing more.
     */
    @Override
    public void onScrollBotton(ListView listView) {

    }

    /**
     * Reloads the whole member list from the network.
     */
    @Override
    public void onRefersh(ListView listView) {
        internet();
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        if (job.isSuccess()) {
            // Records that a load has succeeded, which stops refershUi from requesting again when
            // the list is empty.
            sign1false = true;
            List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> stafflist = GsonUtil.parseJsonWithGson(t, JsonObj.class).getData();
            if (null != stafflist) {
                // Removes the logged-in user, and only the first matching entry. The loop breaks
                // right after remove because going on with a for-each over a list it has just
                // changed can throw ConcurrentModificationException.
                for (StaffFragment.JsonObj.ResultMapBean.SalesmanBean salesmanBean:stafflist){
                    if (salesmanBean.getUserid().equals(context.userBean.getId())){
                        stafflist.remove(salesmanBean);
                        break;
                    }
                }


                // Replaces rather than appends, so a reload never duplicates entries, and both
                // lists are rebuilt in step.
                salesmanList.clear();
                salesmanIdList.clear();
                salesmanList.addAll(stafflist);

                for (StaffFragment.JsonObj.ResultMapBean.SalesmanBean salesmanBean : stafflist) {
                    salesmanIdList.add(salesmanBean.getUserid());
                }
                refershUi();
            }
        }
        // Runs whether or not the reply succeeded, passing the current count and the no-member
        // image to cutLyout.
        cutLyout(DATA_STATUS, salesmanList.size(), R.mipmap.no_member);
    }

    @Override
    public void onFinish(String url) {
        super.onFinish(url);
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        super.onFailure(url, errorNo, strMsg);
        // errorNo -1 with nothing loaded picks the no-network layout; any other failure, or -1
        // with data already on screen, keeps the data layout with the current count.
        if (errorNo == -1 && salesmanList.isEmpty()) {
            cutLyout(NO_NETWORK_STATUS, salesmanList.size(), R.drawable.no_network);

        } else {
            cutLyout(DATA_STATUS, salesmanList.size(), R.mipmap.no_member);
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

    public List<String> getSalesmanIdList() {
        return salesmanIdList;
    }

    /**
     * Replaces the list reference; onSuccess then clears and refills whichever list is set here.
     */
    public void setSalesmanIdList(List<String> salesmanIdList) {
        this.salesmanIdList = salesmanIdList;
    }

    /**
     * Gson target for the member reply, whose data array holds the member beans.
     */
    static class JsonObj {

        private List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> data;

        public List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> getData() {
            return data;
        }

        public void setData(List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> data) {
            this.data = data;
        }
    }
}
