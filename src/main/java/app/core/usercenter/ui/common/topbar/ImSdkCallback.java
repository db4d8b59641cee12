package app.core.usercenter.ui.common.topbar;

import android.view.View;

import app.im.message.RedPointManager;

import com.youku.usercenter.business.uc.delegate.PageTopBarDelegate;

/**
 * Shows the message-center badge on the user-center top bar: the unread count (99+ above 99),
 * else a red point when one is due, else nothing. The answer also lets the next check run.
 */
public class ImSdkCallback implements RedPointManager.CheckResultCallback {
    public final PageTopBarDelegate delegate;

    public ImSdkCallback(PageTopBarDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(final int unreadCount, final boolean showRedPoint) {
        View anchor = delegate.messageContainer;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                delegate.imBadgeRequested = 0;
                if (delegate.badgeNumTips != null) {
                    if (unreadCount > 0) {
                        delegate.badgeNumTips.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
                        delegate.badgeNumTips.setVisibility(View.VISIBLE);
                    } else {
                        delegate.badgeNumTips.setVisibility(View.GONE);
                    }
                }
                if (delegate.redPointTips != null) {
                    delegate.redPointTips.setVisibility(unreadCount <= 0 && showRedPoint ? View.VISIBLE : View.GONE);
                }
            }
        };
        if (anchor != null) {
            anchor.post(show);
        } else {
            delegate.imBadgeRequested = 0;
        }
    }
}
