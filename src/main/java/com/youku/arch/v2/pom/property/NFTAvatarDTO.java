/*
 * Copies four dynamic-avatar strings (image, video URL, background colour, detail URL) from a
 * fastjson object into a new NFTAvatarDTO. null input returns null. Each field is set only when
 * its key is present and is read through DebugModule.optString with an empty-string default, so an
 * absent key leaves that field null rather than empty.
 */
package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class NFTAvatarDTO implements Serializable {

    public String nftDynamicAvatar;
    public String nftDynamicAvatarVideoUrl;
    public String nftDynamicAvatarBackgroundColor;

    public String nftDynamicAvatarDetailUrl;

    public static NFTAvatarDTO formatWidgetDTO(JSONObject ja){

        NFTAvatarDTO avatar = null;
        if (ja != null) {
            avatar = new NFTAvatarDTO();
            if (ja.containsKey("nftDynamicAvatar")) {
                avatar.nftDynamicAvatar = DebugModule.optString(ja,"nftDynamicAvatar","");
            }
            if (ja.containsKey("nftDynamicAvatarVideoUrl")) {
                avatar.nftDynamicAvatarVideoUrl = DebugModule.optString(ja,"nftDynamicAvatarVideoUrl","");
            }
            if (ja.containsKey("nftDynamicAvatarBackgroundColor")) {
                avatar.nftDynamicAvatarBackgroundColor = DebugModule.optString(ja,"nftDynamicAvatarBackgroundColor","");
            }
            if (ja.containsKey("nftDynamicAvatarDetailUrl")) {
                avatar.nftDynamicAvatarDetailUrl = DebugModule.optString(ja,"nftDynamicAvatarDetailUrl","");
            }
        }
        return avatar;
    }
}
