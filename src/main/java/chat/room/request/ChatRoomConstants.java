/*
 * Fixed business-type and namespace codes used by ChatRoomParamBuilder for every param and by
 * ChatRoomManager.newClient for its client.
 */
package chat.room.request;

import com.youku.yktalk.sdk.base.entity.BizType;
import com.youku.yktalk.sdk.base.entity.ChatType;
import com.youku.yktalk.sdk.base.entity.NameSpace;

public class ChatRoomConstants {
    public static final int bizType = BizType.THREE.getBizType();
    public static final int namespace = NameSpace.TWO.getNameSpace();

    static {
        ChatType.FOUR.getChatType();
    }
}
