package app.home.tab.icon;

import android.view.View;
import android.view.ViewGroup;

import com.youku.basic.pom.property.Channel;
import com.youku.resource.widget.YKTitleTabItemView;

/**
 * A decoration of a channel tab (an icon in place of the title, a mark, a corner icon). It adds
 * its view to the tab when first shown, follows the channel on update(), and takes the view away
 * again on dismiss().
 */
public abstract class TabItemIcon {
    protected final YKTitleTabItemView tabView;
    protected Channel channel;
    protected View view;

    protected TabItemIcon(YKTitleTabItemView tabView, Channel channel) {
        this.tabView = tabView;
        this.channel = channel;
    }

    /** Creates the decoration's view, not yet attached. */
    protected abstract View createView();

    /** Shows the channel's current resource in the view. */
    protected abstract void bind(View view, Channel channel);

    public void update(Channel channel) {
        this.channel = channel;
        if (tabView == null || channel == null) {
            return;
        }
        if (view == null) {
            view = createView();
            tabView.addView(view);
        }
        bind(view, channel);
    }

    public void dismiss() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
