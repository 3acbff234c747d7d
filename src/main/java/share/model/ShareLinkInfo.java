package share.model;

import com.nk.nsdk.creators.appsFlyer.AFEvent;

/**
 * Link data for sharing; every field starts as null.
 */
public class ShareLinkInfo {
    public String linkUrl = null;
    public AFEvent appsFlyerLink = null;
    public String deepLink = null;
}
