package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.a;
import com.facebook.e_2;
import com.facebook.g_2;
import com.facebook.i;

import java.util.ArrayList;
import java.util.Collection;

/*
 * Stand-in for the Facebook SDK (a sign-in service client that no registry serves under the names
 * app/social/facebook uses): the login manager. j() starts the login screen
 * for result; its result, through the callback manager, decides the callback: RESULT_OK with an
 * "access_token" extra (and "user_id", "expires_in" in seconds) sets the current token and calls
 * success; RESULT_CANCELED calls cancel; anything else calls error. k() logs out.
 */
public class m {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 0xfb01;
    private static final m instance = new m();

    public static m e() {
        return instance;
    }

    public void k() {
        a.setCurrent(null);
    }

    public void o(e_2 callbackManager, final g_2<o> callback) {
        ((e_2.a) callbackManager).register(REQUEST_CODE, new e_2() {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                String token = data != null ? data.getStringExtra("access_token") : null;
                if (resultCode == Activity.RESULT_OK && token != null) {
                    // com.facebook.a in full: here a plain "a" is the callback manager's e_2.a
                    com.facebook.a accessToken = new com.facebook.a(token,
                            data.getStringExtra("user_id"),
                            System.currentTimeMillis() + data.getLongExtra("expires_in", 0) * 1000);
                    com.facebook.a.setCurrent(accessToken);
                    callback.c(new o(accessToken));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.a();
                } else {
                    callback.b(new i("login failed: " + resultCode));
                }
                return true;
            }
        });
    }

    public void j(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
