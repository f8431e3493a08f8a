/*
 * Dismisses the static account dialogs once their flows end; each method closes the set that its
 * flow leaves open. Logout is passed on to LoginController. The close helper tolerates dialogs
 * that were never built or are already gone.
 */
package app.logout;

import app.account.dialog.EastAsiaAuthDialog;
import app.account.dialog.EmailUnbindDialog;
import app.account.dialog.EmailLoginDialog;
import app.account.dialog.LoginDialog;
import app.account.dialog.QuickLoginRegainDialog;
import app.account.dialog.SaveProgressDialog;
import app.ads.LoginController;
import app.base.CustomDialog;

/**
 * Closes the account dialogs whose flow is over, and logs the user out on request.
 */
public final class LogoutHelper {

    /**
     * Closes the identity-check page.
     */
    public static void closeAuthDialog() {
        close(EastAsiaAuthDialog.dialog);
    }

    /**
     * A login is done: closes the login chooser, the email login and the retry prompt.
     */
    public static void onLogin() {
        close(LoginDialog.dialog);
        close(EmailLoginDialog.dialog);
        close(QuickLoginRegainDialog.dialog);
    }

    /**
     * A bind or an email unbind is done: closes the email dialogs.
     */
    public static void closeEmailDialogs() {
        // EmailLoginDialog is closed by three different flows, so whichever flow finishes first
        // dismisses it.
        close(EmailLoginDialog.dialog);
        close(EmailUnbindDialog.dialog);
    }

    /**
     * A save of progress is done: closes the save-progress chooser and the email dialog.
     */
    public static void closeSaveProgressDialogs() {
        close(SaveProgressDialog.dialog);
        close(EmailLoginDialog.dialog);
    }

    public static void logout() {
        LoginController.logOutToLogin();
    }

    /**
     * The activity goes away: closes every account dialog still shown.
     */
    public static void release() {
        // Closing a null or hidden dialog does nothing, so the overlapping groups here can run in
        // any order.
        closeAuthDialog();
        onLogin();
        closeEmailDialogs();
        closeSaveProgressDialogs();
    }

    private static void close(CustomDialog dialog) {
        // Null means that dialog was never built. A dialog that is not showing is skipped, so
        // dismiss is never called on it twice.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
