package com.youku.android.smallvideo.petals.svchild.contract;

import android.view.ViewGroup;

import com.youku.android.smallvideo.widget.SmoothImageView;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

/**
 * The child-mode feed card: a cover over the player container, a title and the audio-mode,
 * eyes-protection and more-functions items.
 */
public class SmallVideoChildCardContract {

    public interface Model<D> extends IContract$Model<D> {
    }

    public interface Presenter<M extends Model, D> extends IContract$Presenter<M, D> {
    }

    public interface View<P extends Presenter> extends IContract$View<P> {
        void bindAudioModeItem(String imageUrl, String title);

        void bindEyesProtectedItem(String imageUrl, String title);

        void bindMoreFunctionItem(String imageUrl, String title);

        void setMoreFunctionVisible(boolean visible);

        /** The function items' top margin, in px. */
        void setFunctionTopMargin(int offset);

        /** Where the player area ends, in px from the top. */
        void setGuidelineOffset(int offset);

        ViewGroup getPlayerContainer();

        SmoothImageView getVideoCover();

        /** Shows the cover of the video (title is its vid) unless it already plays. */
        void loadCover(String coverUrl, String title, int width, int height, boolean hasSetCacheBitmap, boolean isRequestLayout, boolean isItemNew);

        /** One listener for the player container, the cover and the three items. */
        void setClickListener(android.view.View.OnClickListener listener);

        void setTitle(String title);

        void hideCover();

        void setLabel(String label);

        /** The player's state changed; state 4 hides the cover. */
        void onStateChanged(int state);
    }
}
