/*
 * Stand-in for the Google Mobile Ads SDK's AdInspectorError (an AAR); this stand-in has no ad inspector.
 */
package com.google.android.gms.ads;

public final class AdInspectorError {
}
