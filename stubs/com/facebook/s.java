package com.facebook;

/*
 * Stand-in for the Facebook SDK (a sign-in service client that no registry serves under the names
 * app/social/facebook uses): a graph response.
 */
public class s {
}
