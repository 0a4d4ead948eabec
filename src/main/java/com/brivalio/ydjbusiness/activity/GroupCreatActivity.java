/*
 * Collects a new group's name and introduction and hands them to ChooseContactsActivity as the
 * "groupName" and "groupIntroduction" extras. The 下一步 item checks only the name; the introduction
 * may be empty.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;

import org.kymjs.kjframe.ui.BindView;

/**
 * 创建群组: the group's name and introduction, then ChooseContactsActivity picks the members.
 * This screen stays open underneath; ChooseContactsActivity closes it once the group is made.
 */
public class GroupCreatActivity extends LXActivity {

    @BindView(id = R.id.group_name_et)
    EditText groupNameEt;
    @BindView(id = R.id.group_introduction_et)
    EditText groupIntroductionEt;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_group_creat);
        setActionTitle("创建群组");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem next = menu.add("下一步");
        next.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        next.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String groupName = groupNameEt.getText().toString().trim();
                // An empty name shows a toast and stays on this screen; returning true marks the
                // click as handled in both cases.
                if (!TextUtils.notEmpty(groupName)) {
                    showShortToast("请输入群名称");
                    return true;
                }
                Intent intent = new Intent(context, ChooseContactsActivity.class);
                intent.putExtra("groupName", groupName);
                // Trimmed like the name; an empty introduction is passed as an empty string.
                intent.putExtra("groupIntroduction", groupIntroductionEt.getText().toString().trim());
                // Started without a request code, so this screen gets nothing back when
                // ChooseContactsActivity ends.
                startActivity(intent);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
