package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the Facebook SDK (a sign-in service client that no registry serves under the names
 * app/social/facebook uses): the callback manager. e_2.a.a() makes one; the
 * login manager and the share dialog register their result handler with it under their request
 * code, and onActivityResult hands a result to the handler of its request code.
 */
public interface e_2 {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class a implements e_2 {
        private final Map<Integer, e_2> handlers = new HashMap<>();

        public static e_2 a() {
            return new a();
        }

        public void register(int requestCode, e_2 handler) {
            handlers.put(requestCode, handler);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            e_2 handler = handlers.get(requestCode);
            return handler != null && handler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
