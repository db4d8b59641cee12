/*
 * Keeps a creator card's follow button in step with follow changes. When the changed user id
 * matches the card's uploader id, it stores the new follow state on the card data and redraws the
 * button. Events for other users, and cards lacking data, a user or an id, are ignored.
 */
package social.recommend.creator;

import android.text.TextUtils;

import app.core.follow.presenter.CardPresenter;

import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.socialcircle.components.recommend_creators.CreatorView;
import com.youku.socialcircle.data.RecommendCreatorsBean;

public class CreatorFollowListener implements CardPresenter.FollowListener {

    public final CreatorView creatorView;

    public CreatorFollowListener(CreatorView creatorView) {
        this.creatorView = creatorView;
    }

    @Override
    public void onFollowChanged(String userId, boolean isFollow) {
        RecommendCreatorsBean.UserListDTO creatorData = creatorView.creatorData;
        if(creatorData != null) {
            UploaderDTO user = creatorData.user;
            if(user != null) {
                String uid = user.id;
                if(!TextUtils.isEmpty(uid) && uid.equals(userId)) {
                    creatorView.creatorData.isFollow = isFollow;
                    creatorView.updateSubscribeButton();
                }
            }
        }
    }
}
