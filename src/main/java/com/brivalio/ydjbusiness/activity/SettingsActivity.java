/*
 * Mirrors two stored flags in two switches. initWidget reads each flag first and only then
 * attaches the listener, so setting the starting state writes nothing back. One listener serves
 * both switches and tells them apart by identity; any button other than notificationSw is treated
 * as the toast switch.
 */
package com.brivalio.ydjbusiness.activity;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.SimpleDataStorage;

import org.kymjs.kjframe.ui.BindView;

/**
 * 消息通知设置：新消息通知开关（默认 SharedPreferences 的 "notifications_new_message"，默认开）
 * 和调试提示开关（SimpleDataStorage.isToast，BaseApplication.showInfo 读取）
 */
public class SettingsActivity extends LXActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * The one preference key both the read in initWidget and the write in onCheckedChanged use.
     */
    public static final String NEW_MESSAGE = "notifications_new_message";

    @BindView(id = R.id.notification_sw)
    Switch notificationSw;
    @BindView(id = R.id.toast_sw)
    Switch toastSw;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_settings_notification);
        setActionTitle("消息通知");
    }

    @Override
    public void initWidget() {
        notificationSw.setChecked(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(NEW_MESSAGE, true));
        toastSw.setChecked(SimpleDataStorage.isToast(context));
        notificationSw.setOnCheckedChangeListener(this);
        toastSw.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == notificationSw) {
            // commit() writes synchronously, so the new value is stored before this handler
            // returns.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(NEW_MESSAGE, isChecked).commit();
        } else {
            SimpleDataStorage.setToast(context, isChecked);
        }
    }
}
