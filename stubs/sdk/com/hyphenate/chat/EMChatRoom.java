/*
 * Stand-in for the Hyphenate IM SDK's EMChatRoom (the SDK is an AAR that cannot be had here): a room
 * on the chat server and its members.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EMChatRoom {
    private final String id;
    private final String name;
    final Set<String> members = ConcurrentHashMap.newKeySet();

    EMChatRoom(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getMemberList() {
        return new ArrayList<>(members);
    }
}
