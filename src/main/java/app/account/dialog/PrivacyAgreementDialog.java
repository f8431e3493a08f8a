/*
 * Shows the first-start consent dialog with privacy, user agreement and GDPR links, and fetches
 * the URLs for those links while it shows. launch posts showAgreement to the main looper.
 * showAgreement records and reports the show, builds the dialog and styles the three link texts.
 * It then sends a signed getPrivacyAndReg request, whose PrivacyRegObserver fills the URL fields.
 * Agree stores consent and goes on to EastAsiaAuthDialog or to saving the config; reject reports
 * the refusal and exits.
 */
package app.account.dialog;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.ads.LocalEventRecorder;
import app.base.CustomDialog;
import notifier.AdInitNotifier;
import app.rx.RxSchedulers;
import app.request.AdReporter;
import app.request.ApiClient;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.PermissionsUtil;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import java.util.HashMap;

public final class PrivacyAgreementDialog {
    public CustomDialog dialog;
    public TextView gdprText, privacyText, userAgreementText;
    /**
     * The three URL fields start empty and are filled by PrivacyRegObserver. A link tapped before
     * the request returns opens AgreementDialog with an empty URL.
     */
    public String privacyUrl = "";
    public String agreementUrl = "";
    public String gdprUrl = "";

    public static void launch(Activity activity, SdkConfigBean.DataBean config) {
        MainLooper.getInstance().post(() -> new PrivacyAgreementDialog().showAgreement(activity, config));
    }

    public final void showAgreement(Activity activity, SdkConfigBean.DataBean config) {
        if (dialog != null) dialog.dismiss();

        SPUtils.saveEventData("app_show_agreement_privacy");
        AdReporter.reportConfig();

        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity, "aw_dialog_first_start", PrivacyAgreementDialog.class.getName())
                .setWidth(320)
                .addClickListener(ResourceUtil.getId(activity, "tv_reject"),
                   view -> onRejectClicked(view))
                .addClickListener(ResourceUtil.getId(activity, "tv_agree"),
                   view -> onAgreeClicked(activity, config, view));

        dialog = builder.build();
        dialog.show();
        // Back is consumed, so only the two buttons move past this dialog.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        privacyText = dialog.findViewById(ResourceUtil.getId(activity, "tv_privacy_tactics"));
        userAgreementText = dialog.findViewById(ResourceUtil.getId(activity, "tv_user_agreement"));
        gdprText = dialog.findViewById(ResourceUtil.getId(activity, "aw_eu_gdpr"));

        String userAgreement = activity.getString(ResourceUtil.getStringId(activity, "aw_user_agreement"));
        String privacy = activity.getString(ResourceUtil.getStringId(activity, "aw_privacy_tactics"));
        String gdpr = activity.getString(ResourceUtil.getStringId(activity, "aw_eu_gdpr"));

        SpannableString privacySpan = new SpannableString(privacy);
        // Each ClickableSpan covers the whole text and opens AgreementDialog with a type number
        // and a URL field. The field is read at tap time, so a URL the observer sets later is
        // used. The pairs are 0 with agreementUrl, 1 with privacyUrl and 2 with gdprUrl.
        privacySpan.setSpan(new ClickableSpan() {
                         @Override
                         public void onClick(View widget) {
                             AgreementDialog.showAsync(activity, 1, privacyUrl);
                         }

                         @Override
                         public void updateDrawState(TextPaint ds) {
                             // Not calling super skips both the link color and the underline that
                             // a ClickableSpan draws by default. The UnderlineSpan added below
                             // brings the underline back, so the text is underlined in its normal
                             // color.
                             ds.setUnderlineText(false);
                         }
                     },
                0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString userAgreementSpan = new SpannableString(userAgreement);
        userAgreementSpan.setSpan(new ClickableSpan() {
                         @Override
                         public void onClick(View widget) {
                             AgreementDialog.showAsync(activity, 0, agreementUrl);
                         }

                         @Override
                         public void updateDrawState(TextPaint ds) {
                             ds.setUnderlineText(false);
                         }
                     },
                0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString gdprSpan = new SpannableString(gdpr);
        gdprSpan.setSpan(new ClickableSpan() {
                         @Override
                         public void onClick(View widget) {
                             AgreementDialog.showAsync(activity, 2, gdprUrl);
                         }

                         @Override
                         public void updateDrawState(TextPaint ds) {
                             ds.setUnderlineText(false);
                         }
                     },
                0, gdpr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacySpan.setSpan(new UnderlineSpan(), 0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreementSpan.setSpan(new UnderlineSpan(), 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        gdprSpan.setSpan(new UnderlineSpan(), 0, gdpr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes touches on the text to its ClickableSpan; without it the spans
        // would not react.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(privacySpan);

        userAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        userAgreementText.setText(userAgreementSpan);

        gdprText.setMovementMethod(LinkMovementMethod.getInstance());
        gdprText.setText(gdprSpan);

        PrivacyRegObserver observer = new PrivacyRegObserver(this);

        // The base params are sorted by key and joined by HttpUtil.getParamStr, then the app key
        // is appended. The MD5 of that string is added as "sign". sign is put in after hashing, so
        // it is not part of the signed string.
        HashMap apiMap = HttpUtil.getBaseParamsMap();
        String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(apiMap));
        String sign = MD5Util.md5Encode(paramStr + Constants.APP_KEY);
        apiMap.put("sign", sign);
        // Shown here and closed in PrivacyRegObserver.onNext.
        ProgressDialogUtil.getInstance().show();
        ApiClient.getPrimaryService().getPrivacyAndReg(apiMap)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyErrorHandling())
                .subscribe(observer);

        // View click listeners repeat the spans' pairing of type number and URL field.
        gdprText.setOnClickListener(view -> AgreementDialog.showAsync(activity, 2, gdprUrl));
        privacyText.setOnClickListener(view -> AgreementDialog.showAsync(activity, 1, privacyUrl));
        userAgreementText.setOnClickListener(view -> AgreementDialog.showAsync(activity, 0, agreementUrl));
    }

    private void onAgreeClicked(Activity activity, SdkConfigBean.DataBean config, View view) {
        // SPUtils.setPrivacyShow runs before the branch, so it is saved on both paths.
        if (dialog != null) dialog.dismiss();
        SPUtils.setPrivacyShow();
        // When the flag is set, this method neither saves the config nor requests permissions; it
        // hands config to EastAsiaAuthDialog instead.
        if (Constants.IS_SHOW_EAST_ASIA_AUTH) {
            EastAsiaAuthDialog.show(activity, config);
        } else {
            SPUtils.saveSdkConfig(config);
            PermissionsUtil.initPermission(activity);
            LocalEventRecorder.recordLocalEvent("app_notice_agree");
        }
    }

    private void onRejectClicked(View view) {
        AdInitNotifier.setPrivacyAgreed(false);
        LogTool.isDebug = true;
        SPUtils.saveEventData("app_agreement_privacy_click_reject");
        AdReporter.reportConfig();
        // The exit is posted 2000 ms later on the main looper rather than run at once, which
        // leaves the event save and report above that long before the process ends.
        MainLooper.getInstance().postDelayed(() -> System.exit(0), 2000L);
    }
}
