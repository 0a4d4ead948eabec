/*
 * Checks whether a newer app version exists and offers to download it. checkVersion sends the
 * request through UrlConfig.CheckVersion with this object as the callback, so the result arrives
 * in onSuccess or onFailure. onSuccess parses the server JSON and compares the dotted server
 * version with the installed version name, one segment at a time. If the server is newer, it shows
 * a dialog. Confirming broadcasts the download URL and also starts UpdataInfoService with it.
 * isToast decides whether "already latest" and server error messages are shown, so set it before
 * calling checkVersion.
 */
package com.brivalio.ydjbusiness.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.brivalio.brivalio2c.util.HttpUtils;
import com.brivalio.ydjbusiness.bean.JsonOutBean;
import com.brivalio.ydjbusiness.constant.CustomAction;
import com.brivalio.ydjbusiness.constant.JsonResolve;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.service.UpdataInfoService;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;

public class CheckVersion implements HttpUtils.MyHttpCallBack {
    Context context;
    KJHttp kJHttp;
    public String data;
    /**
     * Defaults to false, so those messages stay hidden unless setToast(true) is called.
     */
    boolean isToast;

    public CheckVersion(Context context) {
        this.context = context;
        kJHttp = new KJHttp();
    }

    public void checkVersion() {
        UrlConfig.CheckVersion(kJHttp, this);
    }

    @Override
    public void onSuccess(String method, String t) {
        JsonOutBean job = JsonResolve.ResolveOut(t);
        if (job.isSuccess()) {
            try {
                JSONObject obj = new JSONObject(job.getObj());
                final String appDownAddress = obj.getString("appDownAddress");
                String appEdition = obj.getString("appEdition");
                String appUpdateDescription = obj
                        .getString("appUpdateDescription");
                // The values are discarded. If either key is missing, getString throws
                // JSONException and no dialog or toast follows.
                obj.getString("appcode");
                obj.getString("id");
                boolean isUpdata = false;//更新的判断
                String[] serviceVersionNumbers = appEdition.split("\\.");//服务端版本号
                String[] versionNumbers = SystemUtils.getVersionName(context).split("\\.");//当前版本号
                // The loop runs over the server's segments only. Server 1.2.10 against current
                // 1.2.9 updates at the third segment (10 > 9). Server 2.0.1 against current 2.0
                // compares 1 with a padded 0 and updates. Server 1.3 against current 1.3.1 stops
                // after two equal segments and does not update. A non-numeric segment throws
                // NumberFormatException, which the JSONException handler does not catch.
                for (int i = 0; i < serviceVersionNumbers.length; i++) {
                    int versionNumber = i < versionNumbers.length ? Integer.valueOf(versionNumbers[i]) : 0;//当前版本段数少时按0比较
                    if (Integer.valueOf(serviceVersionNumbers[i]) > versionNumber) {
                        isUpdata = true;
                        break;
                    } else if (Integer.valueOf(serviceVersionNumbers[i]) < versionNumber) {
                        break;
                    }
                }
                if (isUpdata) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            context);
                    builder.setTitle("更新提示");
                    // "$" in the description marks a line break and becomes CRLF.
                    builder.setMessage(appUpdateDescription.replace("$", "\r\n"));
                    builder.setPositiveButton("确认", new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // The same URL goes both into a broadcast whose action comes from
                            // CustomAction.UpdataVersion and into the start of UpdataInfoService.
                            Intent intent = new Intent(CustomAction.UpdataVersion(context));
                            intent.putExtra("downAppUrl", appDownAddress);//跳转后台更新
                            Intent intent1 = new Intent(context,UpdataInfoService.class);
                            intent1.putExtra("downAppUrl", appDownAddress);//跳转后台更新
                            context.sendBroadcast(intent);
                            context.startService(intent1);
                            Toast.makeText(context,"正在更新",Toast.LENGTH_SHORT).show();

                        }
                    });
                    // Cancel does nothing beyond the dialog's default dismissal.
                    builder.setNeutralButton("取消",
                            new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                }
                            });
                    builder.show();
                } else if (isToast) {
                    Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                // A JSON parse failure is only logged, and no toast appears whatever isToast is.
                e.printStackTrace();
            }
        } else {
            // The server's failure message is shown only when isToast is set.
            if (isToast) {
                Toast.makeText(context, job.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void onFailure(String method, int errorNo, String strMsg) {
        // Transport failures always show a toast, even when isToast is false.
        Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The remaining callbacks are required by HttpUtils.MyHttpCallBack and do nothing here.
     */
    @Override
    public void onFinish(String method) {
    }

    @Override
    public void onPreStart(String method) {
    }

    @Override
    public void onSuccess(String method, String strMsg, String sign) {
    }

    @Override
    public void onFailure(String method, int errorNo, String strMsg, String sign) {
    }

    public boolean isToast() {
        return isToast;
    }

    public void setToast(boolean isToast) {
        this.isToast = isToast;
    }

}
