package oauth;

import android.content.Context;

import app.launch.HttpRestClient;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import share.result.UserProfileResult;
import share.types.ShareResultCode;

/**
 * Base for clients whose requests carry the access token kept in preferences; every send reloads
 * that token first.
 */
public abstract class OAuthClient extends HttpRestClient {

    protected String accessToken;

    public OAuthClient(Context context) {
        super(context);
    }

    @Override
    public void enqueueRequest(Request.Builder builder, ResponseCallback callback) {
        // Reloads the stored token so the request sees the latest one saved in preferences.
        loadToken();
        super.enqueueRequest(builder, callback);
    }

    @Override
    public void postForm(Request.Builder builder, FormBody body, ResponseCallback callback) {
        loadToken();
        super.postForm(builder, body, callback);
    }

    protected Request.Builder bearerRequest(String url) {
      loadToken();
      // The header value is the type, one space, then the credentials, for example "Bearer abc".
      return authorizedRequest(url, "Bearer", accessToken);
    }

    protected Request.Builder authorizedRequest(String url, String type, String credentials) {
        loadToken();
        Request.Builder requestBuilder = newRequestBuilder(url);
        requestBuilder.addHeader("Authorization", type + ' ' + credentials);
        return requestBuilder;
    }

    /**
     * Sends an authorized GET with a fixed User-Agent header and hands the response on as JSON; an
     * error status or a body that is not JSON goes to onFailure.
     */
    protected void getWithUserAgent(String url, final OAuthCallback callback) {
        Request.Builder request = bearerRequest(url);
        request.addHeader("User-Agent", "ChainGame/0.1 by app_dev");
        enqueueRequest(request, new ResponseCallback() {
            @Override
            public void onResult(boolean success, String response) {
                JSONObject json = null;

                try {
                    json = new JSONObject(response);
                    if (success) {
                        callback.onSuccess(json);
                    } else {
                        callback.onFailure(0, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailure(0, json);
                }
            }
        });
    }

    public abstract void fetchProfile(OAuthCallback callback);

    public abstract void requestToken(OAuthCallback callback);

    /**
     * Runs requestToken, then reads the profile at profileUrl and keeps it under "profile" for
     * readProfile. A failed step leaves no profile stored and calls onFailure.
     */
    protected void fetchProfile(final String profileUrl, final OAuthCallback callback) {
        editor.remove("profile").commit();
        requestToken(new OAuthCallback() {
            @Override
            public void onSuccess(JSONObject tokenJson) {
                getWithUserAgent(profileUrl, new OAuthCallback() {
                    @Override
                    public void onSuccess(JSONObject profile) {
                        editor.putString("profile", profile.toString());
                        editor.commit();
                        callback.onSuccess(profile);
                    }

                    @Override
                    public void onFailure(int code, JSONObject errorJson) {
                        callback.onFailure(code, errorJson);
                    }
                });
            }

            @Override
            public void onFailure(int code, JSONObject errorJson) {
                callback.onFailure(code, errorJson);
            }
        });
    }

    /**
     * The profile fetchProfile stored: SUCCESS with id, the name under nameKey, email where given,
     * the access token and openId origin + id; FAIL when none is stored or it lacks id or name.
     */
    public UserProfileResult readProfile(String nameKey, String origin) {
        UserProfileResult result = new UserProfileResult(ShareResultCode.SUCCESS);
        try {
            JSONObject profile = new JSONObject(preferences.getString("profile", ""));
            result.id = profile.getString("id");
            result.name = profile.getString(nameKey);
            result.email = profile.isNull("email") ? null : profile.getString("email");
            result.token = loadToken();
            result.openId = origin + result.id;
        } catch (JSONException e) {
            result.setCode(ShareResultCode.FAIL);
        }
        return result;
    }

    // true when no token is stored or its stored expiry (epoch seconds) has passed
    public boolean isTokenExpired() {
        return loadToken().isEmpty()
                || preferences.getLong("expires_in", 0) <= System.currentTimeMillis() / 1000;
    }

    /**
     * Exchanges an authorization code for a token using Basic client credentials. It saves the
     * token and its absolute expiry before calling onSuccess; an error status, or an answer
     * without them, goes to onFailure.
     */
    protected void requestToken(final String tokenURL, final String clientId, final String clientSecret, final String code, final String callbackURL, final String grantType, final OAuthCallback callback) {

        final FormBody formBody = new FormBody.Builder().add("code", code).add("grant_type", grantType).add("redirect_uri", callbackURL).build();

        // Credentials.basic already returns the full "Basic <base64>" header value, so no type
        // prefix is added here.
        String base64EncodedCredentials = Credentials.basic(clientId, clientSecret);
        Request.Builder request = newRequestBuilder(tokenURL);
        request.addHeader("Authorization", base64EncodedCredentials);

        postForm(request, formBody, new ResponseCallback() {
            @Override
            public void onResult(boolean success, String response) {
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    if (!success) {
                        callback.onFailure(0, json);
                        return;
                    }
                    accessToken = json.getString("access_token");
                    // absolute expiry time in epoch seconds
                    long expiresAt = json.getInt("expires_in") + System.currentTimeMillis()/1000;

                    // commit writes synchronously, so the next loadToken sees the new token. The
                    // "expires_in" key holds an absolute time: expires_in 3600 received at epoch
                    // second 1000 stores 4600.
                    editor.putString("token", accessToken);
                    editor.putLong("expires_in", expiresAt);
                    editor.commit();

                    callback.onSuccess(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailure(0, json);
                }
            }
        });
    }

    protected String loadToken() {
        // Returns an empty string, not null, when no token has been saved.
        accessToken = preferences.getString("token", "");
        return accessToken;
    }
}
