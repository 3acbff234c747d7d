package com.facebook.share.d;

import android.app.Activity;
import android.content.Intent;

import com.facebook.e_2;
import com.facebook.g_2;
import com.facebook.i;
import com.facebook.share.c.f_2;
import com.facebook.share.c.t;

/*
 * Stand-in for the Facebook SDK (a sign-in service client that no registry serves under the names
 * app/social/facebook uses): the share dialog. It shows link and photo
 * content: i(content) starts the share screen for result, and that result through the callback
 * manager gives success (RESULT_OK), cancel (RESULT_CANCELED) or error (anything else).
 */
public class a {
    public static final String ACTION_SHARE = "com.facebook.SHARE";
    public static final int REQUEST_CODE = 0xfb02;

    private final Activity activity;

    public a(Activity activity) {
        this.activity = activity;
    }

    public static boolean r(Class<?> contentType) {
        return contentType == f_2.class || contentType == t.class;
    }

    public void g(e_2 callbackManager, final g_2<com.facebook.share.a> callback) {
        ((e_2.a) callbackManager).register(REQUEST_CODE, new e_2() {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.c(new com.facebook.share.a());
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.a();
                } else {
                    callback.b(new i("share failed: " + resultCode));
                }
                return true;
            }
        });
    }

    public void i(Object content) {
        Intent intent = new Intent(ACTION_SHARE);
        if (content instanceof f_2) {
            intent.putExtra("link", String.valueOf(((f_2) content).contentUrl));
        } else if (content instanceof t) {
            intent.putExtra("photos", ((t) content).photos.size());
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
