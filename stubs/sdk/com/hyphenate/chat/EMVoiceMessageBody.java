/*
 * Stand-in for the Hyphenate IM SDK's EMVoiceMessageBody (the SDK is an AAR that cannot be had here):
 * a local voice file and its length in seconds.
 */
package com.hyphenate.chat;

import android.net.Uri;

public class EMVoiceMessageBody extends EMMessageBody {
    private final Uri localUri;
    private final int length;

    public EMVoiceMessageBody(Uri localUri, int length) {
        this.localUri = localUri;
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public String getLocalUrl() {
        return localUri.getPath();
    }

    public Uri getLocalUri() {
        return localUri;
    }
}
