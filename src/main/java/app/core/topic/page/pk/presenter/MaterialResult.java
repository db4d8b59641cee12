package app.core.topic.page.pk.presenter;

import android.text.TextUtils;

import app.core.interact.like.Engine;
import app.login.common.util.MainThreadHolder;
import app.core.topic.page.pk.contract.TopicPkView;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.socialcircle.page.topicpk.holder.TopicPkViewHolder;
import com.youku.utils.ToastUtil;

/**
 * Praise (like) of a topic PK post card: toggles the like of the card's post (content type 1, by
 * post id) and, when it went through, sets the post's like state and count and redraws the praise
 * button on the main thread. One request at a time.
 */
public class MaterialResult {
    public final TopicPkView view;
    public volatile boolean requesting;

    public MaterialResult(TopicPkView view) {
        this.view = view;
    }

    /** Sends the toggle; called off the main thread (PraiseTask). */
    public void praise() {
        if (view == null || requesting || view.getPreviewId() <= 0) {
            return;
        }
        requesting = true;
        final boolean like = !view.isLiked();
        Engine.sendLike(String.valueOf(view.getPreviewId()), "1", like, "1", "1", new Engine.Callback() {
            @Override
            public void onResult(final boolean success, final String tips) {
                MainThreadHolder.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        requesting = false;
                        if (success) {
                            applyLike(like);
                        } else if (!TextUtils.isEmpty(tips) && view.getContext() != null) {
                            ToastUtil.showToast(view.getContext(), tips);
                        }
                    }
                });
            }
        });
    }

    private void applyLike(boolean like) {
        int count = Math.max(0, view.getLikeCount() + (like ? 1 : -1));
        if (view instanceof TopicPkViewHolder) {
            FeedItemValue item = ((TopicPkViewHolder) view).feedItem;
            if (item != null && item.like != null) {
                item.like.isLike = like;
                item.like.count = String.valueOf(count);
            }
        }
        updateLikeState(like, count);
    }

    /** Shows the like state on the praise button and the like count (when there is one) beside it. */
    public void updateLikeState(boolean liked, int likeCount) {
        view.updatePraiseState(liked);
        if (view instanceof TopicPkViewHolder) {
            android.widget.TextView countView = ((TopicPkViewHolder) view).favoriteText;
            if (countView != null) {
                countView.setText(likeCount > 0 ? String.valueOf(likeCount) : "");
            }
        }
    }
}
