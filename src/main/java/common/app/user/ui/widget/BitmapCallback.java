package common.app.user.ui.widget;

/** The result of a user-center image load: whether it succeeded, and the Bitmap (null on failure). */
public interface BitmapCallback {
    void onResult(boolean isSuccess, Object bitmap);
}
