/*
 * Keeps photoList as the grid's data and reloads it from GetPhotoWall after every add or delete
 * rather than editing it locally. onSuccess branches on the request url. A list reply fills the
 * grid, an upload reply starts AddPhotoWall with the returned url, and an add or delete reply
 * shows a toast and reloads. Adding is therefore a two-request chain started in onActivityResult.
 * memberCard from the intent goes into every photo-wall call.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.brivalio.brivalio2c.util.DateUtils;
import com.brivalio.brivalio2c.util.PhotoUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.Util.PublicActivityStartUtil;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 照片墙 of one member (extra "memberCard"). The menu adds a photo (camera or gallery: upload with
 * UpdatePic, then AddPhotoWall with its url), a tap shows the photos full screen, a long press
 * deletes one.
 */
public class PhotoWallActivity extends LXActivity {
    /**
     * Request codes for the two picture sources; onActivityResult handles both the same way.
     */
    private static final int CODE_CAMERA_REQUEST = 1, CODE_GALLERY_REQUEST = 2;

    @BindView(id = R.id.grid)
    GridView grid;
    @BindView(id = R.id.no_data_ima)
    ImageView noDataIma;

    private String memberCard;
    /**
     * Filled in place so the adapter built on this list picks up changes after
     * notifyDataSetChanged.
     */
    List<DataBean> photoList = new ArrayList<>();
    private CommonAdapter<DataBean> ada;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_photo_wall);
        setActionTitle("照片墙");
        memberCard = getIntent().getStringExtra("memberCard");
    }

    @Override
    public void initWidget() {
        grid.setAdapter(ada = new CommonAdapter<DataBean>(context, photoList, R.layout.item_photo_wall) {
            @Override
            public void convert(ViewHolder helper, DataBean item) {
                helper.setImageByUrl(R.id.photo_ima, item.getPicture(), R.mipmap.no_goods);
                helper.setText(R.id.time_tv, item.getMeTime());
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilt from photoList on each tap so the pager index matches the grid position:
                // tapping the third cell opens the pager at index 2.
                ArrayList<String> urls = new ArrayList<>();
                for (DataBean bean : photoList) {
                    urls.add(bean.getPicture());
                }
                PublicActivityStartUtil.StartImagePagerActivity(context, null, urls, position);
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                showAlertDialog(null, "删除这张照片？", "删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The photo id is read from photoList only when the dialog is confirmed,
                        // not when the long press happens.
                        UrlConfig.DelPhotoWall(userBean.getToken(), memberCard, photoList.get(position).getId(), kJHttp, PhotoWallActivity.this);
                    }
                });
                return true;
            }
        });
    }

    @Override
    public void initData() {
        internet();
    }

    private void internet() {
        UrlConfig.GetPhotoWall(userBean.getToken(), memberCard, kJHttp, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.add("添加");
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                new AlertDialog.Builder(context).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // The request code is handed over so the camera result comes back here
                            // as CODE_CAMERA_REQUEST.
                            PhotoUtils.takePicture1(context, CODE_CAMERA_REQUEST);
                        } else {
                            // ACTION_PICK over external images lets the user choose one gallery
                            // picture, returned under CODE_GALLERY_REQUEST.
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, CODE_GALLERY_REQUEST);
                        }
                    }
                }).show();
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick does not return RESULT_OK and is ignored.
        if (resultCode == RESULT_OK && (requestCode == CODE_CAMERA_REQUEST || requestCode == CODE_GALLERY_REQUEST)) {
            // Either result is copied to a fresh file, which is uploaded; the reply carries its url.
            String path = PhotoUtils.getPathByUri(context, data, PhotoUtils.CAMERA_PATH + UUID.randomUUID().toString() + ".jpg");
            File file = new File(path);
            // Only an existing, non-empty file is uploaded; otherwise nothing is sent and no
            // message appears.
            if (file.exists() && file.length() > 0) {
                // The upload is sent under "key", and its reply is then looked up under
                // "keyartwork".
                UrlConfig.UpdatePic("key", file, kJHttp, this);
            }
        }
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // The url says which request answered; each branch handles one endpoint.
        if (url.equals(UrlConfig.GetPhotoWallURL)) {
            if (job.isSuccess()) {
                // Only the obj part of the reply is parsed, as an array; a null parse leaves the
                // grid empty.
                DataBean[] list = GsonUtil.parseJsonWithGson(job.getObj(), DataBean[].class);
                photoList.clear();
                if (list != null)
                    photoList.addAll(Arrays.asList(list));
                ada.notifyDataSetChanged();
            }
            // Outside the success check, so a failed first load also shows the no-data image.
            noDataIma.setVisibility(photoList.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (url.equals(UrlConfig.UpdatePicUrl)) {
            try {
                JSONObject jo = new JSONObject(t);
                // A missing or null "keyartwork" ends the chain and no AddPhotoWall call is made.
                if (!jo.isNull("keyartwork")) {
                    // The photo time is the current clock as yyyy-MM-dd, two spaces, then HH:mm.
                    UrlConfig.AddPhotoWall(userBean.getToken(), memberCard,
                            DateUtils.getStrTime("yyyy-MM-dd  HH:mm", System.currentTimeMillis()),
                            jo.getString("keyartwork"), kJHttp, this);
                }
            } catch (JSONException e) {
                // A reply that is not JSON is only logged, and the photo is not added.
                e.printStackTrace();
            }
        } else if (url.equals(UrlConfig.AddPhotoWallURL) || url.equals(UrlConfig.DelPhotoWallURL)) {
            if (job.isSuccess()) {
                // One branch serves both calls; the url picks the toast text.
                showShortToast(url.equals(UrlConfig.AddPhotoWallURL) ? "添加成功" : "删除成功");
                internet();
            }
        }
    }

    /**
     * One photo: its id (for deleting), url and the time it was taken.
     */
    public static class DataBean {
        /**
         * Filled by Gson from the GetPhotoWall reply by field name; the class has no setters.
         */
        private String id;
        private String picture;
        private String meTime;

        public String getId() {
            return id;
        }

        public String getPicture() {
            return picture;
        }

        public String getMeTime() {
            return meTime;
        }
    }
}
