/*
 * Tests the dispatch layer itself: SdkBridge finds the handler registered with SdkManager for a
 * platform and passes it the action, and the handler's answers come back to the host as JSON
 * replies and running notices. CountingHandler is a minimal BaseLauncher that records how often
 * init runs and the last activity result it received. The other tests cover platforms with no
 * handler, a dispatch with no activity set, and the DEFAULT platform's storage permission request.
 */
package sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.launch.BaseLauncher;
import share.model.ShareInfo;
import share.result.DefaultShareResult;
import share.types.ShareAction;
import share.types.SharePlatform;
import share.types.ShareResultCode;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

public class BridgeTest extends BridgeTestBase {
    /**
     * Both storage permissions are requested together, and their grant results are given in this
     * same order.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // Counts init, answers CHECK_LOGIN, and notifies around it.
    static class CountingHandler extends BaseLauncher {
        int options;
        int lastResultCode;

        @Override
        public void init(SharePlatform platform) {
            super.init(platform);
            options++;
        }

        @Override
        public void checkLogin(ShareInfo info) {
            // The running notices bracket the result, so the host sees running true, then the
            // reply, then running false.
            notifyRunning(true, ShareAction.CHECK_LOGIN);
            sendResult(ShareAction.CHECK_LOGIN, new DefaultShareResult(ShareResultCode.SUCCESS));
            notifyRunning(false, ShareAction.CHECK_LOGIN);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            lastResultCode = resultCode;
        }
    }

    @Test
    public void requestReachesItsHandlerAndTheAnswerReachesTheApp() throws Exception {
        CountingHandler handler = new CountingHandler();
        SdkManager.getInstance().registerHandler(SharePlatform.GOOGLE, handler);

        SdkBridge.dispatchByName("GOOGLE", "CHECK_LOGIN", "{}");
        // The same request is sent once by name and once by enum; init runs only once, yet both
        // calls reach checkLogin and produce a reply.
        SdkBridge.dispatch(SharePlatform.GOOGLE, ShareAction.CHECK_LOGIN, null);

        assertEquals(1, handler.options);
        // In this JSON, GOOGLE is platform 3 and CHECK_LOGIN is action 0, and code 0 is SUCCESS.
        assertEquals("{\"platform\":3,\"action\":0,\"result\":{\"code\":0}}", host.replies.get(0));
        assertEquals(2, host.replies.size());
        assertEquals("{\"platform\":3,\"action\":0,\"running\":true}", host.notices.get(0));
        assertEquals("{\"platform\":3,\"action\":0,\"running\":false}", host.notices.get(1));

        // activity results go to the platform requested last
        host.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, handler.lastResultCode);
    }

    @Test
    public void platformWithoutHandlerDoesNothing() {
        SdkBridge.dispatchByName("TELEGRAM", "LOGIN", "{\"relogin\":true}");
        SdkBridge.dispatchByName("WHATS_APP", "CHECK_LOGIN", "{}");
        assertTrue(host.replies.isEmpty());
    }

    @Test
    public void dispatchBeforeInitOnlyWarns() throws Exception {
        set(SdkBridge.class, "activity", null);
        SdkBridge.dispatchByName("FACE_BOOK", "CHECK_LOGIN", "{}");
        assertTrue(host.replies.isEmpty());
    }

    @Test
    public void storagePermissionsAnswerOnceGranted() throws Exception {
        SdkBridge.dispatchByName("DEFAULT", "PERMISSIONS", null);
        assertTrue(host.replies.isEmpty());
        assertEquals(STORAGE[0], shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);

        // denied for good: the settings screen is offered, not the same prompt again
        PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        host.onRequestPermissionsResult(asked.requestCode, STORAGE,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The same request object means no new prompt was issued after the denial.
        assertSame(asked, shadowOf(host).getLastRequestedPermission());
        assertTrue(host.replies.isEmpty());

        SdkBridge.dispatchByName("DEFAULT", "PERMISSIONS", null);
        int code = shadowOf(host).getLastRequestedPermission().requestCode;
        shadowOf(host.getApplication()).grantPermissions(STORAGE);
        host.onRequestPermissionsResult(code, STORAGE,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once both permissions are granted, PERMISSIONS (action 9 on platform 0) is answered with
        // no result body.
        assertEquals("{\"platform\":0,\"action\":9}", host.replies.get(0));

        // already granted: at once
        SdkBridge.dispatchByName("DEFAULT", "PERMISSIONS", null);
        assertEquals("{\"platform\":0,\"action\":9}", host.replies.get(1));
    }
}
