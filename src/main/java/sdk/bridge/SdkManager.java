/*
 * Keeps one process-wide manager that maps each platform to a LaunchHandler and routes every
 * request to it. registerHandler attaches the stored activity and marks the platform not yet
 * initialized; getHandler, which every request method calls, runs the handler's init on first use
 * and records it as current. Activity and permission results go only to current. A request for a
 * platform with no handler does nothing.
 */
package sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.launch.LaunchHandler;
import share.model.PayData;
import share.model.SettingsData;
import share.model.ShareContentInfo;
import share.model.ShareInfo;
import share.model.ShareLinkInfo;
import share.model.ShareRequest;
import share.model.ShareStatusInfo;
import share.model.ShareTokenInfo;
import share.types.SharePlatform;

import java.util.HashMap;

public class SdkManager {
  private static String TAG = "SDKManager";
  /**
   * Created on the first getInstance call and returned by every later one.
   */
  private static SdkManager instance;
  private Activity activity;
  /**
   * Handler from the latest getHandler call, the only one that receives activity and permission
   * results. A request for a platform with no handler sets it to null, so results arriving
   * afterwards reach no handler.
   */
  private LaunchHandler current;
  /**
   * One handler per platform; registering a platform again replaces its entry.
   */
  private HashMap<SharePlatform, LaunchHandler> handlers = new HashMap<>();
  /**
   * Per platform: false once registered, true after init has run.
   */
  private HashMap<SharePlatform, Boolean> initialized = new HashMap<>();

  public static SdkManager getInstance() {
    if (instance == null) {
      instance = new SdkManager();
    }
    return instance;
  }

  public void checkLogin(SharePlatform platform, ShareInfo info) {
    final LaunchHandler handler = this.getHandler(platform);

    if (handler != null) {
      handler.checkLogin(info);
    }
  }

  public void download(SharePlatform platform, ShareContentInfo info) {
    final LaunchHandler handler = this.getHandler(platform);

    if (handler != null) {
      handler.download(info);
    }
  }

  public void openExternal(SharePlatform platform, ShareLinkInfo info) {
    final LaunchHandler handler = this.getHandler(platform);

    if (handler != null) {
      handler.openExternal(info);
    }
  }

  // Initializes the handler on first use and remembers it for activity and permission results.
  public LaunchHandler getHandler(SharePlatform platform) {
    final LaunchHandler handler = this.handlers.get(platform);
    final Boolean init = this.initialized.get(platform);

    // init runs once per platform, on its first request of any kind, not at registration.
    // handler is checked first: a platform with no handler has no flag either.
    if (handler != null && !init) {
      handler.init(platform);
      this.initialized.put(platform, true);
    }

    // Assigned even when handler is null, which replaces the previous result target.
    current = handler;
    return handler;
  }

  public void joinGroup(SharePlatform platform, ShareTokenInfo info) {
    final LaunchHandler handler = this.getHandler(platform);

    if (handler != null) {
      handler.joinGroup(info);
    }
  }

  public void login(SharePlatform platform, ShareStatusInfo info) {
    final LaunchHandler handler = this.getHandler(platform);

    if (handler != null) {
      handler.login(info);
    }
  }

  public void logout(SharePlatform platform) {
    final LaunchHandler handler = this.getHandler(platform);

    if (handler != null) {
      handler.logout();
    }
  }

  public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
    // Results are matched by recency, not by request code: if another platform was requested in
    // between, its handler gets this result.
    Log.d(TAG, requestCode + "  " + resultCode);
    if (current != null) {
      current.onActivityResult(requestCode, resultCode, data);
    }
  }

  public void forwardPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    Log.d(TAG,
        requestCode + "  " + requestCode + "   permissions " + permissions + "   grantResults "
            + grantResults);
    if (current != null) {
      current.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * Empty body: no handler is told of the resume.
   */
  public void onResume() {
  }

  public void pay(SharePlatform platform, PayData data) {
    final LaunchHandler handler = this.getHandler(platform);

    if (handler != null) {
      handler.pay(data);
    }
  }

  public void registerHandler(SharePlatform platform, LaunchHandler handler) {
    // A null handler is ignored, leaving any existing entry for the platform in place.
    if (handler != null) {
      // Uses the activity from setActivity, so setActivity must be called first. Registering the
      // same platform again replaces its handler and resets its flag, so init runs again.
      handler.attachActivity(this.activity);
      this.initialized.put(platform, false);
      this.handlers.put(platform, handler);
    }
  }

  public void setActivity(Activity activity) {
    // Only handlers registered after this call are given the new activity; earlier ones are not
    // passed it again.
    this.activity = activity;
  }

  public void share(SharePlatform platform, ShareRequest data) {
    final LaunchHandler handler = this.getHandler(platform);

    if (handler != null) {
      handler.share(data);
    }
  }

  public void openSettings(SharePlatform platform, SettingsData data) {
    final LaunchHandler handler = this.getHandler(platform);

    if (handler != null) {
      handler.openSettings(data);
    }
  }
}
