/*
 * Stand-in for the Google Mobile Ads SDK's InitializationStatus (an AAR).
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
