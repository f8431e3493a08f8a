/*
 * Stand-in for Google Play services' ApiException (an AAR): a failed call's status code. The library
 * builds it from a Status; this stand-in from the code alone.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode) {
        super(statusCode + ": ");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
