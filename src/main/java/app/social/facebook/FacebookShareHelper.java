package app.social.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.facebook.e_2;
import com.facebook.g_2;
import com.facebook.i;
import com.facebook.share.c.f_2;
import com.facebook.share.c.s;
import com.facebook.share.c.t;

import app.launch.ResultCallback;
import share.types.ShareContentType;
import share.types.ShareResultCode;
import share.model.ShareRequest;

public class FacebookShareHelper {
    public static String TAG = "FaceBookShare";
    private Activity activity = null;
    private e_2 callbackManager = null;
    private com.facebook.share.d.a shareDialog = null;
    private boolean pendingShare = false;
    private ResultCallback<ShareResultCode> callback = null;

    /**
     * The listener is registered once per helper. a() maps to CANCEL, b() to FAIL and c() to
     * SUCCESS.
     */
    FacebookShareHelper(final Activity activity){
        this.activity = activity;
        callbackManager = e_2.a.a();
        shareDialog = new com.facebook.share.d.a(this.activity);
        shareDialog.g(callbackManager, new g_2<com.facebook.share.a>() {

            @Override
            public void a() {
                Log.d(TAG, "cancel share");
                notifyCallback(ShareResultCode.CANCEL);
            }

            @Override
            public void b(i error) {
                Log.d(TAG, "onError: " + error.toString());
                notifyCallback(ShareResultCode.FAIL);
            }

            @Override
            public void c(com.facebook.share.a result) {
                Log.d(TAG, "share success");
                notifyCallback(ShareResultCode.SUCCESS);
            }
        });
    }

    private void notifyCallback(ShareResultCode code) {
        if (callback != null) callback.onResult(code);
        // Clearing this stops later activity results from reaching callbackManager.
        pendingShare = false;
    }

    private void sharePhoto(String imgPath) {
        Bitmap image = BitmapFactory.decodeFile(imgPath);
        s.b photoBuilder = new s.b();
        photoBuilder.o(image);
        s sharePhoto = photoBuilder.i();
        t.b contentBuilder = new t.b();
        contentBuilder.o(sharePhoto);
        t content = contentBuilder.q();
        // If content type t is not supported, a toast is shown and the share fails.
        if (com.facebook.share.d.a.r(t.class)) {
            shareDialog.i(content);
        } else {
            Toast.makeText(this.activity, "can not share", Toast.LENGTH_LONG).show();
            notifyCallback(ShareResultCode.FAIL);
        }
    }

    private void shareLink(String link) {
        f_2.b builder = new f_2.b();
        builder.h(Uri.parse(link));
        f_2 content = builder.r();
        if (com.facebook.share.d.a.r(f_2.class)) {
            shareDialog.i(content);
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
                // INVALID is reported directly rather than through notifyCallback, so pendingShare
                // stays true.
                callback.onResult(ShareResultCode.INVALID);
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only while a share is pending.
        if (callbackManager != null && pendingShare) callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
