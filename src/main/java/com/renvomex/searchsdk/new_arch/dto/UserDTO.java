package com.renvomex.searchsdk.new_arch.dto;

/** The uploader of a result: avatar, verified badge, vip badge and live state ("1" is live). */
public class UserDTO extends SearchBaseDTO {
    public String userImg;
    public String verifiedIcon;
    public String rightImg;
    public String liveStatus;
}
