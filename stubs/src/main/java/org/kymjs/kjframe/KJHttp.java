// Replacement for KJFrame's KJHttp, written from the project's callers (KJFrame is not served by
// any registry): real HTTP with HttpURLConnection on background threads, callbacks on the main
// looper.
package org.kymjs.kjframe;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.kymjs.kjframe.http.DownloadController;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KJHttp {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "KJHttp");
        t.setDaemon(true);
        return t;
    });
    private final List<Task> pending = new ArrayList<Task>();

    public void get(String url, HttpParams params, boolean useCache, HttpCallBack callBack) {
        start(new Task("GET", url, params, false, null, callBack));
    }

    public void post(String url, HttpParams params, boolean useCache, HttpCallBack callBack) {
        start(new Task("POST", url, params, false, null, callBack));
    }

    /** Sends the parameters as the query, as a GET carries no body. */
    public void jsonGet(String url, HttpParams params, boolean useCache, HttpCallBack callBack) {
        start(new Task("GET", url, params, true, null, callBack));
    }

    public void jsonPost(String url, HttpParams params, boolean useCache, HttpCallBack callBack) {
        start(new Task("POST", url, params, true, null, callBack));
    }

    /** Writes url to the file path; onSuccess gets the path, onLoading(total, done) the progress. */
    public void download(String path, String url, HttpCallBack callBack) {
        start(new Task("GET", url, null, false, new DownloadController(path, url), callBack));
    }

    public DownloadController getDownloadController(String path, String url) {
        synchronized (pending) {
            for (Task t : pending) {
                if (t.controller != null && t.controller.path.equals(path) && t.controller.url.equals(url)) {
                    return t.controller;
                }
            }
        }
        return null;
    }

    /** The pending requests deliver no more callbacks. */
    public void cancelAll() {
        synchronized (pending) {
            for (Task t : pending) {
                t.canceled = true;
                if (t.controller != null) t.controller.setDownloading(false);
            }
            pending.clear();
        }
    }

    /** onPreStart comes before the task is pending, as callers cancel the earlier requests there. */
    private void start(final Task task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.callBack.onPreStart();
        else task.post(() -> task.callBack.onPreStart());
        synchronized (pending) {
            pending.add(task);
        }
        EXECUTOR.execute(task);
    }

    private static String query(HttpParams params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
                if (sb.length() > 0) sb.append('&');
                String v = e.getValue() == null ? "" : e.getValue();
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(v, "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private class Task implements Runnable {
        final String method, url;
        final HttpParams params;
        final boolean json;
        final DownloadController controller;
        final HttpCallBack callBack;
        volatile boolean canceled;

        Task(String method, String url, HttpParams params, boolean json, DownloadController controller, HttpCallBack callBack) {
            this.method = method;
            this.url = url;
            this.params = params;
            this.json = json;
            this.controller = controller;
            this.callBack = callBack;
        }

        void post(final Runnable r) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!canceled) r.run();
            });
        }

        /** The last delivery: the result, then onFinish. */
        void finish(final Runnable result) {
            if (controller != null) controller.setDownloading(false);
            new Handler(Looper.getMainLooper()).post(() -> {
                synchronized (pending) {
                    pending.remove(Task.this);
                }
                if (!canceled) {
                    result.run();
                    callBack.onFinish();
                }
            });
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                String q = query(params);
                boolean get = "GET".equals(method);
                String target = get && q.length() > 0 ? url + (url.contains("?") ? "&" : "?") + q : url;
                conn = (HttpURLConnection) new URL(target).openConnection();
                conn.setConnectTimeout(HttpConfig.TIMEOUT);
                conn.setReadTimeout(HttpConfig.TIMEOUT);
                conn.setRequestMethod(method);
                if (!get) writeBody(conn, q);
                final int code = conn.getResponseCode();
                if (code < 200 || code >= 300) {
                    InputStream es = conn.getErrorStream();
                    final String msg = es == null ? conn.getResponseMessage() : new String(readAll(es), "UTF-8");
                    finish(() -> callBack.onFailure(code, msg));
                } else if (controller != null) {
                    download(conn);
                } else {
                    final String body = new String(readAll(conn.getInputStream()), charset(conn));
                    finish(() -> callBack.onSuccess(body));
                }
            } catch (final Exception e) {
                finish(() -> callBack.onFailure(-1, String.valueOf(e)));
            } finally {
                if (conn != null) conn.disconnect();
            }
        }

        private void writeBody(HttpURLConnection conn, String q) throws Exception {
            conn.setDoOutput(true);
            Map<String, File> files = params == null ? null : params.getFileParams();
            if (json) {
                JSONObject jo = new JSONObject();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) jo.put(e.getKey(), e.getValue());
                }
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.getOutputStream().write(jo.toString().getBytes("UTF-8"));
            } else if (files != null && !files.isEmpty()) {
                String boundary = "----KJHttp" + System.nanoTime();
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                OutputStream out = conn.getOutputStream();
                for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
                    String v = e.getValue() == null ? "" : e.getValue();
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + v + "\r\n").getBytes("UTF-8"));
                }
                for (Map.Entry<String, File> e : files.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + e.getValue().getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(e.getValue());
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                    in.close();
                    out.write("\r\n".getBytes("UTF-8"));
                }
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            } else {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.getOutputStream().write(q.getBytes("UTF-8"));
            }
            conn.getOutputStream().close();
        }

        private void download(HttpURLConnection conn) throws IOException {
            final File file = new File(controller.path);
            File tmp = new File(controller.path + ".tmp");
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            final long count = conn.getContentLengthLong();
            long current = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                for (int n; !canceled && (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    current += n;
                    final long done = current;
                    post(() -> callBack.onLoading(count, done));
                }
            } finally {
                out.close();
                in.close();
            }
            if (canceled || !tmp.renameTo(file)) {
                tmp.delete();
                throw new IOException("download not completed: " + controller.path);
            }
            finish(() -> callBack.onSuccess(file.getAbsolutePath()));
        }

        private String charset(HttpURLConnection conn) {
            String type = conn.getContentType();
            int i = type == null ? -1 : type.toLowerCase().indexOf("charset=");
            return i < 0 ? "UTF-8" : type.substring(i + 8).split(";")[0].trim().replace("\"", "");
        }
    }
}
