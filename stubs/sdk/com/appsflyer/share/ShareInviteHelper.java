/*
 * Stand-in for the AppsFlyer SDK's ShareInviteHelper (an AAR): a link generator for the OneLink template set
 * with AppsFlyerLib.setAppInviteOneLink.
 */
package com.appsflyer.share;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

public final class ShareInviteHelper {
    public static LinkGenerator generateInviteUrl(Context context) {
        LinkGenerator generator = new LinkGenerator(AppsFlyerLib.getInstance().appInviteOneLink);
        generator.addParameter("pid", "af_app_invites");
        return generator;
    }
}
