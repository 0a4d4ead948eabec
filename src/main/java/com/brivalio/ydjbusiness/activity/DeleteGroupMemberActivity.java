/*
 * Lets the user pick members of a group for removal and deletes them through one server request.
 * The group id from the intent is passed to ChooseGroupMemberFragment, which is placed in
 * R.id.root. A search box opens an overlay list of staff found by name and filtered to the
 * fragment's id list, and toggling a row there is forwarded to the fragment. The selection lives
 * in salesmanList and idList, drawn as avatars in the horizontal list and counted in the menu
 * label. The label's view is captured by a layout inflater factory installed in onCreate, so the
 * menu must exist before the selection changes.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Context;
import android.content.DialogInterface;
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

import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.dao.StaffDao;
import com.brivalio.ydjbusiness.fragment.ChooseGroupMemberFragment;
import com.brivalio.ydjbusiness.fragment.StaffFragment;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.widget.HorizontalListView;

public class DeleteGroupMemberActivity extends LXActivity {

    /**
     * Overlay that holds the search results; it is clickable so a tap on it ends the search (see
     * widgetClick), and its visibility follows the search box's focus.
     */
    @BindView(click = true, id = R.id.listview_ll)
    LinearLayout listviewLl;
    @BindView(id = R.id.search_et)
    EditText searchEt;
    @BindView(id = R.id.listview_lv)
    ListView listviewLv;
    @BindView(id = R.id.horizontalListView_hlv)
    HorizontalListView horizontalListViewHlv;
    /**
     * Selected members in the order they were chosen; backs the avatar strip and is the list the
     * delete action checks for emptiness. dataUpdata keeps it in step with idList.
     */
    public List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> salesmanList = new ArrayList<>();
    private CommonAdapter<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> searchAda;
    private StaffDao staffDao;
    /**
     * Current search hits; cleared and refilled on every text change, and the same bean objects
     * are toggled when a row is tapped.
     */
    private List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> searchSalesmanList = new ArrayList<>();
    private ChooseGroupMemberFragment chooseGroupMemberFragment;
    private String groupId;
    private CommonAdapter<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> hada;
    /**
     * User ids of the selected members, serialized to JSON as the body of the delete request and
     * counted in the menu label.
     */
    private List<String> idList = new ArrayList<>();
    /**
     * Menu item view captured by the inflater factory; it stays null until the options menu is
     * inflated.
     */
    private TextView menuItemTextView;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_choose_contacts_layout);
        setActionTitle("选择联系人");
        // May be null; the delete action only sends a request when this is non-empty.
        groupId = getIntent().getStringExtra("groupId");
    }

    @Override
    public void initWidget() {
        chooseGroupMemberFragment = ChooseGroupMemberFragment.getIntance(groupId);
        staffDao = new StaffDao(context);
        // Avatar strip of the chosen members, drawn straight from salesmanList, so it reflects
        // each change after hada.notifyDataSetChanged.
        horizontalListViewHlv.setAdapter(hada = new CommonAdapter<StaffFragment.JsonObj.ResultMapBean.SalesmanBean>(context, salesmanList, R.layout.item_imageview_35dp) {
            @Override
            public void convert(ViewHolder helper, StaffFragment.JsonObj.ResultMapBean.SalesmanBean item) {
                helper.setImageByUrl(R.id.imageView, item.getHeadPictures(), 0);
            }
        });
        // Search result rows always show the check icon, filled when isSelect is 1.
        listviewLv.setAdapter(searchAda = new CommonAdapter<StaffFragment.JsonObj.ResultMapBean.SalesmanBean>(context, searchSalesmanList, R.layout.item_staff) {
            @Override
            public void convert(ViewHolder helper, StaffFragment.JsonObj.ResultMapBean.SalesmanBean item) {
                int i = salesmanList.indexOf(item);
                helper.setVisibility(R.id.select_iv, true);
                if (item.getIsSelect() == 1) {
                    helper.setImageResource(R.id.select_iv, R.mipmap.selected);
                } else {
                    helper.setImageResource(R.id.select_iv, R.mipmap.select);
                }
                helper.setImageByUrl(R.id.head_ima, item.getHeadPictures(), R.mipmap.head);
                helper.setText(R.id.name_tv, item.getEmployeeName());
                if (item.getSex() != null) {
                    // Either 男 or the code 1 picks the male icon; any other non-null value picks
                    // the female icon, and a null sex leaves the icon as it was.
                    if (item.getSex().equals("男") || item.getSex().equals("1")) {
                        helper.setImageResource(R.id.sex_ima, R.mipmap.male);
                    } else {
                        helper.setImageResource(R.id.sex_ima, R.mipmap.female);
                    }
                }
                helper.setText(R.id.type_tv, item.getEmployeeTypeName());
                // Only types 1 and 4 get their own badge colors; other types keep the colors the
                // row already has.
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
                // Ignores any position that has no matching search result.
                if (position < searchSalesmanList.size()) {
                    // Flips isSelect on the shared bean, then hands it to searchDataUpdata, which
                    // forwards the change to the fragment.
                    if (searchSalesmanList.get(position).getIsSelect() == 1) {
                        searchSalesmanList.get(position).setIsSelect(0);
                    } else {
                        searchSalesmanList.get(position).setIsSelect(1);
                    }
                    searchAda.notifyDataSetChanged();
                    searchDataUpdata(searchSalesmanList.get(position));
                }
            }
        });
        searchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The result overlay is shown only while the search box has focus, so clearing
                // focus is what hides it.
                if (hasFocus) {
                    listviewLl.setVisibility(View.VISIBLE);
                } else {
                    listviewLl.setVisibility(View.GONE);
                }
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
                // Clearing first means an emptied box leaves an empty result list.
                searchSalesmanList.clear();
                if (TextUtils.notEmpty(s.toString())) {
                    List<StaffFragment.JsonObj.ResultMapBean.SalesmanBean> salesmanBeanList = staffDao.findByName(s.toString());
                    // Only name matches whose user id is in the fragment's id list are shown; for
                    // example three name matches with one id in that list give one row.
                    List<String> salesmanIdList = chooseGroupMemberFragment.getSalesmanIdList();
                    if (salesmanBeanList != null) {
                    	for (StaffFragment.JsonObj.ResultMapBean.SalesmanBean salesmanBean : salesmanBeanList) {
                    		if (salesmanIdList.contains(salesmanBean.getUserid())) {
                    			searchSalesmanList.add(salesmanBean);
							}
						}
                    }
                }
                searchAda.notifyDataSetChanged();
            }
        });
        // Any editor action, such as the keyboard's search key, ends the search: text and focus
        // are cleared and the overlay hides through the focus listener; returning true consumes
        // the action.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                DisplayUitl.closeSoftKeyboard(context);
                searchEt.setText("");
                searchEt.clearFocus();
                return true;
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // A tap on the overlay background ends the search the same way as the editor action.
            case R.id.listview_ll:
                DisplayUitl.closeSoftKeyboard(context);
                searchEt.setText("");
                searchEt.clearFocus();
                break;
        }
    }

    //单选操作
    public void dataUpdata(StaffFragment.JsonObj.ResultMapBean.SalesmanBean salesmanBean) {
        // Adds the bean and its id when isSelect is 1, otherwise removes the first equal entry
        // from each list; calling it twice with the same selected bean adds it twice.
        if (salesmanBean.getIsSelect() == 1) {
            salesmanList.add(salesmanBean);
            idList.add(salesmanBean.getUserid());
        } else {
            salesmanList.remove(salesmanBean);
            idList.remove(salesmanBean.getUserid());
        }
        hada.notifyDataSetChanged();
        // Label shows the number of selected ids, e.g. 3 ids give 删除(3) in the main color; with
        // none it falls back to plain 删除 in the normal text color. menuItemTextView must already
        // be set.
        if (idList.size() > 0) {
            menuItemTextView.setText("删除(" + idList.size() + ")");
            menuItemTextView.setTextColor(getResources().getColor(R.color.main_color));
        } else {
        	menuItemTextView.setText("删除");
        	menuItemTextView.setTextColor(getResources().getColor(R.color.textcolor_main));
        }
    }

    /**
     * Forwards the toggled bean to the fragment, then refreshes the avatar strip and label; it
     * does not change idList or salesmanList itself, so the count shown is whatever idList holds
     * once the fragment's call returns.
     */
    public void searchDataUpdata(StaffFragment.JsonObj.ResultMapBean.SalesmanBean salesmanBean) {
        chooseGroupMemberFragment.dataUpdata(salesmanBean);
        hada.notifyDataSetChanged();
        if (idList.size() > 0) {
            menuItemTextView.setText("删除(" + idList.size() + ")");
            menuItemTextView.setTextColor(getResources().getColor(R.color.main_color));
        } else {
        	menuItemTextView.setText("删除");
        	menuItemTextView.setTextColor(getResources().getColor(R.color.textcolor_main));
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Puts the member fragment created in initWidget into the root container.
        changeFragment(R.id.root, chooseGroupMemberFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The factory is installed before super.onCreate so it is in place before any inflation
        // the base class performs.
        getMenuItem();
        super.onCreate(savedInstanceState);
    }

    private void getMenuItem() {
        try {
            getLayoutInflater().setFactory(new LayoutInflater.Factory() {
                @Override
                public View onCreateView(String name, Context context, AttributeSet attrs) {
                    TextView view = null;
                    Log.i("onCreateOptionsMenu", "onCreateOptionsMenu=============" + name + "=============");
                    // Only the action bar menu item view is built here and kept as
                    // menuItemTextView; returning null for every other name leaves those views to
                    // the default inflation.
                    if (name.equalsIgnoreCase("android.support.v7.view.menu.ActionMenuItemView")) {
                        try {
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is always shown in the action bar, where the factory above captures its view.
        MenuItem menuItem = menu.add("删除");
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // An empty selection gets a toast; with a selection but no group id nothing
                // happens. Confirming the dialog sends idList as JSON with the user's token and
                // the group id.
                if (!salesmanList.isEmpty()) {
                    if (TextUtils.notEmpty(groupId)) {
                        showAlertDialog("", "是否删除群成员？", "删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UrlConfig.GroupDeleteMember(context.userBean.getToken(), groupId, GsonUtil.cteatJsonWithGson(idList), kJHttp, context);
                            }
                        }, "取消", null);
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
        // super.onSuccess runs first; a successful result reports RESULT_OK to the caller and
        // closes the screen, while a failed one leaves it open.
        if (job.isSuccess()) {
            showShortToast("移除群成员成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the search overlay is visible ends the search instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && listviewLl.isShown()) {
            DisplayUitl.closeSoftKeyboard(context);
            searchEt.setText("");
            searchEt.clearFocus();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
