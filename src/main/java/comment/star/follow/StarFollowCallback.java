/*
 * Applies follow changes to a star row. When the changed yid matches the holder's current star, it
 * updates the star's isFollow flag, the button text and the button's selected state.
 */
package comment.star.follow;

import android.text.TextUtils;

import app.core.follow.presenter.CardPresenter;

import com.youku.comment.business.star_like.holder.StarLikeHolder;

/**
 * <p>关注/取关操作回调</p>
 *
 */
public class StarFollowCallback implements CardPresenter.FollowListener {
    public final StarLikeHolder holder;

    public StarFollowCallback(final StarLikeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFollowChanged(String yid, boolean isFollow) {

        // The event is ignored when there is no star, when the star's yid is empty, or when the
        // yid differs, so a recycled holder reacts only to the star it shows now.
        if (holder.star != null) {
            String nodeYid = holder.star.yid;
            if (TextUtils.isEmpty(nodeYid)) {
                return;
            }
            if (nodeYid.equals(yid)) {
                holder.star.isFollow = isFollow;
                holder.followView.setText(isFollow ? "已关注" : "关注");
                holder.followView.setSelected(isFollow);
            }
        }

    }
}
