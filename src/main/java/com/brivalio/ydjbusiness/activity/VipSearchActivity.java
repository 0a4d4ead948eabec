/*
 * Hosts a member search: a SearchView above a VipSearchListFragment placed in R.id.root. The
 * "sign" extra is passed to the fragment as its doType before the fragment is attached. A search
 * runs only when the query is submitted, never while the user is typing.
 */
package com.brivalio.ydjbusiness.activity;

import android.widget.SearchView;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.fragment.VipSearchListFragment;

import org.kymjs.kjframe.ui.BindView;

/**
 * 会员搜索. The "sign" extra becomes the result list's doType: 0 (default) opens the member
 * detail, 1 opens a chat with the member.
 */
public class VipSearchActivity extends LXActivity {
    @BindView(id = R.id.sv)
    SearchView sv;
    private VipSearchListFragment vipSearchListFragment;

    @Override
    public void setRootView() {
        setContentView(R.layout.acticity_search);
        setActionTitle("搜索会员");
        vipSearchListFragment = new VipSearchListFragment();
        // setDoType is called before changeFragment in initData, so the fragment has its type from
        // the start.
        vipSearchListFragment.setDoType(getIntent().getIntExtra("sign", 0));
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Expands the SearchView at once, so the text field is open without a tap on the icon.
        sv.setIconified(false);
    }

    @Override
    public void initData() {
        changeFragment(R.id.root, vipSearchListFragment);
    }

    @Override
    public void initEvent() {
        sv.setQueryHint("输入会员名称");
        sv.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning true tells SearchView the close was handled, so it neither clears the
                // query nor collapses back to the icon.
                return true;
            }
        });
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is trimmed, and a blank or whitespace-only query sends no search.
                if (TextUtils.notEmpty(query.trim()))
                    vipSearchListFragment.doSearch(query.trim());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the default handling; no search runs while the
                // text changes.
                return false;
            }
        });
    }
}
