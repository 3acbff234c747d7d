package sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game app's side, as the README shows it: it starts the bridge, forwards the results the bridge
 * waits for, and keeps what the bridge answers.
 */
public class HostActivity extends Activity implements BridgeListener {
    public final List<String> replies = new CopyOnWriteArrayList<>();
    public final List<String> notices = new CopyOnWriteArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkBridge.init(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkBridge.forwardActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkBridge.forwardPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkBridge.onResume();
    }

    // {"platform":P,"action":A,"result":{...}}, the answer to a request
    @Override
    public void callClient(String message) {
        replies.add(message);
    }

    // {"platform":P,"action":A,"running":true|false}, a request running or done
    @Override
    public void sdkRequestNotify(String message) {
        notices.add(message);
    }

    // A request, as the game sends it.
    public void loginWithFacebook() {
        SdkBridge.dispatchByName("FACE_BOOK", "LOGIN", "{\"relogin\":true}");
    }
}
