package app.core.interact.reaction.share;

import android.view.View;

import com.youku.interaction.reaction.share.ReactionShareView;

/** The share view's back button: closes the share view. */
public class NlsEngine implements View.OnClickListener {
    public final ReactionShareView shareView;

    public NlsEngine(ReactionShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        shareView.hide();
    }
}
