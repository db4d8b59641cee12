package app.main.detail.data.lock;

import android.text.TextUtils;

import app.core.detail.api.listener.AnthologyActionListener;
import app.core.service.ServiceLocator;
import app.userinfo.UserInfoProvider;

/**
 * Works out off the main thread whether a paid episode is still locked for this user and tells
 * the listener: a paid episode is open to a VIP member and locked to everyone else.
 */
public class LockStateCheckTask implements Runnable {
    public final String videoId;
    public final AnthologyActionListener listener;

    public LockStateCheckTask(String videoId, AnthologyActionListener listener) {
        this.videoId = videoId;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(videoId) || listener == null) {
            return;
        }
        UserInfoProvider user = ServiceLocator.getService(UserInfoProvider.class);
        boolean locked = user == null || !user.isVip();
        listener.onLockStateChanged(videoId, locked);
    }
}
