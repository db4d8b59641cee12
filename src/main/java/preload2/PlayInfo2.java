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
}
