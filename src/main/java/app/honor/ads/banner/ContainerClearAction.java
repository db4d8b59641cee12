package app.honor.ads.banner;

import android.view.View;
import android.view.ViewGroup;

import app.ad.view.DislikeCallback;

/** container clear */
public final class ContainerClearAction implements DislikeCallback {
    public final ViewGroup container;

    public ContainerClearAction(final ViewGroup container) {
        this.container = container;
    }

    /**
     * dislike item click
     *
     * @param position 点击位置
     * @param view     点击 view
     */
    @Override
    public final void onDislikeItemClick(final int position, final View view) {
        // Any dislike option empties the whole container; position and view are ignored.
        container.removeAllViews();
    }
}
