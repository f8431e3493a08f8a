/*
 * Receives the URL list for PrivacyAgreementDialog and closes the progress dialog. It stores each
 * URL by its type into the owner's fields and shows the text of each link that received one. A
 * null result hides all three texts, and API errors go to handleError with true.
 */
package app.account.dialog;

import android.view.View;

import base.BaseSubscriber;
import net.ApiException;

import com.zalnovio.sdk.bean.PrivacyAndRegBean;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ProgressDialogUtil;

import java.util.List;

public final class PrivacyRegObserver extends BaseSubscriber<PrivacyAndRegBean> {
    public final PrivacyAgreementDialog owner;

    public PrivacyRegObserver(PrivacyAgreementDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onNext(PrivacyAndRegBean result) {
        ProgressDialogUtil.getInstance().close();
        if (result != null) {
            List<PrivacyAndRegBean.DataBean> data = result.data;
            // Types other than PRIVACY, REG and GDPR are skipped; if a type repeats, the last URL
            // wins.
            for (PrivacyAndRegBean.DataBean datum : data) {
                switch (datum.type) {
                    case "PRIVACY":
                        owner.privacyUrl = datum.url;
                        break;
                    case "REG":
                        owner.agreementUrl = datum.url;
                        break;
                    case "GDPR":
                        owner.gdprUrl = datum.url;
                        break;
                }
            }

            // This branch only ever shows texts; a link whose URL stays empty keeps the visibility
            // the layout gave it.
            if (!Kits.Empty.check(owner.gdprUrl)) {
                owner.gdprText.setVisibility(View.VISIBLE);
            }

            if (!Kits.Empty.check(owner.privacyUrl)) {
                owner.privacyText.setVisibility(View.VISIBLE);
            }

            if (!Kits.Empty.check(owner.agreementUrl)) {
                owner.userAgreementText.setVisibility(View.VISIBLE);
            }

        } else {
            owner.gdprText.setVisibility(View.GONE);
            owner.privacyText.setVisibility(View.GONE);
            owner.userAgreementText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onApiError(ApiException e) {
        handleError(e, true);
    }
}
