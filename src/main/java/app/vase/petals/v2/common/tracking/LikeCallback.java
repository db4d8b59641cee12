package app.vase.petals.v2.common.tracking;

import android.view.View;

import app.like.LikeAction;

import com.alibaba.vase.v2.petals.trackingvideo.TrackingVideoContract$Model;
import com.alibaba.vase.v2.petals.trackingvideo.TrackingVideoContract$View;
import com.alibaba.vase.v2.petals.trackingvideo.TrackingVideoPresenter;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.LikeDTO;

/**
 * Result of a tracking-video card's like toggle. The like state from before the click (likeDTO) is
 * flipped only once the request has succeeded: the count moves by one (never below 0), the model
 * stores it and the like view shows it, on the clicked view's thread. A failed request leaves the
 * card as it was.
 */
public class LikeCallback implements LikeAction {
    public final TrackingVideoPresenter presenter;
    public final LikeDTO likeDTO;
    public final View view;
    /** The state from before the click; the request asked for the opposite. */
    public final boolean wasLiked;

    public LikeCallback(TrackingVideoPresenter presenter, LikeDTO likeDTO, View view) {
        this.presenter = presenter;
        this.likeDTO = likeDTO;
        this.view = view;
        this.wasLiked = likeDTO.isLike;
    }

    @Override
    public void onSuccess() {
        final boolean liked = !wasLiked;
        int count = DebugModule.parseIntOrZero(likeDTO.count);
        final int newCount = Math.max(liked ? count + 1 : count - 1, 0);
        Runnable apply = new Runnable() {
            @Override
            public void run() {
                TrackingVideoContract$Model model = presenter.mModel;
                model.setLikeState(liked, newCount);
                // The model writes into its item's like; a DTO it does not hold is updated too.
                likeDTO.isLike = liked;
                likeDTO.count = String.valueOf(newCount);
                presenter.mView.setLike(likeDTO, true);
            }
        };
        if (view != null) {
            view.post(apply);
        } else {
            apply.run();
        }
    }

    @Override
    public void onFail() {
        // The like state and the view keep the state from before the click.
    }
}
