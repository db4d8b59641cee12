// Stand-in for the image SDK's image uri info (obfuscated c.i0.z.m): an image url with the key its
// memory cache entry has (l) and the cache catalog it sits in (k).
package c.i0.z.m;

import c.i0.z.e.a_2;

public class b_2 {
    public final String url;
    public final a_2 keyInspector;
    /** The engine's options the request was made with (kept as given). */
    public final Object options;

    public b_2(String url, a_2 keyInspector, Object options) {
        this.url = url;
        this.keyInspector = keyInspector;
        this.options = options;
    }

    /** The memory cache key. */
    public String l() {
        return keyInspector == null ? url : keyInspector.a(url);
    }

    /** The cache catalog: the image.loader stand-in keeps one catalog (0) for every size. */
    public int k() {
        return 0;
    }
}
