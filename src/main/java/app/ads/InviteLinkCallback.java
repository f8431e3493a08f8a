/*
 * Handles the reply to an invite-share request. An error message is passed to
 * AwInSDK.facebookShareCallback when one is set. On success, an AppsFlyer invite link is built
 * with the invite code, the sharer's account and the server's share image, title and description;
 * a progress dialog is shown and link generation is handed to an InviteLinkListener.
 */
package app.ads;

import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.ShareInfoBean;
import com.zalnovio.sdk.callback.OnInviteGoResultListener;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;

import appsflyer.InviteLinkListener;

public final class InviteLinkCallback implements OnInviteGoResultListener {

    /**
     * Sent as deep_link_sub1 and also given to the InviteLinkListener.
     */
    public final String inviteCode;

    public InviteLinkCallback(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    @Override
    public final void onError(String msg) {
        if (AwInSDK.facebookShareCallback != null) {
            AwInSDK.facebookShareCallback.onFacebookShareError(msg);
        }
    }

    @Override
    public final void onSuccess(ShareInfoBean bean) {

        // AwInSDK.mActivity must be set; only its application context is used.
        LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(AwInSDK.mActivity.getApplicationContext());
        linkGenerator.addParameter("deep_link_value", "invite");
        linkGenerator.addParameter("deep_link_sub1", inviteCode);
        linkGenerator.addParameter("af_og_image", bean.data.share_img);
        linkGenerator.addParameter("af_og_title", bean.data.share_title);
        linkGenerator.addParameter("af_og_description", bean.data.share_desc);
        // deep_link_sub2 is added only when a user is saved, so a link made before login carries
        // no account.
        if (SPUtils.getUserInfo() != null) {
            linkGenerator.addParameter("deep_link_sub2", SPUtils.getUserInfo().account);
        }

        LogTool.d("Link params:" + linkGenerator.getUserParams().toString());

        // Shown before generation starts; this class never hides it.
        ProgressDialogUtil.getInstance().show();
        InviteLinkListener listener = new InviteLinkListener(inviteCode);

        linkGenerator.generateLink(AwInSDK.mActivity.getApplicationContext(), listener);
    }
}
