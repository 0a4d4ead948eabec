/*
 * Shows the current task fragment under the title "我的任务", with an always-visible "历史任务" action
 * that opens MyMissionList. Before the base onCreate runs, it installs a LayoutInflater factory.
 * The factory intercepts the support-library action menu item view and builds it with teal text,
 * so the action appears in that colour.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Context;
import android.content.Intent;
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
import com.brivalio.ydjbusiness.fragment.MyTaskFragment;

public class MyMission extends LXActivity {
    private MyTaskFragment mFragment;

TextView menuItemTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The factory is installed before super.onCreate so it is already active when views are
        // inflated.
        creatMenu();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.empty_layout);
        setActionTitle("我的任务");
        mFragment = new MyTaskFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add("历史任务");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                context.startActivity(new Intent(MyMission.this, MyMissionList.class));
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initData() {
        changeFragment(R.id.root,  mFragment);
    }


    // Tints the action bar menu item text by inflating its view ourselves
    private void creatMenu(){
        try {
            getLayoutInflater().setFactory(new LayoutInflater.Factory() {
                @Override
                public View onCreateView(String  name, Context context, AttributeSet attrs) {

                    View view = null;
                    Log.i("onCreateOptionsMenu","onCreateOptionsMenu============="+name+"=============");
                    // Only the support ActionMenuItemView is intercepted. Returning null for every
                    // other name lets the inflater create those views normally.
                    if("android.support.v7.view.menu.ActionMenuItemView".equalsIgnoreCase(name)) {
                        try {

                                menuItemTextView =(TextView) LayoutInflater.from(context).createView(name, null, attrs);
                                    menuItemTextView.setTextColor(Color.parseColor("#17c5b3"));

                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        // If creation failed, menuItemTextView keeps whatever it held before,
                        // possibly null, which hands the view back to default inflation.
                        view = menuItemTextView;
                    }
                    return view;
                }
            });

        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        }


    }


}
