package com.facebook.login;

import com.facebook.a;

/*
 * Stand-in for the Facebook SDK (a sign-in service client that no registry serves under the names
 * app/social/facebook uses): a login result.
 */
public class o {
    private final a token;

    public o(a token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "LoginResult{userId=" + token.getUserId() + "}";
    }
}
