// Stand-in for the Oscar media recorder SDK's audio config (shipped obfuscated): sample rate (a),
// channel config (b) and MIME type (d).
package c.b0.a.b;

public class c_2 {
    public int a;
    public int b;
    public String d;
}
