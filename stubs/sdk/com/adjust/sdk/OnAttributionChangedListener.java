/*
 * Stand-in for the Adjust SDK's OnAttributionChangedListener (v4 API, an AAR).
 */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
