// Stand-in for the image SDK's cache key inspector (obfuscated c.i0.z.e): turns an image url into
// the key its memory cache entry is stored under. The image.loader stand-in keys by url.
package c.i0.z.e;

public class a_2 {
    /** The memory cache key of url. */
    public String a(String url) {
        return url;
    }
}
