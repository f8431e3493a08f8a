/*
 * Handles AppsFlyer deep-link results. Any status other than FOUND is logged and dropped, and a
 * found link whose value is not invite is ignored. For an invite link, the code is saved to
 * preferences under aw_sdk_sp_af_invite_id.
 */
package app.appsflyer;

import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;

/**
 * Invitee side of an invite link: keeps the invite code (deep_link_sub1) until LoginController binds it
 * after the next login.
 */
public final class AppsFlyerDeepLinkListener implements DeepLinkListener {

    @Override
    public void onDeepLinking(DeepLinkResult deepLinkResult) {
        if (deepLinkResult.getStatus() != DeepLinkResult.Status.FOUND) {
            LogTool.d("AF深链：" + deepLinkResult.getStatus());
            return;
        }
        DeepLink deepLink = deepLinkResult.getDeepLink();
        if (!"invite".equals(deepLink.getDeepLinkValue())) {
            return;
        }
        String inviteId = deepLink.getStringValue("deep_link_sub1");
        LogTool.d("AF邀请码：" + inviteId);
        // A missing or empty code is not saved, so any code stored earlier stays in place.
        if (!Kits.Empty.check(inviteId)) {
            SPUtils.save("aw_sdk_sp_af_invite_id", inviteId);
        }
    }
}
