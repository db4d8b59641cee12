package app.login.ui.widget;

import android.view.animation.Animation;

import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;
import com.youku.uikit.widget.MarqueeView;

import java.util.List;

/**
 * Follows the flips of a MarqueeView: when an item slides in it becomes the current one, and the
 * view's action listener is told that item is shown ("on_item_show", with the item as data).
 */
public class MarqueeAnimationListener implements Animation.AnimationListener {
    public static final String ACTION_ITEM_SHOW = "com.youku.uikit.widget.MarqueeView:on_item_show";

    public final MarqueeView marqueeView;

    public MarqueeAnimationListener(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (marqueeView.viewFlipper == null) {
            return;
        }
        int index = marqueeView.viewFlipper.getDisplayedChild();
        marqueeView.currentIndex = index;
        ActionListener listener = marqueeView.actionListener;
        if (listener == null) {
            return;
        }
        Object item = null;
        List items = marqueeView.adapter == null ? null : marqueeView.adapter.items;
        if (items != null && index >= 0 && index < items.size()) {
            item = items.get(index);
        }
        listener.onAction(ActionEvent.obtainEmptyEvent(ACTION_ITEM_SHOW, index).withData(item));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
