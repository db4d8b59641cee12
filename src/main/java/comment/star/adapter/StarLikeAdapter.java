/*
 * RecyclerView adapter that shows stars with an avatar, name, identity icon and follow button.
 * Each holder is inflated from one layout and receives the adapter's listener. Binding fills the
 * views from the StarVO at that position and tags them with it. It also attaches one CardPresenter
 * per holder, whose StarFollowCallback keeps the button in step with follow changes. A null
 * starList counts as empty.
 */
package comment.star.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.follow.presenter.CardPresenter;

import com.hihonor.youku.video.R;
import com.youku.comment.business.star_like.holder.StarLikeHolder;
import com.youku.community.postcard.module.h_avator.IdentityVO;
import com.youku.planet.postcard.vo.StarVO;

import comment.star.callback.StarLikeListener;
import comment.star.follow.StarFollowCallback;

import java.util.HashMap;
import java.util.List;

public class StarLikeAdapter extends RecyclerView.Adapter {


    public Context context;
    public StarLikeListener listener;
    /**
     * Assigned directly from outside; the adapter has no method that notifies RecyclerView when it
     * changes.
     */
    public List<StarVO> starList;

    public StarLikeAdapter(Context context,StarLikeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.yk_comment_star_like_list_view_item, parent, false);
        StarLikeHolder starLikeHolder = new StarLikeHolder(view);
        starLikeHolder.listener = listener;
        return starLikeHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        StarLikeHolder starLikeHolder = (StarLikeHolder) holder;
        // A null entry is still stored as holder.star, but the views keep whatever an earlier bind
        // of the recycled holder left in them.
        StarVO starVO = starList.get(position);
        starLikeHolder.star = starVO;
        if (starVO != null) {
            starLikeHolder.avatarView.setImageUrl(starVO.headPicUrl);
            starLikeHolder.nameView.setText(starLikeHolder.star.nickName);
            starLikeHolder.followView.setVisibility(View.VISIBLE);
            // Followed stars show fixed text; unfollowed stars show the follow string resource.
            // The selected state mirrors isFollow so the button style matches the label.
            starLikeHolder.followView.setText(starLikeHolder.star.isFollow ? "已关注"
                    : starLikeHolder.rootView.getContext().getString(R.string.yk_comment_string_follow));
            starLikeHolder.followView.setSelected(starLikeHolder.star.isFollow);

            // Identity icon: types 1-3 of the main type, otherwise type 1001 of type3
            IdentityVO identity = starLikeHolder.star.identity;
            String icon = null;
            if (identity != null) {
                IdentityVO.TypeBean type = identity.type;
                // Example: type.type 2 uses type.icon. A type.type of 5 falls through to type3 and
                // uses type3's icon only when type3.type is 1001. Otherwise there is no icon and
                // the view is hidden.
                if (type != null && (type.type == 1 || type.type == 2 || type.type == 3)) {
                    icon = type.icon;
                } else {
                    IdentityVO.TypeBean type3 = identity.type3;
                    if (type3 != null && type3.type == 1001) {
                        icon = type3.icon;
                    }
                }
            }
            if (!TextUtils.isEmpty(icon)) {
                starLikeHolder.identityIconView.setImageUrl(icon);
                starLikeHolder.identityIconView.setVisibility(View.VISIBLE);
            } else {
                // Hiding the view on every bind without an icon stops a recycled holder from
                // showing an earlier star's icon.
                starLikeHolder.identityIconView.setVisibility(View.GONE);
            }
            // The three views are tagged with the star bound now, replacing the tag from any
            // earlier bind of this holder.
            starLikeHolder.avatarView.setTag(starLikeHolder.star);
            starLikeHolder.nameView.setTag(starLikeHolder.star);
            starLikeHolder.followView.setTag(starLikeHolder.star);
            // The presenter is created once per holder and reused on later binds. The callback
            // reads holder.star, so it always acts on the star currently bound.
            if (starLikeHolder.followHelper == null) {
                CardPresenter followHelper = new CardPresenter(null);
                starLikeHolder.followHelper = followHelper;
                StarFollowCallback callback = new StarFollowCallback(starLikeHolder);
                // The listener is registered only when the presenter has an event bus; without
                // one, follow changes never reach the callback.
                if (followHelper.eventBus != null) {
                    followHelper.followListener = callback;
                }
                followHelper.attachView(starLikeHolder.rootView);
            }
            if (starLikeHolder.star != null) {
                HashMap params = MiscUtils.newSizedMap(2, "disableShowFollowGuide", "1", "from",
                        "micro.microplayer.recflwclk_dis");
                CardPresenter followHelper = starLikeHolder.followHelper;
                StarVO star = starLikeHolder.star;
                // Pushes the current star's yid, follow flag and the two fixed params into the
                // presenter on each bind.
                followHelper.setFollowState(star.yid, star.isFollow, params);
            }
        }


    }

    @Override
    public int getItemCount() {
        return starList == null ? 0 : starList.size();
    }

}
