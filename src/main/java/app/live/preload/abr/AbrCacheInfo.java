package app.live.preload.abr;

/**
 * A live room's ABR master play list fetched ahead of the room page: its address, its text and
 * how long the fetch took (ms).
 */
public class AbrCacheInfo {
    public String address;
    public String content;
    public long cost;
}
