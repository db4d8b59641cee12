package app.core.detail.scenes.parts.loadstate;

import android.view.View;

import com.youku.newdetail.ui.scenes.loadstate.LoadStatePresenter;
import com.youku.newdetail.ui.scenes.loadstate.LoadStateView;

/**
 * The play button on an external (outside-site) video's cover: takes the cover away and has the
 * page load the video's data so that it plays.
 */
public class ExternalPlayClickListener implements View.OnClickListener {
    public final LoadStateView loadStateView;

    public ExternalPlayClickListener(LoadStateView loadStateView) {
        this.loadStateView = loadStateView;
    }

    @Override
    public void onClick(View v) {
        loadStateView.showExternalVideoSite(false);
        if (loadStateView.presenter instanceof LoadStatePresenter) {
            ((LoadStatePresenter) loadStateView.presenter).reload();
        }
    }
}
