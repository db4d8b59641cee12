package app.common.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/** The "pinned" tag picture in front of a top comment, aligned to the text baseline. */
public class TopTagSpan extends ImageSpan {

    public TopTagSpan(Context context, Bitmap bitmap) {
        super(context, bitmap, ImageSpan.ALIGN_BASELINE);
    }
}
