package shared.modules.detail.style.core.theme.render;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.youku.style.StyleVisitor;

import app.detail.anim.ConfigManager2;

/**
 * Paints the page's atmosphere view with the background color ("sceneBgColor") of the scene style
 * just applied, on the main thread.
 */
public class StyleRenderer {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void refresh() {
        final ConfigManager2 manager = ConfigManager2.getInstance();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                View view = manager.backgroundView;
                StyleVisitor visitor = manager.getStyleVisitor();
                if (view == null || visitor == null) {
                    return;
                }
                String color = visitor.getStyleStringValue("sceneBgColor");
                if (TextUtils.isEmpty(color)) {
                    return;
                }
                try {
                    view.setBackgroundColor(Color.parseColor(color));
                } catch (IllegalArgumentException e) {
                    // an unreadable color leaves the view as it is
                }
            }
        });
    }
}
