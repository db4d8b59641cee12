package app.login.core.cover.helper;

/**
 * How a cover sizes itself: width to height as ratioWidth to ratioHeight (both above zero to
 * apply), from a fixed reference size when referSize is above zero, measured from the width when
 * scaleRefer is 0 and from the height otherwise.
 */
public class BaseActivity2 {
    public int ratioWidth;
    public int ratioHeight;
    public int referSize;
    public int scaleRefer;
}
