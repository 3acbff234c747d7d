package app.social.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import sdk.bridge.BridgeTestBase;
import sdk.bridge.SdkBridge;

public class FacebookTest extends BridgeTestBase {
    private final MockWebServer graph = new MockWebServer();

    @After
    public void stopGraph() throws Exception {
        graph.shutdown();
    }

    private boolean checkLoginExpired(int replyNumber) throws Exception {
        SdkBridge.dispatchByName("FACE_BOOK", "CHECK_LOGIN", "{}");
        return result(replyNumber).getBoolean("isExpired");
    }

    @Test
    public void loginReadsTheProfileAndCheckLoginFollowsTheToken() throws Exception {
        com.facebook.p.graphBase = graph.url("").toString().replaceAll("/$", "");
        graph.enqueue(new MockResponse().setBody("{\"id\":\"42\",\"name\":\"Ann\",\"email\":\"ann@mail.test\"}"));
        graph.enqueue(new MockResponse().setBody("{\"id\":\"42\",\"name\":\"Ann\"}"));
        SdkBridge.dispatchByName("FACE_BOOK", "LOGOUT", null);
        assertTrue(checkLoginExpired(1));

        host.loginWithFacebook();
        IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("com.facebook.LOGIN", login.intent.getAction());
        shadowOf(host).receiveResult(login.intent, Activity.RESULT_OK, new Intent()
                .putExtra("access_token", "TOKEN").putExtra("user_id", "42").putExtra("expires_in", 3600L));

        JSONObject profile = result(2);
        assertEquals(0, profile.getInt("code"));
        assertEquals("42", profile.getString("id"));
        assertEquals("Ann", profile.getString("name"));
        assertEquals("ann@mail.test", profile.getString("email"));
        assertEquals("facebook42", profile.getString("openId"));
        RecordedRequest me = graph.takeRequest();
        assertEquals("/me", me.getRequestUrl().encodedPath());
        assertEquals("TOKEN", me.getRequestUrl().queryParameter("access_token"));
        assertEquals("id,name,email,gender,birthday", me.getRequestUrl().queryParameter("fields"));
        assertEquals("{\"platform\":2,\"action\":1,\"running\":true}", host.notices.get(0));
        assertEquals("{\"platform\":2,\"action\":1,\"running\":false}", host.notices.get(1));
        assertFalse(checkLoginExpired(3));

        // a valid token and relogin false: the profile at once, here without email
        SdkBridge.dispatchByName("FACE_BOOK", "LOGIN", "{\"relogin\":false}");
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        assertEquals(2, result(4).getInt("code"));

        SdkBridge.dispatchByName("FACE_BOOK", "LOGOUT", null);
        assertTrue(checkLoginExpired(5));
    }

    @Test
    public void shareAnswersWithTheDialogsResult() throws Exception {
        SdkBridge.dispatchByName("FACE_BOOK", "SHARE", "{\"shareType\":0,\"shareContent\":\"https://game.test/invite\"}");
        IntentForResult link = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("https://game.test/invite", link.intent.getStringExtra("link"));
        shadowOf(host).receiveResult(link.intent, Activity.RESULT_OK, null);
        assertEquals(0, result(1).getInt("code"));

        String image = host.getCacheDir() + "/shot.png";
        SdkBridge.dispatchByName("FACE_BOOK", "SHARE", "{\"shareType\":1,\"shareContent\":\"" + image + "\"}");
        IntentForResult photo = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1, photo.intent.getIntExtra("photos", 0));
        shadowOf(host).receiveResult(photo.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, result(2).getInt("code"));

        SdkBridge.dispatchByName("FACE_BOOK", "SHARE", "{\"shareType\":2,\"shareContent\":\"hi\"}");
        assertEquals(3, result(3).getInt("code"));
        SdkBridge.dispatchByName("FACE_BOOK", "SHARE", null);
        assertEquals(3, result(4).getInt("code"));
    }
}
