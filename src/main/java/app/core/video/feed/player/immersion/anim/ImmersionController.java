package app.core.video.feed.player.immersion.anim;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;

/**
 * Moves the player's container into the full-screen target and back. Each move is announced on
 * the player bus as an animator start and end ("on_player_view_animator_enter_start/_end",
 * "..._exit_start/_end") with the move's parameters as data.
 */
public class ImmersionController {
    public final FullImmersionEvent params;
    public boolean fullScreenActive;
    /** Where the player's container sat before the move, to put it back. */
    public ViewGroup originalParent;
    public int originalIndex = -1;
    public ViewGroup.LayoutParams originalLayoutParams;

    public ImmersionController(FullImmersionEvent params) {
        this.params = params;
    }

    public void attach(View playerView) {
        ViewGroup target = findTarget();
        if (fullScreenActive || playerView == null || target == null) {
            return;
        }
        post("kubus://player/event/on_player_view_animator_enter_start");
        if (playerView.getParent() instanceof ViewGroup) {
            originalParent = (ViewGroup) playerView.getParent();
            originalIndex = originalParent.indexOfChild(playerView);
            originalLayoutParams = playerView.getLayoutParams();
            if (params.sourceContainer == null) {
                params.sourceContainer = originalParent;
            }
            originalParent.removeView(playerView);
        }
        target.setVisibility(View.VISIBLE);
        target.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        fullScreenActive = true;
        post("kubus://player/event/on_player_view_animator_enter_end");
    }

    public void detach(View playerView) {
        if (!fullScreenActive || playerView == null) {
            return;
        }
        post("kubus://player/event/on_player_view_animator_exit_start");
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        ViewGroup back = params.sourceContainer != null ? params.sourceContainer : originalParent;
        if (back != null) {
            int index = back == originalParent && originalIndex >= 0 && originalIndex <= back.getChildCount() ? originalIndex : back.getChildCount();
            if (originalLayoutParams != null) {
                back.addView(playerView, index, originalLayoutParams);
            } else {
                back.addView(playerView, index);
            }
        }
        fullScreenActive = false;
        post("kubus://player/event/on_player_view_animator_exit_end");
    }

    /** The target given, else the activity's full-screen container. */
    public ViewGroup findTarget() {
        if (params.targetContainer != null) {
            return params.targetContainer;
        }
        Activity activity = params.playerContext != null ? params.playerContext.getActivity() : null;
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View root = activity.getWindow().getDecorView();
        View container = root.findViewById(R.id.player_view_full_screen_container);
        if (container == null) {
            container = root.findViewWithTag("player_view_full_screen_container");
        }
        return container instanceof ViewGroup ? (ViewGroup) container : null;
    }

    private void post(String type) {
        PlayerContext context = params.playerContext;
        if (context != null && context.getEventBus() != null) {
            Event event = new Event(type);
            event.data = params;
            context.getEventBus().post(event);
        }
    }
}
