// Stand-in for the Taobao network library's global switches (anet, outside SDK, obfuscated f.a.c).
package f.a;

public class c_2 {
    /** Switch set by the app at network setup (the library's optional session feature). */
    public static volatile boolean e_4;
}
