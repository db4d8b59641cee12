/*
 * Drives the guide overlay shown on interactive-video cards. bindItem fills the overlay from the
 * item's interactiveGuideRelation, styles the node title and storyline labels, and registers this
 * presenter as the click listener of the three layouts. onProgress records the position in
 * currentPoint and posts a HotCommentsHideTask once the first guide node's point is reached, or,
 * without guide nodes, within 3000 ms of the end. onClick opens the storyline or guide action and
 * adds currentPoint to the guide URL. resetGuide and onDetach call showGuide again, and an item
 * that is not interactive hides an existing cardView.
 */
package app.smallvideo.adcard;

import app.core.video.smallvideo.card.BaseCardHolder;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.InteractiveGuideRelationDTO;
import com.youku.arch.v2.pom.feed.property.InteractiveVideoInfo;

import app.common.helpers.MiscUtils;
import smallvideo.feed.card.callback.ViewLabelListener;
import app.smallvideo.seriescard.InteractiveGuideHolder;
import app.player.pip.PlayerManager;
import app.feed.util2.DisplayUtils;
import app.feed.util2.FeedUtils;
import app.feed.util2.ImageUtils;
import app.lottie.cache.LottieCache;
import app.main.ui.drawable.DrawableUtils;

/**
 * As a ViewLabelListener, each bound label layout is reported for exposure with its own tag.
 */
public class InteractiveGuidePresenter extends BaseCardHolder<InteractiveGuideHolder> implements View.OnClickListener, ViewLabelListener {
    /**
     * 当前进度
     */
    public int currentPoint = -1;

    public FeedItemValue feedItem;

    public InteractiveGuidePresenter(View view, String str, int i) {
        super(view, str, i);
    }

    @Override
    public void bindItem(FeedItemValue feedItemValue) {
        this.feedItem = feedItemValue;
        // Non-interactive items skip all binding; if a cardView was created for an earlier
        // interactive item, it is hidden instead.
        if (FeedUtils.isInteractive(feedItemValue)) {
            if (null == cardView) {
                // The cardView is created lazily on the first interactive bind and reused
                // afterwards.
                cardView = createCardView(parentView, cardKey, cardType);
            }
            if (cardView != null) {
                // presenter is set first because the onLabelBound calls below go through
                // guideHolder.presenter.
                cardView.presenter = this;
                cardView.show();
                InteractiveGuideHolder guideHolder = cardView;
                InteractiveVideoInfo interactiveVideoInfo = feedItemValue.interactiveVideoInfo;
                if (interactiveVideoInfo != null) {
                    InteractiveGuideRelationDTO relation = interactiveVideoInfo.interactiveGuideRelation;
                    if (relation != null) {
                        if (!TextUtils.isEmpty(relation.guideTitle)) {
                            guideHolder.guideTitle.setText(relation.guideTitle);
                        }
                        LottieCache.setLottieAnimation(guideHolder.guideIcon, null, "svf_interactive_heartbeat");
                        if (!TextUtils.isEmpty(relation.nodeTitleNameColor)) {
                            // Color.parseColor throws IllegalArgumentException on an unparsable
                            // string; it is swallowed, so the label keeps its existing color.
                            try {
                                guideHolder.nodeTitlePrefix.setTextColor(Color.parseColor(relation.nodeTitleNameColor));
                            } catch (Exception e) {
                            }
                        }
                        if (!TextUtils.isEmpty(relation.nodeTitleBgColor)) {
                            try {
                                guideHolder.nodeTitlePrefix.setBackground(DrawableUtils.roundRect(Color.parseColor(relation.nodeTitleBgColor),
                                        DisplayUtils.dpToPx(2)));
                            } catch (Exception e) {
                            }
                        }
                        // When nodeTitleName is empty or the paint is missing, the width stays 0
                        // and only the 12 dp gap remains.
                        float nodeTitleWidth = 0.0F;
                        if (!TextUtils.isEmpty(relation.nodeTitleName)) {
                            guideHolder.nodeTitlePrefix.setText(relation.nodeTitleName);
                            if (guideHolder.nodeTitlePrefix.getPaint() != null) {
                                nodeTitleWidth = guideHolder.nodeTitlePrefix.getPaint().measureText(relation.nodeTitleName);
                            }
                        }
                        // the title starts after the node title label
                        float leadingMargin = nodeTitleWidth + DisplayUtils.dpToPx(12);
                        if (!TextUtils.isEmpty(relation.title)) {
                            SpannableString string = new SpannableString(relation.title);
                            // LeadingMarginSpan.Standard(first, 0) indents only the first line, so
                            // wrapped lines start at the left edge under the label; 18 is
                            // Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                            string.setSpan(new LeadingMarginSpan.Standard((int) leadingMargin, 0), 0, string.length(), 18);
                            guideHolder.nodeTitle.setText(string);
                        }
                        if (!TextUtils.isEmpty(relation.storyLineIcon)) {
                            ImageUtils.loadImage(guideHolder.storylineIcon, relation.storyLineIcon);
                        }
                        if (!TextUtils.isEmpty(relation.storyLineTitle)) {
                            // The storyline type label gets the title followed by " | ".
                            MiscUtils.appendAndSetText(new StringBuilder(), relation.storyLineTitle, " | ", guideHolder.storylineTypeTitle);
                        }
                        if (!TextUtils.isEmpty(relation.storyLineTitleContent)) {
                            guideHolder.storylineTitle.setText(relation.storyLineTitleContent);
                        }
                        // Each of the three layouts is reported for exposure under its own tag.
                        guideHolder.presenter.onLabelBound(guideHolder.titleLayout, "interactivefilm_title");
                        guideHolder.presenter.onLabelBound(guideHolder.storylineLayout, "interactivefilm_storyline");
                        guideHolder.presenter.onLabelBound(guideHolder.infoLayout, "interactivefilm_default");
                    }
                }
                View rootView = cardView.rootView;
                if (rootView != null) {
                    rootView.setBackgroundColor(Color.TRANSPARENT);
                }
                if (guideHolder.titleLayout != null) {
                    guideHolder.titleLayout.setOnClickListener(this);
                }
                if (guideHolder.storylineLayout != null) {
                    guideHolder.storylineLayout.setOnClickListener(this);
                }
                if (guideHolder.infoLayout != null) {
                    guideHolder.infoLayout.setOnClickListener(this);
                }
            }
        } else if (cardView != null) {
            cardView.hide();
        }
    }

    @Override
    public void onDetach() {
        // showGuide is called whenever a cardView exists, even when the bound item is not
        // interactive.
        if (null != cardView) {
            cardView.showGuide();
        }
    }

    @Override
    public void onProgress(int progress) {
        if (FeedUtils.isInteractive(feedItem) && null != cardView) {
            // currentPoint is stored before any early return, so onClick always sees the latest
            // tick.
            currentPoint = progress;
            InteractiveVideoInfo mInfo = feedItem != null ? feedItem.interactiveVideoInfo : null;
            if (null != mInfo && mInfo.interactiveGuideRelation != null && null != mInfo.interactiveGuideRelation.guideNodeList && mInfo.interactiveGuideRelation.guideNodeList.size() > 0) {
                // Only the first guide node counts: with point 15000, every tick at or after 15000
                // posts a new hide task. The return then skips the end-of-video rule.
                if (progress >= mInfo.interactiveGuideRelation.guideNodeList.get(0).point) {
                    Handler handler = getHandler();
                    if (handler != null) {
                        handler.post(new HotCommentsHideTask(this));
                    }
                }
                return;
            }

            // The item's own duration is preferred and the player's is the fallback. With 60000
            // ms, the hide task is posted from progress 57000 onward, and a player duration of -1
            // never triggers.
            final int total = feedItem != null ? (int) FeedUtils.getMilliSeconds(feedItem) : -1;
            final int duration = total > 0 ? total : PlayerManager.instance.getDuration();
            if (progress + 3000 >= duration && duration != -1) {
                Handler handler = getHandler();
                if (handler != null) {
                    handler.post(new HotCommentsHideTask(this));
                }
            }
        }
    }



    @Override
    public void resetGuide() {
        if (FeedUtils.isInteractive(feedItem) && null != cardView) {
            if (null != getFragment()) {
                // The work is posted to the page UI handler; cardContext and cardView are checked
                // again when the task runs.
                getFragment().getPageContext().getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (cardContext != null) {
                            RecyclerView.ViewHolder recycler = cardContext.getViewHolder();
                            // The view holder is first told to clear the screen, and then the
                            // guide and the card are shown.
                            if (recycler != null && recycler instanceof VBaseHolder) {
                                ((VBaseHolder) recycler).onMessage("kubus://smallvideo/video/clear_screen", null);
                            }
                        }
                        if (null != cardView) {
                            cardView.showGuide();
                            cardView.show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onLabelBound(View nView, String customData) {
        reportViewExposure(nView, customData);
    }

    @Override
    public void onClick(View view) {
        // A storyline tap opens storyLineAction and returns; taps on the title or info layout fall
        // through to the guide action.
        if (view.getId() == R.id.svf_interactive_storyline_layout) {
            if (feedItem != null && feedItem.interactiveVideoInfo != null && feedItem.interactiveVideoInfo.interactiveGuideRelation != null && feedItem.interactiveVideoInfo.interactiveGuideRelation.storyLineAction != null && !TextUtils.isEmpty(feedItem.interactiveVideoInfo.interactiveGuideRelation.storyLineAction.value)) {
                Context context = cardView.rootView.getContext();
                new Nav(context).k(feedItem.interactiveVideoInfo.interactiveGuideRelation.storyLineAction.value);
            }
            return;
        }
        if (feedItem != null && feedItem.interactiveVideoInfo != null && feedItem.interactiveVideoInfo.interactiveGuideRelation != null && feedItem.interactiveVideoInfo.interactiveGuideRelation.guideAction != null) {
            if (!TextUtils.isEmpty(feedItem.interactiveVideoInfo.interactiveGuideRelation.guideAction.value)) {
                String url = feedItem.interactiveVideoInfo.interactiveGuideRelation.guideAction.value;
                if (!TextUtils.isEmpty(url)) {
                    // currentPoint -1 means no progress has been seen, and the URL opens
                    // unchanged. Otherwise point is joined with & or ?, depending on whether the
                    // URL already has a query: "a?x=1" at 12000 becomes "a?x=1&point=12000".
                    if (currentPoint != -1) {
                        if (url.contains("?")) {
                            url = MiscUtils.appendString(url,"&point=").append(currentPoint).toString();
                        } else {
                            url = MiscUtils.appendString(url,"?point=").append(currentPoint).toString();
                        }
                    }
                }
                MiscUtils.openUrl(cardView.rootView.getContext(), url);
            }
        }
    }

}
