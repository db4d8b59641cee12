// Stand-in for the image SDK's url scheme helper (obfuscated c.i0.z.m): the url that names an app
// drawable resource for an image view to load.
package c.i0.z.m;

public class d_2 {
    private d_2() {
    }

    /** The url of the drawable resource with the given id: "res://" and the id. */
    public static String h(int resId) {
        return "res://" + resId;
    }
}
