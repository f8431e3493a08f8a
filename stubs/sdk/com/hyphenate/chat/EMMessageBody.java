/*
 * Stand-in for the Hyphenate IM SDK's EMMessageBody (the SDK is an AAR that cannot be had here).
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
