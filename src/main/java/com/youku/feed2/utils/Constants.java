package com.youku.feed2.utils;

import com.hihonor.youku.video.R;

/**
 * Constants of the feed cards.
 */
public class Constants {
    /** View tag (a Boolean): true while the card shows the uploader avatar panel. */
    public static final int YUGO_FLAG_SHOWED_AVATAR = R.id.yugo_flag_showed_avatar;
}
