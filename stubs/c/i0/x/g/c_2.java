// Stand-in for the Taobao image decoder's rewindable input (com.taobao.pexode, shipped obfuscated):
// a buffered stream over the source with a buffer of the given size.
package c.i0.x.g;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class c_2 extends BufferedInputStream {
    public c_2(InputStream in, int size) {
        super(in, size);
    }
}
