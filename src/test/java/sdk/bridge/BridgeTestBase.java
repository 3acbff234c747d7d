package sdk.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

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

    // The next screen the bridge starts for result, once it has.
    protected IntentForResult startedForResult() throws InterruptedException {
        await(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        return shadowOf(host).getNextStartedActivityForResult();
    }

    // Builds the started web screen and has its WebView finish loading url.
    @SuppressWarnings("unchecked")
    protected static Activity loadPage(IntentForResult started, String url) throws Exception {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, started.intent).setup().get();
        WebView view = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        return screen;
    }

    // Once the screen has finished, hands its result to the host, as the system does.
    protected void forward(IntentForResult started, Activity screen) throws InterruptedException {
        await(screen::isFinishing);
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }
}
