/*
 * Holds one logged-in user; run first hands it to LoginController and then reports it to
 * AdInitNotifier with 0, so the user is stored before the game is told.
 */
package app.ads;

import com.zalnovio.sdk.bean.LoginResultBean;

import notifier.AdInitNotifier;

/**
 * Finishes a login a moment after LoginHelper.handleLoginSuccess: stores the user (which also closes
 * the login dialogs) and tells the game.
 */
public final class PostLoginTask implements Runnable {
    public final LoginResultBean.DataBean user;

    public PostLoginTask(LoginResultBean.DataBean user) {
        this.user = user;
    }

    @Override
    public void run() {
        LoginController.onLoginSuccess(user);
        AdInitNotifier.notifyUserInfo(user, 0);
    }
}
