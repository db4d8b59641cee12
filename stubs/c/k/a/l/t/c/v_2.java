// Stand-in for the image loading library (obfuscated as c.k.a): the rounded-corners
// transformation, with its radius in pixels.
package c.k.a.l.t.c;

public class v_2 {

    private final int radius;

    public v_2(int radius) {
        this.radius = radius;
    }

    public int getRadius() {
        return radius;
    }
}
