/*
 * Opens the email-code dialog with no owner and login off, so cancelling it reopens nothing, and a
 * completed code binds the entered address through AccountBinder.
 */
package app.account.dialog;

import android.app.Activity;

import com.zalnovio.sdk.Constants;

import app.ads.AccountBinder;

/**
 * Binds an email to the signed-in account: the address, then the mailed code.
 */
public final class EmailBindHelper {

    public static void show(Activity activity) {
        new EmailLoginDialog().show(activity, null, "aw_email_bind", false,
                (email, code) -> AccountBinder.bindAccountBySession(email, code, Constants.LoginType.LOGIN_EMAIL));
    }
}
