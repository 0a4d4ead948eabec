/*
 * Shows a screen of CRM tags as tappable SuperTextViews and keeps their look in step with taps.
 * Clicks on every bound view arrive in widgetClick. Shop and age tags go to helpers that clear
 * their whole group and highlight one. Disease tags are flipped one by one using the four boolean
 * flags. Selected tags are white text on #ffbc2a and unselected ones are #999999 text on #fafafa.
 * Before the superclass creates the screen, onCreate installs a layout inflater factory that
 * recolours the action-bar menu item, and the single save item closes the activity.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.widget.SuperTextView;

import org.kymjs.kjframe.ui.BindView;

/**
 * CRM标签
 */
public class LableForCRM extends LXActivity {
    /**
     * Holds the most recent action menu view built by the factory in creatMenu; the factory writes
     * it there and reads it back to return it.
     */
    TextView menuItemTextView;
    //店铺标签(单选)
    @BindView(id = R.id.shop_1, click = true)
    SuperTextView shop1;
    @BindView(id = R.id.shop_2, click = true)
    SuperTextView shop2;
    @BindView(id = R.id.shop_3, click = true)
    SuperTextView shop3;
    @BindView(id = R.id.shop_4, click = true)
    SuperTextView shop4;
    //年龄段
    @BindView(id = R.id.age_1, click = true)
    SuperTextView age1;
    @BindView(id = R.id.age_2, click = true)
    SuperTextView age2;
    @BindView(id = R.id.age_3, click = true)
    SuperTextView age3;
    @BindView(id = R.id.age_4, click = true)
    SuperTextView age4;
    @BindView(id = R.id.age_5, click = true)
    SuperTextView age5;
    @BindView(id = R.id.age_6, click = true)
    SuperTextView age6;
    @BindView(id = R.id.age_7, click = true)
    SuperTextView age7;
    //疾病
    @BindView(id = R.id.disease_1, click = true)
    SuperTextView disease1;
    @BindView(id = R.id.disease_2, click = true)
    SuperTextView disease2;
    @BindView(id = R.id.disease_3, click = true)
    SuperTextView disease3;
    @BindView(id = R.id.disease_4, click = true)
    SuperTextView disease4;
    /**
     * Selection flags for disease1 to disease4 in that order. They start false, so the first tap
     * on a disease tag highlights it and the next one clears it. The age and shop groups keep no
     * such flag, so their current choice exists only in the view colours.
     */
    boolean isture1 = false;
    boolean isture2 = false;
    boolean isture3 = false;
    boolean isture4 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 在布局加载前设置Factory，用于定制菜单项样式
        creatMenu();
        // super.onCreate runs after creatMenu, so the factory is already on the inflater before
        // the superclass inflates anything, and the menu item views created later pass through it.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_lable_for_crm);
        setActionTitle("CRM标签");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The one menu entry, 保存, is pinned to the action bar. Its listener only calls finish(),
        // so the tag choices made on this screen are not handed to any caller here.
        MenuItem add = menu.add("保存");
        add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        add.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                finish();
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void creatMenu() {
        try {
            this.getLayoutInflater().setFactory(new LayoutInflater.Factory() {

                @Override
                public View onCreateView(String name, Context context, AttributeSet attrs) {
                    // Returning null for any other tag name leaves the inflater to create that
                    // view in its usual way.
                    View view = null;
                    Log.i("onCreateOptionsMenu", "onCreateOptionsMenu=============" + name + "=============");
                    // Only the support library's action menu item view is built here. createView
                    // with a null prefix loads the class by its full name, and the text is then
                    // set to #0077dd at size 15.
                    if (name.equalsIgnoreCase("android.support.v7.view.menu.ActionMenuItemView")) {
                        try {
                            menuItemTextView = (TextView) LayoutInflater.from(context).createView(name, null, attrs);
                            menuItemTextView.setTextColor(Color.parseColor("#0077dd"));
                            menuItemTextView.setTextSize(15);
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
    public void widgetClick(View v) {
        // Each tag id maps to its own case; ids not listed pass through the switch with no effect.
        switch (v.getId()) {
            case R.id.age_1:
                chooseAge(age1);
                break;
            case R.id.age_2:
                chooseAge(age2);
                break;
            case R.id.age_3:
                chooseAge(age3);
                break;
            case R.id.age_4:
                chooseAge(age4);
                break;
            case R.id.age_5:
                chooseAge(age5);
                break;
            case R.id.age_6:
                chooseAge(age6);
                break;
            case R.id.age_7:
                chooseAge(age7);
                break;
            case R.id.disease_1:
                // Disease tags are independent toggles: the flag decides which look to apply and
                // is then flipped. For example, a first tap on disease1 finds isture1 false,
                // paints the tag white on #ffbc2a and sets isture1 true; a second tap restores the
                // grey look and sets it false.
                if (isture1) {
                    disease1.setTextColor(Color.parseColor("#999999"));
                    disease1.setSolid(Color.parseColor("#fafafa"));
                    isture1 = false;
                } else {
                    disease1.setTextColor(Color.parseColor("#ffffff"));
                    disease1.setSolid(Color.parseColor("#ffbc2a"));
                    isture1 = true;
                }
                break;
            case R.id.disease_2:
                if (isture2) {
                    disease2.setTextColor(Color.parseColor("#999999"));
                    disease2.setSolid(Color.parseColor("#fafafa"));
                    isture2 = false;
                } else {
                    disease2.setTextColor(Color.parseColor("#ffffff"));
                    disease2.setSolid(Color.parseColor("#ffbc2a"));
                    isture2 = true;
                }
                break;
            case R.id.disease_3:
                if (isture3) {
                    disease3.setTextColor(Color.parseColor("#999999"));
                    disease3.setSolid(Color.parseColor("#fafafa"));
                    isture3 = false;
                } else {
                    disease3.setTextColor(Color.parseColor("#ffffff"));
                    disease3.setSolid(Color.parseColor("#ffbc2a"));
                    isture3 = true;
                }
                break;
            case R.id.disease_4:
                if (isture4) {
                    disease4.setTextColor(Color.parseColor("#999999"));
                    disease4.setSolid(Color.parseColor("#fafafa"));
                    isture4 = false;
                } else {
                    disease4.setTextColor(Color.parseColor("#ffffff"));
                    disease4.setSolid(Color.parseColor("#ffbc2a"));
                    isture4 = true;
                }
                break;
            case R.id.shop_1:
                chooseShopTemper(shop1);
                break;
            case R.id.shop_2:
                chooseShopTemper(shop2);
                break;
            case R.id.shop_3:
                chooseShopTemper(shop3);
                break;
            case R.id.shop_4:
                chooseShopTemper(shop4);
                break;
        }
    }

    /**
     * Clears all seven age tags to the unselected look and then highlights the tapped one, so
     * exactly one stays highlighted. Tapping the highlighted tag again keeps it selected rather
     * than clearing it. For example, with age1 selected, a tap on age3 greys age1 and colours
     * age3.
     */
    private void chooseAge(SuperTextView superTextView) {
        age1.setTextColor(Color.parseColor("#999999"));
        age1.setSolid(Color.parseColor("#fafafa"));
        age2.setTextColor(Color.parseColor("#999999"));
        age2.setSolid(Color.parseColor("#fafafa"));
        age3.setTextColor(Color.parseColor("#999999"));
        age3.setSolid(Color.parseColor("#fafafa"));
        age4.setTextColor(Color.parseColor("#999999"));
        age4.setSolid(Color.parseColor("#fafafa"));
        age5.setTextColor(Color.parseColor("#999999"));
        age5.setSolid(Color.parseColor("#fafafa"));
        age6.setTextColor(Color.parseColor("#999999"));
        age6.setSolid(Color.parseColor("#fafafa"));
        age7.setTextColor(Color.parseColor("#999999"));
        age7.setSolid(Color.parseColor("#fafafa"));
        // The highlight is applied last so that it overrides the reset just given to the same
        // view.
        superTextView.setTextColor(Color.parseColor("#ffffff"));
        superTextView.setSolid(Color.parseColor("#ffbc2a"));
    }

    /**
     * Uses the same reset-then-highlight pattern as chooseAge, over the four shop tags.
     */
    private void chooseShopTemper(SuperTextView superTextView) {
        shop1.setTextColor(Color.parseColor("#999999"));
        shop1.setSolid(Color.parseColor("#fafafa"));
        shop2.setTextColor(Color.parseColor("#999999"));
        shop2.setSolid(Color.parseColor("#fafafa"));
        shop3.setTextColor(Color.parseColor("#999999"));
        shop3.setSolid(Color.parseColor("#fafafa"));
        shop4.setTextColor(Color.parseColor("#999999"));
        shop4.setSolid(Color.parseColor("#fafafa"));
        superTextView.setTextColor(Color.parseColor("#ffffff"));
        superTextView.setSolid(Color.parseColor("#ffbc2a"));
    }

}
