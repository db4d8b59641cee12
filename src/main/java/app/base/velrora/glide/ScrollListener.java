package app.base.velrora.glide;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.noveladsdk.glide.YkAdGlideView;

/**
 * Follows the user's swipes over a glide banner: a drag stops the rotation; when the list comes to
 * rest the nearest card is snapped into place, made current and the rotation goes on.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    public final YkAdGlideView glideView;

    public ScrollListener(YkAdGlideView glideView) {
        this.glideView = glideView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (glideView.layoutManager == null) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            glideView.scheduleRotation(-2);
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int snap = glideView.layoutManager.getSnapOffset();
            if (snap != 0) {
                recyclerView.smoothScrollBy(snap, 0);
                return;
            }
            if (glideView.bannerAdapter != null) {
                glideView.bannerAdapter.updateCurrentPosition(glideView.layoutManager.getCurrentPosition());
            }
            glideView.scheduleRotation(-1);
        }
    }
}
