// Part of the gateway stand-in (GatewayServer): answers the calls made on entering a Laifeng live
// room (app.live.roomentry.RoomEntry and its LaifengPreloader): the room info, the room's live full
// info and its anchor's user info, each worked out from the room id of the request and the rooms
// of data.json's "liveRooms". A room the data set does not hold gets the gateway's failure answer.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class LiveAnswers {
    static final String ROOM_INFO_API = "mtop.youku.laifeng.live.center.room.info";
    static final String FULL_INFO_API = "mtop.youku.live.com.livefullinfo";
    static final String USER_INFO_API = "mtop.laifeng.com.center.user.info.get";

    private LiveAnswers() {
    }

    static boolean handles(String api, String version) {
        return (ROOM_INFO_API.equals(api) || USER_INFO_API.equals(api)) && "1.0".equals(version)
                || FULL_INFO_API.equals(api) && "4.0".equals(version);
    }

    /** The answer to a call that {@link #handles} names; the room is the "roomId" (or "liveId") sent. */
    static JSONObject answer(JSONObject dataSet, String api, String version, JSONObject request, String baseUrl) {
        String roomId = request.getString(FULL_INFO_API.equals(api) ? "liveId" : "roomId");
        JSONObject room = null;
        JSONArray rooms = dataSet.getJSONArray("liveRooms");
        for (int i = 0; rooms != null && i < rooms.size(); i++) {
            if (rooms.getJSONObject(i).getString("id").equals(roomId)) {
                room = rooms.getJSONObject(i);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("api", api);
        answer.put("v", version);
        if (room == null) {
            answer.put("ret", JSONArray.parseArray("[\"FAIL_BIZ_ROOM_NOT_EXIST::no live room " + roomId + "\"]"));
            answer.put("data", new JSONObject());
            return answer;
        }
        JSONObject anchor = room.getJSONObject("anchor");
        String face = baseUrl + "/img/" + anchor.getString("color") + "/120x120.png";
        JSONObject data = new JSONObject(true);
        if (ROOM_INFO_API.equals(api)) {
            // LaifengRoomInfoData: the anchor and the room
            JSONObject anchorData = new JSONObject(true);
            anchorData.put("id", anchor.getLong("id"));
            anchorData.put("ytid", anchor.getLong("id"));
            anchorData.put("nickName", anchor.getString("nickName"));
            anchorData.put("faceUrl", face);
            JSONObject roomData = new JSONObject(true);
            roomData.put("id", room.getLong("id"));
            roomData.put("screenId", room.getLong("screenId"));
            roomData.put("pk", false);
            roomData.put("horizontalScreen", room.getBooleanValue("horizontal"));
            data.put("anchor", anchorData);
            data.put("room", roomData);
        } else if (USER_INFO_API.equals(api)) {
            // ActorRoomUserInfo: the room's anchor
            JSONObject user = new JSONObject(true);
            user.put("id", anchor.getString("id"));
            user.put("nickName", anchor.getString("nickName"));
            user.put("faceUrl", face);
            user.put("level", anchor.getIntValue("level"));
            user.put("gender", anchor.getIntValue("gender"));
            data.put("user", user);
        } else {
            // LiveFullInfoData; liveStatus 1: live, 2: replay, 5: preview
            data.put("liveId", room.getLong("id"));
            data.put("name", room.getString("title"));
            data.put("desc", room.getString("desc"));
            data.put("screenId", room.getLong("screenId"));
            data.put("anchorYtid", anchor.getLong("id"));
            data.put("liveStatus", room.getIntValue("liveStatus"));
        }
        answer.put("ret", JSONArray.parseArray("[\"SUCCESS::call succeeded\"]"));
        answer.put("data", data);
        return answer;
    }
}
