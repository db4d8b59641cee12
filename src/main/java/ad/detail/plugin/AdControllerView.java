package ad.detail.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.oneplayerbase.plugin.playcontrol.PlayControlContract;

import app.layer.ViewProvider;
import app.task.util.AppUtils2;

/**
 * The control mask of the ad detail player: keeps progress, duration and play state for the
 * presenter and shows or hides itself, with a slide from the bottom when asked to animate.
 */
public class AdControllerView extends LazyInflatedView implements AdControlView<PlayControlContract.Presenter> {
    /** When false the view stays hidden right after it is inflated, until it is shown. */
    public boolean visibleOnInflate = true;
    public PlayControlContract.Presenter presenter;
    public int progress;
    public int duration;
    public boolean playing;
    /** While locked the controls take no touches. */
    public boolean locked;

    public AdControllerView(Context context, ViewProvider<ViewGroup> providerLayer, String viewPlaceholderId,
                            int layoutId, ViewPlaceholder viewPlaceholder) {
        super(context, providerLayer, viewPlaceholderId, layoutId, viewPlaceholder);
    }

    @Override
    protected void onInflate(View view) {
        if (!visibleOnInflate) {
            view.setVisibility(View.GONE);
        }
        view.setEnabled(!locked);
    }

    @Override
    public void setPresenter(PlayControlContract.Presenter presenter) {
        this.presenter = presenter;
        super.setPresenter(presenter);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        setPresenter((PlayControlContract.Presenter) presenter);
    }

    @Override
    public void setProgress(int progress) {
        this.progress = Math.min(progress, duration > 0 ? duration : progress);
    }

    @Override
    public void setPlaying(boolean showButtons) {
        playing = true;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void setPaused(boolean needTransition) {
        playing = false;
    }

    /** Locks or unlocks the controls. */
    public void updateLockState(boolean locked) {
        this.locked = locked;
        if (isInflated()) {
            mInflatedView.setEnabled(!locked);
        }
    }

    /** Shows the controls, sliding them in from the bottom when animated and not yet shown. */
    public void showControls(boolean animated) {
        boolean wasShown = isShow();
        show();
        if (animated && !wasShown) {
            AppUtils2.slideInFromBottom(mInflatedView, null);
        }
    }

    /** Hides the controls, sliding them out to the bottom when animated and shown. */
    public void hideControls(boolean animated) {
        if (!isInflated()) {
            return;
        }
        boolean wasShown = isShow();
        hide();
        if (animated && wasShown) {
            AppUtils2.slideOutToBottom(mInflatedView, null);
        }
    }
}
