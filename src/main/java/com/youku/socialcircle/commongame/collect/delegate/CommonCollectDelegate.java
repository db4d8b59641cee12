/*
 * Starts a collect game on a feed page once early pages arrive from the network, and feeds the
 * game controller with item exposure events. onApiResponse accepts only remote responses on early
 * pages and skips pages already marked as shown today. It then pulls the first "game" object out
 * of the root node's JSON into a GameInfo and creates a CollectController wired back to this
 * delegate; if the root node is not ready, it reposts the event through RetryHandler. Once the
 * controller exists, the RecyclerView attach listener schedules or cancels exposure messages on
 * its handler, refresh events reset its counters, and visibility events update its state.
 */
package com.youku.socialcircle.commongame.collect.delegate;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.page.PageHost;
import app.page.callback.PageLoader;
import app.log3.Logger2;
import app.login.params.CommonParams;
import app.login.social.game.collect.core.CollectController;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.basic.delegate.BasicDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.socialcircle.commongame.collect.data.GameConfigInfo;
import com.youku.socialcircle.commongame.collect.data.GameInfo;
import com.youku.usercenter.passport.api.Passport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class CommonCollectDelegate extends BasicDelegate implements CollectController.Callback {

    /**
     * Created at most once, by onApiResponse. While it is null, the attach listener, refresh and
     * visibility handlers do nothing.
     */
    public CollectController controller;
    public RecyclerView recyclerView;
    /**
     * Counts retry messages handled by RetryHandler over the delegate's lifetime; it is only ever
     * incremented here.
     */
    public int handledCount = 0;

    @Override
    public void setDelegatedContainer(GenericFragment container) {
        super.setDelegatedContainer(container);
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_api_response", threadMode = ThreadMode.POSTING)
    public void onApiResponse(Event data) {
        if (DebugConfig.isDebug()) {
            describeFragment();
        }

        if (data == null) {
            return;
        }

        // Continues only for a non-empty map carrying an IResponse under "response" whose source
        // is "remote"; any other payload or source returns.
        if (!(data.data instanceof Map) || ((Map<?, ?>) data.data).isEmpty() || !((Map) data.data).containsKey("response") || !(((Map) data.data).get("response") instanceof IResponse) || !"remote".equals(((IResponse) ((Map) data.data).get("response")).getSource())) {
            return;
        }

        PageHost genericFragment = mGenericFragment.getPageContainer();
        if (genericFragment == null) {
            return;
        }

        // pageIndex stays -1 only when there is no loader, and the next check already rejects that
        // case.
        PageLoader pageLoader = genericFragment.getPageLoader();
        int pageIndex = -1;
        if (pageLoader != null) {
            pageIndex = pageLoader.getLoadingPage();
        }

        // Returns unless a loader exists and pageIndex - 1 is at most 1. Loading page 2 gives 1 <
        // 1, which is false, so the method continues; page 3 gives 1 < 2 and returns.
        if (pageLoader == null || 1 < pageIndex - 1) {
            describeFragment();
            return;
        }

        // A controller already exists, so the game is set up only once per delegate.
        if (controller != null) {
            return;
        }

        // The preference key is the page name, an underscore and today's date, so a page marked as
        // shown is skipped only until the date changes. With an empty page name, showed stays true
        // and nothing is set up.
        String pageName = getPageName();
        boolean showed = true;
        if (!TextUtils.isEmpty(pageName)) {
            final StringBuilder builder = MiscUtils.newStringBuilder(pageName, "_");
            String dataStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            builder.append(dataStr);
            showed = CommonParams.getPreferences().getBoolean(builder.toString(), false);
        }

        if (showed) {
            return;
        }

        Node node = genericFragment.getProperty();
        // Only a root node (level 0) is read; any other node, or none, sends the event into the
        // delayed retry below.
        if (node != null && 0 == node.level) {
            JSONObject rawJson = node.getRawJson();
            if (rawJson == null
                    || !rawJson.containsKey("data")) {
                return;
            }

            JSONObject res = rawJson.getJSONObject("data");
            if (res == null) {
                return;
            }

            // nodes is read from rawJson, not from the data object checked above.
            JSONArray nodes = rawJson.getJSONArray("nodes");
            if (nodes == null) {
                return;
            }

            JSONObject gameData = null;
            // Takes the first node whose data holds a game object. A NullPointerException from a
            // missing node, data or game link is swallowed, and the loop moves on to the next
            // node.
            for (int st = 0; st < nodes.size(); st ++) {
                try {
                    gameData = nodes.getJSONObject(st).getJSONObject("data").getJSONObject("game");
                } catch (NullPointerException e) {
                }

                if (gameData != null) {
                    break;
                }
            }

            if (gameData == null || gameData.isEmpty()) {
                return;
            }

            // Maps the game JSON onto GameInfo's public fields such as type, key and conf.
            GameInfo gameInfo = gameData.toJavaObject(GameInfo.class);
            if (gameInfo == null) {
                return;
            }

            if (controller == null) {
                controller = new CollectController();
            }

            // Copies activeDepth and maxPoint from the config when present, then sets this
            // delegate as the callback before the first updateState.
            controller.gameInfo = gameInfo;

            GameInfo info = controller.gameInfo;
            if (info != null) {
                GameConfigInfo conf = info.conf;
                if (conf != null) {
                    controller.activeDepth = conf.activeDepth;
                    controller.maxPoint = conf.maxPoint;
                }
            }
            controller.callback = this;
            controller.updateState(Passport.isLogin(), false);

            CollectController collectController = controller;
            // Without a game key, the controller stays set up but no sync is started.
            if (collectController.gameInfo == null || TextUtils.isEmpty(collectController.gameInfo.key)) {
                return;
            }

            collectController.syncCollect(collectController.gameInfo.key, true);
        } else {
            // Page property not ready yet, retry later
            describeFragment();
            // The original event is reposted after 500 ms and run again by RetryHandler.
            Message message = new Message();
            message.obj = data;
            messageHandler.sendMessageDelayed(message, 500L);
        }
    }

    /**
     * Returns a description of the hosting fragment, or "fragment:null" when there is none.
     */
    public final String describeFragment() {
        return mGenericFragment == null ? "fragment:null" : mGenericFragment.toString();
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_view_created")
    public void onViewCreated(Event event) {
        // Registers the attach listener so that item views entering and leaving the list schedule
        // and cancel exposure messages.
        recyclerView = mGenericFragment.getRecyclerView();
        if (recyclerView != null) {
            recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
        }

        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("CommonCollectDelegate", "onViewCreated add addOnScrollListener: " + " to fragment: " + mGenericFragment + "  mGenericFragment.getRecyclerView() " + recyclerView);
        }
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_refresh")
    public void onRefresh(Event event) {
        if (event == null) {
            return;
        }

        // collectedItems is cleared while holding the controller's monitor, so other code that
        // synchronizes on the controller sees the clear as one step. browsedCount restarts at
        // zero, and hollowValue is reloaded from remote config with the current value as the
        // default.
        if (controller != null) {
            synchronized (controller) {
                controller.collectedItems.clear();
            }
            controller.browsedCount = 0;
            controller.hollowValue = RemoteConfig.getInt("YouKuCommunityCircle", "browsingGameHollowValue", controller.hollowValue);
        }
    }

    /**
     * Bound to the Looper of the thread that constructs the delegate. handledCount is incremented
     * before the check, so the first four messages run onApiResponse again and every later one is
     * dropped.
     */
    class RetryHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (++handledCount < 5) { // Max 5 times
                if (msg.obj instanceof Event) {
                    if (DebugConfig.isDebug()) {
                        describeFragment();
                    }

                    onApiResponse((Event) msg.obj);
                }
            }
        }
    }

    public final Handler messageHandler = new RetryHandler();

    /**
     * Builds ActivityName_FragmentName from the simple class names, or returns an empty string
     * when the fragment or its activity is missing.
     */
    public final String getPageName() {
        String title = "";
        if (mGenericFragment != null && mGenericFragment.getActivity() != null) {
            title = mGenericFragment.getActivity().getClass().getSimpleName() + "_" + mGenericFragment.getClass().getSimpleName();
        }
        return title;
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_user_visible_hint")
    public void onFragmentVisibleChanged(Event event) {
        if (event == null) {
            return;
        }

        // Only a message of "true", in any letter case, updates the controller, passing true as
        // the second argument.
        if ("true".equalsIgnoreCase(event.message)) {
            if (controller != null) {
                controller.updateState(Passport.isLogin(), true);
            }
        }
    }

    /**
     * Uses the item's layout position as the message's what value, so the delayed message sent on
     * attach and the removal on detach address the same item.
     */
    public final RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (controller == null) {
                return;
            }
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("CommonCollectDelegate", "OnChildAttachStateChangeListener.onChildViewAttachedToWindow " + view);
            }
            try {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                int type = holder.getItemViewType();

                final boolean needToNotify = onNeedToNotify(type);
                if (needToNotify) {
                    final int pos = holder.getLayoutPosition();
                    // If the view detaches before EXPOSE_DELAY ms pass, the detach callback
                    // removes this message and the controller never receives it.
                    controller.handler.sendEmptyMessageDelayed(pos, CollectController.EXPOSE_DELAY);
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (controller == null) {
                return;
            }
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("CommonCollectDelegate", "OnChildAttachStateChangeListener.onChildViewDetachedFromWindow " + view);
            }

            try {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                int type = holder.getItemViewType();

                final boolean needToNotify = onNeedToNotify(type);
                if (needToNotify) {
                    final int pos = holder.getLayoutPosition();
                    // Cancels the pending exposure for this position; a message that was already
                    // delivered is not affected.
                    controller.handler.removeMessages(pos);
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Only these two item view types take part in exposure tracking.
     */
    private boolean onNeedToNotify(int type) {
        return 12277 == type
                || 12276 == type;
    }

}
