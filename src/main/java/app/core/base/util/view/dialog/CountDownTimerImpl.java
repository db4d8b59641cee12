package app.core.base.util.view.dialog;

import android.os.CountDownTimer;

import com.youku.laifeng.baseutil.widget.dialog.VoiceLiveCommonDialog;
import com.youku.live.laifengcontainer.wkit.plugin.BaseLaifengPlugin;
import com.youku.live.laifengcontainer.wkit.plugin.BaseLaifengPlugin$LeaveCountDown;

/**
 * The leave countdown of a VoiceLiveCommonDialog: each tick shows the seconds left on its
 * countdown button ("离开  (Ns)"); at the end the room is left, as when the button is pressed.
 */
public class CountDownTimerImpl extends CountDownTimer {
    public final VoiceLiveCommonDialog dialog;

    public CountDownTimerImpl(VoiceLiveCommonDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (dialog.countDownButton != null) {
            dialog.countDownButton.setText("离开  (" + (millisUntilFinished / 1000) + "s)");
        }
    }

    @Override
    public void onFinish() {
        if (dialog.countDownListener instanceof BaseLaifengPlugin$LeaveCountDown) {
            BaseLaifengPlugin.finishActivity(((BaseLaifengPlugin$LeaveCountDown) dialog.countDownListener).this$0);
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
