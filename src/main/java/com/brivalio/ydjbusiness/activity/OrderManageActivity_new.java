/*
 * Hosts five OrderListFragment_new tabs, one per order status, and swaps the visible one when a
 * radio button is checked. The public type field is state shared with the fragments, so picking a
 * type in the dialog reloads all five lists. A keyword search goes only to the current tab. The
 * store menu opens a multi-select chooser, and an OK return reloads every tab. All fragments are
 * created once in setRootView and reused on each tab switch.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.fragment.OrderListFragment_new;

import org.kymjs.kjframe.ui.BindView;

/**
 * 订单管理：按状态分标签的订单列表，带订单类型筛选和关键字搜索。extra "startIndex" 选中开始的标签（1 为待发货）。
 */
public class OrderManageActivity_new extends LXActivity {
    @BindView(id = R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(id = R.id.search_et)
    EditText search_et;
    @BindView(click = true, id = R.id.search_but)
    Button search_but;
    @BindView(click = true, id = R.id.type_tv)
    TextView type_tv;

    /**
     * 订单类型，OrderListFragment_new 请求时读取；"0" 为全部。
     */
    public String type = "0";
    /**
     * typeNames and typeIds are parallel: a dialog choice of which = 2 shows "分销订单" and sets type
     * to "2".
     */
    String[] typeNames = {"全部订单", "微商城订单", "分销订单", "积分订单", "售药机订单"};
    String[] typeIds = {"0", "1", "2", "3", "4"};
    /**
     * 各标签的订单状态：全部、待发货、已发货、已完成、已取消。
     */
    String[] status = {"0", "2", "3", "5", "9"};
    /**
     * Parallel to status: tabIds[i] is the button for fragments[i], so both arrays must keep the
     * same length and order.
     */
    int[] tabIds = {R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5};
    /**
     * Sized from status, so each status gets exactly one fragment slot.
     */
    private OrderListFragment_new[] fragments = new OrderListFragment_new[status.length];
    private OrderListFragment_new currentFragment;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_order_manage_new);
        setActionTitle("订单管理");
        for (int i = 0; i < status.length; i++) {
            fragments[i] = OrderListFragment_new.getIntance(status[i]);
        }
    }

    @Override
    public void initEvent() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button back to its index; an id not in tabIds leaves the
                // current tab shown.
                for (int i = 0; i < tabIds.length; i++) {
                    if (tabIds[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Defaults to 0, the all-orders tab; a value outside 0 to 4 throws on the array lookups
        // below.
        int startIndex = getIntent().getIntExtra("startIndex", 0);
        // RadioGroup.check fires the change listener only when the checked id actually changes, so
        // showTab is also called directly.
        radioGroup.check(tabIds[startIndex]);
        showTab(startIndex);
    }

    private void showTab(int index) {
        // currentFragment is the target of searches and request-code-2 refreshes, so it must
        // follow the visible tab.
        currentFragment = fragments[index];
        changeFragment(R.id.root, currentFragment);
    }

    /**
     * “门店”：选择显示哪些门店的订单（ChooseStoresActivity 多选，存为 storeSelectIds，请求码 3）。
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add("门店");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(context, ChooseStoresActivity.class);
                intent.putExtra("chooseType", ChooseStoresActivity.MULTISELECT_CODE);
                startActivityForResult(intent, 3);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.type_tv:
                new AlertDialog.Builder(this).setItems(typeNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        type = typeIds[which];
                        // The arrow suffix keeps the label looking like a drop-down after the
                        // choice.
                        type_tv.setText(typeNames[which] + " ▾");
                        // Hidden tabs reload too, so none keeps showing orders of the old type.
                        for (OrderListFragment_new fragment : fragments) {
                            fragment.refershData();
                        }
                    }
                }).show();
                break;
            case R.id.search_but:
                // Only the visible tab searches; the other tabs keep their earlier results.
                currentFragment.searchInternet(search_et.getText().toString().trim());
                break;
        }
    }

    /**
     * 订单详情（请求码 2）返回后刷新当前列表，详情里可能已发货或取消；选了门店（请求码 3）后刷新各列表。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers a result arriving before any tab has been shown.
        if (requestCode == 2 && currentFragment != null) {
            currentFragment.refershData();
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            for (OrderListFragment_new fragment : fragments) {
                fragment.refershData();
            }
        }
    }
}
