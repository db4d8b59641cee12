package preload2;

import com.youku.arch.v2.pom.feed.property.SegUrlDTO;
import com.youku.arch.v2.pom.feed.property.UpsDomainDTO;

import java.util.List;

/**
 * What the feed preloader is asked to preload for one video: its id and stream as the feed item
 * gives them, where the request comes from, and until when the entry is good.
 */
public class PlayInfo2 {
    /** The video id (or the ad request id of a bid). */
    public String vid;
    public String title;
    /** "feeds" when the feed item carries its stream, "vid" when only the id is known. */
    public String sourceType;
    public String sourceTag;
    public String streamType;
    public long size;
    /** Length in milliseconds. */
    public long duration;
    public String m3u8Url;
    public int clarity;
    public String url;
    public int type;
    public boolean enabled;
    /** The stream's segments in server order. */
    public List<SegUrlDTO> segments;
    /** The mp4 domains for wifi and cellular. */
    public UpsDomainDTO domain;
    /** Wall-clock time in milliseconds after which the entry is stale; 0 when not set. */
    public long expireAt;
    public boolean autoPlay;
    /** Only preload, do not play. */
    public boolean preloadOnly;
    /** Which player the play is meant for: 0 the single (feed) player, 2 the second player of dual mode. */
    public int playerType;
    /** Preload priority bits; bit 0x10 marks a video that may be served from the video cache. */
    public int priority;
    /** Trace id carried through the preload requests of this video, for the logs. */
    public String trace;
    /** Whether the play uses auto quality; then any cached quality matches. */
    public boolean autoQuality;
    /** Stop after the cache checks: no video-info (UPS) list request is sent for it. */
    public boolean skipUps;
    /** The quality index asked for; below 0 the user's default quality. */
    public int index = -1;
    /** Whether to turbo-preload further videos after this one. */
    public boolean moreTurbo;
    /** The page the video is shown on, for the preload reports. */
    public String pageName;
    /** Extra play data the feed item carried (e.g. a local copy); when set the video counts as locally available. */
    public String extra;
    /** Where the play starts, in milliseconds. */
    public int startPosition;
    /** Whether the entry counts as preloaded; a caller clears it when it hands the entry in again. */
    public boolean preloaded;
}
