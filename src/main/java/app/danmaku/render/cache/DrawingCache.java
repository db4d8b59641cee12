package app.danmaku.render.cache;

/** The bitmap a danmaku was drawn into, and the bytes it takes. */
public class DrawingCache {
    public final DrawingCacheItem holder = new DrawingCacheItem();
    /** Bytes of the bitmap. */
    public int size;
}
