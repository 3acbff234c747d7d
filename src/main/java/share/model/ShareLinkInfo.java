package share.model;

import com.nk.nsdk.creators.appsFlyer.AFEvent;

/**
 * EXTERNAL data: the app version to compare, and an AppsFlyer event with its parameters; every
 * field starts as null.
 */
public class ShareLinkInfo {
    public String version = null;
    public AFEvent afEvent = null;
    public String afParams = null;
}
