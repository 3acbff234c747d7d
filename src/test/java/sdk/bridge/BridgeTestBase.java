package sdk.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts a fresh bridge in a HostActivity for each test. SdkBridge and SdkManager keep their state
 * for the life of the process, so it is cleared first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestBase {
    protected HostActivity host;

    @Before
    public void startHost() throws Exception {
        for (String name : new String[] {"activity", "callback", "manager", "permissionRequest"}) {
            set(SdkBridge.class, name, null);
        }
        set(SdkBridge.class, "handlersRegistered", false);
        set(SdkManager.class, "instance", null);
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    protected static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    // Runs the main looper until condition holds, for up to 10 s.
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    // The result of the n-th reply (from 1), once it has come.
    protected JSONObject result(int n) throws Exception {
        return reply(host.replies, n).getJSONObject("result");
    }

    protected static JSONObject reply(List<String> messages, int n) throws Exception {
        await(() -> messages.size() >= n);
        return new JSONObject(messages.get(n - 1));
    }
}
