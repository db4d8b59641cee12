// Stand-in for the SVGA player library's playback callback (com.opensource.svgaplayer
// SVGACallback, obfuscated c.y.a): told when an SVGA view's animation pauses, finishes, repeats or
// steps to a frame.
package c.y.a;

public interface c_2 {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
