package com.facebook;

/*
 * Stand-in for the Facebook SDK (a sign-in service client that no registry serves under the names
 * app/social/facebook uses): a callback: a() cancel, b(i) error, c(T) success.
 */
public interface g_2<T> {
    void a();

    void b(i error);

    void c(T result);
}
