/*
 * Shares a link or an image through the Facebook share dialog and turns the dialog's outcome into
 * a ShareResultCode for one callback. share stores the callback, raises pendingShare, then picks
 * shareLink or sharePhoto by content type. Each of these either shows the dialog or fails at once
 * with a toast. The dialog's answer arrives through onActivityResult, which passes it to the SDK
 * manager only while pendingShare is set. The registered listener then calls notifyCallback, which
 * clears the flag.
 */
package app.social.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import app.launch.ResultCallback;
import share.types.ShareContentType;
import share.types.ShareResultCode;
import share.model.ShareRequest;

public class FacebookShareHelper {
    public static String TAG = "FaceBookShare";
    private Activity activity = null;
    private CallbackManager callbackManager = null;
    private ShareDialog shareDialog = null;
    /**
     * Set by share and cleared by notifyCallback. It gates onActivityResult so that results from
     * other flows, such as login, are not fed to this manager.
     */
    private boolean pendingShare = false;
    /**
     * Only the most recent share's callback is kept, so a second share before the first finishes
     * replaces it.
     */
    private ResultCallback<ShareResultCode> callback = null;

    /**
     * The listener is registered once per helper. onCancel maps to CANCEL, onError to FAIL and
     * onSuccess to SUCCESS.
     */
    FacebookShareHelper(final Activity activity){
        this.activity = activity;
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this.activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onCancel() {
                Log.d(TAG, "cancel share");
                notifyCallback(ShareResultCode.CANCEL);
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "onError: " + error.toString());
                notifyCallback(ShareResultCode.FAIL);
            }

            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d(TAG, "share success");
                notifyCallback(ShareResultCode.SUCCESS);
            }
        });
    }

    /**
     * The callback runs before pendingShare is cleared, and a null callback just skips the
     * notification.
     */
    private void notifyCallback(ShareResultCode code) {
        if (callback != null) callback.onResult(code);
        pendingShare = false;
    }

    private void sharePhoto(String imgPath) {
        // decodeFile reads the whole file at full resolution into memory and returns null if it
        // cannot decode it.
        Bitmap image = BitmapFactory.decodeFile(imgPath);
        SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
        photoBuilder.setBitmap(image);
        SharePhoto sharePhoto = photoBuilder.build();
        SharePhotoContent.Builder contentBuilder = new SharePhotoContent.Builder();
        contentBuilder.addPhoto(sharePhoto);
        SharePhotoContent content = contentBuilder.build();
        // If photo content is not supported, a toast is shown and the share fails.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            shareDialog.show(content);
        } else {
            Toast.makeText(this.activity, "can not share", Toast.LENGTH_LONG).show();
            notifyCallback(ShareResultCode.FAIL);
        }
    }

    private void shareLink(String link) {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        // Uri.parse does no validation, so any string, even a malformed one, reaches the dialog.
        builder.setContentUrl(Uri.parse(link));
        ShareLinkContent content = builder.build();
        // Same check and failure path as sharePhoto, here for link content.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(content);
        } else {
            Toast.makeText(this.activity, "can not share", Toast.LENGTH_LONG).show();
            notifyCallback(ShareResultCode.FAIL);
        }
    }

    /**
     * request.content carries the link or the image file path.
     */
    public void share(ShareRequest request, ResultCallback<ShareResultCode> callback) {
        this.callback = callback;
        pendingShare = true;
        // An unknown or missing share type leaves contentType null, which is INVALID too.
        switch (request.contentType != null ? request.contentType : ShareContentType.TEXT) {
            case LINK:
                shareLink(request.content);
                break;
            case IMAGE:
                sharePhoto(request.content);
                break;
            default:
                callback.onResult(ShareResultCode.INVALID);
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both conditions must hold. Once notifyCallback clears pendingShare, later results are
        // dropped here.
        if (callbackManager != null && pendingShare) callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
