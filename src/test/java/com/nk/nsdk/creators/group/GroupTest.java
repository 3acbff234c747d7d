/*
 * Tests the Group platform's OAuth 1.0a-style login: a signed POST to /oauth/request_token, a web
 * page at /kara-auth carrying the returned token, and a callback that brings back the token and a
 * verifier. configure sends SETTINGS before every test, pointing apiUrl and oauthUrl at a
 * MockWebServer. login enqueues the request-token reply and then dispatches LOGIN. The signature
 * test parses the Authorization header and recomputes the HMAC-SHA1 signature on its own to
 * compare the two.
 */
package com.nk.nsdk.creators.group;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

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

public class GroupTest extends BridgeTestBase {
    private static final String CALLBACK = "https://game.test/group/callback";
    private final MockWebServer server = new MockWebServer();
    private String base;

    @Before
    public void configure() throws Exception {
        // The trailing slash is removed so base + "/path" has a single slash and matches the URL
        // that goes into the signature base string.
        base = server.url("").toString().replaceAll("/$", "");
        SdkBridge.dispatchByName("Group", "SETTINGS", new JSONObject().put("clientKey", "key k")
                .put("clientSecret", "s3cret").put("redirectURL", CALLBACK)
                .put("apiUrl", base).put("oauthUrl", base).toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private IntentForResult login(String answer) throws Exception {
        server.enqueue(new MockResponse().setBody(answer));
        SdkBridge.dispatchByName("Group", "LOGIN", "{\"relogin\":true}");
        return startedForResult();
    }

    private static String encode(String value) throws Exception {
        // URLEncoder writes spaces as + and leaves * alone but encodes ~; the replacements turn
        // this into the percent-encoding OAuth signing uses, so "key k" becomes "key%20k".
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    @Test
    public void loginSignsTheRequestTokenAndReturnsTokenAndVerifier() throws Exception {
        IntentForResult started = login("{\"code\":200,\"data\":{\"oauth_token\":\"T\"}}");
        assertEquals(base + "/kara-auth?oauth_token=T", started.intent.getStringExtra("url"));

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/oauth/request_token", request.getPath());
        String header = request.getHeader("Authorization");
        Map<String, String> params = new TreeMap<>();
        // Each header pair has the form name="value"; values are URL-decoded here and re-encoded
        // below when the base string is built.
        Matcher pair = Pattern.compile("([a-z_]+)=\"([^\"]*)\"").matcher(header.substring("OAuth ".length()));
        while (pair.find()) {
            params.put(pair.group(1), URLDecoder.decode(pair.group(2), "UTF-8"));
        }
        assertEquals("key k", params.get("oauth_consumer_key"));
        assertEquals(CALLBACK, params.get("oauth_callback"));
        // The signature is taken out so it is not among the parameters it signs, and the TreeMap
        // keeps the rest sorted by name, as the base string requires.
        String signature = params.remove("oauth_signature");
        StringBuilder spec = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            spec.append(spec.length() == 0 ? "" : "&").append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        // The key is the consumer secret followed by & and an empty token secret, since no token
        // exists yet at this step.
        mac.init(new SecretKeySpec("s3cret&".getBytes(), "HmacSHA1"));
        String text = "POST&" + encode(base + "/oauth/request_token") + "&" + encode(spec.toString());
        assertEquals(Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes())), signature);

        Activity screen = loadPage(started, CALLBACK + "?oauth_token=T&oauth_verifier=V");
        forward(started, screen);
        JSONObject profile = result(1);
        assertEquals(0, profile.getInt("code"));
        // The openId joins token and verifier with an underscore, so T and V give T_V.
        assertEquals("T_V", profile.getString("openId"));
    }

    @Test
    public void failuresAndCancelReachTheApp() throws Exception {
        // Three bad request-token replies, in order: a body code of 500, an HTTP 502, and code 200
        // with no data; each LOGIN consumes one reply and fails with code 2.
        server.enqueue(new MockResponse().setBody("{\"code\":500}"));
        server.enqueue(new MockResponse().setResponseCode(502).setBody("Bad Gateway"));
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        for (int n = 1; n <= 3; n++) {
            SdkBridge.dispatchByName("Group", "LOGIN", "{\"relogin\":true}");
            assertEquals(2, result(n).getInt("code"));
        }

        IntentForResult started = login("{\"code\":200,\"data\":{\"oauth_token\":\"T\"}}");
        Activity screen = loadPage(started, base + "/kara-auth?oauth_token=T");
        // Backing out of the page cancels with code 1, whereas an error on the callback counts as
        // a failure with code 2.
        screen.onBackPressed();
        forward(started, screen);
        assertEquals(1, result(4).getInt("code"));

        started = login("{\"code\":200,\"data\":{\"oauth_token\":\"T\"}}");
        forward(started, loadPage(started, CALLBACK + "?error=access_denied"));
        assertEquals(2, result(5).getInt("code"));
    }
}
