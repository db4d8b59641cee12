package com.youku.danmaku.data.dao;

import java.io.Serializable;

/**
 * An in-app channel a famous danmaku scene can be shared to (beside the outside platforms), as the
 * detail page hands it over with the "update_danmaku_share_channels" event: its icon and name, and
 * the page (url) that takes the shared image.
 */
public class DanmakuShareChannel implements Serializable {
    public String id;
    public String title;
    public String iconUrl;
    /** The page that publishes the shared image; it is opened with the image path appended. */
    public String url;
}
