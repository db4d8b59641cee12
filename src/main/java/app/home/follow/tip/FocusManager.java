package app.home.follow.tip;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * Follow tips of the app: after a follow or unfollow a short tip shows the result, with the
 * uploader's avatar when there is one.
 */
public class FocusManager {

    private static final FocusManager INSTANCE = new FocusManager();

    public final TipPresenter tipPresenter = new TipPresenter();

    public static FocusManager getInstance() {
        return INSTANCE;
    }

    /** Shows text as a tip without an icon. */
    public void showTip(Context context, String text) {
        tipPresenter.show(context, null, text);
    }

    public static class TipPresenter {

        /** Shows text as a short tip, with the image at iconUrl before it when iconUrl is set. */
        public void show(Context context, String iconUrl, String text) {
            if (context == null || TextUtils.isEmpty(text)) {
                return;
            }
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (TextUtils.isEmpty(iconUrl)) {
                Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
                return;
            }
            int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                    app.getResources().getDisplayMetrics());
            LinearLayout layout = new LinearLayout(app);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(iconSize / 2, iconSize / 3, iconSize / 2, iconSize / 3);
            layout.setBackgroundColor(0xCC000000);
            TUrlImageView icon = new TUrlImageView(app);
            icon.setImageUrl(iconUrl);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            iconParams.rightMargin = iconSize / 3;
            layout.addView(icon, iconParams);
            TextView textView = new TextView(app);
            textView.setTextColor(0xFFFFFFFF);
            textView.setText(text);
            layout.addView(textView);
            Toast toast = new Toast(app);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
