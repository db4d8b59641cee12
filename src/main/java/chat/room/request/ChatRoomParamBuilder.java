/*
 * Assembles a ChatRoomParam from the builder's mutable fields, fixed codes, the user id, the
 * device id and the app key. Room settings go into a string map that is serialized as JSON into
 * param.ext. The builder is reused across calls, so fields set before buildParam shape each param,
 * and a room id it generates persists for the next build.
 */
package chat.room.request;

import android.content.Context;
import android.text.TextUtils;

import app.format.PlanetUtils;
import app.room.service.RoomUtils;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.core.service.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.ut.device.UTDevice;
import com.youku.yktalk.sdk.base.entity.ChatRoomParam;

import java.util.HashMap;

public class ChatRoomParamBuilder {
    public Context context;
    public String roomId;
    public int roomType;
    public String currentShowId;
    public String roomName;
    /** The room id remembered from the last visit (sp_chat_room/last_room_id); cleared before a new room is created. */
    public String lastRoomId;


    public ChatRoomParamBuilder(Context context) {
        this.context = context;
    }

    public ChatRoomParam buildParam() {
        ChatRoomParam param = new ChatRoomParam();
        param.bizType = ChatRoomConstants.bizType;
        param.namespace = ChatRoomConstants.namespace;
        param.userType = 1;

        // channelType is set only for interactive rooms. Otherwise it keeps whatever value
        // ChatRoomParam starts with.
        if (RoomUtils.isInteractiveRoom()) {
            param.channelType = 1;
        }

        String uid = PlanetUtils.getUid();

        // a generated room id is kept for later builds
        if (TextUtils.isEmpty(roomId)) {
            // A roomType of 0 counts as 1, both here and in the ext map. For example, 0 gives
            // "roomType":"1", while 3 stays "3".
            roomId = DatabaseHelperLogger.generateRoomId(param.namespace, param.bizType, 4, uid,
                    roomType == 0 ? 1 : roomType);
        }

        String creatorUtdid = UTDevice.getUtdid(context.getApplicationContext());
        String creatorAppKey = DebugConfig.getAppKey();

        HashMap<String, String> map = new HashMap<>();
        // A null roomName is left out of the map rather than stored.
        if (roomName != null) {
            map.put("roomName", roomName);
        }
        map.put("roomType", String.valueOf(roomType == 0 ? 1 : roomType));
        map.put("tagId", "1");
        map.put("roomTheme", "0");
        map.put("playType", "0");

        map.put("roomId", roomId);
        map.put("creatorYtid", uid);
        map.put("creatorUtdid", creatorUtdid);
        map.put("creatorAppKey", creatorAppKey);
        map.put("isVip", String.valueOf(LoginHelper.isVipUser()));

        // A null or empty show id is omitted from ext.
        if (!TextUtils.isEmpty(currentShowId)) {
            map.put("currentShowId", currentShowId);
        }

        // The same roomId is written both here and inside ext, so the two values match.
        param.roomId = roomId;


        param.ext = JSON.toJSONString(map);

        param.retryTime = 1;
        return param;
    }
}
