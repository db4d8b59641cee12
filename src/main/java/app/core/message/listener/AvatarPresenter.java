package app.core.message.listener;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.youku.messagecenter.holder.BaseMessageItemHolder;

/**
 * Lays out the text bubble of a sent message once its lines are known: one line is centred, more
 * lines start at the left. Stays registered, so a rebound row is laid out again.
 */
public class AvatarPresenter implements ViewTreeObserver.OnPreDrawListener {
    public final BaseMessageItemHolder holder;

    public AvatarPresenter(BaseMessageItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        TextView textView = holder.recallTextView;
        if (textView == null) {
            return true;
        }
        int gravity = textView.getLineCount() <= 1 ? Gravity.CENTER : Gravity.LEFT | Gravity.CENTER_VERTICAL;
        if (textView.getGravity() != gravity) {
            textView.setGravity(gravity);
        }
        return true;
    }
}
