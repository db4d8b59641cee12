/*
 * Lazily inflated bottom progress bar used as a play-control view. Progress and duration are
 * written only after inflation, so values set earlier are dropped. show and hide slide the bar in
 * or out only when its visibility actually changes. showAnimated and hideAnimated let the caller
 * decide whether to animate.
 */
package ad.detail.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.oneplayerbase.plugin.playcontrol.PlayControlContract;

import app.layer.ViewProvider;
import app.task.util.AppUtils2;

/**
 * 广告底部的ProgressBar
 */
public class AdProgressBarView extends LazyInflatedView implements  PlayControlContract.View {

    public ProgressBar progressBar = null;
    public AdProgressBarView(Context context,
                             ViewProvider<ViewGroup> providerLayer,
                             String viewPlaceholderId,
                             int layoutId,
                             ViewPlaceholder viewPlaceholder) {
        super(context, providerLayer, viewPlaceholderId, layoutId, viewPlaceholder);
    }

    @Override
    public void setProgress(int position) {
        // Before inflation progressBar is null, so the update is dropped, not kept for later.
        if(isInflated){
            progressBar.setProgress(position);
        }
    }

    @Override
    public void setDuration(int duration) {
        // The duration becomes the bar's max, so progress must use the same unit as the duration.
        if(isInflated){
            progressBar.setMax(duration);
        }
    }

    @Override
    public void setPlaying(boolean playing) {}

    @Override
    public void setPaused(boolean paused) {}

    @Override
    public void onInflate(View inflated) {
        progressBar = (ProgressBar) inflated.findViewById(R.id.ad_plugin_full_progressbar);
    }

    @Override
    public void setPresenter(Object presenter) {
        PlayControlContract.Presenter pr = ((PlayControlContract.Presenter) presenter);
    }

    @Override
    public void hide() {
        // Captured before hiding, so the slide-out runs only if the bar was visible. Inflating
        // first makes a bar that was never shown still end up hidden.
        boolean animated = isInflated() && mInflatedView.getVisibility() == View.VISIBLE;
        if (!isInflated()) {
            inflate();
        }
        super.hide();
        if (animated) {
            AppUtils2.slideOutToBottom(mInflatedView, null);
        }
    }

    @Override
    public void show() {
        // If the bar was already inflated and visible, no slide-in runs; otherwise it slides in
        // after being shown.
        boolean animated = isInflated() && mInflatedView.getVisibility() == View.VISIBLE;
        super.show();
        if (!animated) {
            AppUtils2.slideInFromBottom(mInflatedView, null);
        }
    }
    public void showAnimated(boolean animated) {
        super.show();
        if (animated) AppUtils2.slideInFromBottom(mInflatedView, null);
    }

    public void hideAnimated(boolean animated) {
        // A bar that was never inflated is left alone.
        if (isInflated()) {
            super.hide();
            if (animated) AppUtils2.slideOutToBottom(mInflatedView, null);
        }
    }
}
