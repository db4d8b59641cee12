// Stand-in for the Taobao image decoder's degrade listener type (com.taobao.pexode, shipped
// obfuscated): a_3.a is the shared listener that decodes are handed.
package c.i0.x;

public class a_2 {
    public static class a_3 {
        public static final a_2 a = new a_2();
    }
}
