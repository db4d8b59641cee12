package lib.shared.alix;

/** Told of the video's new size in pixels. */
public interface OnVideoSizeChangedListener {
    void onVideoSizeChange(int width, int height);
}
