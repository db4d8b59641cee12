package ad.weex.util.richtext.html;

import android.graphics.drawable.Drawable;

/**
 * Gives the drawable for an img tag's src while HTML is turned into styled text; null leaves the
 * image out.
 */
public interface HtmlImageGetter {
    Drawable getDrawable(String source);
}
