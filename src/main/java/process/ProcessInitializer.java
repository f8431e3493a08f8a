/*
 * Installs one global RxJava error handler for the process.
 */
package process;

import com.zalnovio.sdk.util.LogTool;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Process-wide set-up run once from initApplication: an Rx error that can no longer reach its
 * subscriber (e.g. a request failing after its dialog was closed) is logged instead of ending the process.
 */
public final class ProcessInitializer {

    public static void initialize() {
        // Replaces any handler set earlier, and a later setErrorHandler call would replace this
        // one in turn.
        RxJavaPlugins.setErrorHandler(LogTool::e);
    }
}
