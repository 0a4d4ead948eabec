/*
 * Lets the user search stores by name through PostStoreDao and returns the tapped store's id. Each
 * query change clears sbListshow, refills it from findByName when the text is not empty, and
 * notifies the adapter shown by a ListLXFragment. Tapping a row puts the id extra on the starting
 * Intent, sets RESULT_OK and finishes.
 */
package com.brivalio.ydjbusiness.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.dao.PostStoreBean;
import com.brivalio.ydjbusiness.dao.PostStoreDao;
import com.brivalio.ydjbusiness.fragment.ListLXFragment;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 搜索并选择门店
 */
public class SearchChooseStoresActivity extends LXActivity {

	/**
	 * Values expected in the chooseType extra; MULTISELECT_CODE is used when the extra is absent.
	 */
	public final static int RADIO_CODE = 100;
	public final static int MULTISELECT_CODE = 101;

	@BindView(id = R.id.searchview)
	private SearchView sv;
	@BindView(click = true, id = R.id.search_layout_ll)
	private LinearLayout search_layout_ll;

	@BindView(id = R.id.all_selection_ima)
	private ImageView all_selection_ima;
	@BindView(click = true, id = R.id.all_store_ll)
	private LinearLayout all_store_ll;

	private CommonAdapter<PostStoreBean> ada;
	private ListLXFragment fragment;
	private PostStoreDao postStoreDao;
	private int chooseType = MULTISELECT_CODE;
	/**
	 * The adapter's backing list. It is cleared and refilled in place, never replaced, so the
	 * adapter built over this same instance sees each change after notifyDataSetChanged.
	 */
	private List<PostStoreBean> sbListshow = new ArrayList<PostStoreBean>();

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_choose_store);
		chooseType = getIntent().getIntExtra("chooseType", MULTISELECT_CODE);
		fragment = new ListLXFragment();
		setActionTitle("搜索门店");
		postStoreDao = new PostStoreDao(context);
	}

	@Override
	public void initWidget() {
		// Opens the search field expanded. The close listener returns true, which consumes the
		// close action so the field stays expanded.
		sv.setIconified(false);
		sv.setOnCloseListener(new SearchView.OnCloseListener() {

			@Override
			public boolean onClose() {
				return true;
			}
		});
		sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Clearing comes first, so an empty query leaves the list empty; typing a name and
				// then deleting it removes all rows.
				sbListshow.clear();
				if (TextUtils.notEmpty(newText)) {
					List<PostStoreBean> storelist = postStoreDao.findByName(newText);
					if (storelist != null && !storelist.isEmpty()) {
						sbListshow.addAll(storelist);
					}
				}
				ada.notifyDataSetChanged();
				return true;
			}
		});
		// The all-stores row and the search bar layout are hidden, leaving only the SearchView and
		// the results list.
		all_store_ll.setVisibility(View.GONE);
		search_layout_ll.setVisibility(View.GONE);
		ada = new CommonAdapter<PostStoreBean>(context, sbListshow, R.layout.item_store_simple) {
			@Override
			public void convert(ViewHolder helper, PostStoreBean item) {
				helper.setVisibility(R.id.selection_ima, false);
				helper.setImageByUrl(R.id.photo_ima, item.getPhoto(), R.drawable.defaultp);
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
				// position indexes sbListshow directly, which works because the adapter was built
				// over this same list.
				String storeid = sbListshow.get(position).getId();
				setResult(RESULT_OK, getIntent().putExtra("id", storeid));
				finish();
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		// Places the fragment under R.id.root, then gives it the adapter again after it is
		// attached.
		changeFragment(R.id.root, fragment);
		fragment.setAdapter(ada);
	}
}
