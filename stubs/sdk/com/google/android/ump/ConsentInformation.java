/*
 * Stand-in for Google's User Messaging Platform ConsentInformation (an AAR). There is no consent server: the
 * info update always succeeds (on the main looper). Ads can be requested once it has, unless this device
 * needs the consent form (UserMessagingPlatform.setFormRequired) and it has not been answered yet.
 */
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    final boolean formRequired;
    boolean updated;
    boolean formAnswered;

    ConsentInformation(boolean formRequired) {
        this.formRequired = formRequired;
    }

    /**
     * The activity and params are ignored here and onFailure is never called.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            updated = true;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public boolean canRequestAds() {
        return updated && (!formRequired || formAnswered);
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
