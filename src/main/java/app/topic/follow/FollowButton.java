/*
 * Drives a follow toggle view. refreshState renders the visible and isFollowed flags. onClick
 * either sends the user to login or asks the presenter's loader to follow, and then reports the
 * click to stats. The click listener is removed before the loader call and set again by
 * FollowResultConsumer once a result event arrives. presenter and eventListener are assigned from
 * outside; either may be null, and onClick then skips the part that needs it.
 */
package app.topic.follow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.core.debug.api.config.DebugConfig;
import app.feed.util.LoginServices;
import app.stats.StatsReporter;

import com.hihonor.youku.video.R;

import java.util.HashMap;

public class FollowButton implements FollowView, View.OnClickListener {
    public interface FollowEventListener {
    }

    public TextView followText;
    public View followIcon;
    public View rootView;
    public boolean isFollowed;
    /**
     * Supplies the view and loader that onClick uses; its listener is cast to FollowButton.
     */
    public FollowResultConsumer presenter;
    public FollowEventListener eventListener;
    public boolean visible;//标识是否显示关注按钮

    public FollowButton(View rootView) {
        super();
        this.rootView = rootView;
        this.followText = ((TextView) rootView.findViewById(R.id.followTextView));
        this.followIcon = rootView.findViewById(R.id.followIconView);
        this.rootView.setOnClickListener(this);
    }

    public Context getHostContext() {
        return rootView.getContext();
    }

    /**
     * Resources come from the application context, not the view's context; as with any view
     * update, it must run on the UI thread, which FollowRefreshRunnable reaches through post.
     */
    public final void refreshState() {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        Drawable drawable;
        if (isFollowed) {
            drawable = DebugConfig.getApplicationContext().getResources().getDrawable(R.drawable.yk_social_topic_follow_bg);
        } else {
            drawable = DebugConfig.getApplicationContext().getResources().getDrawable(R.drawable.yk_social_topic_unfollow_bg);
        }

        rootView.setBackground(drawable);
        // The icon shows only in the unfollowed state; the label and the content description
        // switch between the followed and follow strings.
        followIcon.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
        followText.setText(isFollowed ? "已关注" : "关注");
        rootView.setContentDescription(isFollowed ? "已关注" : "关注");
        // Followed text uses a theme color resource; unfollowed text uses a fixed opaque color
        // literal.
        followText.setTextColor(isFollowed ? DebugConfig.getApplicationContext().getResources().getColor(R.color.ykn_tertiary_info) : 0xFF00C9AF);
    }

    @Override
    public void onClick(View v) {
        // Captured before any request, so the stats action matches the state the user tapped;
        // tapping while isFollowed is false reports subscribe.
        boolean willFollow = !isFollowed;
        FollowResultConsumer presenter = this.presenter;
        if (presenter != null) {
            // When the user is not logged in, nothing is requested and the click listener stays in
            // place; any error from the login call is printed and swallowed.
            if (!LoginServices.isLoggedIn()) {
                try {
                    Context context = DebugConfig.getApplicationContext();
                    app.core.common.api.account.LoginHelper.goLogin(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                // The listener is cast to FollowButton, so this path works only when the
                // presenter's view is a FollowButton.
                FollowView followView = presenter.listener;
                if (followView != null && presenter.loader != null) {
                    // block repeated clicks until the follow result arrives
                    View view = ((FollowButton) followView).rootView;
                    if (view != null) {
                        view.setOnClickListener(null);
                    }
                    presenter.loader.onFollowClick();
                }
            }
        }
        // Stats are sent for every click that gets here, logged in or not, whether or not a
        // request went out.
        FollowEventListener eventListener = this.eventListener;
        if (eventListener != null) {
            FollowTracker tracker = (FollowTracker) eventListener;
            String action;
            if (willFollow) {
                action = "subscribe";
            } else {
                action = "unsubscribe";
            }
            // Example: a follow tap builds micro.eventugc.follow.subscribe.
            String spm = "micro.eventugc.follow" + "." + action;
            NlsEngine engine = tracker.target;
            // Extra params go in first, so spm, eventid and source_from overwrite any keys with
            // the same names.
            HashMap<String, String> map = new HashMap<>(3);
            if (engine.hasExtraParams()) {
                map.putAll(engine.extraParams);
            }
            map.put("spm", spm);
            map.put("eventid", engine.eventId);
            map.put("source_from", engine.sourceFrom);
            StatsReporter.sendClickEvent("page_eventugc", action, map);
        }
    }
}
