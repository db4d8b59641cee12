package app.modules.subscribe.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.youku.phone.subscribe.ISubscribe;
import com.youku.phone.subscribe.mtop.MtopManager;

/**
 * Follows or unfollows one user: performFollow turns the current state over through the
 * subscription service. The bound view is disabled while the request runs; on success the new
 * state is broadcast (SUBSCRIBE_SUCCESS / UNSUBSCRIBE_SUCCESS with the "uid") and the listener told.
 */
public class FollowOperator {

    /** Told how a follow change ended. */
    public interface FollowListener {
        void onFollowChanged(boolean followed);

        /** The change did not happen; followed is the state kept. */
        void onFollowFailed(boolean followed);
    }

    public final Context context;
    public final String targetId;
    private boolean followed;
    private View boundView;
    private FollowListener listener;

    public FollowOperator(Context context, String targetId) {
        this.context = context.getApplicationContext();
        this.targetId = targetId;
    }

    public void bindView(View view) {
        this.boundView = view;
    }

    public void setFollowListener(FollowListener listener) {
        this.listener = listener;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void performFollow() {
        final boolean target = !followed;
        if (boundView != null) {
            boundView.setEnabled(false);
        }
        ISubscribe.Callback callback = new ISubscribe.Callback() {
            @Override
            public void onSuccess() {
                followed = target;
                finish();
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        new Intent(target ? "com.youku.action.SUBSCRIBE_SUCCESS" : "com.youku.action.UNSUBSCRIBE_SUCCESS").putExtra("uid", targetId));
                if (listener != null) {
                    listener.onFollowChanged(target);
                }
            }

            @Override
            public void onFailed() {
                fail();
            }

            @Override
            public void onError(int errorCode) {
                fail();
            }

            private void fail() {
                finish();
                if (listener != null) {
                    listener.onFollowFailed(followed);
                }
            }

            private void finish() {
                if (boundView != null) {
                    boundView.setEnabled(true);
                }
            }
        };
        if (target) {
            MtopManager.getInstance(context).doRelationCreate(targetId, callback, false);
        } else {
            MtopManager.getInstance(context).doRelationDestroy(targetId, callback, false);
        }
    }
}
