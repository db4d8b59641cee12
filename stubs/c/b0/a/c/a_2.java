// Stand-in for the Oscar media recorder SDK's source size (shipped obfuscated): width (b),
// height (c_4) and rotation in degrees (d).
package c.b0.a.c;

public class a_2 {
    public int b;
    public int c_4;
    public int d;
}
