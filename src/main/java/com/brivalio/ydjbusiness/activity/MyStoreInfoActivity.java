/*
 * Shows the details of the user's store and a QR code dialog. initData starts intenet, which
 * requests the store detail. onSuccess parses the first JSON object of the response into storeBean
 * and qrCode, and then refershUI fills the views. Tapping qr_ll builds a QRCodeDialog from the
 * store data and shows it. Until the response has been parsed, storeBean is null and the tap does
 * nothing.
 */
package com.brivalio.ydjbusiness.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.PhotoUtils;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.bean.StoreBean;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.dialog.QRCodeDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

public class MyStoreInfoActivity extends LXActivity {
    @BindView(id = R.id.name_tv)
    private TextView name_tv;
    @BindView(id = R.id.address_tv)
    private TextView address_tv;
    @BindView(id = R.id.description_tv)
    private TextView description_tv;
    @BindView(id = R.id.support_tv)
    private TextView support_tv;
    @BindView(id = R.id.qr_ll, click = true)
    private LinearLayout qr_ll;
    @BindView(id = R.id.pic_iv)
    private ImageView pic_iv;
    private StoreBean storeBean;
    private QRCodeDialog qRCodeDialog;
    private Bitmap QRCode;
    /**
     * Taken from the "qrCode" key of the store JSON and handed to the dialog; optString gives an
     * empty string when the key is missing.
     */
    private String qrCode;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_store_information);
        setActionTitle("门店信息");
    }


    private void refershUI() {
        // Nothing is filled in until a store detail response has been parsed.
        if (storeBean != null) {
            name_tv.setText(storeBean.getName());
            address_tv.setText(storeBean.getAddress());
            // The description view is only made visible when the introduction text is not empty.
            if (TextUtils.notEmpty(storeBean.getIntroduce())) {
                description_tv.setVisibility(View.VISIBLE);
                description_tv.setText(storeBean.getIntroduce());
            }
            if (storeBean.getSupports() != null && !storeBean.getSupports().isEmpty()) {
                // Joins each support's content with a newline after it; substring then drops the
                // final newline, so "a\nb\n" becomes "a\nb".
                StringBuffer sb = new StringBuffer();
                for (StoreBean.SupportBean supportBean : storeBean.getSupports()) {
                    sb.append(supportBean.content).append("\n");
                }
                String content = sb.toString();
                // A single support with empty content yields just "\n", which has length 1, so the
                // view stays hidden.
                if (content.length()>1){
                    support_tv.setVisibility(View.VISIBLE);
                    support_tv.setText(content.substring(0, content.length() - 1));
                }
            }
            // Falls back to the user's default photo when the store photo cannot be shown.
            PhotoUtils.displayImage(context, storeBean.getPhoto(), pic_iv, context.userBean.getDefaultPhoto());
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.qr_ll:
                if (storeBean != null) {
                    if (QRCode == null) {
                    }
                    // The dialog is built once and then reused, so it keeps the store data from
                    // the first tap even if storeBean is replaced later.
                    if (qRCodeDialog == null) {
                        // A store has no sex: -1 hides the sex icon.
                        qRCodeDialog = new QRCodeDialog(context, storeBean.getPhoto(), storeBean.getName(), -1, storeBean.getAddress(), QRCode, qrCode);
                    }
                    // The isShowing check keeps a second tap from showing the dialog again while
                    // it is already open.
                    if (qRCodeDialog != null && !qRCodeDialog.isShowing()) {
                        qRCodeDialog.show();
                    }
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        intenet();
    }

    private void intenet() {
        UrlConfig.GetStoreDetail(userBean.getStoreId(), context.userBean.getToken(), kJHttp, this);
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // The url check keeps this parsing to the store detail request, since the shared callback
        // also receives other responses.
        if (url.equals(UrlConfig.StoreDetailUrl) && job.isSuccess()) {
            try {
                // Only the first element of the array is used. An empty array or a non-array body
                // throws JSONException, which is printed, and the screen keeps its previous state.
                JSONObject store = new JSONArray(job.getObj()).getJSONObject(0);
                storeBean = StoreBean.JsonResolve(store, context);
                qrCode = store.optString("qrCode");
                refershUI();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
