package app.widget.kit.titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A page's title bar: a back button that closes the page and the title. */
public class TitleBar extends FrameLayout {

    public final TextView backView;
    public final TextView titleView;

    public TitleBar(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        backView = new TextView(context);
        backView.setText("<");
        backView.setGravity(Gravity.CENTER);
        addView(backView, new LayoutParams((int) (48 * density), LayoutParams.MATCH_PARENT));
        backView.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
