/*
 * Lazily inflated host that hands its inflated view, its presenter and its show and hide calls to
 * a SharePanelController created in the constructor. Its own show and hide run first, so the
 * layout changes state before the controller picks and shows or hides a panel.
 */
package app.player.share3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.layer.ViewProvider;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class SharePanelView2 extends LazyInflatedView implements BaseView {

    public SharePanelController controller;

    public SharePanelView2(Context context, ViewProvider<ViewGroup> viewProviderBelowKeyframe,
            String tag, int layoutId, ViewPlaceholder viewPlaceholder, PluginConfig config) {
        super(context, viewProviderBelowKeyframe, tag, layoutId, viewPlaceholder, config);

        controller = new SharePanelController(context);

    }

    @Override
    public void onInflate(View view) {
        if (controller != null) {
            // The controller builds its panels from this view, so it must be set before the
            // controller's first show.
            controller.view = view;
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        SharePresenter p = (SharePresenter)presenter;

        if (controller != null) {
            controller.setPresenter(p);
        }
    }

    /**
     * The untyped overload casts and delegates, so the object must be a SharePresenter for the
     * cast in the other overload.
     */
    @Override
    public void setPresenter(Object presenter) {
        setPresenter((BasePresenter) presenter);
    }

    @Override
    public void show() {
        super.show();

        if (controller != null) {
            controller.show();
        }
    }

    @Override
    public void hide() {
        super.hide();

        if (controller != null) {
            controller.hide();
        }
    }
}
