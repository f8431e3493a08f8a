/*
 * Stand-in for the AIHelp support SDK's EventType (an AAR): the events a listener can be registered for.
 */
package net.aihelp.event;

public enum EventType {
    MESSAGE_ARRIVAL
}
