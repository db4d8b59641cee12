package app.core.phone.task.notice.builder;

import android.content.Context;

import com.youku.phone.task.notify.vo.AbsNoticeVO;
import com.youku.phone.task.notify.vo.ActionVO;

import app.task.util.AppUtils2;

/** Shows one task notice in its form (toast, notification, dialog) and tells the listener. */
public abstract class NoticeBuilder {

    protected final Context context;
    protected final AbsNoticeVO notice;
    public NoticeListener listener;

    protected NoticeBuilder(Context context, AbsNoticeVO notice) {
        this.context = context;
        this.notice = notice;
    }

    public abstract void show();

    protected void notifyShown() {
        if (listener != null) {
            listener.onShow(notice);
        }
    }

    /** Opens the action's target and tells the listener. */
    protected void click(ActionVO action) {
        if (action != null) {
            AppUtils2.openActionTarget(context, action);
        }
        if (listener != null) {
            listener.onClick(notice, action);
        }
    }

    protected void notifyDismissed() {
        if (listener != null) {
            listener.onDismiss(notice);
        }
    }
}
