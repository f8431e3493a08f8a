/*
 * Stand-in for the Hyphenate IM SDK's HyphenateException (the SDK is an AAR that cannot be had here).
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(int errorCode, String description) {
        // Keeps only the text "code: description"; the SDK's HyphenateException also returns the
        // code itself from getErrorCode().
        super(errorCode + ": " + description);
    }
}
