/*
 * Connects a host client to per-platform handlers through static methods and static state. init
 * stores the activity and listener, gives the SdkManager singleton the activity and registers the
 * handlers; dispatch then parses a JSON string into a model for the action and passes it to the
 * manager, which picks the platform's handler. Replies go back through sendResult and sendToClient
 * to the listener's callClient, while activity and permission results flow the other way into the
 * manager. init must run first, and only dispatch checks that it has.
 */
package sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.launch.LaunchCreator;
import app.social.facebook.FacebookLoginHandler;
import auth.util.StoragePermissionHelper;
import share.model.PayData;
import share.model.SettingsData;
import share.model.ShareContentInfo;
import share.model.ShareInfo;
import share.model.ShareLinkInfo;
import share.model.ShareRequest;
import share.model.ShareStatusInfo;
import share.model.ShareTokenInfo;
import share.result.JsonConvertible;
import share.types.ShareAction;
import share.types.ShareContentType;
import share.types.SharePlatform;

import com.nk.nsdk.creators.appsFlyer.AFEvent;
import com.nk.nsdk.creators.appsFlyer.AFPlugin;
import com.nk.nsdk.creators.discord.DiscordLogin;
import com.nk.nsdk.creators.group.GroupLoginHandler;
import com.nk.nsdk.creators.qrcode.QrCodeLoginHandler;
import com.nk.nsdk.creators.reddit.RedditCreator;
import com.nk.nsdk.creators.twitter.TwitterCreator;
import com.nk.nsdk.creators.wallet.WalletCreator;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkBridge {
  /**
   * Set by init; dispatch drops every request while it is null.
   */
  private static Activity activity;
  private static BridgeListener callback;
  /**
   * Static, so it survives later init calls and the handler set is registered only on the first.
   */
  private static boolean handlersRegistered;
  private static SdkManager manager;
  /**
   * Helper from the last PERMISSIONS request, held until forwardPermissionsResult passes it one
   * result and clears it.
   */
  private static StoragePermissionHelper permissionRequest;
  private static String TAG = "SDKBridge";

  /**
   * Builds an object of the platform and action ordinals, plus result.toJson() when result is not
   * null; for platform ordinal 2, action ordinal 0 and no result it sends
   * {"platform":2,"action":0}. Ordinals follow enum declaration order, so reordering SharePlatform
   * or ShareAction changes what the client receives. If a put fails, the partly built object is
   * still sent.
   */
  public static void sendResult(SharePlatform platform, ShareAction action,
      JsonConvertible result) {
    final JSONObject data = new JSONObject();
    try {
      data.put("platform", platform.ordinal());
      data.put("action", action.ordinal());
      if (result != null) {
        data.put("result", result.toJson());
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SdkBridge.sendToClient(data.toString());
  }

  /**
   * Logs the string and hands it unchanged to the listener's callClient; there is no null check,
   * so init must have stored a listener.
   */
  public static void sendToClient(String data) {
    Log.d(TAG, data);
    SdkBridge.callback.callClient(data);
  }

  public static void dispatch(SharePlatform platform, ShareAction action, String data) {

    // Requests before init are dropped with only a log warning, so the client never gets a reply
    // for them.
    if (SdkBridge.activity == null) {
      Log.w(TAG, "sdkbridge not init");
      return;
    }

    try {
      // Null data reads as an empty object, so each action sees its keys missing. Malformed JSON
      // throws here and is caught below, so the request ends with no reply.
      JSONObject object = data == null ? new JSONObject() : new JSONObject(data);
      // Switching on a null action throws NullPointerException, which the JSONException handler
      // does not catch. LOGOUT ignores data, and PERMISSIONS ignores both platform and data.
      switch (action) {
        case CHECK_LOGIN:
          SdkBridge.checkLogin(platform, object);
          break;
        case JOIN_GROUP:
          SdkBridge.joinGroup(platform, object);
          break;
        case LOGIN:
          SdkBridge.login(platform, object);
          break;
        case LOGOUT:
          SdkBridge.manager.logout(platform);
          break;
        case PAY:
          SdkBridge.pay(platform, object);
          break;
        case SHARE:
          SdkBridge.share(platform, object);
          break;
        case EXTERNAL:
          SdkBridge.openExternal(platform, object);
          break;
        case DOWNLOAD:
          SdkBridge.download(platform, object);
          break;
        case SETTINGS:
          SdkBridge.openSettings(platform, object);
          break;
        case PERMISSIONS:
          SdkBridge.requestPermissions();
          break;
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * valueOf needs the exact, case-sensitive constant name: "LOGIN" selects ShareAction.LOGIN,
   * while "login" throws IllegalArgumentException and a null name throws NullPointerException, all
   * before dispatch runs.
   */
  public static void dispatchByName(String platform, String action, String data) {
    SdkBridge.dispatch(SharePlatform.valueOf(platform), ShareAction.valueOf(action), data);
  }

  /**
   * The parsed object is not read; the handler receives a fresh ShareInfo.
   */
  private static void checkLogin(SharePlatform platform, JSONObject object) {
    final ShareInfo model = new ShareInfo();
    SdkBridge.manager.checkLogin(platform, model);
  }

  /**
   * Replaces any helper still pending from an earlier call. On grant the client gets a PERMISSIONS
   * reply on the DEFAULT platform with no result key.
   */
  private static void requestPermissions() {
    permissionRequest = new StoragePermissionHelper(SdkBridge.activity,
        new StoragePermissionHelper.PermissionGrantedCallback() {
          @Override
          public void onPermissionsGranted() {
            SdkBridge.sendResult(SharePlatform.DEFAULT, ShareAction.PERMISSIONS, null);
          }
        });
  }

  // Registers every platform handler once, on first init.
  private static void registerHandlers() {

    // A later init updates the manager's activity but skips this block, so attachActivity is not
    // called again on the existing handlers. A new platform needs its own line here.
    if (!SdkBridge.handlersRegistered) {
      SdkBridge.manager.registerHandler(SharePlatform.WALLET, new WalletCreator());
      SdkBridge.manager.registerHandler(SharePlatform.DEFAULT, new LaunchCreator());
      SdkBridge.manager.registerHandler(SharePlatform.TWITTER, new TwitterCreator());
      SdkBridge.manager.registerHandler(SharePlatform.FACE_BOOK, new FacebookLoginHandler());
      SdkBridge.manager.registerHandler(SharePlatform.REDDIT, new RedditCreator());
      SdkBridge.manager.registerHandler(SharePlatform.DISCORD, new DiscordLogin());
      SdkBridge.manager.registerHandler(SharePlatform.QRCode, new QrCodeLoginHandler());
      SdkBridge.manager.registerHandler(SharePlatform.Group, new GroupLoginHandler());
      SdkBridge.manager.registerHandler(SharePlatform.APPFLYER, new AFPlugin());
      SdkBridge.handlersRegistered = true;
    }
  }

  private static void download(SharePlatform platform, JSONObject object) {
    final ShareContentInfo model = new ShareContentInfo();

    try {
      // url is required: if it is absent getString throws, saveName is never read, and the
      // download still runs with url unset.
      model.url = object.getString("url");
      model.saveName = object.has("saveName") ? object.getString("saveName") : null;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SdkBridge.manager.download(platform, model);
  }

  public static void exit() {
    // finish is called first, then System.exit(0) ends the process; no reply is sent to the
    // client.
    SdkBridge.activity.finish();
    System.exit(0);
  }

  private static void openExternal(SharePlatform platform, JSONObject object) {
    final ShareLinkInfo linkInfo = new ShareLinkInfo();

    try {
      linkInfo.version = object.has("version") ? object.getString("version") : null;
      linkInfo.afParams = object.has("afParams") ? object.getString("afParams") : null;

      final String afAction = object.has("afAction") ? object.getString("afAction") : null;

      if (afAction != null) {
        // afAction must be the name of an AFEvent constant. An unknown name leaves the event unset.
        linkInfo.afEvent = AFEvent.valueOf(afAction);
      }
    } catch (JSONException | IllegalArgumentException e) {
      e.printStackTrace();
    }

    // Runs even when parsing stopped early; fields read before the failure keep their values.
    SdkBridge.manager.openExternal(platform, linkInfo);
  }

  public static void init(Activity activity, BridgeListener callback) {
    // setActivity must run before registerHandlers, since registerHandler attaches the manager's
    // current activity to each handler. Calling init again replaces activity and listener but
    // leaves the handlers as first registered.
    SdkBridge.activity = activity;
    SdkBridge.callback = callback;
    SdkBridge.manager = SdkManager.getInstance();
    SdkBridge.manager.setActivity(SdkBridge.activity);
    SdkBridge.registerHandlers();
  }

  private static void joinGroup(SharePlatform platform, JSONObject object) {
    final ShareTokenInfo model = new ShareTokenInfo();

    try {
      // groupId is required; without it the exception is logged and joinGroup still runs with
      // groupId unset.
      model.groupId = object.getString("groupId");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    SdkBridge.manager.joinGroup(platform, model);
  }

  private static void login(SharePlatform platform, JSONObject object) {
    final ShareStatusInfo model = new ShareStatusInfo();
    if (object != null) {
      try {
        model.external = object.has("external") ? object.getString("external") : null;
        // relogin is required. When it is absent, relogin keeps its default while external has
        // already been set.
        model.relogin = object.getBoolean("relogin");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    SdkBridge.manager.login(platform, model);
  }

  public static void forwardActivityResult(int requestCode, int resultCode, Intent data) {
    // The manager hands this only to the handler chosen by the most recent request.
    SdkBridge.manager.forwardActivityResult(requestCode, resultCode, data);
  }

  public static void forwardPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // The pending helper sees the result first, whatever the request code, and is cleared so it
    // gets at most one; the manager's current handler then receives the same result.
    if (permissionRequest != null) {
      permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
      permissionRequest = null;
    }

    SdkBridge.manager.forwardPermissionsResult(requestCode, permissions, grantResults);
  }

  public static void onResume() {
    // The manager's onResume has an empty body, so no handler is told of the resume.
    SdkBridge.manager.onResume();
  }

  /**
   * The parsed object is not read; the handler receives a fresh PayData.
   */
  private static void pay(SharePlatform platform, JSONObject object) {
    final PayData model = new PayData();
    SdkBridge.manager.pay(platform, model);
  }

  public static void requestNotify(String data) {
    // Unlike sendToClient, this goes to the listener's sdkRequestNotify, and it too needs init to
    // have run.
    Log.d(TAG, data);
    SdkBridge.callback.sdkRequestNotify(data);
  }

  private static void openSettings(SharePlatform platform, JSONObject object) {
    final SettingsData model = new SettingsData();

    try {
      // Every key is optional and stays null when absent; if a read fails, the later keys are
      // skipped but openSettings still runs.
      model.clientId = object.has("clientId") ? object.getString("clientId") : null;
      model.clientKey = object.has("clientKey") ? object.getString("clientKey") : null;
      model.clientSecret = object.has("clientSecret") ? object.getString("clientSecret") : null;
      model.redirectURL = object.has("redirectURL") ? object.getString("redirectURL") : null;
      model.token = object.has("token") ? object.getString("token") : null;
      model.oauthUrl = object.has("oauthUrl") ? object.getString("oauthUrl") : null;
      model.apiUrl = object.has("apiUrl") ? object.getString("apiUrl") : null;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    SdkBridge.manager.openSettings(platform, model);
  }

  private static void share(SharePlatform platform, JSONObject object) {
    final ShareRequest model = new ShareRequest();
    try {
      // shareType is the ordinal of a ShareContentType; for example, 1 selects values()[1]. A
      // number with no match leaves contentType unset.
      final int type = object.getInt("shareType");

      // The share type arrives as the ordinal of the content type enum.
      for (ShareContentType contentType : ShareContentType.values()) {
        if (contentType.ordinal() == type) {
          model.contentType = contentType;
          break;
        }
      }
      // These four keys are read in order and each is required: a missing shareTitle, for example,
      // leaves content set and title, descriptions and tags unset. A missing shareType skips every
      // field, contentType included.
      model.content = object.getString("shareContent");
      model.title = object.getString("shareTitle");
      model.descriptions = object.getString("shareDescriptions");
      model.tags = object.getString("tags");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Forwarded even when parsing failed partway.
    SdkBridge.manager.share(platform, model);
  }
}
