package com.brivalio.ydjbusiness.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.MenuItem;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.constant.CustomAction;
import com.brivalio.ydjbusiness.fragment.MessageFragment;

/**
 * The merchants' conversation list (MainActivity's chat_msg_ll): MessageFragment with the menu of
 * MainFragment2. The list is reloaded on each ChatUpdate and IMReceiveMsg broadcast.
 */
public class ChatMessageListActivity extends LXActivity {
    private MessageFragment messageFragment;
    private BroadcastReceiver chatReceiver;

    @Override
    public void setRootView() {
        setContentView(R.layout.empty_layout);
        setActionTitle("消息");
    }

    @Override
    public void initWidget() {
        mainFragment = messageFragment = new MessageFragment();
    }

    @Override
    public void initData() {
        cutMainLayout();
    }

    @Override
    public void registerBroadcast() {
        chatReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messageFragment.refershData();
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CustomAction.ChatUpdate(context));
        intentFilter.addAction(CustomAction.IMReceiveMsg(context));
        registerReceiver(chatReceiver, intentFilter);
    }

    @Override
    public void unRegisterBroadcast() {
        unregisterReceiver(chatReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_contacts:
                startActivity(ContactsActivity.class);
                break;
            case R.id.action_groups:
                startActivity(MyGroupListActivity.class);
                break;
            case R.id.action_readed:
                messageFragment.setReaded();
                break;
            case R.id.action_clear_message:
                if (messageFragment.messageList.size() > 0) {
                    showAlertDialog("删除提示！", "是否清空消息？", "删除",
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
        return super.onOptionsItemSelected(item);
    }
}
