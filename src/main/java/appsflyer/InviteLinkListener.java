/*
 * Turns the link generator's two outcomes into share callback calls. Each path logs, closes the
 * shared progress dialog and then notifies, so the dialog is already closed when the host's
 * callback runs. With no callback set, the result is only logged.
 */
package appsflyer;

import com.appsflyer.share.LinkGenerator;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ProgressDialogUtil;

/**
 * Result of the invite link request started by InviteLinkCallback: closes its progress dialog and hands
 * the link or the error to the share callback.
 */
public final class InviteLinkListener implements LinkGenerator.ResponseListener {

    /**
     * Appears only in the success log line.
     */
    public final String inviteCode;

    public InviteLinkListener(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    @Override
    public void onResponse(String link) {
        LogTool.d("邀请链接(" + inviteCode + ")：" + link);
        ProgressDialogUtil.getInstance().close();
        if (AwInSDK.facebookShareCallback != null) {
            AwInSDK.facebookShareCallback.onFacebookShareSuccess(link);
        }
    }

    @Override
    public void onResponseError(String error) {
        LogTool.e("邀请链接生成失败：" + error);
        ProgressDialogUtil.getInstance().close();
        if (AwInSDK.facebookShareCallback != null) {
            AwInSDK.facebookShareCallback.onFacebookShareError(error);
        }
    }
}
