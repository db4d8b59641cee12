package app.modules.usercenter.business.component.entrance;

import android.view.View;
import android.widget.ImageView;

/** Images of the user center's entrances (service icons). */
public class ImageHelper {

    /**
     * Gives the entrance image its alt text (what the icon shows, read out by accessibility
     * services); an entry without text leaves the image unnamed.
     */
    public static void loadImage(String altText, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setContentDescription(altText);
        imageView.setImportantForAccessibility(altText == null || altText.isEmpty()
                ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }
}
