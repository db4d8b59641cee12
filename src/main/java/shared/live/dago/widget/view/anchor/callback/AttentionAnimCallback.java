package shared.live.dago.widget.view.anchor.callback;

import com.youku.live.dago.widgetlib.view.anchor.AttentionBtn;

/**
 * Ends the follow button's unfollow animation: the button then shows the unfollowed state.
 */
public class AttentionAnimCallback implements c.y.a.c_2 {
    public final AttentionBtn button;

    public AttentionAnimCallback(AttentionBtn button) {
        this.button = button;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
        button.updateAttentionState(false, false);
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
