// Stand-in for the Oscar media recorder SDK's camera info (shipped obfuscated): the camera id (a)
// and the preview width (d) and height (e) applied.
package c.b0.a.d;

public class b_2 {
    public int a;
    public int d;
    public int e;
}
