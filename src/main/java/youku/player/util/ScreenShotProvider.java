package youku.player.util;

import android.content.Context;

/**
 * What the player's screenshot features need from the app: whether a video size can be encoded
 * and saving a picture to the gallery (answers the saved path).
 */
public interface ScreenShotProvider {

    boolean isSafeVideoSizeValue(int videoSize);

    String saveImageToPictureDir(Context context, String bitmapPath);
}
