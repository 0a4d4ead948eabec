/*
 * Builds a delivery person's personal-center screen: a three-row menu, the avatar and name from
 * context.userBean, and earnings and order counts fetched from the server. initData sends the info
 * request through UrlConfig with the user's token, and this fragment is the callback. onSuccess
 * parses the body into Jsonobj, keeps its DataBean in dBean and writes the figures into the text
 * views. Tapping the earnings block opens DeliveryProfitActivity with dBean as a serializable
 * extra. The avatar comes from headBitmap if cached, otherwise from a URL fetch reported through
 * the ImageLoadingListener callbacks, otherwise from a bundled default. The QR dialog lives in a
 * shared static field.
 */
package com.brivalio.ydjbusiness.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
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
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.DeliveryProfitActivity;
import com.brivalio.ydjbusiness.activity.DeliveryRanking;
import com.brivalio.ydjbusiness.activity.MyInfoActivity;
import com.brivalio.ydjbusiness.activity.SetActivity;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.dialog.QRCodeDialog;
import com.brivalio.ydjbusiness.widget.RoundImageView;
import com.brivalio.ydjbusiness.widget.SuperTextView;
import com.brivalio.ydjbusiness.widget.item.BaseItemLayout;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class MainFragmentDM3 extends LXFragment implements ImageLoadingListener {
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
    @BindView(click = true, id = R.id.layout)
    LinearLayout layout;
    @BindView(id = R.id.text1)
    SuperTextView text1;
    @BindView(id = R.id.text2)
    SuperTextView text2;
    @BindView(id = R.id.text3)
    SuperTextView text3;
    @BindView(id = R.id.text4)
    SuperTextView text4;
    @BindView(id = R.id.text5)
    TextView text5;

    @BindView(click = true, id = R.id.toolbar_title_tv)
    TextView toolbarTitleTv;// 标题栏

    private String photo;
    private Drawable headBlurBitmap;
    private Bitmap headBitmap;
    /**
     * Public and static, so all instances share one dialog and outside code can clear it.
     * showMyQRcode rebuilds it when its context differs from this fragment's.
     */
    public static QRCodeDialog qRCodeDialog;
    private boolean isFinish;
    private Bitmap QRCode;
    /**
     * Row i of the menu uses label i from this list and icon i from resIdList, and i is the
     * position onItemClick receives.
     */
    List<String> valueList = new ArrayList<>();
    List<Integer> resIdList = new ArrayList<>();
    /**
     * Last parsed server data. It stays null until onSuccess sees a successful response, and it is
     * passed unchanged to DeliveryProfitActivity.
     */
    Jsonobj.DataBean dBean;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_deliveryman, container, false);
    }

    @Override
    protected void initWidget() {
        //沉浸式状态栏
        if (android.os.Build.VERSION.SDK_INT < 19) {
            statusLl.setVisibility(View.GONE);
        }
        //刷新昵称时跟更新页面显示头像
        photo = context.userBean.getPhoto();

        // The lists are instance fields, so these checks stop a repeated initWidget call from
        // adding the three rows twice.
        if (valueList.isEmpty()) {
            valueList.add("配送员排行榜");
            valueList.add("我的二维码");
            valueList.add("设置");
        }
        if (resIdList.isEmpty()) {
            resIdList.add(R.mipmap.yejipaihang);
            resIdList.add(R.mipmap.erweima);
            resIdList.add(R.mipmap.shezhi);
        }
        itemlayout.setValueList(valueList)
                .setArrowResId(R.mipmap.youjiantou2)
                .setResIdList(resIdList)
                .setItemMode(BaseItemLayout.Mode.IMAGE)
                .setItemMarginTop(0)
                .create();
        refershUI();
        // Centers the two daily-count lines; onSuccess fills in their text later.
        text1.setGravity(Gravity.CENTER);
        text2.setGravity(Gravity.CENTER);
    }

    @Override
    protected void initEvent() {
        itemlayout.setOnBaseItemClick(new BaseItemLayout.OnBaseItemClick() {
            @Override
            public void onItemClick(int position) {
                // Position 1 opens the same QR dialog as the QR_code header button, and position 2
                // opens the same settings screen as set_.
                if (position == 0) {//配送员排行榜
                    context.startActivity(DeliveryRanking.class);
                } else if (position == 1) {//我的二维码

                    showMyQRcode();
                } else if (position == 2) {//设置

                    context.startActivity(SetActivity.class);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The base class's data setup runs before the info request is sent.
        super.initData();
        intenet();
    }

    private void intenet() {
        // The reply arrives asynchronously in onSuccess, along with the request url and the raw
        // JSON body.
        UrlConfig.GetSelfDelivermanInfoData(context.userBean.getToken(), kJHttp, this);
    }


    @Override
    public void onSuccess(String url, String json) {
        // The base handling runs before job is read. The views are updated only when job reports
        // success; after a failure they keep their earlier values.
        super.onSuccess(url, json);
        if (job.isSuccess()) {
            // The body is parsed again, into the local Jsonobj type, to reach the typed DataBean.
            dBean = GsonUtil.parseJsonWithGson(json, Jsonobj.class).getData();
            // Concatenating with "" turns each number into text. A double of 12.5 shows as "12.5"
            // and 12 shows as "12.0", while an int total of 120 becomes "120 元" and a store count
            // of 3 becomes "负责3家门店的配送服务".
            text5.setText(dBean.getTodayExpressmanEarnings()+"");
            text1.setText("今日已接 "+dBean.getTodayAcceptCount()+"单");
            text2.setText("今日已完成配送 "+dBean.getTodayFinishAmount()+"单");
            text3.setText(""+dBean.getAllExpressEarnings()+" 元");
            text4.setText(""+dBean.getAllFinishCount()+" 单");
            store_name.setText("负责"+ dBean.getStoreCount()+"家门店的配送服务");
            // The title line under the name is overwritten with the expressMan value from the
            // server.
            technical_title_1.setText(dBean.getExpressMan());
        }

    }

    public void refershUI() {
        // There are three cases. A cached bitmap is shown at once. A non-empty photo URL starts a
        // 200 by 200 load whose result comes back through the listener callbacks. Otherwise the
        // bundled head image is decoded and blurred on a worker thread.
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
                        // Views may only be changed on the UI thread, so the bitmap is posted back
                        // through runOnUiThread.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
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
        // Only the avatar, name and toolbar title are set here. The role line, store line and
        // figures come from onSuccess.
        toolbarTitleTv.setText("个人中心");


    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.layout:
                //配送员收益
                Intent intent = new Intent();
                intent.setClass(context,DeliveryProfitActivity.class);
                // DataBean implements Serializable so it can travel in the Intent. If the block is
                // tapped before a successful response, the extra carries null.
                intent.putExtra("dBean",dBean);
                startActivity(intent);
                break;
            case R.id.my_manage_:
                //个人信息
                startActivityForResult(new Intent(context, MyInfoActivity.class), 1);
                break;
            case R.id.QR_code:
                //我的二维码
                showMyQRcode();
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
        // Keeps show() from being called again on a dialog that is already visible.
        if (!qRCodeDialog.isShowing())
            qRCodeDialog.show();
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // A failed fetch falls back to the bundled head image, decoded and blurred off the UI
        // thread like the no-photo case.
        new Thread(new Runnable() {
            @Override
            public void run() {
                headBitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.head);
                headBlurBitmap = FastBlur.BoxBlurFilter(headBitmap);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
            // Stored before the thread starts, so the blur, the UI post and later refershUI calls
            // all use this bitmap without fetching again.
            headBitmap = bitmap;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    headBlurBitmap = FastBlur.BoxBlurFilter(headBitmap);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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
        // Only refershUI runs here, so a cached headBitmap is shown again unless dataChange has
        // cleared it beforehand.
        refershUI();
    }

    /**
     * The avatar cache is cleared when the photo captured in initWidget is non-empty and differs
     * from the current one, or when it was empty and the current one is now non-empty. Two empty
     * values keep the cache. While context is set, the QR dialog is always cleared so it is
     * rebuilt with current data.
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
    /**
     * Gson target for the info response, holding a success flag, msg, code, message and the data
     * object. onSuccess reads only getData() from it.
     */
    public class Jsonobj
    {
        private boolean success;
        private String msg;
        private int code;
        private String message;
        private DataBean data;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Payload of the info response, made Serializable so it can be put into an Intent extra.
         * Totals and counts are ints, while today's earnings is a double, so only that figure can
         * carry a fractional part when shown.
         */
        public class DataBean implements Serializable
        {
            private String expressMan;
            private String headPicture;
            private int expressmanUserid;
            /**
             * Whole-number total. onSuccess shows it with a trailing " 元", so 120 reads "120 元".
             */
            private int allExpressEarnings;
            private int allFinishCount;
            private int todayFinishAmount;
            private int todayAcceptCount;
            /**
             * Number of stores served. onSuccess puts it in the store line under the name.
             */
            private int storeCount;
            private String expressmanName;
            /**
             * The only fractional figure here. onSuccess writes it as plain text into text5, so
             * 12.0 appears as "12.0".
             */
            private double todayExpressmanEarnings;

            public double getTodayExpressmanEarnings() {
                return todayExpressmanEarnings;
            }

            public void setTodayExpressmanEarnings(double todayExpressmanEarnings) {
                this.todayExpressmanEarnings = todayExpressmanEarnings;
            }

            public String getExpressMan() {
                return expressMan;
            }

            public void setExpressMan(String expressMan) {
                this.expressMan = expressMan;
            }

            public String getHeadPicture() {
                return headPicture;
            }

            public void setHeadPicture(String headPicture) {
                this.headPicture = headPicture;
            }

            public int getExpressmanUserid() {
                return expressmanUserid;
            }

            public void setExpressmanUserid(int expressmanUserid) {
                this.expressmanUserid = expressmanUserid;
            }

            public int getAllExpressEarnings() {
                return allExpressEarnings;
            }

            public void setAllExpressEarnings(int allExpressEarnings) {
                this.allExpressEarnings = allExpressEarnings;
            }

            public int getAllFinishCount() {
                return allFinishCount;
            }

            public void setAllFinishCount(int allFinishCount) {
                this.allFinishCount = allFinishCount;
            }

            public int getTodayFinishAmount() {
                return todayFinishAmount;
            }

            public void setTodayFinishAmount(int todayFinishAmount) {
                this.todayFinishAmount = todayFinishAmount;
            }

            public int getTodayAcceptCount() {
                return todayAcceptCount;
            }

            public void setTodayAcceptCount(int todayAcceptCount) {
                this.todayAcceptCount = todayAcceptCount;
            }

            public int getStoreCount() {
                return storeCount;
            }

            public void setStoreCount(int storeCount) {
                this.storeCount = storeCount;
            }

            public String getExpressmanName() {
                return expressmanName;
            }

            public void setExpressmanName(String expressmanName) {
                this.expressmanName = expressmanName;
            }
        }
    }
}
