package app.login.social.game.collect.core;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.basic.delegate.BasicDelegate;
import com.youku.socialcircle.commongame.collect.data.GameConfigInfo;
import com.youku.socialcircle.commongame.collect.data.GameInfo;
import com.youku.socialcircle.commongame.collect.widget.CommonCollectView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.core.platform.api.config.RemoteConfig;
import app.login.params.CommonParams;

/**
 * The "collect stars while browsing" game of a feed page. Its page delegate (callback) gives it the
 * game config (gameInfo) and the feed items that stay on screen for EXPOSE_DELAY (handler messages,
 * "what" = the item's position). Every hollowValue new items browsed collect one star, up to the
 * config's activeDepth stars a day; the floating icon (CommonCollectView) shows the progress, its
 * tap opens the config's action and its close button ends the game for the day. The day's count is
 * kept on the device per game key (syncCollect).
 */
public class CollectController implements CommonCollectView.ClickCallback, CommonCollectView.AnimationCallback {
    /** How long an item has to stay on screen to count as browsed. */
    public static final long EXPOSE_DELAY = 1000L;
    public static final int DEFAULT_HOLLOW_VALUE = 5;

    /** The page that hosts the game (a BasicDelegate of the feed fragment). */
    public interface Callback {
    }

    public GameInfo gameInfo;
    public int activeDepth = 5;
    public int maxPoint;
    public Callback callback;
    public CommonCollectView view;
    public boolean tipsShown;
    public boolean dismissed;
    public boolean loggedIn;
    /** Positions already counted since the last refresh. */
    public final Set<Integer> collectedItems = new HashSet<>();
    public int browsedCount;
    /** New items to browse for one star. */
    public int hollowValue = RemoteConfig.getInt("YouKuCommunityCircle", "browsingGameHollowValue", DEFAULT_HOLLOW_VALUE);
    public Runnable tipHider;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onItemBrowsed(msg.what);
        }
    };

    public final void onItemBrowsed(int position) {
        if (dismissed || gameInfo == null) {
            return;
        }
        synchronized (this) {
            if (!collectedItems.add(position)) {
                return;
            }
        }
        browsedCount++;
        if (browsedCount < Math.max(1, hollowValue)) {
            return;
        }
        browsedCount = 0;
        int count = getCollectedCount();
        if (count >= activeDepth) {
            return;
        }
        gameInfo.localCollectCount = count + 1;
        syncCollect(gameInfo.key, false);
        showStage();
    }

    /** Stars collected today. */
    public int getCollectedCount() {
        return gameInfo == null ? 0 : gameInfo.localCollectCount;
    }

    /**
     * Shows or refreshes the game for the login state; fromVisible is a return to the page. The
     * icon is shown only to a signed-in user who has not closed it today.
     */
    public void updateState(boolean isLogin, boolean fromVisible) {
        loggedIn = isLogin;
        if (gameInfo == null || dismissed) {
            return;
        }
        if (fromVisible && gameInfo.key != null) {
            syncCollect(gameInfo.key, true);
        }
        if (!isLogin) {
            removeView();
            return;
        }
        if (view == null && !attachView()) {
            return;
        }
        showStage();
    }

    public final void showStage() {
        if (view == null) {
            return;
        }
        int count = getCollectedCount();
        view.setStage(count >= activeDepth ? -1 : count);
    }

    /**
     * Loads (load) or saves the day's count of the game key on the device; a new day starts at 0.
     */
    public void syncCollect(String key, boolean load) {
        if (TextUtils.isEmpty(key) || gameInfo == null) {
            return;
        }
        SharedPreferences preferences = CommonParams.getPreferences();
        String prefKey = "common_collect_" + key + "_" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        if (load) {
            gameInfo.localCollectCount = preferences.getInt(prefKey, 0);
            dismissed = preferences.getBoolean(prefKey + "_closed", false);
            if (dismissed) {
                removeView();
            } else {
                showStage();
            }
        } else {
            preferences.edit().putInt(prefKey, gameInfo.localCollectCount).apply();
        }
    }

    /** Closes the game; byUser keeps it closed for the rest of the day. */
    public void dismiss(boolean byUser) {
        dismissed = true;
        handler.removeCallbacksAndMessages(null);
        removeView();
        if (byUser && gameInfo != null && !TextUtils.isEmpty(gameInfo.key)) {
            String prefKey = "common_collect_" + gameInfo.key + "_" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            CommonParams.getPreferences().edit().putBoolean(prefKey + "_closed", true).apply();
        }
    }

    /** Puts the floating icon over the host fragment's view, at its bottom right. */
    public final boolean attachView() {
        if (!(callback instanceof BasicDelegate)) {
            return false;
        }
        BasicDelegate delegate = (BasicDelegate) callback;
        if (delegate.mGenericFragment == null || !(delegate.mGenericFragment.getView() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup root = (ViewGroup) delegate.mGenericFragment.getView();
        CommonCollectView collectView = new CommonCollectView(root.getContext());
        collectView.setOnChildClickListener(this);
        collectView.setAnimatorUpdateListener(this);
        GameConfigInfo conf = gameInfo.conf;
        if (conf != null && !TextUtils.isEmpty(conf.activeIcon)) {
            collectView.setAnimation(conf.activeIcon, Math.min(activeDepth, CollectFrames.stageRanges.length));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM | android.view.Gravity.END);
        root.addView(collectView, params);
        view = collectView;
        return true;
    }

    public final void removeView() {
        CommonCollectView collectView = view;
        view = null;
        if (collectView != null && collectView.getParent() instanceof ViewGroup) {
            ((ViewGroup) collectView.getParent()).removeView(collectView);
        }
        if (collectView != null) {
            collectView.setVisibility(View.GONE);
        }
    }
}
