package com.youku.live.dago.model.data;

import java.io.Serializable;

/**
 * The anchor info of a live room (mtop.youku.live.widget.liveInfo.getInfo): whether the user
 * follows the anchor.
 */
public class LiveInfoGetAnchorInfoDataModel implements Serializable {
    public boolean followed;
}
