/*
 * Stand-in for the AIHelp support SDK's Acknowledgment (an AAR), handed along with each event; no caller uses it.
 */
package net.aihelp.event;

public final class Acknowledgment {
}
