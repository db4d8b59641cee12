/*
 * Presents a watch-video task on a card and accumulates the user's watch time toward it. bindItem
 * shows the card only for items with a play-time task and snapshots the task model. Each counted
 * onWatchTick adds 500 ms to the shared WatchTimeCounter and posts the progress. A full round
 * plays an animation, resets the committer's counter and sends finishTask with a FinishCallback.
 * onVideoEnd records the vid per user so its ticks stop until the next bindItem clears videoEnded.
 * onUserLogin resets stored progress and requests task info.
 */
package app.smallvideo.adcard;

import app.core.video.smallvideo.card.BaseCardHolder;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.log3.Logger2;
import app.logging.LogProxy;
import app.home.util.HomeUtils;
import smallvideo.feed.card.callback.LoginClickListener;
import app.smallvideo.seriescard.TaskProgressHolder;
import app.feed.util2.FeedUtils;
import app.smallvideo.track.AdTrackReporter;
import app.shortvideo.util.ShortVideoUtils;
import app.shortvideo.util.WatchTaskListener;
import app.shortvideo.util.WatchTaskManager;
import app.media.smallvideo.network.task.TaskService;
import app.media.smallvideo.task.sdk.core.callback.MtopResponseAdapter;
import app.media.smallvideo.task.sdk.core.callback.TaskCallback;
import app.core.common.api.account.LoginHelper;
import app.media.smallvideo.task.sdk.core.mtop.MtopClient;
import app.media.smallvideo.task.sdk.core.mtop.MtopRequest;
import app.media.smallvideo.task.sdk.core.watch.TaskProgressStore;
import app.media.smallvideo.task.sdk.core.watch.WatchTaskCommitter;
import app.media.smallvideo.task.sdk.core.watch.WatchTimeCounter;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.youku.android.shortvideo.activity.sdk.task.FinishTaskResult;
import com.youku.android.shortvideo.activity.sdk.watchvideo.GenericTaskModel;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.usercenter.passport.api.Passport;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 通用任务卡片，如果配置了观看视频时长任务，那么在观看视频过程中累计并提交观看时长
 */
public class WatchVideoTaskCard extends BaseCardHolder<TaskProgressHolder> implements LoginClickListener {
    /**
     * 记录每个用户观看视频完成的vid集合
     */
    public Map<String, Set<String>> watchedUsers = new HashMap<>();
    /**
     * Item from the last bindItem; the tick, login, pause and video-end callbacks return early
     * unless FeedUtils.hasPlayTimeTask holds for it.
     */
    public FeedItemValue feedItem;
    /**
     * Copied from WatchTaskManager at bind time and used for tip texts and jumpUrl; disableGuide
     * is read from the manager's current model instead.
     */
    public GenericTaskModel genericTask;
    /**
     * Set by onVideoEnd when a user id is present and cleared by bindItem; while set, every tick
     * returns before counting.
     */
    public boolean videoEnded = false;

    public WatchVideoTaskCard(View view, String tag, int position) {
        super(view, tag, position);
    }

    @Override
    public void bindItem(FeedItemValue item) {
        feedItem = item;
        if (!FeedUtils.hasPlayTimeTask(item)) {
            if (cardView != null) {
                cardView.hide();
            }
            videoEnded = false;
            return;
        }
        WatchTaskManager watchTaskManager = WatchTaskManager.getInstance();
        this.genericTask = watchTaskManager.genericTask;
        //创建viewholder
        if (cardView == null) {
            cardView = createCardView(parentView, cardKey, cardType);
        }
        if (cardView != null) {
            cardView.presenter = this;
            cardView.show();
            // showTips dereferences cardView, so it is only called after the null check.
            showTips();
        }
        if (cardView != null) {
            View rootView = cardView.getRootView();
            //曝光上报
            reportViewExposure(rootView, "guajiao11");
        }
        videoEnded = false;
    }

    //每次回调累加500ms观看时长并更新进度
    @Override
    public void onWatchTick(int timeInSeconds) {
        if (!FeedUtils.hasPlayTimeTask(feedItem) || !Passport.D() || cardView == null || getHandler() == null) {
            return;
        }

        // Starts as true so that after onVideoEnd the tick ends. Otherwise it becomes whether this
        // user's set holds the item's vid, and false when there is no user id or no set.
        boolean watched = true;
        //没有观看过
        if (!videoEnded) {
            if (Passport.D() && !TextUtils.isEmpty(LoginHelper.getUserId())) {
                Set<String> viewedVideos = watchedUsers.get(LoginHelper.getUserId());
                if (viewedVideos != null) {
                    watched = viewedVideos.contains(FeedUtils.getVid(feedItem));
                } else {
                    watched = false;
                }
            } else {
                watched = false;
            }
        }

        //已看完的视频不再累计时长
        if (!watched) {
            WatchTaskManager manager = WatchTaskManager.getInstance();
            //按当前用户读取并应用任务状态
            if (LoginHelper.isLogin() && !TextUtils.isEmpty(LoginHelper.getUserId())) {
                WatchTaskCommitter committer = manager.committer;
                String userId = LoginHelper.getUserId();
                // Reloads and applies the stored state for the current user on each counted tick,
                // before the active-task check below.
                committer.applyState(userId, committer.readState(userId));
            }
        } else {
            return;
        }

        //已完成任务，只显示完成的logo
        if (WatchTaskManager.getInstance().isTaskActive()) {
            showFinishProgress();
            return;
        }

        float currentProgress;
        if (!LoginHelper.isLogin()) {
            currentProgress = 0.0F;
        } else {
            WatchTimeCounter counter = WatchTaskManager.getInstance().timeCounter;
            // Adds 500 ms before dividing by the round length in ms: with secondPerRound 30 and
            // currentWatchTime 14500 the time becomes 15000 and progress 50. Without login the
            // display gets 0 and the counter is untouched.
            float progress = (counter.currentWatchTime += 500) * 100.0F / (counter.secondPerRound * 1000);
            if (LogProxy.enabled) {
                LogProxy.log("WatchVideoTask", (LoginHelper.isLogin() ? "login" : "not login")
                        + " task updateWatchTime: updateWatchTime, mCurrentWatchTime=" + counter.currentWatchTime
                        + ", mSecondPerRound=" + counter.secondPerRound * 1000 + ", progress=" + progress);
            }
            currentProgress = progress;
        }
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                TaskProgressHolder holder = cardView;
                if (holder != null) {
                    // currentProgress is the value computed on this tick, captured when the
                    // runnable is posted.
                    float progress = currentProgress;
                    if (holder.rootView != null) {
                        if (holder.finishLogo.getVisibility() == View.VISIBLE) {
                            holder.finishLogo.setVisibility(View.INVISIBLE);
                        }
                        // Wraps values past a round, e.g. 130 shows as 30; this happens when the
                        // round was reached but the commit below was skipped and the counter was
                        // not reset.
                        if (progress > 100.0F) {
                            progress %= 100.0F;
                        }
                        if (holder.progressView.getVisibility() != View.VISIBLE) {
                            holder.progressView.setVisibility(View.VISIBLE);
                        }
                        holder.progressView.setProgress(progress);
                    }
                }

            }
        });

        WatchTimeCounter timeCounter = WatchTaskManager.getInstance().timeCounter;
        // Reached on the tick where the counter hits a full round, e.g. 30000 ms for a 30-second
        // round.
        if (LoginHelper.isLogin() && timeCounter.currentWatchTime >= timeCounter.secondPerRound * 1000) {
            //播放动效
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    TaskProgressHolder holder = cardView;
                    if (holder != null) {
                        if (holder.rootView != null) {
                            holder.addPowerImage.setAlpha(0.0F);
                            holder.addPowerImage.setVisibility(View.VISIBLE);
                            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.addPowerImage, "alpha",
                                    new float[]{0.0F, 1.0F, 0.0F});
                            // The image fades in and back out over 1500 ms.
                            animator.setDuration(1500L);
                            animator.start();
                        }
                    }

                }
            });

            //提交时长任务
            WatchTaskManager manager = WatchTaskManager.getInstance();
            FinishCallback callback = new FinishCallback(WatchVideoTaskCard.this);
            // Without a user id or task model nothing is committed and the counter keeps growing,
            // so this branch runs again on later ticks.
            if (LoginHelper.isLogin() && !TextUtils.isEmpty(LoginHelper.getUserId()) && manager.genericTask != null) {
                WatchTaskCommitter committer = manager.committer;
                String userId = LoginHelper.getUserId();
                GenericTaskModel task = manager.genericTask;
                JSONObject data = new JSONObject();
                data.put("actId", task.actId);
                data.put("taskId", task.taskId);
                data.put("asac", task.asac);
                data.put("appPackageKey", "");
                if (LogProxy.enabled) {
                    LogProxy.log("WatchVideoTask", "login task: commitTask, reset mCurrentWatchTime="
                            + committer.counter.currentWatchTime + ",userId=" + userId);
                }
                // The counter is reset before the request completes, so a new round starts
                // counting even if the commit fails; FinishCallback.onFailure only logs.
                committer.counter.currentWatchTime = 0;
                // CommitCallback receives the user id, the callback and the committer;
                // FinishCallback reaches this card only through a weak reference.
                TaskService.finishTask(data, new WatchTaskCommitter.CommitCallback(userId, callback, committer));
            }
        }

    }

    @Override
    public void onRecycle() {

    }

    @Override
    public void onUserLogin() {
        if (!FeedUtils.hasPlayTimeTask(feedItem)) {
            return;
        }
        if (Logger2.debugEnabled) {
            Log.e("GenericTask", "onUserLogin: ");
        }

        // showTips needs cardView to exist, i.e. bindItem must have run with a play-time task.
        showTips();
        WatchTaskManager manager = WatchTaskManager.getInstance();
        //更新当前用户的任务记录
        if (LoginHelper.isLogin() && !TextUtils.isEmpty(LoginHelper.getUserId())) {
            TaskProgressStore primaryStore = manager.primaryStore;
            if (primaryStore != null) {
                // Each store present is set to state 0 for the logged-in user before the fresh
                // state is requested.
                primaryStore.updateState(LoginHelper.getUserId(), 0);
            }
            TaskProgressStore secondaryStore = manager.secondaryStore;
            if (secondaryStore != null) {
                secondaryStore.updateState(LoginHelper.getUserId(), 0);
            }
        }
        //拉取任务状态
        if (LoginHelper.isLogin()) {
            GenericTaskModel task = manager.genericTask;
            if (task != null) {
                long actId = task.actId;
                String taskId = task.taskId;
                WatchTaskListener listener = new WatchTaskListener(manager);
                try {
                    JSONObject data = new JSONObject();
                    data.put("actId", actId);
                    data.put("taskIds", taskId);

                    // Requests getTaskInfo for the task's actId and taskId with needLogin set; the
                    // response goes to a WatchTaskListener on the manager through
                    // MtopResponseAdapter. Exceptions while building or sending are printed and
                    // ignored.
                    MtopRequest.MtopRequestBuilder builder = new MtopRequest.MtopRequestBuilder("mtop.youku.ykinfinite.taskservice.getTaskInfo");
                    builder.version = "1.0";
                    if (TextUtils.isEmpty("1.0")) {
                        builder.version = "1.0";
                    }
                    builder.needLogin = true;
                    builder.data = data.toString();
                    builder.adapter = new MtopResponseAdapter(listener);
                    MtopClient.instance.send(builder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPause() {
        if (!FeedUtils.hasPlayTimeTask(feedItem)) {
            return;
        }
        if (cardView != null) {
            // Pausing clears the progress display without touching the counter.
            cardView.resetProgress();
        }
    }

    //记录当前用户已看完的视频
    @Override
    public void onVideoEnd() {
        if (!FeedUtils.hasPlayTimeTask(feedItem)) {
            return;
        }

        // Without a user id nothing is recorded and videoEnded stays false, so ticks keep counting
        // for the item.
        if (Passport.D() && !TextUtils.isEmpty(LoginHelper.getUserId())) {
            if (Logger2.debugEnabled) {
                Log.e("GenericTask", "onVideoEnd: ");
            }
            videoEnded = true;
            //记录每个vid,是否观看过，用来确定是否持续上报
            Set<String> viewedVideos = watchedUsers.get(LoginHelper.getUserId());
            // Creates the user's set on first use; adding the same vid again has no effect.
            if (viewedVideos == null) {
                viewedVideos = new HashSet<>();
                watchedUsers.put(LoginHelper.getUserId(), viewedVideos);
            }
            viewedVideos.add(FeedUtils.getVid(feedItem));
        }
    }

    /**
     * 显示观看视频任务提示语
     */
    public final void showTips() {
        // The two branches show different guide texts: openDesc under the key
        // genericWatchVideoFirstTips, or, after resetting progress, loginDesc under
        // genericWatchVideoNotLogin.
        if (Passport.D()) {
            TaskProgressHolder holder = cardView;
            // cardView must be non-null here, since holder is dereferenced without a check.
            if (holder.rootView != null) {
                holder.landingButton.setVisibility(View.GONE);
                holder.landingBg.setVisibility(View.GONE);
            }
            GenericTaskModel cachedTask = WatchTaskManager.getInstance().genericTask;
            // With the guide disabled, only the landing views are hidden; no tip and no finished
            // state are shown here.
            if (cachedTask != null && cachedTask.disableGuide == 1) {
                return;
            }

            String text = "";
            if (ShortVideoUtils.needShowToast("genericWatchVideoFirstTips")) {
                // Each tip is gated by needShowToast on its pref key and the current time is
                // stored after showing; a null task model gives an empty text.
                text = genericTask != null ? genericTask.openDesc : text;
                cardView.showTips(text, 2000);
                ShortVideoUtils.putLongPref("genericWatchVideoFirstTips", System.currentTimeMillis());
            }
            showFinishProgress();
        } else {
            cardView.resetProgress();
            String text = "";
            if (ShortVideoUtils.needShowToast("genericWatchVideoNotLogin")) {
                text = genericTask != null ? genericTask.loginDesc : text;
                cardView.showTips(text, 2000);
                ShortVideoUtils.putLongPref("genericWatchVideoNotLogin", System.currentTimeMillis());
            }
        }
    }

    /**
     * 任务完成进度条直接设置为完成状态
     */
    public void showFinishProgress() {
        // Only an active task gets the finished state; without a handler nothing is posted.
        if (!WatchTaskManager.getInstance().isTaskActive()) {
            return;
        }

        if (getHandler() != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // cardView is checked when the runnable runs, not when it is posted.
                    if (cardView == null) {
                        return;
                    }
                    TaskProgressHolder holder = cardView;
                    if (holder.rootView != null) {
                        holder.finishLogo.setVisibility(View.VISIBLE);
                        holder.progressView.setProgress(100.0F);
                    }
                    if (ShortVideoUtils.needShowToast("genericWatchVideoFinish")) {
                        String text = genericTask == null ? "" : genericTask.finishDesc;
                        cardView.showTips(text, 2000);
                        ShortVideoUtils.putLongPref("genericWatchVideoFinish", System.currentTimeMillis());
                    }
                }
            });
        }
    }

    @Override
    public void onClick() {
        // When Passport.D() is false, Passport.T is called with the application instead of
        // following the task's jumpUrl.
        if (!Passport.D()) {
            Passport.T(HomeUtils.application);
        } else {
            try {
                if (genericTask != null && !TextUtils.isEmpty(genericTask.jumpUrl)) {
                    // The prefix is 34 characters, so substring(34) keeps only the embedded URL,
                    // which is decoded and posted to the event bus as "content_url": a url part
                    // "a%2Fb" is sent as "a/b". A jumpUrl equal to the prefix does nothing. The
                    // one-argument URLDecoder.decode uses the platform default charset.
                    if (genericTask.jumpUrl.startsWith("youku://smallvideo/halfScreen?url=")) {
                        if (genericTask.jumpUrl.length() > 34) {
                            String jumpUrl = genericTask.jumpUrl.substring(34);
                            if (Logger2.debugEnabled) {
                                Log.e("GenericTask", "onClick: origin jumpUrl = " + jumpUrl);
                            }
                            jumpUrl = URLDecoder.decode(jumpUrl);
                            if (Logger2.debugEnabled) {
                                Log.e("GenericTask", "onClick: final jumpUrl = " + jumpUrl);
                            }
                            EventBus eventBus = getEventBus();
                            if (eventBus != null) {
                                Event event = new Event("kubus://smallvideo/show_half_screen_activity_panel");
                                Map<String, String> map = new HashMap<>();
                                map.put("content_url", jumpUrl);
                                event.data = map;
                                eventBus.post(event);
                            }
                        }
                    } else if (getFragment() != null && getFragment().getContext() != null) {
                        // Other URLs open through Nav with the fragment's context; exceptions in
                        // either path are swallowed.
                        final Nav nav = new Nav(getFragment().getContext());
                        nav.k(genericTask.jumpUrl);
                    }
                }
            } catch (Exception e) {
            }
        }
        // The click is tracked whichever branch ran, including the login path and swallowed
        // navigation errors.
        AdTrackReporter.trackSpmClick(getFragment(), feedItem, 19998, "guajiao11", "guajiao11_");
    }

    @Override
    public void onLoginClick() {
        Passport.T(HomeUtils.application);
        AdTrackReporter.trackSpmClick(getFragment(), feedItem, 19998, "guajiao11", "guajiao11_");
    }

    /**
     * 完成任务回调
     */
    public static class FinishCallback implements TaskCallback {
        /**
         * Held weakly so a pending request does not keep the card alive; a collected card gets no
         * UI update.
         */
        public WeakReference<WatchVideoTaskCard> presenterRef;

        public FinishCallback(WatchVideoTaskCard presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onFinishSuccess(FinishTaskResult result) {
            WatchVideoTaskCard presenter = presenterRef.get();
            if (presenter != null) {
                // The finished state is shown first; the finish-stage tip is posted only when the
                // guide is enabled and the card has a handler.
                presenter.showFinishProgress();
                //如果引导关闭，则只显示进度不显示文案
                GenericTaskModel cachedTask = WatchTaskManager.getInstance().genericTask;
                boolean guideDisabled = cachedTask != null && cachedTask.disableGuide == 1;
                if (!guideDisabled && presenter.getHandler() != null) {
                    presenter.getHandler().post(new FinishTipRunnable(presenter));
                }
            }
            if (Logger2.debugEnabled) {
                Log.e("GenericTask", "onSuccess: finish watch video task success");
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            // A failed commit is only logged, and only when debug logging is on.
            if (Logger2.debugEnabled) {
                Log.e("GenericTask", "onSuccess: finish watch video task failed s: " + code + ", s1: " + msg);
            }
        }
    }
}
