package com.facebook;

import org.json.JSONObject;

/*
 * Stand-in for the Facebook SDK (a sign-in service client that no registry serves under the names
 * app/social/facebook uses):  a graph response: the JSON object, and the error
 * when the request failed (null otherwise).
 */
public class s {
    private final JSONObject json;
    private final String error;

    public s(JSONObject json, String error) {
        this.json = json;
        this.error = error;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getError() {
        return error;
    }
}
