/*
 * Handles follow result events from an RxJava stream for one button. When a successful result
 * turns an unfollowed button into a followed one, it shows a guide dialog the first time, tracked
 * by a preference flag, and a toast on later follows. Every successful result posts the new state
 * to the button. It then restores the button's click listener, which FollowButton removed when the
 * request started. The caller must set listener and loader, and listener is cast to FollowButton
 * throughout.
 */
package app.topic.follow;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.platform.service.api.ui.ToastUtil2;
import app.main.storage.prefs.base.BasePreferences;
import discover.settings.DiscoverSettings;
import app.social.follow.widget.FollowWidgetView;
import app.follow.event.FollowEvent;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKCommonDialog;

public class FollowResultConsumer implements io.reactivex.functions.Consumer {
    public FollowView listener;
    public FollowWidgetView loader;
    public String topicId;

    @Override
    public void accept(Object object) throws Exception {
        FollowEvent event = (FollowEvent) object;
        // Events with no data, and events that arrive before a listener is set, are ignored.
        if (event == null || event.data == null || listener == null) {
            return;
        }
        FollowEvent.FollowEventData data = event.data;
        if (data.success) {
            // The guide or toast appears only for a new follow: the data reports followed while
            // the button still shows unfollowed. Unfollows and repeated followed results skip it.
            if (data.followed && !((FollowButton) listener).isFollowed) {
                BasePreferences help = DiscoverSettings.InstanceHolder.instance;
                boolean isHasShow = help.mPreferencesHelper.getPreferences().getBoolean("discover_has_shown_topic_follow_guide", false);
                if (!isHasShow) {//首次展示
                    //showGuide
                    help.mPreferencesHelper.getEditor().putBoolean("discover_has_shown_topic_follow_guide", true).apply();
                    if (listener != null && ((FollowButton) listener).getHostContext() != null) {
                        Context context = ((FollowButton) listener).getHostContext();
                        YKCommonDialog alert = new YKCommonDialog(context, "dialog_a2");
                        alert.titleView.setText(context.getString(R.string.yk_topic_follow_guide_title));
                        alert.confirmButton.setText(context.getString(R.string.yk_topic_follow_guide_ok));
                        alert.confirmButton.setOnClickListener(new FollowDialogDismissListener(this, alert));
                        alert.messageView.setText(context.getString(R.string.yk_topic_follow_guide_message));
                        alert.messageView.setGravity(Gravity.CENTER_HORIZONTAL);
                        // Full-width params let the centered gravity center the message across the
                        // dialog width.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        alert.messageView.setLayoutParams(layoutParams);
                        alert.show();
                    }
                } else { //  show toast
                    if (((FollowButton) listener).getHostContext() != null) {
                        ToastUtil2.showToast(((FollowButton) listener).getHostContext().getString(R.string.yk_topic_follow_toast));
                    }
                }
            }
            FollowView view = listener;
            boolean isFollow = data.followed;
            FollowButton button = (FollowButton) view;
            // The state change is posted to the root view instead of being applied here, so
            // refreshState runs on the view's thread after this callback returns.
            button.rootView.post(new FollowRefreshRunnable(button, isFollow));
        }
        FollowView view = listener;
        // This also runs for failed results, so the button can be clicked again after either
        // outcome.
        if (((FollowButton) view).rootView != null) {
            ((FollowButton) view).rootView.setOnClickListener((FollowButton) view);
        }
    }
}
