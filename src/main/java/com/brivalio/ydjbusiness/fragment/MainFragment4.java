/*
 * Shows the signed-in staff member's profile, with rows that open related screens and a QR-code
 * dialog. The profile has the avatar, a blurred copy as the header background, name, staff code,
 * post name and stores. refershUI reuses headBitmap when set. Otherwise it downloads the photo
 * with this fragment as the ImageLoadingListener, or decodes the bundled default head when there
 * is no photo URL. Each load path blurs on a worker thread and posts both images to the UI thread.
 * dataChange clears headBitmap and the dialog when the photo changed, so a later refershUI reloads
 * them.
 */
package com.brivalio.ydjbusiness.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.PhotoUtils;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.FastBlur;
import com.brivalio.ydjbusiness.activity.DistributionActivity;
import com.brivalio.ydjbusiness.activity.MyAchievement;
import com.brivalio.ydjbusiness.activity.MyInfoActivity;
import com.brivalio.ydjbusiness.activity.OfficeStoresActivity;
import com.brivalio.ydjbusiness.activity.SetActivity;
import com.brivalio.ydjbusiness.dialog.QRCodeDialog;
import com.brivalio.ydjbusiness.widget.RoundImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.kymjs.kjframe.ui.BindView;

public class MainFragment4 extends LXFragment implements ImageLoadingListener {

    @BindView(id = R.id.my_bg_iv)
    ImageView myBgIv;

    @BindView(id = R.id.my_head_iv, click = true)
    RoundImageView myHeadIv;

    @BindView(id = R.id.my_name_tv)
    TextView myNameTv;

    @BindView(id = R.id.my_staffCode_tv)
    TextView myStaffCodeTv;

    @BindView(id = R.id.my_postName_tv)
    TextView myPostNameTv;

    @BindView(id = R.id.my_OfficeStore_tv)
    TextView myOfficeStoreTv;

    @BindView(id = R.id.my_fenxiao_ll, click = true)
    LinearLayout myFenxiaoLl;

    @BindView(id = R.id.my_yeji_ll, click = true)
    LinearLayout myYejiLl;

    @BindView(id = R.id.my_OfficeStore_ll, click = true)
    LinearLayout myOfficeStoreLl;

    @BindView(id = R.id.set_ll, click = true)
    LinearLayout setLl;

    @BindView(id = R.id.toolbar)
    Toolbar toolbar;
    @BindView(id = R.id.status_ll, click = true)
    View statusLl;

    private boolean isFinish;

    @BindView(id = R.id.my_manage_ll, click = true)
    LinearLayout myManageLl;
    @BindView(id = R.id.my_qrcode_iv, click = true)
    ImageView myQrcodeIv;

    /**
     * Photo URL captured in initWidget; dataChange compares it with the user's current photo to
     * decide whether the cached avatar is stale.
     */
    private String photo;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main4, container, false);
    }

    /**
     * headBitmap being null is what makes refershUI load the avatar again instead of reusing it.
     */
    private Bitmap headBitmap, QRCode;

    /**
     * Blurred copy of headBitmap used as the header background; always produced right after
     * headBitmap on the same worker thread.
     */
    private Drawable headBlurBitmap;

    @Override
    protected void initWidget() {
        // Below API 19 the status-bar spacer is hidden; newer versions keep it as laid out.
        if (Build.VERSION.SDK_INT < 19) {
            statusLl.setVisibility(View.GONE);
        }

        photo = context.userBean.getPhoto();

        refershUI();

    }

    public void refershUI() {
        if (headBitmap == null) {
            if (TextUtils.notEmpty(context.userBean.getPhoto())) {
                // Requested at 200 by 200 pixels; the result arrives through onLoadingComplete or
                // onLoadingFailed.
                PhotoUtils.getBitmapByUrl(context, context.userBean.getPhoto(), this, 200, 200);
            } else {
                // Decoding and blurring run off the UI thread; only the setImage calls are posted
                // back with runOnUiThread, since views may only be touched there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        headBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.head);
                        headBlurBitmap = FastBlur.BoxBlurFilter(headBitmap);

                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                myHeadIv.setImageBitmap(headBitmap);
                                myBgIv.setImageDrawable(headBlurBitmap);
                            }
                        });
                    }
                }).start();
            }
        } else {
            myHeadIv.setImageBitmap(headBitmap);
            myBgIv.setImageDrawable(headBlurBitmap);
        }

        myNameTv.setText(context.userBean.getName());
        myStaffCodeTv.setText(context.userBean.getEmployeeCode());
        myPostNameTv.setText(context.userBean.getEmployeeTypeName());

        // Store names are comma-separated: "A,B,C" gives "A等3家门店" (first name plus the count), and
        // one name is shown as is. An empty string splits into one empty entry, so index 0 exists.
        String[] storeNames = context.userBean.getStoreNames().split(",");
        if (storeNames.length > 1) {
            myOfficeStoreTv.setText(storeNames[0] + "等" + storeNames.length + "家门店");
        } else {
            myOfficeStoreTv.setText(storeNames[0]);
        }
    }


    @Override
    protected void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.my_head_iv:
            // Both the avatar and the manage row open the info screen with request code 1; its
            // return reaches onActivityResult, which redraws the profile.
            case R.id.my_manage_ll:
                startActivityForResult(new Intent(context, MyInfoActivity.class), 1);
                break;
            case R.id.my_fenxiao_ll:
                context.showActivity(context, DistributionActivity.class);
                break;
            case R.id.my_yeji_ll:
                context.startActivity(MyAchievement.class);
                break;
            case R.id.my_OfficeStore_ll:
                context.startActivity(OfficeStoresActivity.class);
                break;
            case R.id.set_ll:
                context.startActivity(SetActivity.class);
                break;

            case R.id.my_qrcode_iv:
                showMyQRcode();
                break;
        }
    }

    private QRCodeDialog qRCodeDialog;

    private void showMyQRcode() {
        // Built once with the user data current at that moment and then reused; dataChange drops
        // it so the next tap rebuilds it. The isShowing check keeps a second tap from showing it
        // twice.
        if (qRCodeDialog == null) {
            qRCodeDialog = new QRCodeDialog(context, context.userBean.getPhoto(), context.userBean.getName(), context.userBean.getSex(), context.userBean.getStoreName(), QRCode, context.userBean.getQrCode());
        }
        if (!qRCodeDialog.isShowing())
            qRCodeDialog.show();
    }


    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // A failed download falls back to the bundled default head, decoded and blurred on a
        // worker thread like the no-photo path in refershUI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                headBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.head);
                headBlurBitmap = FastBlur.BoxBlurFilter(headBitmap);

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myHeadIv.setImageBitmap(headBitmap);
                        myBgIv.setImageDrawable(headBlurBitmap);
                    }
                });
            }
        }).start();

    }

    @Override
    public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
        // A non-null bitmap becomes the avatar and only the blur runs in the background; a null
        // one is handled like a failure, with the default head.
        if (bitmap != null) {
            headBitmap = bitmap;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    headBlurBitmap = FastBlur.BoxBlurFilter(headBitmap);

                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            myHeadIv.setImageBitmap(headBitmap);
                            myBgIv.setImageDrawable(headBlurBitmap);
                        }
                    });
                }
            }).start();

        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    headBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.head);
                    headBlurBitmap = FastBlur.BoxBlurFilter(headBitmap);

                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            myHeadIv.setImageBitmap(headBitmap);
                            myBgIv.setImageDrawable(headBlurBitmap);
                        }
                    });
                }
            }).start();

        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws after any returned activity; the avatar is reloaded only if headBitmap was
        // cleared, otherwise the cached images are shown again.
        refershUI();
    }


    public void dataChange() {
        // Does nothing while context is null. A change is seen when the stored photo differs from
        // the current one, or when there was none and now there is. Clearing headBitmap makes the
        // next refershUI load it anew.
        if (context != null) {
            if (TextUtils.notEmpty(photo)) {
                if (!photo.equals(context.userBean.getPhoto())) {
                    headBitmap = null;
                }
            } else {
                if (TextUtils.notEmpty(context.userBean.getPhoto())) {
                    headBitmap = null;
                }
            }
            // Always dropped so the next QR tap rebuilds the dialog with the current name, store
            // and photo.
            qRCodeDialog = null;
        }
    }
}
