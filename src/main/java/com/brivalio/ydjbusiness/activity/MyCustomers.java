/*
 * Hosts the customer list fragment under three clickable tabs plus a search action. The fragment
 * is created in setRootView and attached to R.id.root in initData. Each tab tap gives the same
 * fragment a new category and reloads it, so one fragment instance serves all three tabs. The
 * tapped tab's label is highlighted and the other two are greyed, so exactly one label is coloured
 * after any tab tap.
 */
package com.brivalio.ydjbusiness.activity;

import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.fragment.MyCustomerListFragment_crm;

import org.kymjs.kjframe.ui.BindView;

public class MyCustomers extends LXActivity {

    @BindView(id = R.id.text_1)
    TextView text_1;
    @BindView(id = R.id.text_2)
    TextView text_2;
    @BindView(id = R.id.text_3)
    TextView text_3;
    @BindView(id = R.id.rel_1, click = true)
    RelativeLayout rel_1;
    @BindView(id = R.id.rel_2, click = true)
    RelativeLayout rel_2;
    @BindView(id = R.id.rel_3, click = true)
    RelativeLayout rel_3;
    private MyCustomerListFragment_crm myCustomerListFragment_crm;
    int column_type = 1;

    @Override
    public void setRootView() {
        // The layout must be set before the fragment is attached to R.id.root in initData.
        setContentView(R.layout.activity_my_customer);
        setActionTitle("我的顾客");

        // Created here so the instance exists before initData attaches it and before widgetClick
        // calls into it.
        myCustomerListFragment_crm = new MyCustomerListFragment_crm();
    }

    @Override
    public void initData() {
        changeFragment(R.id.root, myCustomerListFragment_crm);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search menu resource is inflated first, so getItem(0) is assumed to be its first
        // entry; an empty menu resource would make getItem(0) fail.
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem item = menu.getItem(0);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(MyCustomerSearchActivity.class);
                // Returning true marks the click as consumed, so no further menu handling runs.
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void widgetClick(View v) {
        // Each case follows the same pattern: category 1, 2 or 3 goes to the fragment, then
        // refershData reloads it, then the labels are recoloured. For example, tapping rel_2 sends
        // category 2 and turns text_2 teal while text_1 and text_3 turn grey.
        switch (v.getId()) {
            case R.id.rel_1:
                // The category must be set before refershData, or the reload would still use the
                // previous category.
                myCustomerListFragment_crm.setCategoryType(1);
                myCustomerListFragment_crm.refershData();
                text_1.setTextColor(Color.parseColor("#17c5b3"));
                text_2.setTextColor(Color.parseColor("#666666"));
                text_3.setTextColor(Color.parseColor("#666666"));
                break;
            case R.id.rel_2:
                myCustomerListFragment_crm.setCategoryType(2);
                myCustomerListFragment_crm.refershData();
                text_2.setTextColor(Color.parseColor("#17c5b3"));
                text_1.setTextColor(Color.parseColor("#666666"));
                text_3.setTextColor(Color.parseColor("#666666"));
                break;
            case R.id.rel_3:
                myCustomerListFragment_crm.setCategoryType(3);
                myCustomerListFragment_crm.refershData();
                text_3.setTextColor(Color.parseColor("#17c5b3"));
                text_2.setTextColor(Color.parseColor("#666666"));
                text_1.setTextColor(Color.parseColor("#666666"));
                break;
            default:
                break;
        }
    }
}
