/*
 * Shows the watch-video task completion tip on the card, choosing the first or second message by
 * the finish stage that the task committer reports for the current user. Each message appears only
 * while ShortVideoUtils.needShowToast allows its pref key, and the show time is then stored under
 * that key so the gate can apply next time.
 */
package app.smallvideo.adcard;

import android.text.TextUtils;

import app.shortvideo.util.ShortVideoUtils;
import app.shortvideo.util.WatchTaskManager;
import app.core.common.api.account.LoginHelper;

import com.youku.usercenter.passport.api.Passport;

public class FinishTipRunnable implements Runnable{

    public final WatchVideoTaskCard presenter;

    public FinishTipRunnable(WatchVideoTaskCard presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        WatchTaskManager manager = WatchTaskManager.getInstance();
        int finishStage;
        // When this check fails or no user id exists the stage is 0, and any stage other than 1 or
        // 2 shows nothing.
        if (Passport.D() && !TextUtils.isEmpty(LoginHelper.getUserId())) {
            finishStage = manager.committer.getFinishStage(LoginHelper.getUserId());
        } else {
            finishStage = 0;
        }
        String text = "";
        //首次完成，显示配置的提示语
        if (finishStage == 1) {
            //检查首次提示是否需要显示
            if (ShortVideoUtils.needShowToast("genericWatchVideoFirstFinish")) {
                // A null task model gives an empty tip text.
                text = presenter.genericTask == null ? "" : presenter.genericTask.partlyDesc;
                // presenter.cardView is dereferenced without a check.
                presenter.cardView.showTips(text, 2000);
                ShortVideoUtils.putLongPref("genericWatchVideoFirstFinish", System.currentTimeMillis());
            }
        } else if (finishStage == 2) {
            if (ShortVideoUtils.needShowToast("genericWatchVideoSecondFinish")) {
                text = presenter.genericTask == null ? "" : presenter.genericTask.secondPartlyDesc;
                presenter.cardView.showTips(text, 2000);
                ShortVideoUtils.putLongPref("genericWatchVideoSecondFinish", System.currentTimeMillis());
            }
        }
    }
}
