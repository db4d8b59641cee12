// Stand-in for the image SDK's entry point (obfuscated c.i0.z.j): makes load requests; the
// loading is done by the image.loader stand-in.
package c.i0.z.j;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 f() {
        return INSTANCE;
    }

    /** A request for the URL. */
    public c_2 g(String url) {
        return new c_2(url);
    }
}
