package com.facebook.share.c;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the Facebook SDK (a sign-in service client that no registry serves under the names
 * app/social/facebook uses): photo content, built with t.b.
 */
public class t {
    public final List<s> photos;

    private t(List<s> photos) {
        this.photos = photos;
    }

    public static class b {
        private final List<s> photos = new ArrayList<>();

        public b o(s photo) {
            photos.add(photo);
            return this;
        }

        public t q() {
            return new t(photos);
        }
    }
}
