package app.common.kid.plato.theme;

import android.graphics.Color;
import android.text.TextUtils;

import app.node.page.NodePageController;

import com.youku.node.app.NodeBasicActivity;

/**
 * Applies the page data's background colours on the UI thread: globalBgColor to the whole window,
 * bgColor to the page content. An empty or unparsable colour leaves that background as it is.
 */
public class BgColorRunnable implements Runnable {
    private final NodeBasicActivity activity;
    private final String bgColor;
    private final String globalBgColor;

    public BgColorRunnable(NodeBasicActivity activity, String bgColor, String globalBgColor) {
        this.activity = activity;
        this.bgColor = bgColor;
        this.globalBgColor = globalBgColor;
    }

    @Override
    public void run() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Integer global = parse(globalBgColor);
        if (global != null && activity.getWindow() != null) {
            activity.getWindow().getDecorView().setBackgroundColor(global);
        }
        Integer page = parse(bgColor);
        NodePageController controller = activity.getContentViewDelegate();
        if (page != null && controller != null && controller.container != null) {
            controller.container.setBackgroundColor(page);
        }
    }

    private static Integer parse(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
