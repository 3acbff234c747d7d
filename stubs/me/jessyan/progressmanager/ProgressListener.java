package me.jessyan.progressmanager;

import me.jessyan.progressmanager.body.ProgressInfo;

/*
 * Stand-in for the download-progress library that app.update.ApkDownloader uses (served by no
 * registry): a listener for one url's download.
 */
public interface ProgressListener {
    // Reading the response body failed.
    void onError(long id, Exception e);

    // More bytes of the response body arrived.
    void onProgress(ProgressInfo progress);
}
