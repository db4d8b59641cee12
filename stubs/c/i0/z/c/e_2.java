// Stand-in for the image SDK's cache manager (obfuscated c.i0.z.c): gives its memory caches.
package c.i0.z.c;

public class e_2 {
    private final d_2 caches = new d_2();

    /** The memory caches by kind. */
    public d_2 a() {
        return caches;
    }
}
