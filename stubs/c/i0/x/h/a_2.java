// Stand-in for the Taobao image decoder's formats (com.taobao.pexode, shipped obfuscated): d is
// the JPEG format.
package c.i0.x.h;

public class a_2 {
    public static final String d = "image/jpeg";
}
