package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.at;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * Builds the data of an "@" mention the live chat input takes: the mentioned user's id and nick
 * name as a JSON object text.
 */
public class AtHelper {

    /** {"ytid": id, "nickName": name} as text; null when the id or the name is empty. */
    public static String assembleAtData(String ytid, String nickName) {
        if (TextUtils.isEmpty(ytid) || TextUtils.isEmpty(nickName)) {
            return null;
        }
        JSONObject object = new JSONObject();
        object.put("ytid", ytid);
        object.put("nickName", nickName);
        return object.toJSONString();
    }
}
