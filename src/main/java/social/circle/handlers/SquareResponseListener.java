/*
 * Response callback that hands each tab response straight to the square activity's onTabResponse.
 * The filter hook is empty, so nothing is filtered here.
 */
package social.circle.handlers;

import com.youku.arch.io.IResponse;
import com.youku.socialcircle.activity.SocialSquareActivity;

import app.home.arch.request.ResponseCallback;

public class SquareResponseListener implements ResponseCallback {

    public final SocialSquareActivity activity;

    public SquareResponseListener(SocialSquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(IResponse iResponse) {
        activity.onTabResponse(iResponse);
    }

    @Override
    public void onFilter(IResponse iResponse) {

    }
}
