/*
 * Lets the user search customers: a SearchView, opened already expanded, passes submitted text to
 * a search list fragment placed in the root container.
 */
package com.brivalio.ydjbusiness.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.fragment.CustomerSearchListFragment_crm;

import org.kymjs.kjframe.ui.BindView;

/**
 * 顾客搜索
 */
public class MyCustomerSearchActivity extends LXActivity {
    @BindView(id = R.id.sv)
    SearchView sv;
    private CustomerSearchListFragment_crm myCustomerSearchFragment;
    private String vipId;
    @BindView(id = R.id.search_ll)
    LinearLayout search_ll;

    @Override
    public void setRootView() {
        setContentView(R.layout.acticity_search);
        setActionTitle("顾客搜索");
        myCustomerSearchFragment = new CustomerSearchListFragment_crm();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Opens the search field expanded, so the user can type at once.
        sv.setIconified(false);
        if (vipId != null) {
            search_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Places the fragment created in setRootView into the R.id.root container.
        changeFragment(R.id.root, myCustomerSearchFragment);
    }

    @Override
    public void initEvent() {
        sv.setQueryHint("输入顾客信息");
        sv.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                // Returning true consumes the close event, so the SearchView does not clear and
                // collapse itself.
                return true;
            }
        });
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Surrounding spaces are stripped, and blank input sends no search. Returning true
                // marks the submit as handled, so the SearchView takes no default action.
                if (TextUtils.notEmpty(query.trim()))
                    myCustomerSearchFragment.doSearch(query.trim());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Returning false leaves typing to the SearchView's default behaviour; searches
                // run only on submit.
                return false;
            }
        });
    }


}
