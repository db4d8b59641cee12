/*
 * Lazily inflated VR guide overlay; a tap anywhere on its root hides it. It implements the
 * countdown view contract so the plugin can hold it as one, but it keeps no presenter and shows no
 * countdown text.
 */
package app.player.vrguide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class VrGuideLayer extends LazyInflatedView implements VrCountDownView, View.OnClickListener {

    public VrGuideLayer(Context context, ViewProvider<ViewGroup> viewProvider, String layer) {
        super(context, viewProvider, layer, R.layout.fullscreen_vr_guide, null);
    }

    public VrGuideLayer(Context context, ViewProvider<ViewGroup> viewProvider, String layer, int layoutId, ViewPlaceholder placeholder) {
        super(context, viewProvider, layer, layoutId, placeholder);
    }

    @Override
    public boolean isShowing() {
        if (mInflatedView != null && mInflatedView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void setCountDownText(String txt) {
    }

    @Override
    public void onInflate(View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hiding here neither restarts playback nor sets guideSkipped. The plugin's auto-hide task
        // keeps ticking and calls start when its count reaches 0.
        hide();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast rejects any presenter that is not a VrCountDownPresenter with
        // ClassCastException.
        VrCountDownPresenter vrCountDownPresenter = (VrCountDownPresenter) presenter;
    }

    @Override
    public void setPresenter(VrCountDownPresenter presenter) {
        setPresenter((BasePresenter) presenter);
    }
}
