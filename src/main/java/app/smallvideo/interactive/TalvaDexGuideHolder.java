/*
 * Shows and hides an eyes-protect tip card in the small-video feed in reply to page events.
 * checkAndShowGuide uses the child-guide state, child mode and stored counters to decide whether
 * the tip may appear. If it may, the method works on the UI thread: it creates the card view if
 * needed, fades the tip in and schedules hideGuideRunnable for five seconds later. setGuideVisible
 * passes its flag to the card's dismissTip and cancels that pending hide. Taps on the tip, leaving
 * the page and entering child mode all call it with true.
 */
package app.smallvideo.interactive;

import android.view.View;

import app.base.api.config.LoginHelper;
import app.core.video.smallvideo.card.BaseCardHolder;
import smallvideo.feed.card.callback.CardCallback;
import app.smallvideo.seriescard.EyesProtectTipHolder;
import app.video.feed.smallvideo.util.ChildModeState;
import app.shortvideo.util.ShortVideoUtils;

import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.Map;

public class TalvaDexGuideHolder extends BaseCardHolder<EyesProtectTipHolder> implements CardCallback, View.OnClickListener {


    /**
     * checkAndShowGuide posts this on the page's UI handler and removes it before each re-post or
     * manual hide, so at most one auto-hide is pending.
     */
    public Runnable hideGuideRunnable = new Runnable() {
        @Override
        public void run() {
            EyesProtectTipHolder myVisibleView = cardView;
            if (myVisibleView != null) {
                myVisibleView.dismissTip(true);
            }
        }
    };

    public TalvaDexGuideHolder(View view, String name, int groupIndex) {
        super(view, name, groupIndex);
    }

    @Override
    public void onBind(FeedItemValue value) {

    }

    @Override
    public void onHide() {
        // Passes false, while the event and click paths pass true.
        setGuideVisible(false);
    }

    @Override
    public void onEvent(String eventType, Map map) {
        super.onEvent(eventType, map);
        switch (eventType) {
            case "kubus://smallvideo/fragment/on_child_guide_did_finish":
                // The event is ignored when it has no byConfirm key.
                if (map == null || !map.containsKey("byConfirm")) {
                    return;
                }
                boolean isByConfirm = (boolean) map.get("byConfirm");
                if(!isByConfirm){
                    //非点击引导层引起关闭时，才显示当前
                    checkAndShowGuide(true);
                }
                break;
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                if (map == null) {
                    return;
                }
                boolean isVisibleToUser = false;
                // A missing or non-boolean value throws inside the try and leaves isVisibleToUser
                // false, so the tip is hidden.
                try {
                    isVisibleToUser = (boolean) map.get("isVisibleToUser");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isVisibleToUser) {
                    //当前页面不可见了，立即隐藏
                    setGuideVisible(true);
                }
                break;
            case "kubus://smallvideo/smallvideo/eyes_protect_mode_did_change":
                //护眼模式变更
                boolean enabled = ChildModeState.getInstance().enabled;
                if(enabled){
                    //进入护眼模式，立即隐藏
                    setGuideVisible(true);
                }else{
                    //退出护眼模式 立即显示
                    checkAndShowGuide(true);
                }
                break;
        }

    }

    /**
     * Does nothing if the card was never created. Otherwise, both the dismiss and the cancel of
     * the pending auto-hide run on the UI thread.
     */
    public final void setGuideVisible(boolean visible) {
        if (cardView != null) {
            getFragment().getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    cardView.dismissTip(visible);
                    getFragment().getPageContext().getUIHandler().removeCallbacks(hideGuideRunnable);

                }
            });

        }
    }

    /**
     * Worked case: the first allowed call finds no stored counter, writes 2 and shows the tip.
     * Later calls show it only while the counter is above 0 and the daily count still has room,
     * lowering the counter from 2 to 1 to 0. So the tip appears at most three times in all.
     * Nothing is shown while the child guide is up or child mode is on.
     */
    public final void checkAndShowGuide(boolean withAni) {
        boolean onChildGuide = ShortVideoUtils.isChildGuideShowing(getFragment());
        boolean enable = false;
        if (!onChildGuide && !ChildModeState.getInstance().enabled) {
            //限制提示次数
            if (!LoginHelper.contains("small_video_config", "child_eyes_protect_tip_count")) {
                LoginHelper.putSpInt("small_video_config", "child_eyes_protect_tip_count", 2);
                // Expired per-day keys are cleaned before the day's count is raised, with 1 passed
                // to the daily helpers.
                ShortVideoUtils.cleanExpiredDayKeys("child_eyes_protect_tip", 1);
                ShortVideoUtils.increaseDailyCount("child_eyes_protect_tip");
                enable = true;
            } else {
                int remaining = LoginHelper.getSpInt("small_video_config", "child_eyes_protect_tip_count", 0);
                if (remaining > 0 && ShortVideoUtils.getRemainingDailyCount("child_eyes_protect_tip", 1) > 0) {
                    ShortVideoUtils.cleanExpiredDayKeys("child_eyes_protect_tip", 1);
                    ShortVideoUtils.increaseDailyCount("child_eyes_protect_tip");
                    remaining--;
                    LoginHelper.putSpInt("small_video_config", "child_eyes_protect_tip_count", remaining);
                    enable = true;
                }
            }
        }
        if (enable) {
            getFragment().getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {

                    // Cancels any earlier auto-hide so the five-second timer restarts from this
                    // show.
                    getFragment().getPageContext().getUIHandler().removeCallbacks(hideGuideRunnable);
                    //显示护眼模式引导
                    if (cardView == null) {
                        // Created lazily on the first show. The click listener is attached only
                        // then, once per card view.
                        cardView = createCardView(parentView, cardKey, cardType);
                        cardView.rootView.setOnClickListener(TalvaDexGuideHolder.this);
                    }
                    EyesProtectTipHolder tipView = cardView;
                    tipView.rootView.bringToFront();
                    // A tip that is already visible keeps its alpha and does not fade again, but
                    // its hide timer is still reset.
                    if (tipView.rootView.getVisibility() != View.VISIBLE) {
                        if (!withAni) {
                            tipView.rootView.setAlpha(1.0F);
                            tipView.rootView.setVisibility(View.VISIBLE);
                        } else {
                            tipView.rootView.setAlpha(0.0F);
                            tipView.rootView.setVisibility(View.VISIBLE);
                            tipView.rootView.animate().alpha(1.0F).setDuration(500L).setListener(null).start();
                        }
                    }
                    //5秒后自动隐藏
                    getFragment().getPageContext().getUIHandler().postDelayed(hideGuideRunnable, 5000L);
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        setGuideVisible(true);
    }
}
