package com.brivalio.ydjbusiness.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.activity.ContactsActivity;
import com.brivalio.ydjbusiness.activity.MyGroupListActivity;

import org.kymjs.kjframe.ui.BindView;

public class MainFragment2 extends LXFragment {

    @BindView(id = R.id.toolbar, click = true)
    Toolbar toolbar;

    @BindView(id = R.id.status_ll, click = true)
    View statusLl;

    private MessageFragment messageFragment;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // A new MessageFragment is made on each inflation so that initData always has a child to
        // attach.
        messageFragment = new MessageFragment();
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_main2, container, false);
    }

    @Override
    protected void initWidget() {
        context.setSupportActionBar(toolbar);

        if (Build.VERSION.SDK_INT < 21) {
            if (Build.VERSION.SDK_INT >= 19) {
                statusLl.setBackgroundColor(Color.parseColor("#33000000"));
            } else {
                statusLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * msgCount is not used. Any notification simply makes the child reload its list.
     */
    public void messageNotify(int msgCount) {
        if (context != null
                && messageFragment != null) {
            messageFragment.refershData();
        }
    }

    @Override
    protected void initData() {
        changeFragment(R.id.root, messageFragment);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main2, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_contacts:
                startActivity(new Intent(context, ContactsActivity.class));
                break;
            case R.id.action_groups:
                startActivity(new Intent(context, MyGroupListActivity.class));
                break;
            case R.id.action_readed:
                messageFragment.setReaded();
                break;
            case R.id.action_clear_message:
                // The confirmation dialog appears only when there are messages to clear.
                if (messageFragment.messageList.size() > 0) {
                    context.showAlertDialog("删除提示！", "是否清空消息？", "删除",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    messageFragment.deleteAll();
                                }
                            }, "取消", null);
                }
                break;
            default:
                break;
        }
        // Handled items still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }
}
