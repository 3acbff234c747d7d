package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stand-in for the Facebook SDK (a sign-in service client that no registry serves under the names
 * app/social/facebook uses): a graph request. K(token, callback) is a
 * me-request: i() sends GET {graphBase}/me?{parameters}&access_token=... and hands the JSON
 * object to the callback on the main thread. On a non-2xx answer it hands on the body's JSON;
 * an empty object when the request or its JSON fails.
 */
public class p {
    // The graph host; a setting, so that tests can point it at a local server.
    public static String graphBase = "https://graph.facebook.com";
    private static final OkHttpClient client = new OkHttpClient();

    private final a token;
    private final g_2 callback;
    private Bundle parameters = new Bundle();

    public interface g_2 {
        void a(JSONObject object, s response);
    }

    private p(a token, g_2 callback) {
        this.token = token;
        this.callback = callback;
    }

    public static p K(a token, g_2 callback) {
        return new p(token, callback);
    }

    public void a0(Bundle parameters) {
        this.parameters = parameters;
    }

    public void i() {
        HttpUrl.Builder url = HttpUrl.get(graphBase + "/me").newBuilder();
        for (String key : parameters.keySet()) {
            url.addQueryParameter(key, parameters.getString(key));
        }
        url.addQueryParameter("access_token", token.getToken());
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(new JSONObject());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    deliver(new JSONObject(body));
                } catch (JSONException e) {
                    deliver(new JSONObject());
                }
            }
        });
    }

    private void deliver(final JSONObject json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(json, new s());
            }
        });
    }
}
