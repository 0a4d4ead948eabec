package com.brivalio.ydjbusiness.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivalio.brivalio2c.dao.ChatObjDao;
import com.brivalio.brivalio2c.person.ChatObjBase;
import com.brivalio.brivalio2c.person.GroupBean;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.StatusBarUtil;
import com.brivalio.ydjbusiness.adapter.CommonViewPagerAdapter;
import com.brivalio.ydjbusiness.constant.CustomAction;
import com.brivalio.ydjbusiness.fragment.MainFragment2;
import com.brivalio.ydjbusiness.fragment.MainFragmentDM123;
import com.brivalio.ydjbusiness.fragment.MainFragmentDM3;
import com.brivalio.ydjbusiness.service.UpdateLocation;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 配送员使用的主界面
 */
public class MainActivityForDeliveryMan extends LXActivity{

    /**
     * List order sets the page index. 0 is DMFragment123, 1 is DMFragment2 and 2 is DMFragment3,
     * matching titles, icons and tabs by index.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    @BindView(id = R.id.viewpager)
    ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView charPopupTv;
    private TextView orderPopupTv;
    private CommonViewPagerAdapter pagerAdapter;

    MainFragmentDM3 DMFragment3;
    private MainFragmentDM123 DMFragment123;
    private MainFragment2 DMFragment2;

    private ChatObjDao chatObjDao;


    String[] titles = new String[]{"配送 ", "消息", "我的"};

    /**
     * setTab loops over titles.length and indexes icons with it, so icons must be at least as long
     * as titles. An entry of 0 means no icon.
     */
    int[] icons = new int[]{R.drawable.tabdraw7, R.drawable.tabdraw2, R.drawable.tabdraw4};

    private MyReceiver myReceiver;

    /**
     * These are static, so every instance shares them and they outlive the activity. The instance
     * setters below write to these shared fields.
     */
    public static double latitude = 39.914835;
    public static double longitude = 116.403528;
    public static int msgType = 0;//标记是否是通过消息通知开启的界面 1：新配送单 5：订单取消
    public static boolean isshowdot = false;//标记是否在开启界面时显示红点

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_main_for_delivery_man);

        StatusBarUtil.setTranslucentDiff(context);
        chatObjDao = new ChatObjDao(context);

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent() still returns the original launch intent.
        URIstartPage(intent);
    }

    @Override
    public void initWidget(){
        DMFragment3 = new MainFragmentDM3();
        DMFragment2 = new MainFragment2();
        DMFragment123 = new MainFragmentDM123();
        fragmentList.add(DMFragment123);
        fragmentList.add(DMFragment2);
        fragmentList.add(DMFragment3);

        pagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);


        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        setTab();
        // Handles the launch intent once the pager exists. URIs that arrive while an instance
        // already exists go through onNewIntent instead.
        URIstartPage(getIntent());
        // Also when opened from a notification without the welcome screen; a started service is
        // not started twice.
        startService(new Intent(getApplicationContext(), UpdateLocation.class));
    }

    @Override
    public void initEvent(){
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UpdateLocation.UpdateLocationAction);
        intentFilter.addAction(CustomAction.ChatUpdate(context));
        registerReceiver(myReceiver, intentFilter);
        //当滑动viewpager的时候，也修改tab的选中
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab selection in step with swiping. Only positions 0 to 2 exist.
                if (position == 0) {
                    tabLayout.getTabAt(0).select();
                } else if (position == 1) {
                    tabLayout.getTabAt(1).select();
                } else if (position == 2) {
                    tabLayout.getTabAt(2).select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Extends ViewPagerOnTabSelectedListener, so reselect and unselect keep their inherited
        // handling. Selecting a tab also sets the action title from titles.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    viewPager.setCurrentItem(0);
                } else if (tab.getPosition() == 1) {
                    viewPager.setCurrentItem(1);
                } else if (tab.getPosition() == 2) {
                    viewPager.setCurrentItem(2);
                }
                setActionTitle(titles[tab.getPosition()]);
            }
        });
    }

    private void setTab() {
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View view = LayoutInflater.from(context).inflate(R.layout.custom_tab, null, false);
            ImageView img_tab = (ImageView) view.findViewById(R.id.img_tab);
            if (icons[i] != 0) {
                img_tab.setVisibility(View.VISIBLE);
                img_tab.setImageResource(icons[i]);
            } else {
                img_tab.setVisibility(View.GONE);
            }
            TextView tv_tab = (TextView) view.findViewById(R.id.tv_tab);
            // An empty title hides the tab's text and leaves only the icon.
            if (TextUtils.notEmpty(titles[i])) {
                tv_tab.setVisibility(View.VISIBLE);
                tv_tab.setText(titles[i]);
            } else {
                tv_tab.setVisibility(View.GONE);
            }
            //设置各tab红点
            if (i==0) {
                // Both badges use the layout id chat_popup_tv. Tab 0's copy becomes the order
                // badge and tab 1's the chat badge; tab 2 gets no badge reference.
                orderPopupTv = (TextView) view.findViewById(R.id.chat_popup_tv);
            }
            if (i==1) {
                charPopupTv = (TextView) view.findViewById(R.id.chat_popup_tv);
            }
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }

    }

    private void refershMessageNumber() {
        // charPopupTv is assigned in setTab, so this must not run before initWidget. DMFragment2
        // receives the same count.
        int noReadChatMessage = chatObjDao.getNoReadMsgNum(userBean.getId());
        DMFragment2.messageNotify(noReadChatMessage);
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

    public class MyReceiver extends  BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                String action = intent.getAction();
                if (action.equals(UpdateLocation.UpdateLocationAction)) {
                    // Missing latitude or longitude extras fall back to the same defaults the
                    // static fields start with.
                    double lat = intent.getDoubleExtra("latitude",39.914835);
                    double lon = intent.getDoubleExtra("longitude",116.403528);
                    setLatitude(lat);
                    setLongitude(lon);
                } else if (action.equals(CustomAction.ChatUpdate(MainActivityForDeliveryMan.this.context))) {//聊天更新
                    refershMessageNumber();
                }
            }

        }

    }

    /**
     * 根据通知传入的URI打开对应界面
     */
    private void URIstartPage(Intent getintent) {

        Log.i("MainForDelivieryintent:",""+getintent.getData());
        if (getintent.getData() != null) {
            // The scheme and host prefix is removed, and parameters are split on "&". Keys are
            // matched by substring, not exact name. For example "page=orderDetail&type=newTrack"
            // gives the tokens "page=orderDetail" and "type=newTrack", so page 0 is selected and
            // msgType becomes 1.
            String data = getintent.getData().toString().replace("ydjbusiness://mainfordelivery/", "");
            if (data.contains("page")) {
                if (data.contains("orderDetail")) {
                    String[] datas = data.split("&");
                    for (String s : datas) {
                        if (s.contains("newTrack")) {  //新配送单
                            viewPager.setCurrentItem(0);
                            setMsgType(1);
                        } else if (s.contains("ordercancle")) { //订单取消
                            viewPager.setCurrentItem(0);
                            setMsgType(5);
                        } else if (s.contains("deliverycancle")) { //配送回执
                            startActivity(DeliveryManTip.class);
                            setIsshowdot(true);
                        }
                    }
                } else if (data.contains("chatActivity")) {
                    String[] datas = data.split("&");
                    String userId = null;
                    String userName = null;
                    String groupId = null;
                    String groupName = null;
                    for (String s : datas) {
                        if (s.contains("userId")) {
                            // The key name and every "=" are stripped, then the result is trimmed.
                            // For example "userId=42" gives "42".
                            userId = s.replace("userId","").replace("=","").trim();
                        } else if (s.contains("userName")) {
                            userName = s.replace("userName","").replace("=","").trim();
                        } else if (s.contains("groupId")) {
                            groupId = s.replace("groupId","").replace("=","").trim();
                        } else if (s.contains("groupName")) {
                            groupName = s.replace("groupName","").replace("=","").trim();
                        }
                    }
                    // A one-to-one chat wins when both userId and userName are present. A group
                    // chat opens only otherwise, and nothing opens if neither pair is complete.
                    if (TextUtils.notEmpty(userId) && TextUtils.notEmpty(userName)) {
                        //单人对话
                        ChatObjBase chatObjBase=new ChatObjBase();
                        chatObjBase.setId(userId);
                        chatObjBase.setAppUserId(userBean.getId());
                        chatObjBase.setName(userName);
                        chatObjBase.setPhoto("");

                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("ChatObjBase", chatObjBase);
                        startActivity(intent);
                    } else if (TextUtils.notEmpty(groupId) && TextUtils.notEmpty(groupName)) {
                        //群聊
                        ChatObjBase chatObjBase=new GroupBean();
                        chatObjBase.setId(groupId);
                        chatObjBase.setAppUserId(userBean.getId());
                        chatObjBase.setName(groupName);
                        chatObjBase.setPhoto("");

                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("ChatObjBase", chatObjBase);
                        startActivity(intent);
                    }

                }

            }

        }



    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location service stops together with this screen, so UpdateLocation broadcasts end
        // here.
        DMFragment3.setqRCodeNull();
        context.stopService(new Intent(context, UpdateLocation.class));
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public boolean isshowdot() {
        return isshowdot;
    }

    public void setIsshowdot(boolean isshowdot) {
        this.isshowdot = isshowdot;
    }

}
