package com.youku.arch.v2.pom.feed.property;

import java.io.Serializable;

/**
 * Sticker shown on a feed item, with its fan number info.
 */
public class StickerDTO implements Serializable {
    public String stickerImageUrl;
    public PasterSuitInfoDTO pasterSuitInfoDTO;

    public static class PasterSuitInfoDTO implements Serializable {
        public String fansNumber;
        public String fansNumberColor;
    }
}
