/*
 * Declares what the outer feed part's view offers its presenter: binding a feed item, redrawing
 * like and show state, and handing out its title, circle, footer, hot-comment, favorite and
 * attitude views, which the presenter binds trackers to.
 */
package com.youku.social.dynamic.components.feed.commonouter.contract;

import android.view.View;

import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BaseFeedDTO;
import com.youku.arch.v2.view.IContract$View;
import com.youku.social.dynamic.components.widget.AttitudeLikeTopView;

public interface CommonOuterContract$View<P extends CommonOuterContract$Presenter> extends IContract$View<P> {
    void bindItem(FeedItemValue feedItemValue);

    void refreshLike(LikeDTO likeDTO, boolean animate);

    void refreshShow(BaseFeedDTO baseFeedDTO);

    View getTitleView();

    View getCircleView();

    View getFooterView();

    View getHotCommentView();

    View getFavoriteView();

    AttitudeLikeTopView getAttitudeLikeView();
}
