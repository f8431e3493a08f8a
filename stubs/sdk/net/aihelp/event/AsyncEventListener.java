/*
 * Stand-in for the AIHelp support SDK's AsyncEventListener (an AAR).
 */
package net.aihelp.event;

public interface AsyncEventListener {
    void onAsyncEventReceived(String message, Acknowledgment acknowledgment);
}
