// Stand-in for the image SDK's memory cache registry (obfuscated c.i0.z.c): the cache of a kind of
// image; the image.loader stand-in has one cache for all kinds.
package c.i0.z.c;

public class d_2 {
    private final c_2 cache = new c_2();

    public c_2 get(int kind) {
        return cache;
    }
}
