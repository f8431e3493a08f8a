/*
 * Drives the progress bar, visibility and title for the WebView in the authentication dialog.
 * While the page loads, progress updates keep the bar shown. At 100 the bar is hidden, the WebView
 * (which starts hidden) is revealed and the shared progress dialog is closed.
 */
package app.account.dialog;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ProgressDialogUtil;

public final class AuthWebChromeClient extends WebChromeClient {

    public final WebView webView;
    public final TextView titleText;
    public final ProgressBar progressBar;

    public AuthWebChromeClient(
            final ProgressBar progressBar, final WebView webView, final TextView titleText) {
        this.progressBar = progressBar;
        this.webView = webView;
        this.titleText = titleText;
    }

    @Override
    public final void onProgressChanged(final WebView view, final int newProgress) {
        // All of this, including revealing the WebView, is skipped when no progress bar was given.
        if (progressBar != null) {
            progressBar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                webView.setVisibility(View.VISIBLE);
                ProgressDialogUtil.getInstance().close();
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // Titles that Kits.Empty.check flags are ignored, which keeps the previous header text.
        if (!Kits.Empty.check(title)) {
            titleText.setText(title);
        }
    }
}
