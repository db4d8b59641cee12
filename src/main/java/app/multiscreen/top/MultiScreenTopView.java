/*
 * Lazily inflated view for the multi-screen top bar that keeps the title TextView once inflated.
 * It wraps show and hide with optional slide animations and asks the presenter to refresh the
 * title on each show.
 */
package app.multiscreen.top;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.layer.ViewProvider;
import app.player.util3.PlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class MultiScreenTopView extends LazyInflatedView {
    public TextView titleView;
    public MultiScreenTopPresenter presenter;

    public MultiScreenTopView(Context context, ViewProvider<ViewGroup> viewProvider, String pluginName, int layoutId, ViewPlaceholder viewPlaceholder) {
        super(context, viewProvider, pluginName, layoutId, viewPlaceholder);
    }

    @Override
    public void onInflate(View view) {
        titleView = (TextView) view.findViewById(R.id.multi_screen_top_title);
    }


    /**
     * Does nothing before inflation. The slide-out only runs after the base hide has been applied.
     */
    public void hideWithAnimation(boolean animate) {
        if (isInflated()) {
            super.hide();
            if (animate) {
                PlayerUtils.slideOutToTop(mInflatedView, null);
            }
        }
    }

    public void showWithAnimation(boolean animate) {
        // Read before super.show(), so the slide-in plays only when the bar goes from hidden to
        // shown.
        boolean isShown = isShow();
        super.show();
        // presenter must be non-null here; the presenter's constructor sets it right after
        // creating the view.
        presenter.refreshTitle();
        if (!isShown && animate) {
            PlayerUtils.slideInFromTop(mInflatedView, null);
        }
    }

}
