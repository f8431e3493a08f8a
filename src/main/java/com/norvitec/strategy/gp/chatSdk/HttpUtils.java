/*
 * httpGet queues each request on one daemon worker, where get opens the connection, reads the
 * whole body and decodes it as UTF-8. The callback therefore runs on that worker, not on the
 * caller's thread, and gets null on any I/O failure.
 */
package com.norvitec.strategy.gp.chatSdk;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plain HTTP GET on one worker thread, so requests are answered in the order they were made.
 */
public class HttpUtils {
    private static final String TAG = HttpUtils.class.getSimpleName();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "HttpUtils");
        thread.setDaemon(true);
        return thread;
    });

    public interface HttpGetCallback {
        /**
         * The response body, or null when the request failed.
         */
        void onResult(String body);
    }

    public static void httpGet(final String url, final HttpGetCallback callback) {
        WORKER.execute(() -> callback.onResult(get(url)));
    }

    private static String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connecting and for every read; a timeout throws an IOException,
            // so the callback gets null instead of the worker waiting on.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getInputStream throws for an error status such as 404, so those responses also end
            // in null.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (IOException e) {
            Log.e(TAG, "httpGet:" + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
