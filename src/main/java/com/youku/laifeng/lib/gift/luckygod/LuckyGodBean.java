/*
 * Turns lucky-god messages from JSON into a flat serializable bean. getLuckyGodMsgBean takes a
 * message envelope, pulls out its "body" object, turns it back into a string and maps that onto
 * the bean. getLuckyGodBean maps a string that already has the bean's own shape. Both return null
 * rather than throwing when the input is empty or malformed.
 */
package com.youku.laifeng.lib.gift.luckygod;

import android.text.TextUtils;

import app.login.core.base.data.json.ImageLoaders;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckyGodBean implements Serializable {

    public int state;
    public long anchorId;
    public long uid;
    public String anchorName;
    public String nickName;
    public String desc;
    public String appName; //应用名称
    public long roomId;
    public long giftId;
    public long num;
    public long coins;
    public long giftNum;
    public long rewardCoins;
    public long angelGiftId;
    public long id;
    public long showTime;
    public long screenId;
    public long remaindTime;

    public List<String> userList;


    /**
     * Returns null for null or empty input, for unparsable JSON, and for a missing or non-object
     * "body" key; errors are printed, not rethrown.
     */
    private static JSONObject getBodyObject(String jsonMsg) {
        JSONObject body = null;
        if (!TextUtils.isEmpty(jsonMsg)) {
            try {
                JSONObject result = new JSONObject(jsonMsg);
                body = result.getJSONObject("body");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return body;
    }

    public static LuckyGodBean getLuckyGodMsgBean(String jsonMsg) {
        LuckyGodBean json = null;
        try {
            // Starts empty so that a null body makes the emptiness check below skip mapping, and
            // the method returns null.
            String jsonStr = "";
            JSONObject jsonObj = getBodyObject(jsonMsg);
            if (jsonObj != null) {
                jsonStr = jsonObj.toString();
            }
            if (!TextUtils.isEmpty(jsonStr)) {
                json = ImageLoaders.ActionHelper.fromJson(jsonStr, LuckyGodBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
    public static LuckyGodBean getLuckyGodBean(String json) {
        LuckyGodBean luckyGodBean = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                // Any mapping failure is caught below, so callers only ever see a bean or null.
                luckyGodBean = ImageLoaders.ActionHelper.fromJson(json, LuckyGodBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return luckyGodBean;
    }
}
