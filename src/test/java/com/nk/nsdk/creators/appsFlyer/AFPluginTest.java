/*
 * Checks that APPFLYER EXTERNAL requests become AppsFlyer events with mapped values, by reading
 * the SDK's own debug log through Robolectric's ShadowLog. send builds the request JSON with
 * afAction and, when params are given, afParams as a string. logged scans every captured log line
 * for a "preparing data: " marker and groups the JSON that follows by eventName. The test sends
 * five actions and expects only a purchase event and a single login event to appear.
 */
package com.nk.nsdk.creators.appsFlyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.appsflyer.AppsFlyerLib;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import sdk.bridge.BridgeTestBase;
import sdk.bridge.SdkBridge;

/** APPFLYER: each event sent through EXTERNAL reaches the SDK with its mapped values. */
public class AFPluginTest extends BridgeTestBase {

    @Before
    public void debugLog() {
        // Debug logging must be on before any event is sent, because logged finds events only
        // through those log lines.
        AppsFlyerLib.getInstance().setDebugLog(true);
    }

    private static void send(String action, String params) throws Exception {
        JSONObject request = new JSONObject().put("afAction", action);
        // afParams is stored as a JSON string rather than a nested object; a null params, as for
        // Share, leaves afParams out entirely.
        SdkBridge.dispatchByName("APPFLYER", "EXTERNAL", (params == null ? request : request.put("afParams", params)).toString());
    }

    // The values of each event the SDK prepared to send, by event name.
    private static Map<String, Set<String>> logged() throws Exception {
        Map<String, Set<String>> events = new HashMap<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            int at = item.msg.indexOf("preparing data: ");
            // 16 is the length of "preparing data: ", so the substring starts at the JSON; lines
            // without the marker are skipped.
            JSONObject data = at < 0 ? null : new JSONObject(item.msg.substring(at + 16));
            if (data != null && data.has("eventName")) {
                events.computeIfAbsent(data.getString("eventName"), k -> new HashSet<>())
                        .add(data.getString("eventValue"));
            }
        }
        return events;
    }

    @Test
    public void eventsAreLoggedWithTheirMappedValues() throws Exception {
        assertSame(host.getApplication(), AFApplication.instance);
        send("Jump", "{\"uid\":\"u7\"}");
        send("Recharge", "{\"price\":4.99,\"currency\":\"USD\",\"count\":2,\"id\":\"gems\",\"order\":\"o-1\",\"uid\":\"u7\"}");
        send("Login", "{\"type\":\"guest\"}");
        send("Share", null);
        send("Login", "{\"type\":\"guest\",\"uid\":\"u7\"}");
        // Waits until both event names appear in the log before reading it; checked exceptions are
        // rethrown as AssertionError so the lambda compiles.
        await(() -> {
            try {
                return logged().keySet().containsAll(Arrays.asList("af_purchase", "af_login"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        Map<String, Set<String>> events = logged();
        // Jump and Share produce no event, leaving only af_purchase and af_login.
        assertEquals(2, events.size());
        JSONObject purchase = new JSONObject(events.get("af_purchase").iterator().next());
        // Recharge maps price to af_revenue, currency to af_currency, count to af_quantity and id
        // to af_content_id, while order and uid become order_id and bt_user_id.
        assertEquals(4.99, purchase.getDouble("af_revenue"), 0);
        assertEquals("USD", purchase.getString("af_currency"));
        assertEquals(2, purchase.getInt("af_quantity"));
        assertEquals("gems", purchase.getString("af_content_id"));
        assertEquals("o-1", purchase.getString("order_id"));
        assertEquals("u7", purchase.getString("bt_user_id"));
        // the Login without uid was dropped
        assertEquals(1, events.get("af_login").size());
        JSONObject login = new JSONObject(events.get("af_login").iterator().next());
        assertEquals("guest", login.getString("bt_login_type"));
        assertEquals("u7", login.getString("bt_user_id"));
    }
}
