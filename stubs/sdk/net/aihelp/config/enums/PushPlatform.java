/*
 * Stand-in for the AIHelp support SDK's PushPlatform (an AAR): the push services a token can come from.
 * Lua picks one by its index into values().
 */
package net.aihelp.config.enums;

public enum PushPlatform {
    APNS, FIREBASE, JPUSH, GETUI
}
