// Stand-in for the Oscar media recorder SDK's video config (shipped obfuscated): height (a),
// width (b) and frame rate (c).
package c.b0.a.n;

public class g_2 {
    public int a;
    public int b;
    public int c;
}
