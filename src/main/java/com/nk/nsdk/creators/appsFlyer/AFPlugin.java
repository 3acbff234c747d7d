package com.nk.nsdk.creators.appsFlyer;

import com.appsflyer.AppsFlyerLib;

import app.launch.BaseLauncher;
import share.model.SettingsData;
import share.model.ShareLinkInfo;
import share.types.SharePlatform;

public class AFPlugin extends BaseLauncher {
    @Override
    public void init(SharePlatform platform) {
        super.init(platform);
        // Tracking starts with the activity held by the base launcher, after the base init has run.
        AppsFlyerLib.getInstance().start(this.activity);
    }

    @Override
    public void openExternal(ShareLinkInfo info) {
        super.openExternal(info);
        // Depends on AFApplication.instance being set in onCreate. A null afParams results in no
        // event.
        AFApplication.instance.trackEvent(info.afEvent, info.afParams);
    }

    @Override
    public void openSettings(SettingsData data) {
        super.openSettings(data);
    }
}
