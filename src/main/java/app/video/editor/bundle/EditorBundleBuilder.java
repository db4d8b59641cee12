package app.video.editor.bundle;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the arguments that open the image editor on a picture (to edit it or to share it).
 */
public class EditorBundleBuilder {

    /**
     * imageOutUri is left out when null; every other key is written, even with a null value.
     */
    public static Bundle buildBundle(Uri imageUri, Uri imageOutUri, String videoId, String showId, String shareTitle,
                                     String shareText, String sourceInfo, String fromPage, boolean isGenQRCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("imageUri", imageUri);
        if (imageOutUri != null) {
            bundle.putParcelable("imageOutUri", imageOutUri);
        }
        bundle.putString("videoId", videoId);
        bundle.putString("showId", showId);
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("shareText", shareText);
        bundle.putString("sourceInfo", sourceInfo);
        bundle.putString("fromPage", fromPage);
        bundle.putBoolean("isGenQRCode", isGenQRCode);
        return bundle;
    }
}
