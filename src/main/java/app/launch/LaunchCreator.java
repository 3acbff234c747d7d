/*
 * Answers the app's DEFAULT requests. EXTERNAL replies once with the clipboard's first text, the
 * launch intent's data string, a device id and whether a newer app version is offered. DOWNLOAD
 * hands the url and save name to UpdateChecker and turns each of its callbacks into a DOWNLOAD
 * reply. init builds the UpdateChecker from the attached activity's Application, so attachActivity
 * must come first and both requests need init.
 */
package app.launch;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.update.ApkDownloader;
import app.update.UpdateChecker;
import auth.util.DeviceIdUtil;
import me.jessyan.progressmanager.body.ProgressInfo;
import share.model.ShareContentInfo;
import share.model.ShareLinkInfo;
import share.result.ClipboardShareResult;
import share.result.ProgressShareResult;
import share.types.ShareAction;
import share.types.SharePlatform;
import share.types.ShareResultCode;

/**
 * The DEFAULT platform: launch info (EXTERNAL) and the update download (DOWNLOAD).
 */
public class LaunchCreator extends BaseLauncher {
    /**
     * Created in init; both requests use it.
     */
    private UpdateChecker updateChecker;

    @Override
    public void init(SharePlatform platform) {
        super.init(platform);
        updateChecker = new UpdateChecker(activity.getApplication());
    }

    /**
     * info.version is the app's version; newAppVersion is false when none is sent.
     */
    @Override
    public void openExternal(ShareLinkInfo info) {
        super.openExternal(info);
        ClipboardShareResult result = new ClipboardShareResult();
        result.setCode(ShareResultCode.SUCCESS);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Each check guards a case that leaves clipboardText unset: no clip, a clip with no items,
        // or a first item with no text.
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            result.clipboardText = clip.getItemAt(0).getText().toString();
        }
        String scheme = activity.getIntent().getDataString();
        if (scheme != null) {
            result.scheme = scheme;
        }
        result.deviceId = DeviceIdUtil.getDeviceId(activity);
        // A null version skips the check, so isNewerThan never gets null; with the 1.2 installed
        // in LaunchCreatorTest, "1.10.0" gives true and "1.1.0" gives false.
        result.newAppVersion = info.version != null && updateChecker.isNewerThan(info.version);
        sendResult(ShareAction.EXTERNAL, result);
    }

    /**
     * info.url is the url and info.saveName the file name to save under.
     */
    @Override
    public void download(ShareContentInfo info) {
        super.download(info);
        updateChecker.downloadUpdate(info.url, info.saveName, new ApkDownloader.DownloadCallback() {
            @Override
            public void onError() {
                // An error ends the download with a single FAIL reply.
                sendResult(ShareAction.DOWNLOAD, new ProgressShareResult(ShareResultCode.FAIL));
            }

            @Override
            public void onStatus(ProgressInfo status) {
                // Progress replies carry NONE, which sets them apart from the final SUCCESS or
                // FAIL.
                ProgressShareResult result = new ProgressShareResult(ShareResultCode.NONE);
                result.progress = status.getPercent();
                sendResult(ShareAction.DOWNLOAD, result);
            }

            @Override
            public void onFinished(boolean isExists) {
                ProgressShareResult result = new ProgressShareResult(ShareResultCode.SUCCESS);
                // The last reply always reports 100, whether the file was downloaded now or was
                // already there.
                result.progress = 100;
                result.isLocalExist = isExists;
                sendResult(ShareAction.DOWNLOAD, result);
            }
        });
    }
}
