package app.social.follow.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.follow.event.FollowEvent;
import app.media.smallvideo.task.sdk.core.mtop.MtopClient;
import app.media.smallvideo.task.sdk.core.mtop.MtopRequest;
import app.social.follow.FollowCallback;
import app.social.follow.widget.config.FollowConfig;
import io.reactivex.functions.Consumer;
import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * A follow button for one user (followId): attached into a container it shows "关注" / "已关注",
 * and a tap (or followUser) asks the server to follow the user. The result reaches the consumer
 * and the follow callback as a FollowEvent. A widget whose config hides the button follows as soon
 * as its callback is set.
 */
public class FollowWidgetView {

    public static final String API_FOLLOW = "mtop.tudou.subscribe.relation.RelationServiceMTOP.create";

    public final Context context;
    public final FollowConfig config = new FollowConfig();
    public String followId;
    public boolean followed;
    /** Extra request and report params, e.g. pageName. */
    public Map<String, String> extraParams;
    public Consumer<FollowEvent> consumer;
    public FollowCallback followCallback;
    public TextView button;
    /** The view this widget works for; its context shows the unfollow confirmation. */
    public View boundView;
    /** Follow events ask the receiver to show a toast. */
    public boolean toastEnabled = true;
    /** An unfollow asks for confirmation first. */
    public boolean confirmEnabled = true;

    public FollowWidgetView(Context context) {
        this.context = context;
    }

    /**
     * Puts the follow button into container (a ViewGroup); tapping it follows the user.
     */
    public void attachTo(View container) {
        if (!(container instanceof ViewGroup) || !config.followVisible) {
            return;
        }
        dismiss();
        button = new TextView(container.getContext());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followUser();
            }
        });
        ((ViewGroup) container).addView(button);
        refreshButton();
    }

    /** Takes the button out of its container. */
    public void dismiss() {
        if (button != null && button.getParent() instanceof ViewGroup) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
        button = null;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public void bindView(View view) {
        this.boundView = view;
    }

    /** The button style (see FollowConfig.style); -1 is the plain style. */
    public void setFollowType(int type) {
        config.style = type;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
        refreshButton();
    }

    public void setToastEnabled(boolean enabled) {
        this.toastEnabled = enabled;
    }

    /** Whether a loading state may be shown while a request runs; this widget keeps the flag for its callers. */
    public boolean loadingEnabled = true;

    public void setLoadingEnabled(boolean enabled) {
        this.loadingEnabled = enabled;
    }

    public void setConfirmEnabled(boolean enabled) {
        this.confirmEnabled = enabled;
    }

    /**
     * A tap on a follow button kept by the caller: follows when not followed, otherwise unfollows,
     * after a confirmation when confirmEnabled and the bound view sits in an activity.
     */
    public void onFollowClick() {
        if (!followed) {
            followUser();
            return;
        }
        Context viewContext = boundView != null ? boundView.getContext() : null;
        if (confirmEnabled && viewContext instanceof android.app.Activity) {
            new android.app.AlertDialog.Builder(viewContext)
                    .setMessage("确定不再关注？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            unfollowUser();
                        }
                    })
                    .show();
        } else {
            unfollowUser();
        }
    }

    /** Asks the subscription service to stop following followId. */
    public void unfollowUser() {
        if (TextUtils.isEmpty(followId)) {
            deliver(false, false);
            return;
        }
        com.youku.phone.subscribe.mtop.MtopManager.getInstance(context).doRelationDestroy(followId, new com.youku.phone.subscribe.ISubscribe.Callback() {
            @Override
            public void onSuccess() {
                deliver(true, false);
            }

            @Override
            public void onFailed() {
                deliver(false, false);
            }

            @Override
            public void onError(int errorCode) {
                deliver(false, false);
            }
        }, false);
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void setConsumer(Consumer<FollowEvent> consumer) {
        this.consumer = consumer;
    }

    public void setFollowCallback(FollowCallback followCallback) {
        this.followCallback = followCallback;
        if (!config.followVisible && !TextUtils.isEmpty(followId)) {
            followUser();
        }
    }

    private void refreshButton() {
        if (button == null) {
            return;
        }
        button.setText(followed ? "已关注" : "关注");
        if (followed && config.autoHide) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the server to follow followId. Without an id the request fails at once.
     */
    public void followUser() {
        if (TextUtils.isEmpty(followId)) {
            deliver(false, true);
            return;
        }
        JSONObject data = new JSONObject();
        data.put("target_id", followId);
        if (extraParams != null) {
            data.putAll(new HashMap<String, Object>(extraParams));
        }
        MtopRequest.MtopRequestBuilder builder = new MtopRequest.MtopRequestBuilder(API_FOLLOW);
        builder.version = "1.1";
        builder.needLogin = true;
        builder.data = data.toJSONString();
        builder.adapter = new e_2() {
            @Override
            public void onFinished(i_2 event, Object context) {
                MtopResponse response = event == null ? null : event.a;
                deliver(response != null && response.isApiSuccess(), true);
            }
        };
        MtopClient.instance.send(builder);
    }

    /** The outcome of a follow (follow true) or unfollow request; a success sets the new state. */
    private void deliver(boolean success, boolean follow) {
        if (success) {
            followed = follow;
        }
        FollowEvent event = new FollowEvent();
        event.data = new FollowEvent.FollowEventData();
        event.data.targetId = followId;
        event.data.isFollow = followed;
        event.data.success = success;
        event.data.message = success ? null : (follow ? "关注失败，请稍后再试" : "取消关注失败，请稍后再试");
        event.animated = config.animated;
        event.showToast = toastEnabled;
        event.needTip = success && follow && config.limit != 0;
        if (button != null) {
            button.post(new Runnable() {
                @Override
                public void run() {
                    refreshButton();
                }
            });
        }
        if (consumer != null) {
            try {
                consumer.accept(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (followCallback != null) {
            if (success) {
                followCallback.onFollowSuccess(event);
            } else {
                followCallback.onFollowFailure(event);
            }
        }
    }
}
