// Stand-in for the Taobao network library's config storage (anet, outside SDK, obfuscated f.a.w): where the
// library keeps its settings, through the app's reader and writer.
package f.a.w;

public class a_2 {
    /** The storage the library uses; null until the app sets one. */
    public static volatile a_3 a;

    /** Reads and writes the library's settings. */
    public interface b_3 {
        String read(String key);

        void write(String key, String value);
    }

    /** Storage over the app's reader and writer. */
    public static class a_3 {
        public final b_3 io;

        public a_3(b_3 io) {
            this.io = io;
        }

        public String get(String key) {
            return io != null && key != null ? io.read(key) : null;
        }

        public void put(String key, String value) {
            if (io != null && key != null) {
                io.write(key, value);
            }
        }
    }
}
