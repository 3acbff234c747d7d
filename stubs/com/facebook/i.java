package com.facebook;

/*
 * Stand-in for the Facebook SDK (a sign-in service client that no registry serves under the names
 * app/social/facebook uses): the SDK's exception.
 */
public class i extends RuntimeException {
    public i(String message) {
        super(message);
    }
}
