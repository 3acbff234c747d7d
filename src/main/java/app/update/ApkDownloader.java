/*
 * Downloads a file over HTTP into a directory, writing a tmp_ copy first and renaming it once
 * complete, and reports through DownloadCallback. One OkHttp client, built through
 * ProgressManager, is shared by all calls through the lazily created singleton. download checks
 * that both the target and the tmp file resolve inside saveDir and skips the network when the
 * target exists. Otherwise it enqueues the request and registers a progress listener for the url.
 * The rename and onFinished(false) run on the main thread, while onError may come from the OkHttp
 * thread or the progress listener.
 */
package app.update;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApkDownloader {
    private static ApkDownloader instance;
    private OkHttpClient client;
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private ApkDownloader() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Wrapping the builder lets ProgressManager report progress to listeners added per url.
        client = ProgressManager.getInstance().with(builder).build();
    }

    public static ApkDownloader getInstance() {
        if (instance == null) {
            instance = new ApkDownloader();
        }
        return instance;
    }

    public void download(String url, String saveDir, String fileName, final DownloadCallback callback) {
        final Request request;
        final File target;
        try {
            // A missing or malformed url, or a missing fileName, fails with onError.
            request = new Request.Builder().url(url).build();
            target = new File(saveDir, fileName);
            File base = new File(saveDir, ".");
            // For example saveDir "/d" with fileName "../x" resolves to "/x", outside "/d/", and
            // ends in onError. An empty fileName resolves to "/d" itself and fails the same way.
            if (!isInside(base, target) || !isInside(base, new File(saveDir, "tmp_" + fileName))) {
                callback.onError();
                return;
            }
        } catch (IOException | NullPointerException | IllegalArgumentException e) {
            callback.onError();
            return;
        }
        if (target.exists()) {
            // An existing target counts as done: true means nothing was downloaded, and no
            // progress listener is registered.
            callback.onFinished(true);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // An error status is no download: its body is not saved.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    //使用临时文件先下载，下载完毕后再更名
                    final File file = new File(saveDir, "tmp_" + fileName);
                    if (!file.getParentFile().exists()) {
                        // If the directory still cannot be made, opening the stream throws and the
                        // catch reports onError.
                        file.getParentFile().mkdirs();
                    }
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // If renameTo fails, the tmp file stays until the VM exits, since
                            // deleteOnExit targets the tmp path.
                            file.renameTo(target);
                            file.deleteOnExit();
                            callback.onFinished(false);
                        }
                    });
                } catch (Exception e) {
                    // Any failure in reading, writing or the status check lands here, and onError
                    // is called on the OkHttp thread.
                    Log.e("DownApkUtil", String.valueOf(e));
                    callback.onError();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
        // Also registers a listener for the same url. Its onError is passed to onError and its onProgress
        // to onStatus, so onError can come from both paths.
        ProgressManager.getInstance().addResponseListener(url, new ProgressListener() {
            @Override
            public void onError(long id, Exception e) {
                callback.onError();
            }

            @Override
            public void onProgress(ProgressInfo progress) {
                callback.onStatus(progress);
            }
        });
    }

    private static boolean isInside(File base, File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links. The trailing separator keeps "/d/ab"
        // from counting as inside "/d/a".
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    public interface DownloadCallback {
        void onError();

        void onStatus(ProgressInfo status);

        void onFinished(boolean isExists);
    }

}
