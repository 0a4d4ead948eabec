/*
 * Lists the user's certificates and keeps them in step with the server by fetching the whole list
 * again, never patching it locally. A fetch runs in initData, when
 * SubmitQualificationCertificateActivity returns RESULT_OK, and after a delete whose reply reports
 * success. Both replies arrive in onSuccess, told apart by url, and are judged by job after
 * super.onSuccess has run. certificateList is shared by the adapter, the click handlers and
 * onSuccess.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.fragment.ListLXFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的证书: the user's qualification certificates. A tap edits one and "添加" adds one (both in
 * SubmitQualificationCertificateActivity); a long press deletes one.
 */
public class CertificateListActivity extends LXActivity {

    /**
     * Both the add and the edit launch use this code, so onActivityResult reloads after either
     * one.
     */
    private static final int SUBMIT_REQUEST = 1;
    /**
     * Click positions index into this list, so it changes only together with
     * ada.notifyDataSetChanged.
     */
    private List<JsonJob.ObjBean> certificateList = new ArrayList<>();
    private CommonAdapter<JsonJob.ObjBean> ada;

    @Override
    public void setRootView() {
        setContentView(R.layout.empty_layout);
        setActionTitle("我的证书");
        ListLXFragment fragment = new ListLXFragment();
        mainFragment = fragment;
        // ada is kept so that onSuccess can refresh the rows after replacing certificateList.
        fragment.setAdapter(ada = new CommonAdapter<JsonJob.ObjBean>(context, certificateList, R.layout.item_certificate) {
            @Override
            public void convert(ViewHolder helper, JsonJob.ObjBean item) {
                helper.setText(R.id.name_tv, item.getPicname());
                helper.setText(R.id.code_tv, "证书编号：" + item.getPicid());
                // Only the first picture is shown; a missing or empty picList passes null, with
                // defaultp as the fallback.
                String pic = item.getPicList() == null || item.getPicList().isEmpty() ? null : item.getPicList().get(0);
                helper.setImageByUrl(R.id.pic_iv, pic, R.drawable.defaultp);
            }
        });
        fragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, SubmitQualificationCertificateActivity.class);
                // ObjBean is Serializable, so the whole certificate travels as the extra.
                intent.putExtra("certificateObj", certificateList.get(position));
                startActivityForResult(intent, SUBMIT_REQUEST);
            }
        });
        fragment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The certificate is captured at press time, so a reload before the dialog is
                // confirmed does not change which one gets deleted.
                final JsonJob.ObjBean certificate = certificateList.get(position);
                showAlertDialog("删除提示！", "是否删除证书" + certificate.getPicname() + "？", "取消", null, "删除",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion goes by user id and picid; the list reloads only once
                                // the delete reply reports success.
                                UrlConfig.CertificateDelete(userBean.getId(), certificate.getPicid(), kJHttp, CertificateListActivity.this);
                            }
                        });
                // Returning true consumes the long press, so the item click does not fire as well.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        cutMainLayout();
        UrlConfig.CertificateList(userBean.getId(), kJHttp, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add("添加");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivityForResult(new Intent(context, SubmitQualificationCertificateActivity.class), SUBMIT_REQUEST);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed submit returns another result code and leaves the list as it is.
        if (requestCode == SUBMIT_REQUEST && resultCode == RESULT_OK) {
            UrlConfig.CertificateList(userBean.getId(), kJHttp, this);
        }
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        if (url.equals(UrlConfig.CertificateListURL)) {
            if (job.isSuccess()) {
                JsonJob obj = GsonUtil.parseJsonWithGson(t, JsonJob.class);
                // On a successful reply the old rows are dropped first, so a reply without obj
                // empties the list; a failed reply keeps the old rows.
                certificateList.clear();
                if (obj != null && obj.getObj() != null) certificateList.addAll(obj.getObj());
                ada.notifyDataSetChanged();
            }
            ((ListLXFragment) mainFragment).cutLayout(ListLXFragment.DATA_STATUS, certificateList.size(), R.mipmap.no_data);
        } else if (url.equals(UrlConfig.CertificateDeleteURL) && job.isSuccess()) {
            showShortToast("删除成功");
            // The list is fetched again instead of removing the row, so it matches the server.
            UrlConfig.CertificateList(userBean.getId(), kJHttp, this);
        }
    }

    /**
     * Reply of CertificateList: {"success":true,"obj":[certificate…]}.
     */
    public static class JsonJob {
        /**
         * Null when the reply has no obj, which onSuccess checks before adding.
         */
        private List<ObjBean> obj;

        public List<ObjBean> getObj() {
            return obj;
        }

        /**
         * One certificate: picname is its name, picid its number, picList its picture urls. It
         * travels to SubmitQualificationCertificateActivity as the extra "certificateObj".
         */
        public static class ObjBean implements Serializable {
            private String picname;
            private String picid;
            private List<String> picList;

            public String getPicname() {
                return picname;
            }

            public String getPicid() {
                return picid;
            }

            public List<String> getPicList() {
                return picList;
            }
        }
    }
}
