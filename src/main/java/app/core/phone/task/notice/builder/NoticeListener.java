package app.core.phone.task.notice.builder;

import com.youku.phone.task.notify.vo.AbsNoticeVO;
import com.youku.phone.task.notify.vo.ActionVO;

/** Told what became of a notice shown. */
public interface NoticeListener {

    void onShow(AbsNoticeVO notice);

    void onClick(AbsNoticeVO notice, ActionVO action);

    void onDismiss(AbsNoticeVO notice);
}
