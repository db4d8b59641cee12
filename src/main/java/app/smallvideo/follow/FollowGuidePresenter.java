/*
 * Contract the guide view uses to read uploader and feed data, check whether tips may show and ask
 * for the follow panel; FollowGuidePlugin implements it on top of the feed service.
 */
package app.smallvideo.follow;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.oneplayer.view.BasePresenter;

import java.util.Map;

public interface FollowGuidePresenter extends BasePresenter{

    String getUploaderIcon();

    String getUploaderName();

    String getPageName();

    String getVipVerifyIcon();

    //能否展示轻、重引导
    boolean canShowGuide();

    String getFollowCountText();

    FeedItemValue getFeedItemValue();

    Map<String, String> getFeedExtras();

    void showUploaderGuide(boolean showHalf);

}
