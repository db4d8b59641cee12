/*
 * Parses the light and dark VIP level icon strings, and uses the light icon when the dark one is
 * present but empty.
 */
package com.youku.arch.v2.pom.feed.property;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class VipUserInfoDTO implements Serializable{

    public String vipLevelIcon2;
    public String vipLevelDarkIcon2;

    public static VipUserInfoDTO formatVipUserInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        VipUserInfoDTO userInfoDTO = new VipUserInfoDTO();

        if(jsonObject.containsKey("vipLevelIcon2")){
            userInfoDTO.vipLevelIcon2 = DebugModule.optString(jsonObject, "vipLevelIcon2", "");
        }
        // Runs only when the dark key exists, so a missing key leaves the dark icon null. The
        // light icon is parsed first, so {"vipLevelIcon2":"a","vipLevelDarkIcon2":""} gives a dark
        // icon of "a".
        if(jsonObject.containsKey("vipLevelDarkIcon2")){
            userInfoDTO.vipLevelDarkIcon2 = DebugModule.optString(jsonObject, "vipLevelDarkIcon2", "");

            if(TextUtils.isEmpty(userInfoDTO.vipLevelDarkIcon2)){
                userInfoDTO.vipLevelDarkIcon2 = userInfoDTO.vipLevelIcon2;
            }
        }

        return userInfoDTO;
    }
}
