// Stand-in for the SVGA player library's rect (obfuscated c.y.a.l_2, SVGARect): a is the width,
// b the height, in the movie's own units. SVGAVideoEntity.b is the movie's size.
package c.y.a;

public class l_2 {
    public double a;
    public double b;

    public l_2() {
    }

    public l_2(double width, double height) {
        this.a = width;
        this.b = height;
    }
}
