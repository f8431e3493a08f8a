/*
 * Stand-in for the Hyphenate IM SDK's EMChatRoomManager (the SDK is an AAR that cannot be had here):
 * the chat server's rooms and members. Callbacks and listeners are called on the calling thread;
 * the test hooks raise the server's room events.
 */
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoomManager {
    private final Map<String, EMChatRoom> rooms = new ConcurrentHashMap<>();
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.add(listener);
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        String user = EMClient.getInstance().getCurrentUser();
        EMChatRoom room = rooms.get(roomId);
        if (user == null) {
            callback.onError(EMClient.USER_NOT_LOGIN, "User is not logged in");
        } else if (room == null) {
            callback.onError(EMClient.CHATROOM_INVALID_ID, "Chat room does not exist");
        } else {
            room.members.add(user);
            callback.onSuccess(room);
        }
    }

    public void leaveChatRoom(String roomId) {
        EMChatRoom room = rooms.get(roomId);
        String user = EMClient.getInstance().getCurrentUser();
        if (room != null && user != null) {
            room.members.remove(user);
        }
    }

    public EMChatRoom getChatRoom(String roomId) {
        return rooms.get(roomId);
    }

    /** Test hook: a room made on the server, with its first members. */
    public EMChatRoom createChatRoom(String roomId, String name, String... members) {
        EMChatRoom room = new EMChatRoom(roomId, name);
        room.members.addAll(Arrays.asList(members));
        rooms.put(roomId, room);
        return room;
    }

    /** Test hook: a member leaves the room. */
    public void memberExited(String roomId, String participant) {
        EMChatRoom room = rooms.get(roomId);
        if (room != null && room.members.remove(participant)) {
            for (EMChatRoomChangeListener listener : listeners) {
                listener.onMemberExited(roomId, room.getName(), participant);
            }
        }
    }

    /** Test hook: the server removes a member, for reason (0 kicked, 1 room destroyed, 2 offline). */
    public void removeMember(String roomId, String participant, int reason) {
        EMChatRoom room = rooms.get(roomId);
        if (room != null && room.members.remove(participant)) {
            for (EMChatRoomChangeListener listener : listeners) {
                // Raised here for any participant, even one that is not this device's user; the
                // SDK raises it only when the current user is removed.
                listener.onRemovedFromChatRoom(reason, roomId, room.getName(), participant);
            }
        }
    }
}
