/*
 * Logs a user in with the Facebook SDK, reads the profile, and reports results through sendResult
 * and notifyRunning. login gives the SDK login flow a fresh CallbackManager, and activity results
 * reach it only through onActivityResult, which also passes them to the share helper. A successful
 * login, or an unexpired token without relogin, leads to a Graph "me" request. Its answer goes to
 * fetchAvatar on a background thread, which then delivers the LOGIN result. share creates a
 * FacebookShareHelper on first use, and checkLogin reports token expiry synchronously.
 */
package app.social.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import app.launch.BaseLauncher;
import app.launch.ResultCallback;
import share.types.ShareAction;
import share.types.ShareResultCode;
import share.types.SharePlatform;
import share.model.PayData;
import share.model.ShareInfo;
import share.model.ShareRequest;
import share.model.ShareStatusInfo;
import share.result.BaseShareResult;
import share.result.DefaultShareResult;
import share.result.ExpiredShareResult;
import share.result.UserProfileResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLoginHandler extends BaseLauncher {
    private static String TAG = "FacebookCreator";

    /**
     * Set by each login call and cleared to null once the SDK reports cancel, error or success, so
     * onActivityResult forwards results to it only while a login is outstanding.
     */
    private CallbackManager callbackManager;
    /**
     * Created on the first share call and reused after that; it stays null until then, which
     * onActivityResult checks.
     */
    private FacebookShareHelper shareHelper;

    /**
     * With no access token nothing is sent and no result is delivered. Otherwise notifyRunning(true,
     * LOGIN) comes before the profile request.
     */
    private void requestProfile() {
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            notifyRunning(true, ShareAction.LOGIN);
            GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        final UserProfileResult userInfo = new UserProfileResult();
                        // The SDK hands no object for an error answer; an empty one then fails
                        // as a missing field does.
                        if (object == null) object = new JSONObject();
                        try {
                            // getString throws when a key is absent, so an answer lacking email
                            // gives FAIL, and id and name may already be filled in.
                            userInfo.id = object.getString("id");
                            userInfo.name = object.getString("name");
                            userInfo.email = object.getString("email");
                            userInfo.phone = "";
                            // For example id "123" gives openId "facebook123"; phone is always
                            // empty because no phone field is read.
                            userInfo.openId = "facebook" + userInfo.id;
                            userInfo.setCode(ShareResultCode.SUCCESS);
                        } catch (JSONException e) {
                            userInfo.setCode(ShareResultCode.FAIL);
                            e.printStackTrace();
                        }
                        // Runs for SUCCESS and FAIL alike, so each Graph answer ends in one LOGIN
                        // result sent from the avatar thread.
                        fetchAvatar(userInfo);
                    }
                }
            );
            Bundle parameters = new Bundle();
            // gender and birthday are requested but the callback above does not read them.
            parameters.putString("fields", "id,name,email,gender,birthday");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }

    // true when there is no access token or it has expired
    private boolean isTokenExpired() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken == null || accessToken.isExpired();
    }

    /**
     * Expects a body shaped as {"data":{"url":...}} and returns that url, or null when the body is
     * not such JSON.
     */
    private String parsePictureUrl(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject data = object.getJSONObject("data");
            return data.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void fetchAvatar(final UserProfileResult profile) {
        // Network I/O happens on a new thread. notifyRunning(false) and sendResult run on that
        // thread even after an I/O error, with avatar left unset.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The 120x120 picture is requested with redirect=false, and the body is read
                    // as text for parsePictureUrl rather than as image bytes.
                    URL url = new URL("https://graph.facebook.com/" + profile.id + "/picture?width=120&height=120&redirect=false");
                    HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                    InputStream inStream = connection.getInputStream();
                    InputStreamReader isr = new InputStreamReader(inStream, "UTF-8");
                    BufferedReader bReader = new BufferedReader(isr);
                    String line;
                    StringBuffer strBuffer = new StringBuffer();
                    while ((line=bReader.readLine()) != null) {
                        strBuffer.append(line);
                    }
                    bReader.close();
                    isr.close();
                    inStream.close();
                    Log.d(TAG, strBuffer.toString());
                    // avatar becomes null when the body does not parse, and the result is still
                    // sent below.
                    profile.avatar = parsePictureUrl(strBuffer.toString());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyRunning(false, ShareAction.LOGIN);
                sendResult(ShareAction.LOGIN, profile);
            }
        }).start();
    }

    @Override
    public void init(SharePlatform platform) {
        super.init(platform);
    }

    @Override
    public void logout() {
        super.logout();
        // After the base logout, the SDK's logOut clears the current access token, so a later
        // checkLogin reports isExpired true.
        LoginManager.getInstance().logOut();
    }

    @Override
    public void pay(PayData payData) {

    }

    @Override
    public void checkLogin(ShareInfo info) {
        super.checkLogin(info);
        // The result carries only isExpired and is sent right away on the calling thread.
        ExpiredShareResult result = new ExpiredShareResult();
        result.isExpired = isTokenExpired();
        sendResult(ShareAction.CHECK_LOGIN, result);
    }

    @Override
    public void share(ShareRequest request) {
        if (shareHelper == null) {
            shareHelper = new FacebookShareHelper(getActivity());
        }
        // The helper's code is wrapped in a DefaultShareResult and sent as a SHARE result. The
        // helper keeps only the latest request's callback.
        shareHelper.share(request, new ResultCallback<ShareResultCode>() {
            @Override
            public void onResult(ShareResultCode code) {
                BaseShareResult result = new DefaultShareResult();
                result.setCode(code);
                sendResult(ShareAction.SHARE, result);
            }
        });
    }

    @Override
    public void login(ShareStatusInfo info) {
        // A new manager on each call, so only the latest login's callbacks receive forwarded
        // activity results.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel");
                // Cancel and error send no result and leave notifyRunning untouched. Only success
                // goes on to requestProfile.
                callbackManager = null;
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d(TAG, exception.getMessage());
                callbackManager = null;
            }

            @Override
            public void onSuccess(LoginResult result) {
                Log.d(TAG, result.toString());
                requestProfile();
                // Cleared after requestProfile returns. The Graph request is asynchronous, so the
                // profile has not arrived yet.
                callbackManager = null;
            }
        });

        // A valid token with info.relogin false fetches the profile directly. Otherwise the login
        // flow asks for public_profile and email.
        if (!isTokenExpired() && !info.relogin) {
            requestProfile();
        } else {
            // The outcome comes back through onActivityResult and the callback registered above.
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile","email"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "" + resultCode);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // Both may get the same result, and the helper ignores it unless a share is pending.
        if (shareHelper != null) shareHelper.onActivityResult(requestCode, resultCode, data);
    }
}
