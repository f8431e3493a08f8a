/*
 * Stand-in for Google's User Messaging Platform UserMessagingPlatform (an AAR): one ConsentInformation per
 * process. The consent form is shown only where it is required and the info is up to date; the user
 * answers it at once. A test sets whether the form is required with setFormRequired.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation = new ConsentInformation(false);

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    /**
     * The activity is ignored and no form appears; the listener always gets a null FormError.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = consentInformation;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info.formRequired && info.updated) {
                info.formAnswered = true;
            }
            listener.onConsentFormDismissed(null);
        });
    }

    /** Test hook: whether this device must answer the consent form; starts again with no consent info. */
    public static void setFormRequired(boolean required) {
        consentInformation = new ConsentInformation(required);
    }
}
