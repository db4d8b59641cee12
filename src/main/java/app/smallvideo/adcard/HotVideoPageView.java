/*
 * Shows a child-mode guide card once playback passes a configured share of the item's duration,
 * subject to a daily count kept under guid_child_bottom_entry. onProgress checks the threshold and
 * the count, then on the UI thread builds the card, fades it in over one second and hands
 * ChildGuideShowTask, which posts hideGuideTask ten seconds later, to ShowOnAnimationEnd.
 * hideGuideTask fades the card out over half a second. The page-wide childBottomGuideShown entry
 * is set true on show and false through the fade-out action, hideGuide and destroy, and guideShown
 * limits each holder to one show until onDestroy resets it.
 */
package app.smallvideo.adcard;

import app.core.video.smallvideo.card.BaseCardHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.android.smallvideo.widget.SmallVideoItemLayout;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.ChildModeDTO;

import app.animation.interpolator.BezierInterpolator;
import smallvideo.feed.card.callback.CardCallback;
import app.smallvideo.seriescard.GuideAlphaUpdateListener;
import app.smallvideo.seriescard.GuideChildHolder;
import app.smallvideo.seriescard.HideOnAnimationEnd;
import app.smallvideo.seriescard.LayoutAlphaUpdateListener;
import app.core.feed.smallvideo.adcard.guide.ShowOnAnimationEnd;
import app.shortvideo.util.ShortVideoUtils;
import app.player.pip.PlayerManager;
import app.smallvideo.track.AdTrackReporter;
import app.feed.util2.FeedUtils;
import app.log3.ViewUtils;

public class HotVideoPageView extends BaseCardHolder<GuideChildHolder> implements CardCallback,
        View.OnClickListener {
    /**
     * Set before the UI post so that later progress callbacks cannot show the card again; cleared
     * only in onDestroy.
     */
    public boolean guideShown;
    public FeedItemValue feedItem;
    public Runnable hideGuideTask = new Runnable() {
        public void run() {
            if (null != cardView) {
                GuideChildHolder holder = cardView;
                Runnable action = new Runnable() {
                    @Override
                    public void run() {
                        // Handed to HideOnAnimationEnd; it clears the page-wide flag that the show
                        // step in onProgress sets to true.
                        getFragment().getPageContext().getConcurrentMap().put("childBottomGuideShown", false);
                    }
                };
                // Re-applying the same layout params makes the view request a new layout before
                // the fade starts.
                holder.guideRoot.setLayoutParams(holder.guideRoot.getLayoutParams());
                holder.show();
                SmallVideoItemLayout smallVideoItemLayout = holder.getLayout();
                if (smallVideoItemLayout != null) {
                    smallVideoItemLayout.setVisibilityExcept(0, holder.guideRoot);
                }
                // Fades from full to zero opacity over 500 ms; the animator is stored on the
                // holder as its running animator.
                final ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0);
                animator.setInterpolator(new BezierInterpolator());
                animator.addUpdateListener(new LayoutAlphaUpdateListener(holder, smallVideoItemLayout));
                animator.setDuration(500);
                animator.addListener(new HideOnAnimationEnd(holder, action));
                animator.start();
                holder.runningAnimator = animator;
            }
        }
    };

    public HotVideoPageView(View v, String name, int index) {
        super(v, name, index);
        // Hides any card the base holder already created, so nothing shows until progress reaches
        // the threshold.
        if (null != cardView) {
            cardView.hide();
        }
    }

    @Override
    public void bindItem(FeedItemValue item) {
        feedItem = item;
    }

    @Override
    public void onProgress(int progress) {
        if (FeedUtils.isInteractive(feedItem)) { // 交互卡的情况，不算儿童模式的情况
            return;
        }
        if (null == feedItem || null == feedItem.childMode) {
            return;
        }
        // The duration comes from the item; when it is zero or negative, the current player's
        // duration is used instead.
        long allTime = FeedUtils.getMilliSeconds(feedItem);
        if (allTime <= 0) {
            allTime = PlayerManager.instance.getDuration();
        }
        ChildModeDTO childModeDTO;
        float pValue;
        // The single-pass loop gives the threshold check one way forward: break continues, and
        // every other outcome returns.
        do {
            childModeDTO = feedItem.childMode;
            // showTime is a percentage: a showTime of 30 with a duration of 60000 gives a
            // threshold of 18000, which progress must exceed in the same units.
            pValue = childModeDTO.showTime / 100.0f;
            if (pValue <= 0 || allTime <= 0) {
                return;
            }
            if (progress > allTime * pValue && !guideShown) { // 是否达到显示引导卡片的位置
                break;
            } else {
                return;
            }
        } while (false);

        // Only when the remaining daily count is above zero is the show recorded: expired day
        // entries are cleaned and today's count is raised before the card appears.
        if (ShortVideoUtils.getRemainingDailyCount("guid_child_bottom_entry", childModeDTO.frequency) > 0) {// 是否在本次播放次数内
            guideShown = true;
            ShortVideoUtils.cleanExpiredDayKeys("guid_child_bottom_entry", 1);
            ShortVideoUtils.increaseDailyCount("guid_child_bottom_entry");
        } else {
            return;
        }
        // View creation and animation are posted to the page's UI thread runner.
        getFragment().getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The card is created and filled with the child-mode title and icon only on first
                // show; later shows reuse it.
                if (cardView == null) {
                    cardView = createCardView(parentView, cardKey, cardType);
                    if (feedItem != null && feedItem.childMode != null) {
                        ChildModeDTO item = feedItem.childMode;
                        cardView.childTitle.setText(item.title);
                        cardView.childEntry.setImageUrl(item.btnBgImg); // 小儿引导卡片的icon
                    }
                    if (cardView.childEntry != null) {
                        cardView.childEntry.setOnClickListener(HotVideoPageView.this);
                    }
                }
                getFragment().getPageContext().getConcurrentMap().put("childBottomGuideShown", true);
                GuideChildHolder holder = cardView;
                ChildGuideShowTask action = new ChildGuideShowTask(HotVideoPageView.this);
                holder.guideRoot.setLayoutParams(holder.guideRoot.getLayoutParams());
                holder.show();
                // Alpha starts at zero so the one-second animator can fade the guide in.
                holder.guideRoot.setAlpha(0);
                SmallVideoItemLayout smallVideoItemLayout = holder.getLayout();
                final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                animator.addUpdateListener(new GuideAlphaUpdateListener(holder, smallVideoItemLayout));
                animator.setInterpolator(new BezierInterpolator());
                animator.setDuration(1000);
                animator.addListener(new ShowOnAnimationEnd(holder, smallVideoItemLayout, action));
                animator.start();
                holder.runningAnimator = animator;
                AdTrackReporter.trackFollowShow(getFragment(), feedItem, cardContext.getPosition(),
                        "gotochildmode", "gotochildmode");
            }
        });


    }

    @Override
    public void onDestroy() {
        // Hides at once without animation, then resets guideShown so the guide can show again and
        // drops any pending hide from the page UI handler.
        hideGuide();
        guideShown = false;
        getFragment().getPageContext().getUIHandler().removeCallbacks(hideGuideTask);
    }

    public final void hideGuide() {
        if (cardView != null) {
            cardView.hide();
        }
        // Guarded so that hideGuide still hides the card when the fragment or page context is
        // gone.
        if (getFragment() != null && getFragment().getPageContext() != null) {
            getFragment().getPageContext().getConcurrentMap().put("childBottomGuideShown", false);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are ignored.
        if (ViewUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.guide_child_entry) {
            Fragment fragment = getFragment();
            if (fragment != null && fragment.getContext() != null && feedItem != null && feedItem.childMode != null) {
                // Navigation happens only for a JUMP_TO_NATIVE action, with its value parsed as a
                // Uri; the guide is hidden and the click tracked for any click on the entry.
                if (feedItem.childMode.action != null
                        && "JUMP_TO_NATIVE".equals(feedItem.childMode.action.type)) {
                    Context context = fragment.getContext();
                    Nav nav = new Nav(context);
                    nav.i(Uri.parse(feedItem.childMode.action.value));
                }
            }
            hideGuide();
            AdTrackReporter.trackFollowClick(getFragment(), feedItem, cardContext.getPosition(), "gotochildmode", "gotochildmode");
        }
    }

}
