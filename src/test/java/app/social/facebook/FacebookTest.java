/*
 * Drives the FACE_BOOK handler through SdkBridge against the Facebook SDK under Robolectric, with
 * a MockWebServer answering graph requests. A static URL stream handler sends every https
 * connection the SDK opens to that server through OkHttp, rebuilding each url on the base held in
 * the test.graph system property. startFacebook initialises the SDK and registers FacebookActivity
 * before each test. Screens the handler starts are answered by hand through the activity shadow,
 * and replies and running notices are read from host in order. Profile answers are queued per test
 * and handed only to the expected /me request.
 */
package app.social.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookSdk;
import com.facebook.internal.NativeProtocol;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import sdk.bridge.BridgeTestBase;
import sdk.bridge.SdkBridge;

public class FacebookTest extends BridgeTestBase {
    /**
     * Its url goes into test.graph in startFacebook, and stopGraph shuts it down.
     */
    private final MockWebServer graph = new MockWebServer();
    /**
     * The dispatcher takes one of these for each matching /me request; tests queue them before
     * triggering a login.
     */
    private final BlockingQueue<MockResponse> profiles = new LinkedBlockingQueue<>();
    /**
     * Every matching /me request, so a test can check the token it carried.
     */
    private final BlockingQueue<RecordedRequest> profileRequests = new LinkedBlockingQueue<>();

    // On a phone, URL connections are OkHttp's. The JDK's refuses the SDK's GET in chunked streaming
    // mode, so here HTTPS goes through OkHttp too, to the graph server that test.graph names.
    static {
        try {
            // Returning null for any other protocol leaves it on the JDK's default handler.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) {
                    return new GraphConnection(url);
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier load of this class
        }
    }

    /**
     * Runs the SDK's request through OkHttp once, the first time anything needs it, and serves
     * every later read from that one response.
     */
    private static final class GraphConnection extends HttpURLConnection {
        private Response response;

        GraphConnection(URL url) {
            super(url);
        }

        @Override
        public void connect() throws IOException {
            // connect is called again from getResponseCode and getInputStream; the stored response
            // turns those repeat calls into no-ops.
            if (response != null) {
                return;
            }
            String base = System.getProperty("test.graph");
            // Outside a test's setup and teardown the property is absent, so https fails as if
            // there were no network.
            if (base == null) {
                throw new IOException("no network");
            }
            // Only the base's scheme, host and port are kept; the SDK's path and query pass
            // through still encoded, so a request for /me?fields=... reaches the graph server's
            // /me.
            Request.Builder request = new Request.Builder().url(HttpUrl.get(base).newBuilder()
                    .encodedPath(url.getPath()).encodedQuery(url.getQuery()).build());
            // Only the first value of each header is copied.
            for (Map.Entry<String, List<String>> header : getRequestProperties().entrySet()) {
                request.header(header.getKey(), header.getValue().get(0));
            }
            // Runs synchronously, as a caller of HttpURLConnection expects.
            response = new OkHttpClient().newCall(request.build()).execute();
            // Marks the inherited field, as the JDK's connections do once connected.
            connected = true;
        }

        @Override
        public int getResponseCode() throws IOException {
            connect();
            return response.code();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            // As with the JDK's connection, a status of 400 or more throws FileNotFoundException
            // here, and the body is read through getErrorStream instead.
            if (getResponseCode() >= 400) {
                throw new FileNotFoundException(url.toString());
            }
            return response.body().byteStream();
        }

        @Override
        public InputStream getErrorStream() {
            // Null before connect and for any status below 400.
            return response != null && response.code() >= 400 ? response.body().byteStream() : null;
        }

        @Override
        public String getHeaderField(String name) {
            // Null before connect.
            return response != null ? response.header(name) : null;
        }

        @Override
        public void disconnect() {
            if (response != null) {
                response.close();
            }
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }

    // The app's part: it names its Facebook app and declares FacebookActivity, and the SDK starts.
    @Before
    public void startFacebook() throws Exception {
        // Matches the application id in token(), so tokens built there belong to this app.
        FacebookSdk.setApplicationId("1234");
        FacebookSdk.setClientToken("client-token");
        shadowOf(host.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        FacebookSdk.sdkInitialize(host.getApplicationContext());
        // Registers FacebookActivity with the shadow package manager so the SDK can resolve the
        // screen it starts for login and sharing.
        ActivityInfo screen = new ActivityInfo();
        screen.name = FacebookActivity.class.getName();
        screen.packageName = host.getPackageName();
        shadowOf(host.getPackageManager()).addOrUpdateActivity(screen);

        graph.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A /me request for exactly these fields gets a queued profile, and only while one
                // is waiting; the peek keeps poll from returning null.
                if (request.getRequestUrl().encodedPath().endsWith("/me") && profiles.peek() != null
                        && "id,name,email,gender,birthday".equals(request.getRequestUrl().queryParameter("fields"))) {
                    profileRequests.add(request);
                    return profiles.poll();
                }
                // Anything else gets a 404 with an empty JSON object.
                return new MockResponse().setResponseCode(404).setBody("{}");
            }
        });
        // GraphConnection.connect reads this on each https request.
        System.setProperty("test.graph", graph.url("/").toString());
    }

    @After
    public void stopGraph() throws Exception {
        // Once it is cleared, https fails as offline until the next startFacebook sets it again.
        System.clearProperty("test.graph");
        graph.shutdown();
    }

    private boolean checkLoginExpired(int replyNumber) throws Exception {
        SdkBridge.dispatchByName("FACE_BOOK", "CHECK_LOGIN", "{}");
        // CHECK_LOGIN's reply carries isExpired; replyNumber is its position among all replies in
        // the test.
        return result(replyNumber).getBoolean("isExpired");
    }

    private static AccessToken token(LoginClient.Request request) {
        // A token for user 42 that stays valid for an hour (3_600_000 ms); given a request, it
        // carries that request's permissions, so the grant matches what was asked.
        return new AccessToken("TOKEN", "1234", "42", request != null ? request.getPermissions() : null,
                null, null, AccessTokenSource.WEB_VIEW, new Date(System.currentTimeMillis() + 3_600_000), null, null);
    }

    @Test
    public void loginReadsTheProfileAndCheckLoginFollowsTheToken() throws Exception {
        // The first answer serves the login through the screen; the second, without email, serves
        // the relogin-false request below.
        profiles.add(new MockResponse().setBody("{\"id\":\"42\",\"name\":\"Ann\",\"email\":\"ann@mail.test\"}"));
        profiles.add(new MockResponse().setBody("{\"id\":\"42\",\"name\":\"Ann\"}"));
        // Logging out first leaves no token, so CHECK_LOGIN reports expired.
        SdkBridge.dispatchByName("FACE_BOOK", "LOGOUT", null);
        assertTrue(checkLoginExpired(1));

        host.loginWithFacebook();
        // The login screen was started asking for the email permission.
        assertTrue(answerLoginWithToken().getPermissions().contains("email"));

        JSONObject profile = result(2);
        assertEquals(0, profile.getInt("code"));
        assertEquals("42", profile.getString("id"));
        assertEquals("Ann", profile.getString("name"));
        assertEquals("ann@mail.test", profile.getString("email"));
        // openId is "facebook" followed by the user id from the profile.
        assertEquals("facebook42", profile.getString("openId"));
        // The profile request carried the token handed back by the login screen.
        assertEquals("TOKEN", profileRequests.take().getRequestUrl().queryParameter("access_token"));
        // The login is bracketed by a running notice and a done notice, in the form notifyRunning
        // builds.
        assertEquals("{\"platform\":2,\"action\":1,\"running\":true}", host.notices.get(0));
        assertEquals("{\"platform\":2,\"action\":1,\"running\":false}", host.notices.get(1));
        // With the token now set, CHECK_LOGIN reports it valid.
        assertFalse(checkLoginExpired(3));

        // a valid token and relogin false: the profile at once, here without email
        SdkBridge.dispatchByName("FACE_BOOK", "LOGIN", "{\"relogin\":false}");
        // No login screen is started for this request, and its reply, the fourth, has code 2.
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        assertEquals(2, result(4).getInt("code"));

        SdkBridge.dispatchByName("FACE_BOOK", "LOGOUT", null);
        // Logging out clears the token again.
        assertTrue(checkLoginExpired(5));
    }

    // The login screen hands back a token for the request it was started with.
    private LoginClient.Request answerLoginWithToken() {
        // The handler's login started FacebookActivity for a result.
        IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        // The SDK's request sits in a bundle under LoginFragment's keys; the token result is built
        // for that same request.
        LoginClient.Request request = login.intent.getBundleExtra(LoginFragment.REQUEST_KEY)
                .getParcelable(LoginFragment.EXTRA_REQUEST);
        Bundle answer = new Bundle();
        answer.putParcelable(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token(request)));
        // Delivers the answer as if the screen had finished with RESULT_OK.
        shadowOf(host).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtras(answer));
        return request;
    }

    @Test
    public void profileErrorAnswerFailsTheLogin() throws Exception {
        // A 400 answer with an OAuthException error is queued for the /me request that follows the
        // login.
        profiles.add(new MockResponse().setResponseCode(400).setBody("{\"error\":{\"message\":"
                + "\"Error validating access token: Session has expired\",\"type\":\"OAuthException\",\"code\":190}}"));
        SdkBridge.dispatchByName("FACE_BOOK", "LOGIN", "{\"relogin\":true}");
        answerLoginWithToken();

        JSONObject profile = result(1);
        // The login fails with code 2 and no profile fields, yet the running and done notices both
        // still arrive.
        assertEquals(2, profile.getInt("code"));
        assertFalse(profile.has("id") || profile.has("name"));
        assertEquals("{\"platform\":2,\"action\":1,\"running\":true}", host.notices.get(0));
        assertEquals("{\"platform\":2,\"action\":1,\"running\":false}", host.notices.get(1));
    }

    @Test
    public void shareAnswersWithTheDialogsResult() throws Exception {
        // shareType 0 shares the content as a link.
        SdkBridge.dispatchByName("FACE_BOOK", "SHARE", "{\"shareType\":0,\"shareContent\":\"https://game.test/invite\"}");
        IntentForResult link = shadowOf(host).getNextStartedActivityForResult();
        // The link reaches the dialog's parameters unchanged.
        Bundle shared = NativeProtocol.getMethodArgumentsFromIntent(link.intent).getBundle(NativeProtocol.WEB_DIALOG_PARAMS);
        assertEquals("https://game.test/invite", shared.getString("link"));
        // An OK result with an empty bundle gives code 0.
        shadowOf(host).receiveResult(link.intent, Activity.RESULT_OK,
                NativeProtocol.createProtocolResultIntent(link.intent, new Bundle(), null));
        assertEquals(0, result(1).getInt("code"));

        // a photo is shared on the web only with a valid token
        AccessToken.setCurrentAccessToken(token(null));
        // A 4x4 PNG written to the cache folder; its path is the photo to share.
        String image = host.getCacheDir() + "/shot.png";
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SdkBridge.dispatchByName("FACE_BOOK", "SHARE", "{\"shareType\":1,\"shareContent\":\"" + image + "\"}");
        IntentForResult photo = shadowOf(host).getNextStartedActivityForResult();
        // Cancelling the photo screen gives code 1.
        shadowOf(host).receiveResult(photo.intent, Activity.RESULT_CANCELED,
                NativeProtocol.createProtocolResultIntent(photo.intent, null, new FacebookOperationCanceledException()));
        assertEquals(1, result(2).getInt("code"));

        // shareType 2 and a missing payload both get code 3.
        SdkBridge.dispatchByName("FACE_BOOK", "SHARE", "{\"shareType\":2,\"shareContent\":\"hi\"}");
        assertEquals(3, result(3).getInt("code"));
        SdkBridge.dispatchByName("FACE_BOOK", "SHARE", null);
        assertEquals(3, result(4).getInt("code"));
    }
}
