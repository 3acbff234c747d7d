/*
 * Reports the installed version, compares it with an offered one, and starts an update download
 * into app storage through ApkDownloader, recording the expected file path in downloadPath.
 */
package app.update;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

public class UpdateChecker {
    /**
     * Set by downloadUpdate before the download starts, to the same path ApkDownloader writes the
     * finished file to.
     */
    public String downloadPath;
    private Application application;

    public UpdateChecker(Application application) {
        this.application = application;
    }

    /**
     * Compares the dot-separated parts in turn, as numbers: 1.10 is newer than 1.9. Throws if newVer
     * is null, or if getVersionName() returned null.
     */
    public boolean isNewerThan(String newVer) {
        String[] offered = newVer.split("\\.");
        String[] installed = getVersionName().split("\\.");
        for (int i = 0; i < Math.min(offered.length, installed.length); i++) {
            // Of two numbers without leading zeros, the longer is the larger.
            int diff = offered[i].length() != installed[i].length()
                    ? offered[i].length() - installed[i].length() : offered[i].compareTo(installed[i]);
            if (diff != 0) {
                return diff > 0;
            }
        }
        // When all shared parts are equal, the longer version wins: "2.0.1" is newer than "2.0",
        // but "2.0" is not newer than itself.
        return offered.length > installed.length;
    }

    public String getDownloadDir(Context context) {
        String cacheDir;
        // External app storage is used when it is mounted or not removable; otherwise internal
        // files storage is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalFilesDir(null).getPath();
        } else {
            cacheDir = context.getFilesDir().getPath();
        }
        return cacheDir;
    }

    public String getVersionName() {
        String version = null;
        try {
            version = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // null when the package lookup fails.
        return version;
    }

    public void downloadUpdate(String url, String fileName, ApkDownloader.DownloadCallback callback) {
        String saveDir = getDownloadDir(application);
        downloadPath = saveDir + "/" + fileName;
        ApkDownloader.getInstance().download(url, saveDir, fileName, callback);
    }
}
