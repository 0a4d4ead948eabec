/*
 * Lets the user pick contacts, then either adds them to an existing group or creates a new group
 * with them, depending on whether a group id came with the launching intent. The full staff list
 * lives in ChooseStaffFragment, while a search box overlays a result list drawn from StaffDao. The
 * chosen people are held twice, as beans in salesmanList for the avatar strip and as user ids in
 * idList for the confirm label and the request payload. Each bean carries a selection state: 0
 * unselected, 1 selected, 2 already a member of the group and not selectable. The confirm menu
 * item sends the request, and onSuccess handles the reply.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivalio.brivalio2c.dao.GroupTableDao;
import com.brivalio.brivalio2c.person.GroupBean;
import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.dao.StaffDao;
import com.brivalio.ydjbusiness.fragment.ChooseStaffFragment;
import com.brivalio.ydjbusiness.fragment.StaffFragment.JsonObj.ResultMapBean.SalesmanBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.KJActivityStack;
import org.kymjs.kjframe.widget.HorizontalListView;

public class ChooseContactsActivity extends LXActivity {
    private ChooseStaffFragment chooseStaffFragment;
    /**
     * Selected beans, shown as avatars in the horizontal strip. The list is changed in place so
     * horizontalAdapter, which holds this same list, sees every change after a notify.
     */
    public List<SalesmanBean> salesmanList = new ArrayList<>();
    /**
     * User ids of the selected beans, kept in step with salesmanList by dataUpdata. Its size
     * drives the confirm label, and its contents become the request body.
     */
    private List<String> idList = new ArrayList<>();
    private String groupId;

    @BindView(click = true, id = R.id.listview_ll)
    LinearLayout listviewLl;
    @BindView(id = R.id.listview_lv)
    ListView listviewLv;
    @BindView(id = R.id.search_et)
    EditText searchEt;
    @BindView(id = R.id.horizontalListView_hlv)
    HorizontalListView horizontalListViewHlv;
    private CommonAdapter<SalesmanBean> horizontalAdapter;
    private CommonAdapter<SalesmanBean> searchAdapter;
    private StaffDao staffDao;
    /**
     * Set by the layout factory in getMenuItem when the action bar inflates the menu item view. It
     * stays null until then, so the label updates depend on the menu having been built.
     */
    private TextView menuItemTextView;
    /**
     * Backing list of searchAdapter. It is cleared and refilled on every text change.
     */
    private List<SalesmanBean> searchSalesmanList = new ArrayList<>();
    private String groupName;
    private String groupIntroduction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * 为了调用菜单按钮对象的id
         */
        getMenuItem();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_choose_contacts_layout);
        setActionTitle("选择联系人");
        Intent intent = getIntent();
        // A missing groupId puts the screen in create mode. groupName and groupIntroduction are
        // only used when that happens.
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        groupIntroduction = intent.getStringExtra("groupIntroduction");

    }

    @Override
    public void initWidget() {
        // Created here so that initData can attach it and the search watcher can ask it for member
        // ids.
        chooseStaffFragment = ChooseStaffFragment.getInstance(groupId);
        staffDao = new StaffDao(context);
        horizontalListViewHlv.setAdapter(horizontalAdapter = new CommonAdapter<SalesmanBean>(context, salesmanList, R.layout.item_imageview_35dp) {
            @Override
            public void convert(ViewHolder helper, SalesmanBean item) {
                helper.setImageByUrl(R.id.imageView, item.getHeadPictures(), 0);
            }
        });
        listviewLv.setAdapter(searchAdapter = new CommonAdapter<SalesmanBean>(context, searchSalesmanList, R.layout.item_staff) {
                @Override
                public void convert(ViewHolder helper, SalesmanBean item) {
                    int position = salesmanList.indexOf(item);
                    // Icon by state: 1 shows the selected image, 0 the unselected image, and any
                    // other value (2) hides it. The current user's own row is hidden afterwards
                    // regardless of state.
                    helper.setVisibility(R.id.select_iv, true);
                    if (item.getIsSelect() == 1) {
                        helper.setImageResource(R.id.select_iv, R.mipmap.selected);
                    } else if (item.getIsSelect() == 0) {
                        helper.setImageResource(R.id.select_iv, R.mipmap.select);
                    } else {
                        helper.setVisibilityINVISIBLE(R.id.select_iv, false);
                    }
                    if (userBean.getId().equals(item.getUserid())) {
                        helper.setVisibilityINVISIBLE(R.id.select_iv, false);
                    }
                    helper.setImageByUrl(R.id.head_ima, item.getHeadPictures(), R.mipmap.head);
                    helper.setText(R.id.name_tv, item.getEmployeeName());
                    if (item.getSex() != null) {
                        // Either "男" or "1" counts as male, and any other non-null value as
                        // female. A null sex sets no icon.
                        if (item.getSex().equals("男") || item.getSex().equals("1")) {
                            helper.setImageResource(R.id.sex_ima, R.mipmap.male);
                        } else {
                            helper.setImageResource(R.id.sex_ima, R.mipmap.female);
                        }
                    }
                    helper.setText(R.id.type_tv, item.getEmployeeTypeName());
                    // Only employee types 1 and 4 get a tinted badge. Other types keep the
                    // layout's colours.
                    if (item.getEmployeeType() == 1) {
                        helper.setBackGroundColor(R.id.type_tv, Color.parseColor("#33d9b746"));
                        helper.setTextColor(R.id.type_tv, Color.parseColor("#d9b746"));
                    } else if (item.getEmployeeType() == 4) {
                        helper.setBackGroundColor(R.id.type_tv, Color.parseColor("#3348ce4c"));
                        helper.setTextColor(R.id.type_tv, Color.parseColor("#48ce4c"));
                    }
                    helper.setText(R.id.storename_tv, item.getStoreinfo());
                }
            });
    }

    @Override
    public void initEvent() {
        listviewLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles 0 and 1 on the bean itself. State 2 shows a toast and returns before any
                // refresh, so members already in the group can never enter the selection.
                if (position < searchSalesmanList.size()) {
                    if (searchSalesmanList.get(position).getIsSelect() == 1){
                        searchSalesmanList.get(position).setIsSelect(0);
                    }else if (searchSalesmanList.get(position).getIsSelect() == 0){
                        searchSalesmanList.get(position).setIsSelect(1);
                    }else if (searchSalesmanList.get(position).getIsSelect() == 2) {
                        showShortToast("不能选择该员工");
                        return;
                    }
                    searchAdapter.notifyDataSetChanged();
                    // The toggled bean is the same object the fragment and the selection lists
                    // compare against, so its new state is what the update acts on.
                    searchDataUpdata(searchSalesmanList.get(position));
                }
            }
        });
        searchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus alone decides whether the search overlay is visible.
                if (hasFocus) {
                    listviewLl.setVisibility(View.VISIBLE);
                } else {
                    listviewLl.setVisibility(View.GONE);
                }
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Clearing the text triggers afterTextChanged, which empties the results. Clearing
                // focus then hides the overlay, so one editor action fully dismisses the search.
                DisplayUitl.closeSoftKeyboard(context);
                searchEt.setText("");
                searchEt.clearFocus();
                return true;
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the results from scratch. Each match is marked 2 if the fragment lists
                // it as already present, else 1 if its id is in idList, else 0. The member check
                // wins. For example, a query matching a selected person and an unselected one
                // gives states 1 and 0.
                searchSalesmanList.clear();
                if (TextUtils.notEmpty(s.toString())) {
                    List<SalesmanBean> salesmanBeanList = staffDao.findByName(s.toString());
                    List<String> staffIds=chooseStaffFragment.getStaffIds();
                    if (salesmanBeanList != null) {
                        for (SalesmanBean salesmanBean : salesmanBeanList) {
                            if (staffIds!=null&&staffIds.contains(salesmanBean.getUserid())){
                                salesmanBean.setIsSelect(2);
                            }else if (idList.contains(salesmanBean.getUserid())) {
                                salesmanBean.setIsSelect(1);
                            } else {
                                salesmanBean.setIsSelect(0);
                            }
                        }
                        searchSalesmanList.addAll(salesmanBeanList);
                    }
                }
                // Notified even for empty text, so old results disappear when the box is cleared.
                searchAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.listview_ll:
                // A tap on the overlay background dismisses the search the same way the editor
                // action does.
                DisplayUitl.closeSoftKeyboard(context);
                searchEt.setText("");
                searchEt.clearFocus();
                break;
        }
    }

    public void dataUpdata(SalesmanBean salesmanBean) {
        // State 1 appends to both lists and state 0 removes from both. Removal goes by equals on
        // the bean and by the id string. Any other state leaves the lists alone but still
        // refreshes the strip and the label.
        if (salesmanBean.getIsSelect() == 1) {
            salesmanList.add(salesmanBean);
            idList.add(salesmanBean.getUserid());
        } else if (salesmanBean.getIsSelect() == 0) {
            salesmanList.remove(salesmanBean);
            idList.remove(salesmanBean.getUserid());
        }
        horizontalAdapter.notifyDataSetChanged();
        // The label shows the count, for example three ids give "确定(3)" in the main colour. With
        // no ids it shows the plain label in the normal text colour.
        if (idList.size() > 0) {
            menuItemTextView.setText("确定(" + idList.size() + ")");
            menuItemTextView.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            menuItemTextView.setText("确定");
            menuItemTextView.setTextColor(getResources().getColor(R.color.textcolor_main));
        }
    }
    public void searchDataUpdata(SalesmanBean salesmanBean) {
        // Leaves the list change to the fragment's own dataUpdata instead of touching salesmanList
        // and idList here. It then refreshes the strip and the label from idList as it stands
        // afterwards.
        chooseStaffFragment.dataUpdata(salesmanBean);
        horizontalAdapter.notifyDataSetChanged();
        if (idList.size() > 0) {
            menuItemTextView.setText("确定(" + idList.size() + ")");
            menuItemTextView.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            menuItemTextView.setText("确定");
            menuItemTextView.setTextColor(getResources().getColor(R.color.textcolor_main));
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Attaches the fragment into the root container once the widgets and the fragment instance
        // exist.
        changeFragment(R.id.root, chooseStaffFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The single action item is always shown. Its view is what the factory in getMenuItem
        // captures.
        MenuItem menuItem = menu.add("确定");
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Emptiness is checked on salesmanList, but the payload is built from idList. Ids
                // "a" and "b" become the JSON array [{"id":"a"},{"id":"b"}].
                if (! salesmanList.isEmpty()) {
                    // With a group id the selected users are added to that group. Otherwise a new
                    // group is created using the name and introduction from the intent.
                    if (TextUtils.notEmpty(groupId)) {
                        List lists = new ArrayList<>();
                        for (String s : idList) {
                            HashMap<String, String> idmap = new HashMap<>();
                            idmap.put("id", s);
                            lists.add(idmap);
                        }
                        UrlConfig.GroupAddMember(context.userBean.getToken(), userBean.getId(), groupId, GsonUtil.cteatJsonWithGson(lists), kJHttp, context);
                    } else {
                        List lists = new ArrayList<>();
                        for (String s : idList) {
                            HashMap<String, String> idmap = new HashMap<>();
                            idmap.put("id", s);
                            lists.add(idmap);
                        }
                        UrlConfig.GroupCreat(context.userBean.getToken(), userBean.getId(), groupName, groupIntroduction, GsonUtil.cteatJsonWithGson(lists), kJHttp, context);
                    }
                } else {
                    showShortToast("请选择联系人");
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // Only successful results are handled. The URL substring decides which of the two requests
        // this reply belongs to.
        if(job.isSuccess()){
            if (url.contains(UrlConfig.GroupCreatURL)) {
                // The created group is parsed, tagged with the current user and stored locally.
                // The creation screen is then closed, with any failure only logged, and the chat
                // for the new group opens.
                GroupBean gb = GsonUtil.parseJsonWithExposeGson(job.getObj(), GroupBean.class);
                gb.setAppUserId(userBean.getId());
                GroupTableDao gtb = new GroupTableDao(context);
                gtb.save(gb, userBean.getId());
                showShortToast("创建群成功");
                try {
                    KJActivityStack.create().finishActivity(GroupCreatActivity.class);
                }catch (Exception e){
                    Log.i("ChooseContactsActivity",String.valueOf(e.getMessage()));
                }
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("ChatObjBase", gb);
                skipActivity(context, intent);
            } else if (url.contains(UrlConfig.GroupAddMemberURL)) {
                showShortToast("邀请加入成功");
                // RESULT_OK tells the caller the members were added before this screen closes.
                setResult(RESULT_OK);
                finish();
            }
        }
    }



    /**
     * 通过此方法得到菜单按钮的TextView
     */
    private void getMenuItem() {
        try {
            // The factory sees every view inflated through this inflater. Only the view with the
            // ActionMenuItemView class name is built here and kept. Returning null for all other
            // names leaves their creation to the inflater's default path.
            getLayoutInflater().setFactory(new LayoutInflater.Factory() {
                public View onCreateView(String name, Context context, AttributeSet attrs) {
                    View view = null;
                    Log.i("onCreateOptionsMenu", "onCreateOptionsMenu=============" + name + "=============");
                    if (name.equalsIgnoreCase("android.support.v7.view.menu.ActionMenuItemView")) {
                        try {
                            // The prefix is null because the name is already fully qualified.
                            menuItemTextView = (TextView) getLayoutInflater().from(context).createView(name, null, attrs);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        view = menuItemTextView;
                    }
                    return view;

                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


}
