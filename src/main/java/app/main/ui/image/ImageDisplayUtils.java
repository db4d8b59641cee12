package app.main.ui.image;

import android.text.TextUtils;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/** Shows a network image in an image view. */
public class ImageDisplayUtils {

    /**
     * Loads url into the view. autoRelease says whether the view may drop the image when it is
     * detached (false keeps it, as the preloaded covers need). A null view or empty url does nothing.
     */
    public static void displayImage(TUrlImageView view, String url, boolean autoRelease) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        view.setAutoRelease(autoRelease);
        view.setImageUrl(url);
    }
}
