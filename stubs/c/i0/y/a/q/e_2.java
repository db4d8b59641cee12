// Stand-in for the PHA container SDK's manifest cache (shipped obfuscated as c.i0.y.a.q.e): a PHA
// page's manifest is kept under a key made from its manifest uri; c gives that key. No PHA engine
// runs here, so no manifest is fetched into it.
package c.i0.y.a.q;

import android.net.Uri;

public class e_2 {
    public static class a_2 {
        public static final e_2 a = new e_2();
    }

    /** The cache key of the manifest at uri; 0 for no uri. */
    public int c(Uri uri) {
        return uri == null ? 0 : uri.toString().hashCode();
    }
}
