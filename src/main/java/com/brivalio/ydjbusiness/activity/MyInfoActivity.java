/*
 * Lets the user edit nickname and sex, upload a new avatar and save the profile. Avatar flow: the
 * popup's gallery or camera button starts a pick, the result goes to a 1:1 crop, the cropped
 * bitmap is saved to headFile and uploaded. The upload response's "keyartwork" URL is then sent as
 * the photo in a profile update. Nickname edits round-trip through EditActivity using request code
 * 100. Responses from both endpoints arrive in onSuccess and are told apart by URL. A successful
 * profile update rewrites the stored user and shows the new avatar bitmap.
 */
package com.brivalio.ydjbusiness.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.brivalio2c.util.PhotoUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.bean.UserBean;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.dialog.QRCodeDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

public class MyInfoActivity extends LXActivity {
    @BindView(id = R.id.name_ll,click = true)
    private LinearLayout name_ll;
    @BindView(id = R.id.sex_ll,click = true)
    private LinearLayout sex_ll;
    @BindView(id = R.id.sq_ll,click = true)
    private LinearLayout sq_ll;
    @BindView(id = R.id.name_tv)
    private TextView name_tv;
    @BindView(id = R.id.sex_tv)
    private TextView sex_tv;
    @BindView(id = R.id.pic_ll,click = true)
    private LinearLayout pic_ll;
    @BindView(id = R.id.confirm_but,click = true)
    private Button confirm_but;
    @BindView(id = R.id.certificate_ll,click = true)
    private LinearLayout certificate_ll;

    @BindView(id = R.id.pic_iv)
    private ImageView pic_iv;
    /**
     * Fixed location of the saved cropped avatar; the same file is overwritten on every crop and
     * then uploaded.
     */
    private File headFile;
    /**
     * Set from the upload response and read by intenetUpdateHead.
     */
    private String picUrl;
    private AlertDialog.Builder dialog;
    private QRCodeDialog qRCodeDialog;
    private Bitmap QRCode;
    private MyPopupWindow myPopupWindow;
    private static final String IMAGE_FILE_NAME = "touxiang";//头像文件名称
    private static final int CODE_GALLERY_REQUEST = 103;
    private static final int CODE_CAMERA_REQUEST = 104;
    private static final int CODE_RESULT_REQUEST = 105;
    /**
     * Bitmap returned by the crop; kept so it can be shown only after the server confirms the
     * profile update.
     */
    private Bitmap headPic;
    private static final int CODE_NAME_REQUEST = 100;

    public MyInfoActivity(){
        // The path is built from PhotoUtils.MYHEAD_PATH plus "head.png".
        headFile = new File(PhotoUtils.MYHEAD_PATH+"head"+".png");
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_information);
        setActionTitle("我的信息");
    }

    @Override
    public void initWidget() {
        // Fields are filled from the cached user, so the screen starts with the stored values.
        name_tv.setText(context.userBean.getName());
        sex_tv.setText(context.userBean.getSexName());
        PhotoUtils.displayImage(context,context.userBean.getPhoto(),pic_iv,context.userBean.getDefaultPhoto());
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

            case R.id.certificate_ll:
                startActivity(CertificateListActivity.class);
                break;
            case R.id.confirm_but:
                intenetUpdateInfo();
                break;
            // cancel_but, gallery_but and camera_but live in the popup, not the activity layout.
            // They arrive here because the popup's listener is this activity.
            case R.id.cancel_but:
                myPopupWindow.dismiss();
                break;
            case R.id.pic_ll:
                if (myPopupWindow == null) {
                    // The popup is built lazily on first tap and reused afterwards, so its click
                    // listener is attached only once.
                    myPopupWindow = new MyPopupWindow(context, DisplayUitl.getDisplayWidthPixels(context), DisplayUitl.getDisplayHeightPixels(context));
                    myPopupWindow.setOnclickListener(this);
                }
                myPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
                break;
            case R.id.name_ll:
                // Passes the current trimmed nickname as the starting text; the edited value
                // returns via onActivityResult under CODE_NAME_REQUEST.
                skipEditActivity("昵称",name_tv.getText().toString().trim(),CODE_NAME_REQUEST);
                break;
            case R.id.sex_ll:
                // The builder is created once and reused. Choosing only changes sex_tv; nothing is
                // sent until confirm_but triggers intenetUpdateInfo.
                if (dialog == null) {
                    final String[] sexString = {"男", "女"};
                    dialog = new AlertDialog.Builder(context);
                    dialog.setItems(sexString, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Index 0 is "男" and any other index is "女", matching the order of
                            // sexString.
                            if (which == 0) {
                                sex_tv.setText("男");
                            } else {
                                sex_tv.setText("女");
                            }
                        }
                    });
                }
                if (dialog != null)
                    dialog.show();
                break;
            case R.id.sq_ll:
                if (QRCode==null){
                }
                if (qRCodeDialog==null){
                }
                if (qRCodeDialog != null && !qRCodeDialog.isShowing()){
                    qRCodeDialog.show();
                }
                break;
            case R.id.gallery_but:
                // The popup is dismissed before the picker is launched, so it is not left open
                // when the user returns.
                myPopupWindow.dismiss();
                choseHeadImageFromGallery();
                break;
            case R.id.camera_but:
                myPopupWindow.dismiss();
                choseHeadImageFromCameraCapture();
                break;
        }
    }

    //跳到EditActivity
    private void skipEditActivity(String title,String content,int code){
        Intent intent = new Intent(context,EditActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        startActivityForResult(intent,code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (RESULT_OK == resultCode){
            if (requestCode==CODE_NAME_REQUEST){
                if (data!=null){
                    String content = data.getStringExtra("content");
                    name_tv.setText(content);
                }
            }else if (requestCode==CODE_GALLERY_REQUEST){
                if (data != null){
                    cropRawPhoto(data.getData());
                }
            }else if (requestCode == CODE_CAMERA_REQUEST) {
                // The camera wrote to this file only if storage was mounted when the capture
                // started. The same check here decides whether to read it back.
                if (hasSdcard()) {
                    File tempFile = new File(PhotoUtils.HEAD_PATH, IMAGE_FILE_NAME);
                    cropRawPhoto(Uri.fromFile(tempFile));
                } else {
                    Toast.makeText(context, "没有SDCard!", Toast.LENGTH_LONG).show();
                }
            }else if (requestCode == CODE_RESULT_REQUEST){
                if (data != null) {
                    setImageToHeadView(data);
                }
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    //从gallery选取图片
    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent();
        // 设置文件类型
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    //从相机拍照
    private void choseHeadImageFromCameraCapture() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (hasSdcard()) {
            // Without mounted storage no output file is given, and the result branch shows a toast
            // instead of cropping.
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhotoUtils.HEAD_PATH, IMAGE_FILE_NAME)));
        }
        startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
    }

     /*
     * 剪切图片
     */
    public void cropRawPhoto(Uri uri) {
        // Uses the camera app's crop action: 1:1 ratio, 200x200 output, with the bitmap returned
        // in the result extras under "data".
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    //提取保存裁剪之后的图片数据，并设置头像部分的View
    private void setImageToHeadView(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // The bitmap is saved to headFile before upload because intenetUpdatePic sends the
            // file, not the bitmap.
            headPic = extras.getParcelable("data");
            PhotoUtils.savePhotoToSDCard(headPic,headFile.getAbsolutePath());
            intenetUpdatePic();
        }
    }

    //检查手机SD卡是否存在
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only a fully mounted state counts; read-only or absent storage returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private void intenetUpdateInfo(){
        // The sex label maps to 1 for "男" and 0 for "女"; any other text stays -1. Example: label
        // "女" sends 0. The head-only update also passes -1 in this position.
        int sex = -1;
        if (sex_tv.getText().toString().trim().equals("男")){
            sex = 1;
        } else if (sex_tv.getText().toString().trim().equals("女")) {
            sex = 0;
        }
        UrlConfig.UpdateUserInfo(context.userBean.getToken(), name_tv.getText().toString().trim(), sex, null, null, null, kJHttp, this);
    }

    private void intenetUpdateHead(){
        // Sends only the photo URL; name is null and sex is -1.
        UrlConfig.UpdateUserInfo(context.userBean.getToken(), null, -1, picUrl, null, null, kJHttp, this);
    }

    private void intenetUpdatePic(){
        UrlConfig.UpdatePic("key",headFile,kJHttp,this);
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // Responses are routed by request URL. A successful profile update refreshes the stored
        // user from the returned object, keeping the device's store selection when it has none.
        if (url.equals(UrlConfig.UpdateUserInfoUrl)) {
            if (job.isSuccess()) {
                try {
                    // The response object becomes the new stored user. If it has no
                    // storeSelectIds, the current local value is copied in first so JsonResolve
                    // does not lose it.
                    JSONObject user = new JSONObject(job.getObj());
                    if (user.optString("storeSelectIds").isEmpty())
                        user.put("storeSelectIds", context.userBean.getStoreSelectIds());
                    UserBean.JsonResolve(user, context);
                    showShortToast("修改成功");
                    // headPic is non-null only after a crop, so a name or sex save without a new
                    // avatar leaves pic_iv unchanged.
                    if (headPic != null)
                    pic_iv.setImageBitmap(headPic);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                context.showShortToast("修改失败");
            }
        }else if (url.equals(UrlConfig.UpdatePicUrl)){
            try {
                JSONObject jo = new JSONObject(t);
                // The profile update is chained only when the upload response contains a non-null
                // "keyartwork"; otherwise the avatar flow stops silently.
                if (!jo.isNull("keyartwork")){
                    picUrl = jo.getString("keyartwork");
                    intenetUpdateHead();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 弹出框
     */
    class MyPopupWindow extends PopupWindow {
        /**
         * Pop-up sheet with gallery, camera and cancel buttons. Tapping anywhere outside them on
         * its content view dismisses it.
         */
        private Button gallery_but, camera_but, cancel_but;

        public MyPopupWindow(Context context, int width, int height) {
            super(context);
            View view = LayoutInflater.from(context).inflate(R.layout.take_picture_content_layout, null);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            setContentView(view);
            this.gallery_but = (Button) view.findViewById(R.id.gallery_but);
            this.camera_but = (Button) view.findViewById(R.id.camera_but);
            this.cancel_but = (Button) view.findViewById(R.id.cancel_but);
            // 设置弹出框的属性
            this.setHeight(height);

            // The width is always full width; the height is the screen height passed in by the
            // caller.
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setBackgroundDrawable(context.getResources().getDrawable(R.color.dialog_bg_color));
        }

        /**
         * Must be called after construction, or the three buttons have no handler.
         */
        public void setOnclickListener(android.view.View.OnClickListener oc) {
            gallery_but.setOnClickListener(oc);
            camera_but.setOnClickListener(oc);
            cancel_but.setOnClickListener(oc);
        }
    }
}
