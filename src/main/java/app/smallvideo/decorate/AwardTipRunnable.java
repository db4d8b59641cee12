package app.smallvideo.decorate;

import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;
import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter$AwardTipListener;

/** Shows a won red packet award (its tip title and text) on the card and reports the "1" result. */
public class AwardTipRunnable implements Runnable {

    public final SvVideoPresenter$AwardTipListener listener;
    public final String title;
    public final String text;

    public AwardTipRunnable(SvVideoPresenter$AwardTipListener listener, String title, String text) {
        this.listener = listener;
        this.title = title;
        this.text = text;
    }

    @Override
    public void run() {
        SvVideoPresenter presenter = listener.presenter;
        if (presenter == null || presenter.mView == null) {
            return;
        }
        presenter.mView.showRedPacketSuccess(title, text);
        SvVideoPresenter.reportRedPacketResult(presenter, "", "1");
    }
}
