package com.facebook.share.c;

import android.net.Uri;

/*
 * Stand-in for the Facebook SDK (a sign-in service client that no registry serves under the names
 * app/social/facebook uses): link content, built with f_2.b.
 */
public class f_2 {
    public final Uri contentUrl;

    private f_2(Uri contentUrl) {
        this.contentUrl = contentUrl;
    }

    public static class b {
        private Uri contentUrl;

        public b h(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public f_2 r() {
            return new f_2(contentUrl);
        }
    }
}
