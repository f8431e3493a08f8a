package app.ads;

import com.zalnovio.sdk.util.LogTool;

public final class LogHelper {

    public static void log(String msg, boolean isImport) {
        // Appends the isImport as text, e.g. ("paused:", true) gives "paused:true".
        LogTool.d(new StringBuilder(msg).append(isImport).toString());
    }

}
