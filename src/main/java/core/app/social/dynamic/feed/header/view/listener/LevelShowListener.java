package core.app.social.dynamic.feed.header.view.listener;

import android.view.View;
import android.view.ViewGroup;

import com.youku.social.dynamic.components.feed.commonheader.view.CommonHeaderView;

/**
 * Watches the layout of a feed card header's level icon (shown after the user name): when the
 * icon does not fit in its row (it is cut off at the row's right edge by a long name), it is
 * hidden.
 */
public class LevelShowListener implements View.OnLayoutChangeListener {
    public final CommonHeaderView header;

    public LevelShowListener(CommonHeaderView header) {
        this.header = header;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (v.getVisibility() != View.VISIBLE || !(v.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) v.getParent();
        int available = parent.getWidth() - parent.getPaddingRight();
        if (right - left <= 0 || right > available) {
            v.removeOnLayoutChangeListener(this);
            v.setVisibility(View.GONE);
        }
    }
}
