package app.core.unic.page;

import android.view.View;

import com.youku.unic.container.UnicContainerActivity;

import org.json.JSONObject;

/**
 * Follows the size of the container's content: when it changes after the first layout (rotation,
 * fold, split screen), the page gets a "containerSizeChange" event with the new width and height.
 */
public class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final UnicContainerActivity activity;

    public LayoutChangeListener(UnicContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        int height = bottom - top;
        if (width == activity.lastLayoutWidth && height == activity.lastLayoutHeight) {
            return;
        }
        boolean firstLayout = activity.lastLayoutWidth == 0 && activity.lastLayoutHeight == 0;
        activity.lastLayoutWidth = width;
        activity.lastLayoutHeight = height;
        if (firstLayout || activity.fragment == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("width", width);
            data.put("height", height);
            activity.fragment.sendUnicEvent("containerSizeChange", data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
