package com.youku.live.dago.oneplayback.player.plugins.multiscene.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One stream of a multi-view live room (parsed from the room's JSON): its scene and ids, its
 * template type ("0" source, "1" mixed, "2" cover; the is* flags are set from it), its definition
 * and the places of its scenes on screen.
 */
public class RaphaelStream implements Serializable {
    public String streamId;
    public String sceneId;
    public String liveId;
    public String templateType;
    public boolean isMixed;
    public boolean isSource;
    public boolean isCover;
    public boolean paid;
    /** 0: not live. */
    public int liveStatus;
    public String definitionW;
    public String definitionH;
    public int width;
    public int height;
    /** The low-latency (artc) play url of the stream. */
    public String currentArtcUrl;
    public List<LocationInfo> locationInfo;
}
