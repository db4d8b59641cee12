package app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The loading view of a comic page: its root view, progress image and label, and the image and
 * text resources it shows (-1 for the defaults). The page fills in the views.
 */
public class MaterialResult {
    public final Context context;
    public int imageResId = -1;
    public int textResId = -1;
    public View rootView;
    public ImageView imageView;
    public TextView textView;

    public MaterialResult(Context context) {
        this.context = context;
    }
}
