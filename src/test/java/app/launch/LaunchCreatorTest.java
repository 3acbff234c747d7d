/*
 * Drives the DEFAULT handler through SdkBridge the way the app would, and reads the replies by
 * position with result(n). One test checks EXTERNAL's launch info against a clipboard and launch
 * intent set up beforehand. The others serve a file from a MockWebServer and follow DOWNLOAD's
 * progress replies to the final one. They check success, reuse of a saved file and each failing
 * input.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import sdk.bridge.BridgeTestBase;
import sdk.bridge.SdkBridge;

/** DEFAULT: launch info (EXTERNAL) and the update download (DOWNLOAD). */
public class LaunchCreatorTest extends BridgeTestBase {
    /**
     * Starts on the first url call; stopServer shuts it down after each test.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void launchInfoHasClipboardSchemeDeviceIdAndVersionCheck() throws Exception {
        ((ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("invite", "code-9"));
        // This intent's data should come back as the reply's scheme.
        host.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?room=3")));

        SdkBridge.dispatchByName("DEFAULT", "EXTERNAL", "{\"version\":\"1.3.0\"}");
        JSONObject info = result(1);
        assertEquals(0, info.getInt("code"));
        assertEquals("code-9", info.getString("clipBoard"));
        assertEquals("game://open?room=3", info.getString("scheme"));
        // The device id is 32 lowercase hex digits, and the next request must give the same one.
        assertTrue(info.getString("deviceId").matches("[0-9a-f]{32}"));
        assertTrue(info.getBoolean("newAppVersion"));

        SdkBridge.dispatchByName("DEFAULT", "EXTERNAL", "{\"version\":\"1.1.0\"}");
        assertFalse(result(2).getBoolean("newAppVersion"));
        assertEquals(info.getString("deviceId"), result(2).getString("deviceId"));

        // the parts compare as numbers: 1.10 is newer than the installed 1.2
        SdkBridge.dispatchByName("DEFAULT", "EXTERNAL", "{\"version\":\"1.10.0\"}");
        assertTrue(result(3).getBoolean("newAppVersion"));
    }

    // The replies until the first that is not progress; returns that one.
    private JSONObject downloadUntilDone(String url, String saveName) throws Exception {
        // Replies are numbered in the order they arrive, so this request's first reply is number
        // before + 1.
        int before = host.replies.size();
        SdkBridge.dispatchByName("DEFAULT", "DOWNLOAD",
                new JSONObject().put("url", url).put("saveName", saveName).toString());
        for (int n = before + 1; ; n++) {
            // Progress replies carry code 5; the loop checks that each stays within 0 to 100 and
            // stops at the first other code, the final reply.
            if (result(n).getInt("code") != 5) {
                return result(n);
            }
            int progress = result(n).getInt("progress");
            assertTrue(progress >= 0 && progress <= 100);
        }
    }

    @Test
    public void downloadReportsProgressThenTheFile() throws Exception {
        // 64 KiB is sent as 16 KiB every 20 ms, so the download spreads over several steps and can
        // report progress more than once.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[64 * 1024]))
                .throttleBody(16 * 1024, 20, TimeUnit.MILLISECONDS));
        JSONObject done = downloadUntilDone(server.url("/game.apk").toString(), "game.apk");
        // More than the single final reply arrived.
        assertTrue(host.replies.size() > 1);
        assertEquals(0, done.getInt("code"));
        assertEquals(100, done.getInt("progress"));
        assertFalse(done.getBoolean("isLocalExist"));
        assertEquals(64 * 1024, new File(host.getExternalFilesDir(null), "game.apk").length());

        // Same url and name again: the saved file is found, isLocalExist is true and the server
        // still counts one request.
        done = downloadUntilDone(server.url("/game.apk").toString(), "game.apk");
        assertTrue(done.getBoolean("isLocalExist"));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void unreachableUrlEscapingNameErrorStatusOrNoDataFails() throws Exception {
        // A save name that climbs out of the target folder fails before any request reaches the
        // server.
        assertEquals(2, downloadUntilDone(server.url("/a.apk").toString(), "../a.apk").getInt("code"));
        assertEquals(0, server.getRequestCount());

        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        assertEquals(2, downloadUntilDone(server.url("/c.apk").toString(), "c.apk").getInt("code"));
        // A 404 fails and leaves no file behind.
        assertFalse(new File(host.getExternalFilesDir(null), "c.apk").exists());

        int before = host.replies.size();
        // A DOWNLOAD with no payload also gets a failing reply.
        SdkBridge.dispatchByName("DEFAULT", "DOWNLOAD", null);
        assertEquals(2, result(before + 1).getInt("code"));

        // The url is taken while the server is up, so this download then aims at a server that is
        // shut down.
        String closed = server.url("/b.apk").toString();
        server.shutdown();
        assertEquals(2, downloadUntilDone(closed, "b.apk").getInt("code"));
    }
}
