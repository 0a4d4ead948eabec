/*
 * Lets the user search stored groups by name and open a chat with the chosen group. Each change of
 * the query text clears the shared result list, refills it from the group table lookup and tells
 * the adapter to redraw. The same list backs both the adapter and the click handler, so a tapped
 * position maps straight to a GroupBean. setRootView must run before initWidget and initData,
 * because it creates the fragment and the DAO they use.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;

import com.brivalio.brivalio2c.dao.GroupTableDao;
import com.brivalio.brivalio2c.person.GroupBean;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.fragment.ListLXFragment;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class SearchGroupActivity extends LXActivity {
    @BindView(id = R.id.searchview)
    private SearchView sv;
    private ListLXFragment fragment;
    private CommonAdapter<GroupBean> ada;
    private GroupTableDao groupTableDao;
    /**
     * Handed to the adapter by reference and only cleared and refilled in place, never replaced,
     * so the adapter always sees the current results.
     */
    private List<GroupBean> salesmanList = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_search_layout);
        fragment = new ListLXFragment();
        setActionTitle("搜索群组");
        groupTableDao = new GroupTableDao(context);
    }

    @Override
    public void initWidget() {
        // Opens the search field already expanded, so the user can type at once without tapping
        // the icon first.
        sv.setIconified(false);
        fragment.setDivider(context.getResources().getDrawable(R.color.line));
        fragment.setDividerHeight(1);
        sv.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning true consumes the close action, so the SearchView does not clear and
                // collapse itself.
                return true;
            }
        });
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submission to the SearchView's default handling; results
                // already follow each keystroke through onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing first means an emptied query or a name with no matches leaves an empty
                // list, not stale results; typing a name and then deleting all of it empties the
                // list.
                salesmanList.clear();
                if (TextUtils.notEmpty(s)) {
                    List<GroupBean> storelist = groupTableDao.findByName(s);
                    if (storelist != null && !storelist.isEmpty()) {
                        salesmanList.addAll(storelist);
                    }
                }
                // ada is assigned further down in initWidget. The redraw runs in every case,
                // including when the list was only cleared.
                ada.notifyDataSetChanged();
                return true;
            }
        });
        ada = new CommonAdapter<GroupBean>(context, salesmanList,
                R.layout.item_horizontal_picture_name) {
            @Override
            public void convert(ViewHolder helper, GroupBean item) {
                helper.setImageByUrl(R.id.picture_iv, item.getPhoto(), R.mipmap.head);
                helper.setText(R.id.name_tv, item.getName());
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
                // Only positions backed by the current results open a chat; with 3 results,
                // position 3 or higher is ignored.
                if (position < salesmanList.size()) {
                    GroupBean groupBean = salesmanList.get(position);
                    Intent intent = new Intent(context, ChatActivity.class);
                    // The GroupBean itself is sent under the ChatObjBase key as the chat target
                    // for ChatActivity.
                    intent.putExtra("ChatObjBase", groupBean);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Attaches the fragment to the root container, then sets the adapter on it again once it
        // is attached.
        changeFragment(R.id.root, fragment);
        fragment.setAdapter(ada);
    }
}
