package com.youku.messagecenter.chat.vo;

/**
 * The extra info (JSON) of a chat's account: the verified badge icon and, for subscribe chats,
 * the identity icon shown beside the name.
 */
public class AccountInfoExtraInfo {
    private String verifiedIcon;
    private String identityIcon;

    public String getVerifiedIcon() {
        return verifiedIcon;
    }

    public void setVerifiedIcon(String verifiedIcon) {
        this.verifiedIcon = verifiedIcon;
    }

    public String getIdentityIcon() {
        return identityIcon;
    }

    public void setIdentityIcon(String identityIcon) {
        this.identityIcon = identityIcon;
    }
}
