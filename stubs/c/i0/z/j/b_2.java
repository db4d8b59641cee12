// Stand-in for the image SDK's entry point (obfuscated c.i0.z.j): makes load requests; the
// loading is done by the image.loader stand-in.
package c.i0.z.j;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 f() {
        return INSTANCE;
    }

    /** The cache manager. */
    public final c.i0.z.c.e_2 d = new c.i0.z.c.e_2();
    /** The engine's options that cache keys are made with. */
    public final Object p = new Object();
    /** The cache key inspector (private in the SDK; callers read it reflectively). */
    private final c.i0.z.e.a_2 n = new c.i0.z.e.a_2();

    /** The holder of the bitmap pool (always empty in this stand-in). */
    public final c.i0.z.b.b_2 c_4 = new c.i0.z.b.b_2();

    /** A request for the URL. */
    public c_2 g(String url) {
        return new c_2(url);
    }
}
