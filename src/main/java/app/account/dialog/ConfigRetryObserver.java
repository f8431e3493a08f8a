/*
 * Dismisses the current retry dialog once a retried config fetch delivers a result.
 */
package app.account.dialog;

import base.BaseSubscriber;

import com.zalnovio.sdk.bean.SdkConfigBean;

public final class ConfigRetryObserver extends BaseSubscriber<SdkConfigBean> {
    public final ConfigRegainDialog owner;

    public ConfigRetryObserver(ConfigRegainDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onNext(SdkConfigBean sdkConfigBean) {
        // dialog is static, so this closes whichever retry dialog is current, even one built after
        // owner.
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
