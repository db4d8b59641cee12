// Stand-in for the SVGA player library's parsed movie (com.opensource.svgaplayer): its frame count
// and rate. This build has no SVGA decoder, so no movie is ever parsed into one.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    public int frames;
    public int fps;
    /** The movie's size (c.y.a.l_2: a = width, b = height); zero until a movie is parsed. */
    public c.y.a.l_2 b = new c.y.a.l_2();
}
