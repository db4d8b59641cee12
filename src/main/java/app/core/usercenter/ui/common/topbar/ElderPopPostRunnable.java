package app.core.usercenter.ui.common.topbar;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.youku.usercenter.business.uc.delegate.PageTopBarDelegate;

/**
 * Run once the elder-mode tip's close button is laid out: the button's touch area grows by its
 * own size on every side, so the small cross is easy to hit.
 */
public class ElderPopPostRunnable implements Runnable {
    public final PageTopBarDelegate delegate;

    public ElderPopPostRunnable(PageTopBarDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        View close = delegate.elderPopClose;
        if (close == null || !(close.getParent() instanceof View)) {
            return;
        }
        Rect bounds = new Rect();
        close.getHitRect(bounds);
        int extraX = bounds.width();
        int extraY = bounds.height();
        bounds.left -= extraX;
        bounds.top -= extraY;
        bounds.right += extraX;
        bounds.bottom += extraY;
        ((View) close.getParent()).setTouchDelegate(new TouchDelegate(bounds, close));
    }
}
