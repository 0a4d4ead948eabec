// Replacement for KJFrame's DownloadController, written from the project's callers (KJFrame is
// not served by any registry): the state of one KJHttp download.
package org.kymjs.kjframe.http;

public class DownloadController {
    public final String path;
    public final String url;
    volatile boolean downloading = true;

    public DownloadController(String path, String url) {
        this.path = path;
        this.url = url;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
