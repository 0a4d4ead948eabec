/*
 * Hosts a ProductSearchFragment and forwards the search box text to it. On "send" it copies the
 * fragment's selectMap values into the static productBeanList and returns RESULT_OK. The static
 * list is the hand-off to the caller, so it is refilled from scratch on each send and must be read
 * after this screen finishes.
 */
package com.brivalio.ydjbusiness.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.fragment.ProductSearchFragment;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 聊天里选商品：按关键字搜索，勾选几个，“发送”后把选中的放进 productBeanList 并以 RESULT_OK 返回
 * （ChatActivity 读取后清空）。
 */
public class ProductSearchActivity extends LXActivity {
    /**
     * Static so it outlives this activity; each send replaces its contents rather than adding to
     * them.
     */
    public static List<ProductSearchFragment.JsonObj.DataListBean> productBeanList = new ArrayList<>();

    @BindView(id = R.id.search_et)
    EditText search_et;
    @BindView(click = true, id = R.id.search_but)
    Button search_but;

    private ProductSearchFragment productSearchFragment;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_product_search);
        setActionTitle("商品搜索");
    }

    @Override
    public void initWidget() {
        // Created in initWidget, attached in initData; the search button needs it to exist.
        productSearchFragment = new ProductSearchFragment();
    }

    @Override
    public void initData() {
        changeFragment(R.id.root, productSearchFragment);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.search_but) {
            productSearchFragment.search(search_et.getText().toString().trim());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem send = menu.add("发送");
        send.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        send.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // With nothing selected the screen stays open and only a prompt is shown.
                if (productSearchFragment.selectMap.isEmpty()) {
                    showShortToast("请选择商品");
                } else {
                    productBeanList.clear();
                    // The list holds the map's values in the map's own iteration order.
                    productBeanList.addAll(productSearchFragment.selectMap.values());
                    setResult(RESULT_OK);
                    finish();
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
