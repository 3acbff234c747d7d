package com.facebook.share.c;

import android.graphics.Bitmap;

/*
 * Stand-in for the Facebook SDK (a sign-in service client that no registry serves under the names
 * app/social/facebook uses): a photo, built with s.b.
 */
public class s {
    public final Bitmap bitmap;

    private s(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static class b {
        private Bitmap bitmap;

        public b o(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public s i() {
            return new s(bitmap);
        }
    }
}
