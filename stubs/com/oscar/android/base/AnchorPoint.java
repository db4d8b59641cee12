// Stand-in for the Oscar media recorder SDK (com.oscar.android): a point relative to a quad, 0 to 1
// on each axis; the default is the top-left corner.
package com.oscar.android.base;

public class AnchorPoint {
    public float x;
    public float y;
}
