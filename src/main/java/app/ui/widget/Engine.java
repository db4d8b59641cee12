package app.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An error view of a comic page and what it shows: an image, a message, a refresh button and up
 * to two text buttons (left, right). A resource id of 0 or less leaves that part out. The click
 * listener gets the taps on the refresh and text buttons.
 */
public class Engine {
    public final Context context;
    public int imageResId = -1;
    public int textResId = -1;
    public int refreshResId = -1;
    public int leftResId = -1;
    public int rightResId = -1;
    public View.OnClickListener onClickListener;
    /** Built by buildView; null before. */
    public View rootView;

    public Engine(Context context) {
        this.context = context;
    }

    /** Builds rootView anew from the current ids and listener. */
    public void buildView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        if (imageResId > 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(imageResId);
            root.addView(image);
        }
        if (textResId > 0) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setText(textResId);
            root.addView(text);
        }
        if (refreshResId > 0) {
            ImageView refresh = new ImageView(context);
            refresh.setImageResource(refreshResId);
            refresh.setOnClickListener(onClickListener);
            root.addView(refresh);
        }
        if (leftResId > 0 || rightResId > 0) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.CENTER);
            addTextButton(buttons, leftResId);
            addTextButton(buttons, rightResId);
            root.addView(buttons);
        }
        rootView = root;
    }

    private void addTextButton(LinearLayout parent, int resId) {
        if (resId <= 0) {
            return;
        }
        TextView button = new TextView(context);
        button.setText(resId);
        button.setOnClickListener(onClickListener);
        parent.addView(button);
    }
}
