/*
 * Holds the current room param and the builder that produces it. rebuildParam swaps in a param for
 * another room id, and RoomInfoCallback replaces the param after a successful reply.
 */
package chat.room.request;

import im.accs.dispatch.AccsCounter;
import im.accs.dispatch.CounterRegistry;

import com.youku.yktalk.sdk.base.entity.ChatRoomParam;

public class ChatRoomManager {
    public ChatRoomParam roomParam;

    public ChatRoomParamBuilder builder;

    public ChatRoomManager(ChatRoomParam param, ChatRoomParamBuilder builder) {
        this.roomParam = param;
        this.builder = builder;
    }

    /** Builds a param for the given room id, leaving the builder's own room id unchanged. */
    public void rebuildParam(String roomId) {
        // If roomId is empty, buildParam generates an id into builder.roomId. Restoring the
        // original afterwards discards that generated id, so the builder never keeps it.
        String origRoomId = builder.roomId;
        builder.roomId = roomId;
        ChatRoomParam param = builder.buildParam();
        builder.roomId = origRoomId;
        roomParam = param;
    }

    public static AccsCounter newClient() {
        // The namespace is passed before the bizType.
        return CounterRegistry.create(ChatRoomConstants.namespace, ChatRoomConstants.bizType);
    }
}
