/*
 * A request builder whose only customization is the API name, read from the key center; the
 * constructor keeps nothing from its delegate.
 */
package app.home.feed.refreshguide;

import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.v2.home.page.delegate.SceneFeedPullRefreshGuideDelegate;

import app.columbus.request.BasicRequestBuilder;

public class HomeRequestApiProvider extends BasicRequestBuilder {
    public HomeRequestApiProvider(SceneFeedPullRefreshGuideDelegate delegate){

    }
    @Override
    public String getApiName() {
        return YkKeyCenterConstant.getHomeReqApiName();
    }
}
