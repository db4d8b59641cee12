package app.core.usercenter.ui.common.header.bg;

import android.view.ViewTreeObserver;

import com.youku.usercenter.business.uc.component.headerv2.HeaderV2View;

/**
 * Follows the user-center header's layout: its height is known only after layout, so the view
 * reads it again (HeaderV2View.updateHeaderHeight) whenever the header is laid out.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HeaderV2View view;

    public GlobalLayoutListener(HeaderV2View view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.updateHeaderHeight(false);
    }
}
