/*
 * Signs and sends the OAuth 1.0 request-token call for the Group platform using HMAC-SHA1.
 * requestToken gathers the standard oauth_* fields from buildOAuthParams and adds the callback
 * URL. It signs that set with computeSignature, then adds the signature and packs every field into
 * an Authorization header from buildAuthHeader before posting an empty form. Credentials and URLs
 * all come from the static GroupConfig fields, so GroupLoginHandler.openSettings must fill them
 * first.
 */
package com.nk.nsdk.creators.group;

import android.content.Context;
import android.content.SharedPreferences;

import oauth.OAuthCallback;
import oauth.OAuthClient;
import oauth.ResponseCallback;
import auth.util.CryptoUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupOAuthClient extends OAuthClient {

    public GroupOAuthClient(Context context) {
        super(context);
    }


    private HashMap<String, String> buildOAuthParams() {
        HashMap<String, String> params = new HashMap<>();
        // The timestamp is in whole seconds, so 12345 ms becomes 12. The 8-character random nonce
        // is drawn fresh on each call.
        long timestamp = System.currentTimeMillis() / 1000;
        //将下面的内容写到params map里即可
        params.put("oauth_consumer_key", GroupConfig.consumerKey);
        params.put("oauth_nonce", CryptoUtils.randomString(8));
        params.put("oauth_timestamp", timestamp + "");
        params.put("oauth_signature_method", "HMAC-SHA1");
        params.put("oauth_version", "1.0");
        return params;
    }

    /**
     * Joins each pair as encoded key, equals sign and quoted encoded value, separates the pairs
     * with commas and then drops the trailing comma. One pair oauth_version=1.0 gives OAuth
     * oauth_version="1.0" if encoding leaves it unchanged. The trim needs at least one pair. Pair
     * order follows HashMap iteration, which the header does not depend on.
     */
    private String buildAuthHeader(HashMap<String, String> params) {
        String result = "";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            result = result + urlEncode(key) + "=\"" + (urlEncode(value)) + "\",";
        }
        return "OAuth " + result.substring(0, result.length() - 1);
    }


    /**
     * Builds the base string METHOD&enc(full URL)&enc(params) and signs it with the key
     * enc(consumerSecret)&enc(tokenSecret). The token part of the key stays empty when the token
     * secret is null. Returns null if the HMAC step throws.
     */
    private String computeSignature(String httpMethod, String url, String oauthTokenSecret,
                                    HashMap<String, String> params) {

        String baseUrl = buildUrl(url);

        // Parameters are signed in sorted key order
        Object[] keyArray = params.keySet().toArray();
        Arrays.sort(keyArray);
        String spec = "";

        for (Object key : keyArray) {
            String value = params.get(key);
            // Each pair gets a leading ampersand, and the first one is cut off below. With plain
            // values, pairs b=2 and a=1 give a=1&b=2.
            spec = spec + "&" + urlEncode((String) key) + "=" + urlEncode(value);
        }
        spec = spec.substring(1);
        String text = httpMethod + "&" + urlEncode(baseUrl) + "&" + urlEncode(spec);
        String key = urlEncode(GroupConfig.consumerSecret) + "&";
        if (null != oauthTokenSecret)
            key = key + urlEncode(oauthTokenSecret);

        String signature = null;

        try {
            signature = CryptoUtils.hmacSha1Base64(text, key);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return signature;
    }

    @Override
    protected String buildUrl(String reqUrl) {
        // Prefixes baseUrl to a relative path, so computeSignature signs the full URL, for example
        // baseUrl followed by /oauth/request_token.
        return GroupConfig.baseUrl + reqUrl;
    }

    // GroupWebViewActivity overrides handleRedirect, so no Group flow fetches a profile here.
    @Override
    public void fetchProfile(OAuthCallback callback) {
    }

    @Override
    protected SharedPreferences getPreferences() {
        // The client's preferences live in a private file named by GroupConfig.prefName.
        return context.getSharedPreferences(GroupConfig.prefName, Context.MODE_PRIVATE);
    }

    @Override
    public void requestToken(OAuthCallback callback) {
        Request.Builder requestBuilder = newRequestBuilder("/oauth/request_token");
        HashMap<String, String> oauthParams = buildOAuthParams();
        //把oauth_callback也参与签名
        oauthParams.put("oauth_callback", GroupConfig.callbackUrl);
        // The signature is computed before oauth_signature is added, so it never signs itself. A
        // null token secret is passed because no token exists yet at this step.
        String sign = computeSignature("POST", "/oauth/request_token", null, oauthParams);
        oauthParams.put("oauth_signature", sign);
        requestBuilder.addHeader("Authorization", buildAuthHeader(oauthParams));
        FormBody.Builder formBuilder = new FormBody.Builder();
        FormBody formBody = formBuilder.build();
        postForm(requestBuilder, formBody, new ResponseCallback() {
            @Override
            public void onResult(boolean isSuccess, String body) {
                JSONObject json = null;
                try {
                    // If the body is not valid JSON, the constructor throws before json is
                    // assigned, so onFailure receives code 0 and a null object.
                    json = new JSONObject(body);
                    callback.onSuccess(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailure(0, json);
                }
            }
        });
    }


}
