// Stand-in for the image loading library (obfuscated as c.k.a): request options. p(transform,
// true) sets the transformation; only rounded corners (v_2) exist here.
package c.k.a.p;

import c.k.a.l.t.c.v_2;

public class f_2 {

    private v_2 corners;

    /** transform(transformation, isRequired) */
    public f_2 p(v_2 transformation, boolean isRequired) {
        this.corners = transformation;
        return this;
    }

    /** The corner radius in pixels set by the transformation; 0 for none. */
    public int getCornerRadius() {
        return corners != null ? corners.getRadius() : 0;
    }
}
