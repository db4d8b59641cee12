// Stand-in for the image SDK's memory cache (obfuscated c.i0.z.c): the decoded image under a key,
// here the image.loader stand-in's memory cache.
package c.i0.z.c;

import image.loader.ImageLoader;

public class c_2 {
    /** The cached image of key (catalog is not used by the stand-in), or null. */
    public Object get(String key, int catalog) {
        return ImageLoader.getInstance().getCached(key);
    }
}
