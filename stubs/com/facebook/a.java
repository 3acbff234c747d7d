package com.facebook;

/*
 * Stand-in for the Facebook SDK (a sign-in service client that no registry serves under the names
 * app/social/facebook uses): the access token. The current token lives here;
 * a login sets it and the login manager's logout clears it.
 */
public class a {
    private static a current;

    private final String token;
    private final String userId;
    private final long expiresAtMillis;

    public a(String token, String userId, long expiresAtMillis) {
        this.token = token;
        this.userId = userId;
        this.expiresAtMillis = expiresAtMillis;
    }

    // The current token, or null.
    public static a g() {
        return current;
    }

    public static void setCurrent(a token) {
        current = token;
    }

    // true once the expiry has passed
    public boolean t() {
        return System.currentTimeMillis() >= expiresAtMillis;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
