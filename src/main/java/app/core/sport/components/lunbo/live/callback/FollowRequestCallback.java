package app.core.sport.components.lunbo.live.callback;

import android.os.Handler;
import android.os.Looper;

import com.youku.resource.widget.YKTextView;
import com.youku.sport.components.sportlunbo.livelunbo.model.FollowInfo;
import com.youku.sport.components.sportlunbo.livelunbo.presenter.ViewPagerSyvaNorPresenter;

import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Answer of the banner's follow/unfollow request: on success the account's follow state flips
 * and the button is redrawn (on the main thread); a failure leaves both as they were.
 */
public class FollowRequestCallback implements e_2 {
    public final ViewPagerSyvaNorPresenter presenter;
    public final FollowInfo followInfo;
    public final YKTextView followButton;

    public FollowRequestCallback(ViewPagerSyvaNorPresenter presenter, FollowInfo followInfo, YKTextView followButton) {
        this.presenter = presenter;
        this.followInfo = followInfo;
        this.followButton = followButton;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        MtopResponse response = event == null ? null : event.a;
        if (response == null || !response.isApiSuccess()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                followInfo.isFollow = !followInfo.isFollow;
                ViewPagerSyvaNorPresenter.updateFollowButton(presenter, followInfo.isFollow, followButton);
            }
        });
    }
}
