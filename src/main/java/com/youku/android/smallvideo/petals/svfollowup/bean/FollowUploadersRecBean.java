package com.youku.android.smallvideo.petals.svfollowup.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One recommended uploader of the follow-uploaders card, as the card's data lists it.
 */
public class FollowUploadersRecBean implements Serializable {
    /** The uploader's user id. */
    public String uid;
    /** 1 when the viewer follows the uploader, else 0. */
    public int follow;
    public String nickName;
    public String avatar;
    /** The verified (V) badge's image; empty when the uploader is not verified. */
    public String verifiedIcon;
    public String verifiedDesc;
    /** Why the uploader is recommended. */
    public String recReason;

    /** The uploader's tracking params: its uid. */
    public HashMap<String, String> converMapInfo() {
        HashMap<String, String> map = new HashMap<>(2);
        if (uid != null) {
            map.put("uid", uid);
        }
        return map;
    }
}
