/*
 * Drives the OAuth 2 authorization-code login for the REDDIT and DISCORD platforms through the
 * bridge, with a MockWebServer acting as both the token host and the API host. configureAndLogin
 * sends SETTINGS that point both URLs at the server, starts a LOGIN, and checks the authorize URL
 * handed to the web page. Each test then loads the callback URL into that page and forwards the
 * page's result. The server answers in the order replies were enqueued, so each flow enqueues the
 * token reply before the profile reply. The numbers passed to result follow the order of the
 * bridge's answers in each test, and the asserted codes are 0 for success, 1 for cancel and 2 for
 * failure.
 */
package com.nk.nsdk.creators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import okhttp3.Credentials;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import sdk.bridge.BridgeTestBase;
import sdk.bridge.SdkBridge;

/** REDDIT and DISCORD: the OAuth 2 code flow of oauth/. */
public class OAuth2LoginTest extends BridgeTestBase {
    private static final String CALLBACK = "https://game.test/oauth/callback";
    /**
     * A single server per test instance, shut down after each test by stopServer.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private IntentForResult configureAndLogin(String platform) throws Exception {
        // server.url("") ends with a slash, so oauthUrl becomes /oauth and apiUrl becomes /api on
        // the server, and the token and profile paths asserted later carry those prefixes.
        String base = server.url("").toString();
        SdkBridge.dispatchByName(platform, "SETTINGS", new JSONObject().put("clientId", "app-id")
                .put("clientSecret", "app-secret").put("redirectURL", CALLBACK)
                .put("oauthUrl", base + "oauth").put("apiUrl", base + "api").toString());
        // LOGIN is sent after SETTINGS, so the authorize URL checked below must be built from the
        // client id and redirect URL given above.
        SdkBridge.dispatchByName(platform, "LOGIN", "{\"relogin\":true}");
        IntentForResult started = startedForResult();
        Uri authorize = Uri.parse(started.intent.getStringExtra("url"));
        assertEquals("/oauth/authorize", authorize.getPath());
        assertEquals("app-id", authorize.getQueryParameter("client_id"));
        assertEquals("code", authorize.getQueryParameter("response_type"));
        assertEquals(CALLBACK, authorize.getQueryParameter("redirect_uri"));
        return started;
    }

    private boolean expired(String platform, int replyNumber) throws Exception {
        SdkBridge.dispatchByName(platform, "CHECK_LOGIN", "{}");
        return result(replyNumber).getBoolean("isExpired");
    }

    private JSONObject login(String platform, String tokenPath, String mePath, String profile) throws Exception {
        // Before any login the session reads as expired (answer 1); afterwards answer 3 must read
        // as not expired, which shows the token from answer 2 was kept.
        assertTrue(expired(platform, 1));
        IntentForResult started = configureAndLogin(platform);
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"AT\",\"expires_in\":3600}"));
        server.enqueue(new MockResponse().setBody(profile));
        // The callback carries code C0DE, which must reappear in the token request's form body;
        // state is passed along but not asserted.
        forward(started, loadPage(started, CALLBACK + "?state=s&code=C0DE"));

        RecordedRequest token = server.takeRequest();
        assertEquals(tokenPath, token.getPath());
        // The client id and secret travel as HTTP Basic credentials rather than in the form body.
        assertEquals(Credentials.basic("app-id", "app-secret"), token.getHeader("Authorization"));
        String form = token.getBody().readUtf8();
        assertTrue(form, form.contains("code=C0DE") && form.contains("grant_type=authorization_code"));
        RecordedRequest me = server.takeRequest();
        assertEquals(mePath, me.getPath());
        // The profile call uses the access token AT from the first mocked reply as a Bearer token.
        assertEquals("Bearer AT", me.getHeader("Authorization"));
        assertEquals("ChainGame/0.1 by app_dev", me.getHeader("User-Agent"));

        JSONObject result = result(2);
        assertEquals(0, result.getInt("code"));
        assertEquals("AT", result.getString("token"));
        assertFalse(expired(platform, 3));
        return result;
    }

    @Test
    public void redditLogin() throws Exception {
        // apiUrl already ends in /api, hence the doubled /api/api in the profile path; openId
        // joins the lower-case platform name with the profile id, so "reddit" plus "r1" gives
        // redditr1.
        JSONObject result = login("REDDIT", "/oauth/access_token", "/api/api/v1/me", "{\"id\":\"r1\",\"name\":\"neo\"}");
        assertEquals("neo", result.getString("name"));
        assertEquals("redditr1", result.getString("openId"));
    }

    @Test
    public void discordLogin() throws Exception {
        JSONObject result = login("DISCORD", "/oauth/token", "/api/users/@me",
                "{\"id\":\"d1\",\"username\":\"trin\",\"email\":\"t@mail.test\"}");
        assertEquals("trin", result.getString("name"));
        assertEquals("t@mail.test", result.getString("email"));
        assertEquals("discordd1", result.getString("openId"));
    }

    @Test
    public void deniedPageCancelsAndRefusedExchangeOrProfileFails() throws Exception {
        IntentForResult started = configureAndLogin("REDDIT");
        // An error in the callback yields code 1 (cancel) and sends no request to the server.
        forward(started, loadPage(started, CALLBACK + "?error=access_denied"));
        assertEquals(1, result(1).getInt("code"));

        started = configureAndLogin("REDDIT");
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"error\":\"invalid_grant\"}"));
        forward(started, loadPage(started, CALLBACK + "?code=C0DE"));
        assertEquals(2, result(2).getInt("code"));
        // The request count is cumulative for the server, and the denied flow made no requests, so
        // a count of 1 proves the profile was not fetched after the refused exchange.
        assertEquals(1, server.getRequestCount());

        started = configureAndLogin("REDDIT");
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"AT\",\"expires_in\":3600}"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("<html>down</html>"));
        forward(started, loadPage(started, CALLBACK + "?code=C0DE"));
        // Even with a good token, a 500 HTML reply to the profile call fails the login with code
        // 2.
        assertEquals(2, result(3).getInt("code"));
    }
}
