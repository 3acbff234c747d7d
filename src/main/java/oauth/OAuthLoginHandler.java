package oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.launch.BaseLauncher;
import share.model.ShareInfo;
import share.model.ShareStatusInfo;
import share.result.ExpiredShareResult;
import share.result.UserProfileResult;
import share.types.ShareAction;
import share.types.SharePlatform;
import share.types.ShareResultCode;

/**
 * A platform handler for the OAuth 2 code flow: LOGIN opens the platform's authorize page in its
 * OAuthActivity, which exchanges the code and stores the profile; CHECK_LOGIN answers whether the
 * stored token has expired.
 */
public abstract class OAuthLoginHandler extends BaseLauncher {

    private final int requestCode;
    private final Class<? extends OAuthActivity> screen;
    private final String nameKey;
    private final String origin;
    private OAuthClient oauthClient;

    /**
     * nameKey names the profile's user name field; origin prefixes the user id in the openId.
     */
    protected OAuthLoginHandler(int requestCode, Class<? extends OAuthActivity> screen, String nameKey, String origin) {
        this.requestCode = requestCode;
        this.screen = screen;
        this.nameKey = nameKey;
        this.origin = origin;
    }

    protected abstract OAuthClient createClient(Context context);

    // The platform's authorize page, with the query that asks for a code.
    protected abstract Uri authorizeUrl();

    @Override
    public void init(SharePlatform platform) {
        super.init(platform);
        this.oauthClient = createClient(getAppContext());
    }

    @Override
    public void checkLogin(ShareInfo info) {
        super.checkLogin(info);
        ExpiredShareResult result = new ExpiredShareResult();
        result.isExpired = oauthClient.isTokenExpired();
        sendResult(ShareAction.CHECK_LOGIN, result);
    }

    @Override
    public void login(ShareStatusInfo info) {
        super.login(info);
        Intent intent = new Intent(activity, screen);
        intent.putExtra("url", authorizeUrl().toString());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            // The screen ends RESULT_OK once the exchange has run; the profile it stored tells
            // whether it worked.
            UserProfileResult result = resultCode == Activity.RESULT_OK
                    ? oauthClient.readProfile(nameKey, origin)
                    : new UserProfileResult(ShareResultCode.CANCEL);
            sendResult(ShareAction.LOGIN, result);
        }
    }
}
