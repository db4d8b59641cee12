package app.core.interact.reaction.share;

import android.view.View;

import com.youku.interaction.reaction.share.ReactionShareView;

/**
 * A tap on the share view outside its content closes it (taps on the content are taken by the
 * content's own views); the tap never reaches the player below.
 */
public class ChatActionListener implements View.OnClickListener {
    public final ReactionShareView shareView;

    public ChatActionListener(ReactionShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        shareView.hide();
    }
}
