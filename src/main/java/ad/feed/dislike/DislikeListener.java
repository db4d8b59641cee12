/*
 * Handles a dislike tap on a feed ad. It shows a short toast on the page activity, then schedules
 * a DislikePostTask on the page UI handler. That task posts a dislike event carrying the host item
 * 250 ms later.
 */
package ad.feed.dislike;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import app.core.arch.item.ComponentItem;

import app.ad.view.DislikeCallback;

import com.youku.arch.v2.core.IContext;
import com.youku.hihonor.ads.card.feed.FeedAdPresenter;
import com.youku.kubus.Event;

public final class DislikeListener implements DislikeCallback {
    public final FeedAdPresenter presenter;
    public final ComponentItem host;

    public DislikeListener(FeedAdPresenter presenter, ComponentItem host) {
        this.presenter = presenter;
        this.host = host;
    }

    /**
     * Neither position nor view is read; the result depends only on the host item given to the
     * constructor.
     */
    @Override
    public final void onDislikeItemClick(int position, View view) {
        ComponentItem pageData = this.host;

        Activity activity = pageData.getPageContext().getActivity();
        Toast.makeText(activity, "减少此类内容推荐", Toast.LENGTH_SHORT).show();

        // 延迟 250ms 在事件总线上发送不喜欢事件
        Event event = new Event("kubus://dislike/event:/");
        // The event's data is the host ComponentItem itself, so the host item is what subscribers
        // receive.
        event.data = pageData;
        IContext iContext = pageData.getPageContext();
        Handler handler = iContext.getUIHandler();
        // The delay is in milliseconds; the post happens on the UI handler's thread, not inside
        // this click callback.
        handler.postDelayed(new DislikePostTask(iContext, event), 250);
    }
}
