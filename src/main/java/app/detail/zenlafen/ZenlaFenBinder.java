/*
 * Builds a ZenlaFenView from the host's activity and root view and links it back to this binder,
 * which also holds the player context that the view and the animation listener use to post events.
 */
package app.detail.zenlafen;

import android.app.Activity;
import android.view.View;

import app.detail.activity.ActivityData2;

import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.oneplayer.PlayerContext;

/**
 * MVC模式
 * 绑定View和逻辑,不放置任何逻辑代码
 */

public class ZenlaFenBinder {

    public PlayerContext playerContext;
    public ZenlaFenView view;

    public ZenlaFenBinder(ActivityData2 host) {
        final IPropertyProvider propertyProvider = host.getPropertyProvider();
        Activity context = propertyProvider.getActivity();
        View root = propertyProvider.getRootView();
        playerContext = propertyProvider.getPlayerContext();
        view = new ZenlaFenView(context, root);
        // Set here because the view's click handling and the animation listener do nothing while
        // binder is null.
        view.binder = this;
    }
}
