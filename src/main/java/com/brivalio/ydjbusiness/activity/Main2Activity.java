/*
 * Main screen for shop staff: a ViewPager of fragments with a custom TabLayout. The first two tabs
 * carry badges: the pending-shipment count on 订单 and the unread chat count on 消息. Counts come from
 * ChatObjDao, OrderMessageDao and MainFragment3, and are reloaded at start, on restart and when a
 * chat, order-message or login broadcast arrives. The static fragment3 and orderPopupTv let
 * MainFragment3 push its count through refershOrderNumber. Notification URIs, at start or through
 * onNewIntent, open an order's detail or a chat.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivalio.brivalio2c.dao.ChatObjDao;
import com.brivalio.brivalio2c.dao.OrderMessageDao;
import com.brivalio.brivalio2c.person.ChatObjBase;
import com.brivalio.brivalio2c.person.GroupBean;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.StatusBarUtil;
import com.brivalio.ydjbusiness.adapter.CommonViewPagerAdapter;
import com.brivalio.ydjbusiness.constant.CustomAction;
import com.brivalio.ydjbusiness.fragment.MainFragment1;
import com.brivalio.ydjbusiness.fragment.MainFragment2;
import com.brivalio.ydjbusiness.fragment.MainFragment3;
import com.brivalio.ydjbusiness.fragment.MainFragment5;
import com.brivalio.ydjbusiness.fragment.MainFragment7;
import com.brivalio.ydjbusiness.service.WebSocketService;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.List;

/**
 * 店员使用的主界面：订单、消息、门店、CRM（开通时）、我的
 */
public class Main2Activity extends LXActivity {

    /**
     * Page order is fixed by initWidget; the adapter and the tab count both come from this list.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    @BindView(id = R.id.viewpager)
    ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView charPopupTv;

    private MainFragment1 fragment1;
    private MainFragment2 fragment2;
    private MainFragment7 fragment7;

    /**
     * Static for refershOrderNumber, which MainFragment3 calls without an instance. Null while no
     * main screen exists.
     */
    private static MainFragment3 fragment3;
    private static TextView orderPopupTv;

    private ChatObjDao chatObjDao;
    private OrderMessageDao orderMessageDao;
    private MyReceiver myReceiver;

    /** titles and icons are matched by index, as are the pages of fragmentList. */
    private List<String> titles = new ArrayList<>();
    private List<Integer> icons = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_main2);
        StatusBarUtil.setTranslucentDiff(context);
        chatObjDao = new ChatObjDao(context);
        orderMessageDao = new OrderMessageDao(context);
    }

    @Override
    public void initWidget() {
        fragment1 = new MainFragment1();
        fragment2 = new MainFragment2();
        // Each new main screen overwrites the static fragment3, so refershOrderNumber reads the
        // newest one.
        fragment3 = new MainFragment3();
        fragment7 = new MainFragment7();
        addPage(fragment1, "订单", R.drawable.tabdraw7);
        addPage(fragment2, "消息", R.drawable.tabdraw2);
        addPage(fragment3, "门店", R.drawable.tabdraw7);
        // The CRM page is added only when CRM is open, so 我的 is page 3 or 4. The badges rely only
        // on 订单 and 消息 being pages 0 and 1.
        if (userBean.isOpenCRM())
            addPage(new MainFragment5(), "CRM", R.drawable.tabdraw2);
        addPage(fragment7, "我的", R.drawable.tabdraw4);

        viewPager.setAdapter(new CommonViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Every page is kept, so the store page loads the not-sent count for the badge at once.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        // setTab needs the titles and icons filled by the addPage calls above.
        setTab();
    }

    private void addPage(Fragment fragment, String title, int icon) {
        fragmentList.add(fragment);
        titles.add(title);
        icons.add(icon);
    }

    private void setTab() {
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View view = LayoutInflater.from(context).inflate(R.layout.custom_tab, null, false);
            ImageView img_tab = (ImageView) view.findViewById(R.id.img_tab);
            img_tab.setImageResource(icons.get(i));
            ((TextView) view.findViewById(R.id.tv_tab)).setText(titles.get(i));
            //订单页显示待发货数，消息页显示未读聊天数
            if (i == 0) {
                // Kept in the static field so refershOrderNumber can reach it without an instance.
                orderPopupTv = (TextView) view.findViewById(R.id.chat_popup_tv);
            } else if (i == 1) {
                charPopupTv = (TextView) view.findViewById(R.id.chat_popup_tv);
            }
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }
    }

    @Override
    public void initEvent() {
        // The two listeners keep paging and tab selection in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public void registerBroadcast() {
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CustomAction.ChatUpdate(context));
        intentFilter.addAction(CustomAction.OrderMessageUpdate(context));
        // Login arrives when someone signs in again, so 我的 can reload its user data.
        intentFilter.addAction(CustomAction.Login(context));
        registerReceiver(myReceiver, intentFilter);
    }

    @Override
    public void initData() {
        refershMessageNumber();
        refershOrderMessageNumber();
        refershOrderNumber();
        // Counts are loaded before any URI opens another screen.
        URIstartPage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to a running instance is handled like the starting one.
        URIstartPage(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Counts may have changed while the screen was hidden; the order badge waits for
        // MainFragment3 to call refershOrderNumber.
        refershMessageNumber();
        refershOrderMessageNumber();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WebSocketService fetches the offline messages on this action.
        startService(new Intent(context, WebSocketService.class).setAction(CustomAction.OpenMainPage(context)));
    }

    /**
     * 订单页红点：待发货订单数（MainFragment3 取得门店数据后调用）
     */
    public static void refershOrderNumber() {
        // Both stay null until a main screen sets them and again after onDestroy clears them, so
        // calls in those gaps do nothing.
        if (orderPopupTv == null || fragment3 == null) return;
        int n = fragment3.orderdelivery;
        if (n > 0) {
            // A positive count shows as text; zero or less hides the badge but keeps its space,
            // since it is INVISIBLE rather than GONE.
            orderPopupTv.setText("" + n);
            orderPopupTv.setVisibility(View.VISIBLE);
        } else {
            orderPopupTv.setText("0");
            orderPopupTv.setVisibility(View.INVISIBLE);
        }
    }

    private void refershOrderMessageNumber() {
        // Only unread order messages of the selected stores count.
        fragment1.messageNotify(orderMessageDao.getNoReadMsgNum(userBean.getId(), userBean.getStoreSelectIds()));
    }

    private void refershMessageNumber() {
        // The chat count goes both to the 消息 fragment and to the tab badge.
        int noReadChatMessage = chatObjDao.getNoReadMsgNum(userBean.getId());
        fragment2.messageNotify(noReadChatMessage);
        if (noReadChatMessage > 0) {
            charPopupTv.setText("" + noReadChatMessage);
            charPopupTv.setVisibility(View.VISIBLE);
        } else {
            charPopupTv.setText("0");
            charPopupTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void unRegisterBroadcast() {
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent intent) {
            String action = intent.getAction();
            if (CustomAction.ChatUpdate(context).equals(action)) {//聊天更新
                refershMessageNumber();
            } else if (CustomAction.OrderMessageUpdate(context).equals(action)) {//订单消息更新
                refershOrderMessageNumber();
            } else if (CustomAction.Login(context).equals(action)) {//重新登录
                fragment7.dataChange();
                // dataChange runs even if the page has no view yet; refershUI touches views, so it
                // waits until one exists.
                if (fragment7.getView() != null) fragment7.refershUI();
            }
        }
    }

    /**
     * 根据通知传入的URI打开对应界面，如 "ydjbusiness://main/page = orderDetail&orderId = 12"
     */
    private void URIstartPage(Intent getintent) {
        if (getintent.getData() == null) return;
        String data = getintent.getData().toString().replace("ydjbusiness://main/", "");
        // A URI without "page" opens nothing.
        if (!data.contains("page")) return;
        String[] datas = data.split("&");
        // The page name is matched anywhere in the string, and each part holding orderId starts
        // its own detail screen.
        if (data.contains("orderDetail")) {
            for (String s : datas) {
                if (s.contains("orderId")) {
                    Intent intent = new Intent(context, OrderDetailActivity_new.class);
                    intent.putExtra("orderId", s.replace("orderId", "").replace("=", "").trim());
                    startActivity(intent);
                }
            }
        } else if (data.contains("chatActivity")) {
            String userId = null;
            String userName = null;
            String groupId = null;
            String groupName = null;
            for (String s : datas) {
                if (s.contains("userId")) {
                    userId = s.replace("userId", "").replace("=", "").trim();
                } else if (s.contains("userName")) {
                    userName = s.replace("userName", "").replace("=", "").trim();
                } else if (s.contains("groupId")) {
                    groupId = s.replace("groupId", "").replace("=", "").trim();
                } else if (s.contains("groupName")) {
                    groupName = s.replace("groupName", "").replace("=", "").trim();
                }
            }
            ChatObjBase chatObjBase = null;
            // A user id and name take precedence; the group is used only when either user field is
            // missing.
            if (TextUtils.notEmpty(userId) && TextUtils.notEmpty(userName)) {
                //单人对话
                chatObjBase = new ChatObjBase();
                chatObjBase.setId(userId);
                chatObjBase.setName(userName);
            } else if (TextUtils.notEmpty(groupId) && TextUtils.notEmpty(groupName)) {
                //群聊
                chatObjBase = new GroupBean();
                chatObjBase.setId(groupId);
                chatObjBase.setName(groupName);
            }
            if (chatObjBase != null) {
                // The chat is tied to the signed-in user, and the photo is left empty.
                chatObjBase.setAppUserId(userBean.getId());
                chatObjBase.setPhoto("");
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("ChatObjBase", chatObjBase);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainFragment7.setqRCodeNull();
        // The statics are cleared only if they still point at this instance's fragment, so
        // destroying an older main screen leaves a newer one's badge working.
        if (fragmentList.contains(fragment3)) {
            fragment3 = null;
            orderPopupTv = null;
        }
    }
}
