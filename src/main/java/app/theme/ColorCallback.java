package app.theme;

/** Gets the color picked from an image. */
public interface ColorCallback {
    void onColor(int color);
}
