package app.video.social.subscribe;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.youku.onepage.service.subscribe.SubscribeResultInfo;
import com.youku.onepage.service.subscribe.SubscribeService;

import java.util.Map;

import app.main.middleware.provider.biz.subscribe.AdSource;
import app.main.middleware.provider.biz.subscribe.FollowStatusListener;
import app.main.middleware.provider.biz.subscribe.SubscribeCallback;
import app.main.middleware.provider.biz.subscribe.SubscribeStatusCallback;
import util.reflect.ServiceLoader2;

/**
 * The follow service of a page, backed by the app's follow provider: binds follow buttons and
 * hands the provider's follow state changes to the page's result callbacks.
 */
public class TLogReporter implements SubscribeService {
    private static final String PROVIDER = "com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl";
    private static final TLogReporter INSTANCE = new TLogReporter();
    private AdSource provider;

    /** The follow service; one for all pages, since the provider keeps the state per button. */
    public static TLogReporter getInstance(Activity activity) {
        return INSTANCE;
    }

    private synchronized AdSource provider() {
        if (provider == null) {
            try {
                provider = (AdSource) ServiceLoader2.load(PROVIDER).create().instance;
            } catch (Throwable e) {
                Log.e("OneService", "no follow provider " + PROVIDER, e);
            }
        }
        return provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T bindSubscribeSource(Context context, View button, Object listener) {
        AdSource source = provider();
        if (source == null) {
            return null;
        }
        final ResultCallback callback = listener instanceof ResultCallback ? (ResultCallback) listener : null;
        return (T) source.bindSubscribeSource(context, button, new FollowStatusListener() {
            @Override
            public void isFirstTimeTriggerFollow(boolean firstTime) {
                SubscribeResultInfo info = new SubscribeResultInfo();
                info.isFollow = true;
                info.firstTimeTriggerFollow = firstTime;
                report(callback, info);
            }

            @Override
            public void isChangedFromClick(boolean followed) {
                SubscribeResultInfo info = new SubscribeResultInfo();
                info.isFollow = followed;
                info.changeSource = SubscribeResultInfo.FROM_CLICK;
                report(callback, info);
            }

            @Override
            public void isChangedFromSync(boolean followed) {
                SubscribeResultInfo info = new SubscribeResultInfo();
                info.isFollow = followed;
                info.changeSource = SubscribeResultInfo.FROM_SYNC;
                report(callback, info);
            }
        });
    }

    private static void report(ResultCallback callback, SubscribeResultInfo info) {
        if (callback != null) {
            callback.onResult(info);
        }
    }

    @Override
    public void setSubscribeTargetInfo(Object source, String targetId, int targetType, boolean isFollow,
                                       boolean showToast, boolean autoFollow, Map<String, String> extras) {
        AdSource provider = provider();
        if (provider != null && source instanceof AdSource.SubscribeSource) {
            provider.setSubscribeTargetInfo((AdSource.SubscribeSource) source, targetId, targetType, isFollow, showToast, extras);
        }
    }

    private static SubscribeResultInfo.SubscribeChangeInfo changeInfo(boolean result, boolean followed,
                                                                     boolean isTriggerFromClick, String message) {
        SubscribeResultInfo.SubscribeChangeInfo info = new SubscribeResultInfo.SubscribeChangeInfo();
        info.result = result;
        info.isFollow = followed;
        info.isTriggerFromClick = isTriggerFromClick;
        info.resultMsg = message;
        return info;
    }

    @Override
    public void changeSubscribeStatus(Object source, Object callback) {
        AdSource provider = provider();
        if (provider == null || !(source instanceof AdSource.SubscribeSource)) {
            return;
        }
        if (callback instanceof ResultCallback) {
            final ResultCallback listener = (ResultCallback) callback;
            provider.changeSubscribeStatus((AdSource.SubscribeSource) source, new app.main.middleware.provider.biz.subscribe.SubscribeCallback() {
                @Override
                public void changeSubscribeStatusSuccess(boolean subscribed, boolean isTriggerFromClick, String message) {
                    listener.onChanged(changeInfo(true, subscribed, isTriggerFromClick, message));
                }

                @Override
                public void changeSubscribeStatusFailed(boolean isTriggerFromClick, String message) {
                    listener.onChanged(changeInfo(false, false, isTriggerFromClick, message));
                }
            });
        } else if (callback instanceof SubscribeStatusCallback) {
            provider.changeSubscribeStatus((AdSource.SubscribeSource) source, (SubscribeStatusCallback) callback);
        } else {
            provider.changeSubscribeStatus((AdSource.SubscribeSource) source, (app.main.middleware.provider.biz.subscribe.SubscribeCallback) callback);
        }
    }
}
