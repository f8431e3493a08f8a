/*
 * Stand-in for the Adjust SDK's LogLevel (v4 API, an AAR).
 */
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
