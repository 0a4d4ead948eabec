/*
 * Member management screen that hosts one member-list fragment, chosen by whether the user has CRM
 * turned on. Non-CRM users get two dropdown menus, a member scope and a sort order. Each menu is a
 * popup list built on first open, and choosing a row stores its index, updates the menu's label
 * and calls refershData on the fragment. Opening either menu closes the other. A search action in
 * the options menu opens VipSearchActivity.
 */
package com.brivalio.ydjbusiness.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.dialog.MyPopupWindow;
import com.brivalio.ydjbusiness.fragment.VipListFragment_new;
import com.brivalio.ydjbusiness.fragment.VipListFragment_new_crm;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 会员主页
 */
public class VIPmanageActivity_new extends LXActivity {
    private LXFragment storeVIP;
    @BindView(click = true, id = R.id.menu1_ll)
    LinearLayout menu1_ll;

    @BindView(click = true, id = R.id.menu2_ll)
    LinearLayout menu2_ll;

    @BindView(id = R.id.menu1_tv)
    TextView menu1_tv;
    @BindView(id = R.id.menu2_tv)
    TextView menu2_tv;
    @BindView(id = R.id.menu_ll)
    LinearLayout menuLv;

    private MyPopupWindow popupWindow;
    private MyPopupWindow popupWindow2;

    /**
     * menu1position is the chosen row of the first menu plus one, so "本门店会员" gives 1, which is
     * also its starting value. menu2position is the second menu's row as is, starting at 0 for
     * "智能排序".
     */
    public int menu1position = 1;
    public int menu2position = 0;

    List<String> menuTextList = new ArrayList<>();
    List<String> menuTextList2 = new ArrayList<>();

    String[] menu1Texts = {"本门店会员", "我推荐的会员"};
    String[] menu1ids = {"0", "1", "3"};
    /**
     * menu1icons still starts with the icon of the dropped "全部" row, so a row's icon is at row + 1,
     * the same shift as menu1position.
     */
    int[] menu1icons = {R.mipmap.store_member_quan, R.mipmap.store_member_dian, R.mipmap.store_member_wo};

    String[] menu2Texts = {"智能排序", "最近一周购买", "最近一月购买"};
    String[] menu2ids = {"0", "1", "2"};
    int[] menu2icons = {R.mipmap.store_member_zhineng, R.mipmap.store_member_week, R.mipmap.store_member_month};




    @Override
    public void setRootView() {
        setContentView(R.layout.activity_vip_manage_new);
        setActionTitle("会员管理");
        // CRM users get a different list fragment, and initWidget hides the filter menus for them.
        if (userBean.isOpenCRM()){
            storeVIP = new VipListFragment_new_crm();
        }else{
            storeVIP = new VipListFragment_new();
        }
    }

    @Override
    public void initWidget() {
        if (userBean.isOpenCRM()) {
            menuLv.setVisibility(View.GONE);
        } else {
            menuLv.setVisibility(View.VISIBLE);
            // The lists are filled only for non-CRM users, and the popup adapters are built on
            // these lists.
            for (String str : menu1Texts) {
                menuTextList.add(str);
            }
            for (String str : menu2Texts) {
                menuTextList2.add(str);
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.menu1_ll:
                // Closes the other dropdown first, so only one menu is open at a time.
                if (popupWindow2 != null && popupWindow2.isShowing()) {
                    popupWindow2.dismiss();
                }
                // The adapter and item listener are set only when the popup is first built; later
                // taps only show it again.
                if (popupWindow == null) {
                    popupWindow = new MyPopupWindow(context);
                    popupWindow.setAdapter(new CommonAdapter<String>(context, menuTextList, R.layout.item_order_popupmenu_layout) {
                        @Override
                        public void convert(ViewHolder viewHolder, String s) {
                            viewHolder.setText(R.id.name_tv, s);
                            viewHolder.setImageResource(R.id.icon_iv, menu1icons[viewHolder.getPosition() + 1]);
                        }
                    });

                    popupWindow.getListview().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            menu1_tv.setText(menuTextList.get(position));
                            popupWindow.dismiss();
                            // Example: choosing row 1, "我推荐的会员", sets the label and menu1position
                            // = 2 before the fragment is asked to reload.
                            menu1position = position + 1;
                            ((VipListFragment_new) storeVIP).refershData();
                        }
                    });
                }
                popupWindow.showAsDropDown(menu1_ll, 0, 1);
                break;
            case R.id.menu2_ll:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                if (popupWindow2 == null) {
                    popupWindow2 = new MyPopupWindow(context);
                    popupWindow2.setAdapter(new CommonAdapter<String>(context, menuTextList2, R.layout.item_order_popupmenu_layout) {
                        @Override
                        public void convert(ViewHolder viewHolder, String s) {
                            viewHolder.setText(R.id.name_tv, s);
                            // Icons here line up with rows directly, because menu2icons has one
                            // icon per row.
                            viewHolder.setImageResource(R.id.icon_iv, menu2icons[viewHolder.getPosition()]);
                        }
                    });
                    popupWindow2.getListview().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            menu2_tv.setText(menuTextList2.get(position));
                            popupWindow2.dismiss();
                            menu2position = position;
                            ((VipListFragment_new) storeVIP).refershData();
                        }
                    });
                }
                popupWindow2.showAsDropDown(menu2_ll, 0, 1);
                break;

        }
    }

    @Override
    public void initEvent() {

    }


    @Override
    public void initData() {
        super.initData();
        // The fragment chosen in setRootView is placed into R.id.root here.
        changeFragment(R.id.root, storeVIP);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Opens the member search screen; the item is then still passed on to the superclass.
            case R.id.action_search:
                startActivity(VipSearchActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
