/*
 * Runs a countdown on a TextView with a Runnable that reposts itself on the main Handler every
 * second. send resets the state, so a second press restarts the count rather than running two.
 */
package com.zalnovio.sdk.util;

import android.widget.TextView;

/**
 * Countdown on a send-code button: disabled and showing prefix + seconds left, then enabled
 * again with the end text.
 */
public class SendVerifyCodeUtil {

    private final TextView textView;

    private String prefix;

    private String endText;

    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                textView.setEnabled(true);
                textView.setText(endText);
                return;
            }
            textView.setText(prefix + secondsLeft + "s");
            // Example: seconds 3 shows "3s", "2s" and "1s" one second apart, then the end text on
            // the fourth run. Seconds 0 goes straight to the end text.
            secondsLeft--;
            MainLooper.getInstance().postDelayed(this, 1000L);
        }
    };

    public SendVerifyCodeUtil(TextView textView) {
        this.textView = textView;
    }

    public void send(String prefix, String endText, int seconds) {
        // Dropping any pending tick first keeps a single chain running.
        MainLooper.getInstance().removeCallbacks(tick);
        this.prefix = prefix;
        this.endText = endText;
        this.secondsLeft = seconds;
        textView.setEnabled(false);
        MainLooper.getInstance().post(tick);
    }
}
