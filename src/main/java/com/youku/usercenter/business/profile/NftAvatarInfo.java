package com.youku.usercenter.business.profile;

import java.io.Serializable;

/**
 * The NFT avatar entry the server offers the user: where tapping it leads.
 */
public class NftAvatarInfo implements Serializable {
    public String jumpUrl;
}
