/*
 * Lets the user enter a certificate's name and number and attach up to three pictures from the
 * gallery or the camera, then uploads the pictures and saves the certificate. pathList and urlList
 * run side by side: a picture that is still local has a path, and a picture that already has a url
 * has null in pathList. Saving first checks the form. If every picture has a url it sends the save
 * at once; otherwise it uploads the local pictures one at a time, and onSuccess starts each next
 * upload until all have urls and then sends the save. When a certificate is passed in for editing,
 * its fields and picture urls fill the form, and a successful save returns RESULT_OK and closes
 * the screen.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.brivalio2c.util.PhotoUtils;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.PublicActivityStartUtil;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.widget.WarpLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

public class SubmitQualificationCertificateActivity extends LXActivity {
    private static final int CODE_NAME_REQUEST = 100;
    private static final int CODE_GALLERY_REQUEST = 103;
    private static final int CODE_CAMERA_REQUEST = 104;
    /**
     * pathList has one entry per shown picture. urlList holds uploaded urls that match the first
     * urlList.size() entries of pathList, and the save and upload steps depend on that order.
     */
    List<String> urlList = new ArrayList<>();
    List<String> pathList = new ArrayList<>();
    @BindView(id = R.id.ima_ll)
    WarpLinearLayout imaLl;
    @BindView(id = R.id.code_et)
    EditText codeEt;
    @BindView(id = R.id.name_et)
    EditText nameEt;
    @BindView(click = true, id = R.id.add_but)
    ImageView addBut;
    private MyPopupWindow myPopupWindow;
    /**
     * Certificate passed in when editing; it is null when a new certificate is being added.
     */
    private CertificateListActivity.JsonJob.ObjBean certificateObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_submit_qualificationcertificate);
        setActionTitle("添加证书");
        // Read here so that initWidget can fill the form from it; without the extra the form
        // starts empty.
        certificateObj = (CertificateListActivity.JsonJob.ObjBean) getIntent().getSerializableExtra("certificateObj");

    }

    @Override
    public void initWidget() {


        if (certificateObj != null) {

            nameEt.setText(certificateObj.getPicname());

            codeEt.setText(certificateObj.getPicid());

            // Existing pictures have no local path, only a remote url
            for(String url:certificateObj.getPicList()){
                pathList.add(null);
                urlList.add(url);
            }
            refershIma();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuItem item = menu.add("保存");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                                            @Override
                                            public boolean onMenuItemClick(MenuItem item) {
                                                // A save needs a name, a number and at least one
                                                // picture; if any is missing, only a toast is shown.
                                                if (!TextUtils.notEmpty(nameEt.getText().toString()) || !TextUtils.notEmpty(codeEt.getText().toString())||pathList.isEmpty())
                                                    showShortToast("输入信息不完整");
                                                else {
                                                    if(!pathList.isEmpty()){
                                                        // Equal sizes mean every picture has a url. For
                                                        // example, editing a certificate with two pictures
                                                        // gives pathList [null, null] and two urls, so the
                                                        // save is sent directly.
                                                        if(pathList.size()==urlList.size()){
                                                            intenetAddOrMod();
                                                        }else{
                                                            // Upload the local pictures one at a time, from the
                                                            // first one not yet uploaded; onSuccess continues.
                                                            intenetUpdatePic(pathList.get(urlList.size()));
                                                        }
                                                    }
                                                }

                                                return true;
                                            }
                                        }
        );


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_but:
                myPopupWindow.dismiss();
                break;
            case R.id.add_but:
                // The popup is built on the first tap and then reused. It is given the screen
                // width and height, but it sets its own width to MATCH_PARENT.
                if (myPopupWindow == null) {
                    myPopupWindow = new MyPopupWindow(context, DisplayUitl.getDisplayWidthPixels(context), DisplayUitl.getDisplayHeightPixels(context));
                    myPopupWindow.setOnclickListener(this);
                }
                myPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP
                        | Gravity.TOP, 0, 0);
                break;
            case R.id.gallery_but:
                myPopupWindow.dismiss();
                choseHeadImageFromGallery();

                break;
            case R.id.camera_but:
                myPopupWindow.dismiss();
                choseHeadImageFromCameraCapture();

                break;
        }
    }


    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    private void choseHeadImageFromCameraCapture() {
        PhotoUtils.takePicture1(context, CODE_CAMERA_REQUEST);
    }

    /**
     * 判断是否已经找到SDCard
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Returns true only when the state is MEDIA_MOUNTED; any other state, including a
        // read-only mount, gives false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {

            return false;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LXActivity context = this.context;
        // Only RESULT_OK adds a picture; a cancelled or any other result leaves both lists
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == CODE_GALLERY_REQUEST) {
                    if (data != null) {
                        data.getData();
                        String thumbPath = PhotoUtils.getPathByUri(context, data, null);
                        if (TextUtils.notEmpty(thumbPath)) {
                            // At most three pictures; the oldest one is replaced
                            if (pathList.size() < 3) {
                                pathList.add(thumbPath);
                            } else {
                                // Example: for pictures [a, b, c] where a and b are uploaded,
                                // picking d gives paths [b, c, d] and urls [url of b]. This keeps
                                // the urls matching the front of pathList.
                                pathList.remove(0);
                                if(urlList.size()>0)
                                    urlList.remove(0);
                                pathList.add(thumbPath);
                            }
                            refershIma();
                        }

                    }
                } else if (requestCode == CODE_CAMERA_REQUEST) {

                    // PhotoUtils.getPathByUri gets a new uniquely named file under CAMERA_PATH.
                    // The picture is kept only if that file exists and has data, so a capture that
                    // produced nothing adds no entry.
                    String thumbPath = PhotoUtils.getPathByUri(this, data, PhotoUtils.CAMERA_PATH + UUID.randomUUID().toString() + ".jpg");
                    File tempfile = new File(thumbPath);
                    if (tempfile.exists() && tempfile.length() > 0) {
                        if (pathList.size() < 3) {
                            pathList.add(thumbPath);
                        } else {
                            pathList.remove(0);
                            if(urlList.size()>0)
                                urlList.remove(0);
                            pathList.add(thumbPath);
                        }
                        refershIma();
                    }
                }
                break;
            case RESULT_CANCELED:

                break;
            default:
                break;
        }

    }

    /**
     * Matches imaLl to pathList and shows each picture from its local path, or from the url at the
     * same index when the path is null. Views already at an index are reused, and missing ones are
     * inserted before the add button as 80dp squares. Example: with only the add button present
     * and two pictures, both i = 0 and i = 1 insert a new view. Views are removed only by the
     * long-click delete.
     */
    private void refershIma() {
        for(int i = 0;i<pathList.size();i++){
            String path = pathList.get(i);
            if(path==null)
                path = urlList.get(i);

            // The last child of imaLl is the add button
            if (imaLl.getChildCount()-1 > i){
                PhotoUtils.displayImage(context, path, (ImageView) imaLl.getChildAt(i), R.drawable.defaultp,200,200,0);
            }else{

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUitl.dip2px(context,80), DisplayUitl.dip2px(context,80));
                final ImageView im =new ImageView(context);
                // Both the delete dialog and the pager take the picture's index from its place in
                // imaLl at the time of the click, so deleting one picture does not shift the others.
                im.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        showAlertDialog("删除提示！", "是否删除照片？", "删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                    int index = imaLl.indexOfChild(im);
                                // The bounds checks let a picture that has no url yet, at an index
                                // past the end of urlList, be removed from pathList alone.
                                if(index<urlList.size())
                                    urlList.remove(index);

                                if(index<pathList.size())
                                pathList.remove(index);

                                imaLl.removeView(im);

                            }
                        },"取消",null);

                        return true;
                    }
                });
                im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pager gets both lists and the tapped view's current index in imaLl.
                        PublicActivityStartUtil.StartImagePagerActivity(context,(ArrayList)pathList,(ArrayList)urlList,imaLl.indexOfChild(v));
                    }
                });

                im.setScaleType(ImageView.ScaleType.FIT_XY);
                im.setLayoutParams(lp);
                imaLl.addView(im,i);
                PhotoUtils.displayImage(context, path, im, R.drawable.defaultp);
            }

        }

    }

    private void intenetUpdatePic(final String path) {
       // Uploads one local file under the name "key". The reply comes back through onSuccess with
       // UpdatePicUrl, which records the url and continues the chain.
       UrlConfig.UpdatePic("key",new File(path),kJHttp,this);
    }

    /**
     * Callers reach this only when pathList is non-empty and every picture has a url, so urlList
     * has at least one entry. Example: ["u1", "u2"] becomes "u1,u2" once the trailing comma is
     * dropped.
     */
    private void intenetAddOrMod() {
        StringBuilder strBuilder = new StringBuilder();
        for(String str:urlList){
            strBuilder.append(str).append(",");
        }
        String picList = strBuilder.substring(0,strBuilder.length()-1).toString();
        UrlConfig.CertificateAddOrMod(userBean.getId(), nameEt.getText().toString(), codeEt.getText().toString(), picList, kJHttp, this);
    }

    @Override
    public void onSuccess(String headUrl, String t) {
        super.onSuccess(headUrl, t);
        if (headUrl.equals(UrlConfig.UpdatePicUrl)) {
            try {
                JSONObject jo = new JSONObject(t);
                // If "keyartwork" is absent or null, no url is added and the save is not sent.
                if (!jo.isNull("keyartwork")) {
                    String url = jo.getString("keyartwork");
                    // The url is that of the first picture not yet uploaded; its path is cleared so
                    // a later save does not upload it again.
                    pathList.set(urlList.size(), null);
                    urlList.add(url);
                    // All pictures uploaded: save the certificate; otherwise upload the next one
                    if(urlList.size()==pathList.size()){
                        intenetAddOrMod();
                    }else{
                        intenetUpdatePic(pathList.get(urlList.size()));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (headUrl.equals(UrlConfig.CertificateAddOrModURL)) {
            // job is taken from the superclass after super.onSuccess. On success the caller gets
            // RESULT_OK and the screen closes; on failure the message is shown and the form stays
            // open.
            if (job != null) {
                showShortToast(job.getMessage());
                if (job.isSuccess()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }

    }


    /**
     * Full-screen picture-source popup with gallery, camera and cancel buttons. It is shown over
     * the activity's decor view.
     */
    class MyPopupWindow extends PopupWindow {
        private Button cancel_but;
        private Button gallery_but;
        private Button camera_but;

        public MyPopupWindow(Context context, int width, int height) {
            super(context);

            View view = LayoutInflater.from(context).inflate(
                    R.layout.take_picture_content_layout, null);

            // A tap on the popup's background, outside its three buttons, dismisses it.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });

            this.setContentView(view);

            gallery_but = (Button) view.findViewById(R.id.gallery_but);

            camera_but = (Button) view.findViewById(R.id.camera_but);

            cancel_but = (Button) view.findViewById(R.id.cancel_but);


            this.setHeight(height);
            this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);

            this.setBackgroundDrawable(context.getResources().getDrawable(
                    R.color.dialog_bg_color));

        }

        /**
         * Sends all three buttons to one listener. The activity passes itself, and widgetClick
         * tells the buttons apart by id.
         */
        public void setOnclickListener(View.OnClickListener listener) {
            gallery_but.setOnClickListener(listener);
            camera_but.setOnClickListener(listener);
            cancel_but.setOnClickListener(listener);

        }
    }


}
