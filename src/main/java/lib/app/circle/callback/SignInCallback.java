package lib.app.circle.callback;

import android.text.TextUtils;

import com.youku.socialcircle.data.CircleConfig;
import com.youku.socialcircle.widget.SocialCircleDetailView;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

import app.unic.util.CollectionUtils;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Reply of the circle's daily sign-in (mtop.youku.columbus.ycp.userAction, TASK_SIGN_IN): on
 * success the user's sign-in task is marked done and the circle header shows its next state; a
 * failure shows the server's message.
 */
public class SignInCallback implements ActionListener {
    public final SocialCircleDetailView view;

    public SignInCallback(SocialCircleDetailView view) {
        this.view = view;
    }

    @Override
    public void onAction(ActionEvent event) {
        final MtopResponse response = event != null && event.data instanceof MtopResponse ? (MtopResponse) event.data : null;
        view.post(new Runnable() {
            @Override
            public void run() {
                if (response != null && response.isApiSuccess()) {
                    CircleConfig config = view.circleConfig;
                    if (CircleConfig.hasTask(config)) {
                        config.currentUser.levelTask.signIn = true;
                        view.bindCircle(config, false);
                        view.updateStateAnimation();
                    }
                } else if (response != null && !TextUtils.isEmpty(response.getRetMsg())) {
                    CollectionUtils.showToast(response.getRetMsg(), 0);
                }
            }
        });
    }
}
