/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (an AAR). There is no push server: it counts
 * the token deletions for a test to read.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public int deletedTokens;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Done at once here; the library's task finishes after its server call.
     */
    public Task<Void> deleteToken() {
        deletedTokens++;
        return new Task<>(null, null);
    }
}
