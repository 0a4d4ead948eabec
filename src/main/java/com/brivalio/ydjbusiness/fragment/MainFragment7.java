/*
 * Builds the signed-in user's personal-center screen. It inflates the layout, fills a four-row
 * icon menu and shows the avatar, name, role and store names from context.userBean. Avatar loading
 * goes through refershUI: it reuses headBitmap when it is set, otherwise fetches the photo URL
 * through PhotoUtils with this fragment as the ImageLoadingListener, otherwise decodes a bundled
 * default image on a worker thread. The QR-code dialog sits in a static field shared by all
 * instances, and it is rebuilt when it belongs to another context or when dataChange clears it.
 * Returning from the profile screen runs dataChange and then refershUI, so a changed photo is
 * loaded again.
 */
package com.brivalio.ydjbusiness.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.PhotoUtils;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.FastBlur;
import com.brivalio.ydjbusiness.activity.Commission;
import com.brivalio.ydjbusiness.activity.DistributionActivity;
import com.brivalio.ydjbusiness.activity.MyAchievement;
import com.brivalio.ydjbusiness.activity.MyInfoActivity;
import com.brivalio.ydjbusiness.activity.OfficeStoresActivity;
import com.brivalio.ydjbusiness.activity.SetActivity;
import com.brivalio.ydjbusiness.activity.WebViewActivity;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.dialog.QRCodeDialog;
import com.brivalio.ydjbusiness.widget.RoundImageView;
import com.brivalio.ydjbusiness.widget.item.BaseItemLayout;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class MainFragment7 extends LXFragment implements ImageLoadingListener {
    @BindView(id = R.id.itemlayout)
    BaseItemLayout itemlayout;
    @BindView(click = true, id = R.id.my_manage_)
    LinearLayout myManageLl;
    @BindView(id = R.id.my_name_)
    TextView myNameTv;
    @BindView(click = true, id = R.id.my_head_)
    RoundImageView myHeadIv;
    @BindView(click = true, id = R.id.set_)
    LinearLayout setLl;
    @BindView(id = R.id.status_ll)
    View statusLl;
    @BindView(id = R.id.technical_title_1)
    TextView technical_title_1;
    @BindView(id = R.id.technical_title_2)
    TextView technical_title_2;
    @BindView(id = R.id.store_name)
    TextView store_name;
    @BindView(click = true, id = R.id.technical_title)
    LinearLayout technical_title;
    @BindView(click = true, id = R.id.QR_code)
    LinearLayout QR_code;
    @BindView(click = true, id = R.id.my_OfficeStore_ll)
    LinearLayout myOfficeStoreLl;
    @BindView(id = R.id.my_OfficeStore_tv)
    TextView myOfficeStoreTv;
    @BindView(click = true, id = R.id.toolbar_title_tv)
    TextView toolbarTitleTv;// 标题栏

    /**
     * Photo URL captured in initWidget. dataChange compares it with the current one to decide
     * whether the cached avatar is stale.
     */
    private String photo;
    private Drawable headBlurBitmap;
    /**
     * Cached avatar. Null means refershUI has to load it again.
     */
    private Bitmap headBitmap;
    /**
     * Static, so every instance of this fragment shares one dialog and the dialog can outlive any
     * one of them. showMyQRcode checks the dialog's context before reusing it.
     */
    private static QRCodeDialog qRCodeDialog;
    private boolean isFinish;
    private Bitmap QRCode;
    /**
     * Index i in this list and in resIdList both describe menu row i, and i is the position
     * onItemClick receives.
     */
    List<String> valueList = new ArrayList<>();
    List<Integer> resIdList = new ArrayList<>();

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_main7, container, false);
    }

    @Override
    protected void initWidget() {
        //沉浸式状态栏
        if (android.os.Build.VERSION.SDK_INT < 19) {
            statusLl.setVisibility(View.GONE);
        }
        //刷新昵称时跟更新页面显示头像
        photo = context.userBean.getPhoto();

        // These lists are instance fields, so the emptiness checks stop a repeated initWidget call
        // on the same instance from appending the rows a second time.
        if (valueList.isEmpty()) {
            valueList.add("每日数据");
            valueList.add("商城提成");
            valueList.add("分销及佣金");
            valueList.add("业绩排行榜");
        }
        if (resIdList.isEmpty()) {
            resIdList.add(R.mipmap.meirishuju);
            resIdList.add(R.mipmap.shangchengticheng);
            resIdList.add(R.mipmap.fenxiao);
            resIdList.add(R.mipmap.yejipaihang);
        }
        // The chained settings only take effect in the final create() call, which builds the rows
        // from both lists.
        itemlayout.setValueList(valueList)
                .setArrowResId(R.mipmap.youjiantou2)
                .setResIdList(resIdList)
                .setItemMode(BaseItemLayout.Mode.IMAGE)
                .setItemMarginTop(0)
                .create();
        refershUI();
    }

    @Override
    protected void initEvent() {
        itemlayout.setOnBaseItemClick(new BaseItemLayout.OnBaseItemClick() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {//每日数据
                    context.startActivity(MyAchievement.class);
                } else if (position == 1) {//商城提成
                    startActivity(new Intent(context, Commission.class));
                } else if (position == 2) {//分销及佣金
                    context.showActivity(context, DistributionActivity.class);
                } else if (position == 3) {//业绩排行榜
                    // The ranking is a web page. Its URL is UrlConfig.WXPath plus a path with
                    // userid, mercode and token query parameters, and WebViewActivity receives it
                    // under the "url" extra.
                    Intent intent = new Intent();
                    intent.putExtra("url", UrlConfig.WXPath + "wcommission/all_info_view?userid=" + context.userBean.getId() + "&mercode=" + context.userBean.getMerchantCode() + "&token=" + context.userBean.getToken());
                    intent.setClass(context, WebViewActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    public void refershUI() {
        // There are three cases. A cached bitmap is shown at once. A non-empty photo URL starts a
        // 200 by 200 load whose result arrives in onLoadingComplete or onLoadingFailed. Otherwise
        // the bundled head image is decoded off the main thread, and a blurred copy is kept in
        // headBlurBitmap.
        if (headBitmap == null) {//判断是否已经缓存
            if (TextUtils.notEmpty(context.userBean.getPhoto())) {
                PhotoUtils.getBitmapByUrl(context, context.userBean.getPhoto(), this, 200, 200);
            } else
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        headBitmap = BitmapFactory.decodeResource(context.getResources(),
                                R.mipmap.head);
                        headBlurBitmap = FastBlur.BoxBlurFilter(headBitmap);
                        // Views may only be changed on the UI thread, so the decoded bitmap is
                        // posted back through runOnUiThread.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //圆形头像
                                myHeadIv.setImageBitmap(headBitmap);
                            }
                        });
                    }
                }).start();
        } else {
            myHeadIv.setImageBitmap(headBitmap);
        }
        //昵称
        myNameTv.setText(context.userBean.getName());
        technical_title_1.setText(context.userBean.getEmployeeTypeName());
        // Store names arrive as one comma-separated string. For "A,B,C" the header shows "A" and
        // the store row shows "A等3家门店". A single name "A" is shown as it is in both places.
        String[] names = context.userBean.getStoreNames().split(",");
        store_name.setText(names[0]);
        myOfficeStoreTv.setText(names.length > 1 ? names[0] + "等" + names.length + "家门店" : names[0]);
        toolbarTitleTv.setText("个人中心");


    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.my_manage_:
                //个人信息
                startActivityForResult(new Intent(context, MyInfoActivity.class), 1);
                break;
            case R.id.QR_code:
                //我的二维码
                showMyQRcode();
                break;
            case R.id.my_OfficeStore_ll:
                //任职门店
                context.startActivity(OfficeStoresActivity.class);
                break;
            case R.id.set_:
                //设置
                context.startActivity(SetActivity.class);
                break;
        }
    }

    private void showMyQRcode() {
        if (qRCodeDialog == null)
            qRCodeDialog = new QRCodeDialog(context, context.userBean.getPhoto(), context.userBean.getName(), context.userBean.getSex(), context.userBean.getStoreName() ,QRCode, context.userBean.getQrCode());
        else if (qRCodeDialog.getContext() != context) {
            qRCodeDialog = null;
            showMyQRcode();
            return;
        }
        // Keeps show() from being called again on a dialog that is already on screen.
        if (!qRCodeDialog.isShowing())
            qRCodeDialog.show();
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // A failed fetch falls back to the bundled head image, decoded and blurred off the UI
        // thread, the same way as the no-photo case in refershUI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                headBitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.head);
                headBlurBitmap = FastBlur.BoxBlurFilter(headBitmap);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //圆形头像
                        myHeadIv.setImageBitmap(headBitmap);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // A null bitmap is handled like a failure and gets the default image.
        if (bitmap != null) {
            // Stored before the thread starts, so the blur and the UI post both use this bitmap,
            // and later refershUI calls show it without fetching again.
            headBitmap = bitmap;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    headBlurBitmap = FastBlur.BoxBlurFilter(headBitmap);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //圆形头像
                            myHeadIv.setImageBitmap(headBitmap);
                        }
                    });
                }
            }).start();
        } else
            new Thread(new Runnable() {
                @Override
                public void run() {
                    headBitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.head);
                    headBlurBitmap = FastBlur.BoxBlurFilter(headBitmap);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //圆形头像
                            myHeadIv.setImageBitmap(headBitmap);
                        }
                    });
                }
            }).start();
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // dataChange must run first. It clears headBitmap when the photo changed, so the refershUI
        // that follows fetches the new photo instead of showing the cached one.
        dataChange();
        refershUI();
    }

    /**
     * Marks cached state stale after profile edits. The avatar is cleared when the captured photo
     * is non-empty and differs from the current one, or when it was empty and the current one is
     * now non-empty. Two empty values keep the cache. Whenever context is set, the QR dialog is
     * cleared so its next showing uses current user data.
     */
    public void dataChange() {
        if (context != null) {
            if (TextUtils.notEmpty(photo)) {
                if (!photo.equals(context.userBean.getPhoto()))
                    headBitmap = null;
            } else if (TextUtils.notEmpty(context.userBean.getPhoto()))
                headBitmap = null;
            //二维码重新加载
            qRCodeDialog = null;
        }
    }

    /**
     * Static hook that lets other code force the shared dialog to be rebuilt the next time it is
     * shown.
     */
    public static void setqRCodeNull()
    {
        qRCodeDialog = null;
    }
}
