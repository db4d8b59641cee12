/*
 * Lazily inflated full-screen view that holds the container frame FullAlveniaPlugin renders into.
 * It slides in from the right when shown and out to the right when hidden. Both show and hide
 * check visibility before calling the base class, so each animation plays only when visibility
 * really changes.
 */
package app.player.fullgaiax;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.plugin.config.PluginConfig;
import app.layer.ViewProvider;
import app.player.util3.PlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class AlveniaContainerView extends LazyInflatedView implements BaseView {

    public FrameLayout containerFrame;

    public AlveniaContainerView(Context context, ViewProvider<ViewGroup> container,
                              String layerId, int layoutId, ViewPlaceholder viewPlaceholder, PluginConfig config) {
        super(context, container, layerId, layoutId, viewPlaceholder, config);
    }

    @Override
    public void onInflate(View view) {
        // FullAlveniaPlugin renders into this frame. Rendering is skipped while the frame is still
        // null before inflation.
        containerFrame = view.findViewById(R.id.id_alvenia_container);
        PlayerUtils.restoreTouchArea(view);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        FullAlveniaPlugin mPresenter = (FullAlveniaPlugin) presenter;
    }

    @Override
    public void setPresenter(Object presenter) {
        // The Object overload casts and forwards, so a presenter that is not a BasePresenter fails
        // here with a ClassCastException.
        setPresenter((BasePresenter) presenter);
    }

    @Override
    public void show() {
        // This is read before super.show(), so the slide-in plays only when the view was hidden; a
        // repeated show does not animate again.
        boolean needAnim = !this.isShow();
        super.show();
        if (needAnim) {
            PlayerUtils.slideInFromRight(mInflatedView, null);
        }
    }

    @Override
    public void hide() {
        // Before inflation there is no inflated view to read, so hide does nothing; afterwards the
        // visibility is captured before super.hide() runs.
        if (this.isInflated) {
            boolean needAnim = this.mInflatedView.getVisibility() == View.VISIBLE;
            super.hide();
            if (needAnim) {
                PlayerUtils.slideOutToRight(this.mInflatedView, null);
            }
        }
    }


}
