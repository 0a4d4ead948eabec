/*
 * Searches stored staff members by name and opens a one-to-one chat with the chosen person. Each
 * query change refills the shared salesmanList from StaffDao and refreshes the adapter. The
 * adapter draws each row with a photo, name, sex icon, coloured type badge and store text. A tap
 * turns the selected staff record into a ChatObjBase built from that person and the logged-in
 * user, then starts ChatActivity with it. setRootView must run first, because it creates the
 * fragment and the DAO.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;

import com.brivalio.brivalio2c.person.ChatObjBase;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.dao.StaffDao;
import com.brivalio.ydjbusiness.fragment.ListLXFragment;
import com.brivalio.ydjbusiness.fragment.StaffFragment;
import com.brivalio.ydjbusiness.widget.SuperTextView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 搜索员工
 */
public class SearchStaffActivity extends LXActivity {
    @BindView(id = R.id.searchview)
    private SearchView sv;
    private ListLXFragment fragment;
    private CommonAdapter<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> ada;
    private StaffDao staffDao;
    /**
     * Shared by the adapter and the click handler and only refilled in place, so a list position
     * always matches an adapter row.
     */
    private List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> salesmanList = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_search_layout);
        fragment = new ListLXFragment();
        setActionTitle("搜索员工");
        staffDao = new StaffDao(context);
    }

    @Override
    public void initWidget() {
        sv.setIconified(false);
        sv.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return true;
            }
        });
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing before the lookup means an empty query or no matches shows an empty
                // list instead of the previous results.
                salesmanList.clear();
                if (TextUtils.notEmpty(s)) {
                    List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> storelist = staffDao.findByName(s);
                    if (storelist != null && !storelist.isEmpty()) {
                        salesmanList.addAll(storelist);
                    }
                }
                // ada is created later in this method. The redraw runs whether the list was
                // refilled or only cleared.
                ada.notifyDataSetChanged();
                return true;
            }
        });
        ada = new CommonAdapter<StaffFragment.JsonObj.ResultMapBean.SalesmanBean>(context, salesmanList,
                R.layout.item_staff2) {
            @Override
            public void convert(ViewHolder helper, final StaffFragment.JsonObj.ResultMapBean.SalesmanBean item) {
                helper.setImageByUrl(R.id.head_ima, item.getHeadPictures(), R.mipmap.head);
                helper.setText(R.id.name_tv, item.getEmployeeName());
                // A null sex sets no sex icon. Otherwise 男 or 1 selects the male icon, and any
                // other value, such as 0, selects the female icon.
                if (item.getSex() != null)
                    if (item.getSex().equals("男") || item.getSex().equals("1"))
                        helper.setImageResource(R.id.sex_ima, R.mipmap.male);
                    else
                        helper.setImageResource(R.id.sex_ima, R.mipmap.female);
                // The type badge is a SuperTextView, so its corner radius and fill are set in code
                // for each row.
                SuperTextView typeTv = helper.getView(R.id.type_tv);
                typeTv.setText(item.getEmployeeTypeName());
                typeTv.setCorner(5f);
                // Only employee types 1, 4 and 3 get a badge fill here; a row of any other type
                // gets no fill set by this code.
                if (item.getEmployeeType() == 1)
                    typeTv.setSolid(Color.parseColor("#7D92FF"));
                else if (item.getEmployeeType() == 4)
                    typeTv.setSolid(Color.parseColor("#17c5b3"));
                else if (item.getEmployeeType() == 3)
                    typeTv.setSolid(Color.parseColor("#FFCA5E"));
                helper.setText(R.id.storename_tv, item.getStoreinfo());
            }
        };
        if (ada != null) {
            fragment.setAdapter(ada);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        fragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions beyond the current results; with 2 results, position 2 opens
                // nothing.
                if (position < salesmanList.size()) {
                    StaffFragment.JsonObj.ResultMapBean.SalesmanBean staff = salesmanList.get(position);
                    ChatObjBase chatObjBase = new ChatObjBase();
                    // The chat target id is the staff member's user id, while appUserId comes from
                    // the logged-in user, so userBean must already be set when a row is tapped.
                    chatObjBase.setId(staff.getUserid());
                    chatObjBase.setAppUserId(userBean.getId());
                    chatObjBase.setName(staff.getEmployeeName());
                    chatObjBase.setPhoto(staff.getHeadPictures());
                    Intent intent = new Intent(context, ChatActivity.class);
                    // Unlike the group search, this passes a newly built ChatObjBase, not the list
                    // item itself.
                    intent.putExtra("ChatObjBase", chatObjBase);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Attaches the list fragment to the root container, and then sets the adapter on it again.
        changeFragment(R.id.root, fragment);
        fragment.setAdapter(ada);
    }
}
