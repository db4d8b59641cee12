/*
 * Binds the interactive-guide card of a feed item and drives it from playback progress. bindData
 * creates the InteractiveNodeHolder lazily, wires the click listeners, and fills in the first
 * guide node's prompt, the two option buttons and the end title. onProgress compares the play
 * position with that node's point, or with the last three seconds when there are no guide nodes.
 * It then posts a play_or_pause event for the visible card and queues GuideAnimTask or
 * GuideShowTask on the handler. A click on an option or on the end layout opens the matching
 * action value through Nav.
 */
package app.smallvideo.adcard;

import app.core.video.smallvideo.card.BaseCardHolder;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import pay.util.PayUtils;
import smallvideo.feed.card.callback.ViewTagListener;
import app.smallvideo.seriescard.InteractiveNodeHolder;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.feedcard.FeedCardActions;
import app.smallvideo.feedcard.FeedCardController;
import app.player.pip.PlayerManager;
import app.feed.util2.DisplayUtils;
import app.feed.util2.FeedUtils;
import app.lottie.cache.LottieCache;
import app.format.PlanetUtils;
import app.core.debug.api.config.DebugConfig;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.InteractiveGuideComponentButton;
import com.youku.arch.v2.pom.feed.property.InteractiveGuideNode;
import com.youku.arch.v2.pom.feed.property.InteractiveVideoInfo;
import com.youku.arch.v2.pom.feed.property.OptionDTO;
import com.youku.kubus.Event;

import java.util.List;

/**
 * 互动引导卡片
 */
public class InteractiveGuidePresenter2 extends BaseCardHolder<InteractiveNodeHolder> implements View.OnClickListener, ViewTagListener {

    /**
     * Item from the most recent bindData; onProgress and onClick read its guide data, so they
     * follow whatever was bound last.
     */
    public FeedItemValue item;

    public InteractiveGuidePresenter2(View view, String tag, int type) {
        super(view, tag, type);
    }

    /**
     * A non-interactive item only hides an existing card. The holder is created on the first
     * interactive item and reused after that, so listeners are set again on every interactive
     * bind, and lottie files are set again unless holder.lottieLoaded is set.
     */
    @Override
    public void bindData(FeedItemValue item) {
        this.item = item;
        if (FeedUtils.isInteractive(this.item)) {
            if (this.cardView == null) {
                this.cardView = createCardView(parentView, cardKey, cardType);
            }
            if (this.cardView != null) {
                // The holder keeps this back reference, and the exposure reports below go through
                // it as holder.presenter.
                this.cardView.presenter = this;
                if (this.cardView.nodeOption1 != null) {
                    this.cardView.nodeOption1.setOnClickListener(this);
                }
                if (this.cardView.nodeOption2 != null) {
                    this.cardView.nodeOption2.setOnClickListener(this);
                }
                if (this.cardView.endLayout != null) {
                    this.cardView.endLayout.setOnClickListener(this);
                }
                if (this.cardView.nodeLayoutMedium != null) {
                    this.cardView.nodeLayoutMedium.setOnClickListener(this);
                    // setOnClickListener makes a view clickable, so clickability is switched off
                    // after it; GuideAnimTask switches it back on when the option stage appears.
                    this.cardView.nodeLayoutMedium.setClickable(false);
                }
                InteractiveNodeHolder holder = this.cardView;
                InteractiveVideoInfo interactiveVideoInfo = item.interactiveVideoInfo;
                if (interactiveVideoInfo != null && interactiveVideoInfo.interactiveGuideRelation != null) {
                    if (!holder.lottieLoaded) {
                        LottieCache.setLottieAnimation(holder.oneOptionAnim, null, "svf_interactive_one_option_guide");
                        LottieCache.setLottieAnimation(holder.doubleOptionsAnim, null, "svf_interactive_double_options_guide");
                        // In Lottie a repeat count of 1 means one repeat, so each guide animation
                        // plays twice and then stops.
                        holder.oneOptionAnim.setRepeatCount(1);
                        holder.doubleOptionsAnim.setRepeatCount(1);
                    }
                    List<InteractiveGuideNode> guideNodeList = interactiveVideoInfo.interactiveGuideRelation.guideNodeList;
                    if (guideNodeList != null && guideNodeList.size() > 0) {
                        // Only the first guide node is used, and onProgress and onClick also read
                        // index 0 alone.
                        InteractiveGuideNode node = guideNodeList.get(0);
                        if (!TextUtils.isEmpty(node.title)) {
                            holder.nodeTip.setText(node.title);
                        }
                        List<OptionDTO> branches = node.branches;
                        if (branches != null && branches.size() > 0 && branches.get(0) != null) {
                            // The title is set before the try, so it stays even if the colors
                            // fail. If titleColor parses but bgColor does not, the text color
                            // changes while the background keeps its default.
                            holder.nodeOption1.setText(branches.get(0).title);
                            try {
                                holder.nodeOption1.setTextColor(Color.parseColor(branches.get(0).titleColor));
                                holder.nodeOption1.setBackground(PlanetUtils.createRoundedDrawable(Color.parseColor(branches.get(0).bgColor),
                                        DisplayUtils.dpToPx(24)));
                            } catch (Exception e) {
                                // 颜色格式不合法时保留默认样式
                            }
                        }
                        // The second button is filled only when a second branch exists; with one
                        // branch it keeps whatever text and style the reused holder already had.
                        if (branches != null && branches.size() > 1 && branches.get(1) != null) {
                            holder.nodeOption2.setText(branches.get(1).title);
                            try {
                                holder.nodeOption2.setTextColor(Color.parseColor(branches.get(1).titleColor));
                                holder.nodeOption2.setBackground(PlanetUtils.createRoundedDrawable(Color.parseColor(branches.get(1).bgColor),
                                        DisplayUtils.dpToPx(24)));
                            } catch (Exception e) {
                                // 颜色格式不合法时保留默认样式
                            }
                        }
                    }
                    InteractiveGuideComponentButton endNode = interactiveVideoInfo.interactiveGuideRelation.endNode;
                    if (endNode != null) {
                        holder.endTitle.setText(endNode.title);
                    }
                    // These three exposures are reported on every bind that has guide relation
                    // data, whether or not a given branch or end node exists.
                    holder.presenter.onTagBound(holder.nodeOption1, "interactivefilm_optiona");
                    holder.presenter.onTagBound(holder.nodeOption2, "interactivefilm_optionb");
                    holder.presenter.onTagBound(holder.endLayout, "interactivefilm_watchmore");
                }
                // The card is shown even when the item has no guide relation, and then the
                // holder's earlier texts stay in place.
                this.cardView.show();
            }
        } else {
            if (this.cardView != null) {
                this.cardView.hide();
            }
        }
    }

    /**
     * Hides the card when the view is recycled; the bound item and listeners stay until the next
     * bindData.
     */
    @Override
    public void onRecycle() {
        if (this.cardView != null) {
            this.cardView.hide();
        }
    }

    @Override
    public void onProgress(int curr) {
        if (FeedUtils.isInteractive(item) && cardView != null) {
            // With guide nodes, the first node's point is the trigger. Every progress call at or
            // past that point posts the play_or_pause event and queues GuideAnimTask again, not
            // just the first one.
            if (item != null && item.interactiveVideoInfo != null && item.interactiveVideoInfo.interactiveGuideRelation != null && item.interactiveVideoInfo.interactiveGuideRelation.guideNodeList != null && item.interactiveVideoInfo.interactiveGuideRelation.guideNodeList.size() > 0) {
                if (curr >= item.interactiveVideoInfo.interactiveGuideRelation.guideNodeList.get(0).point) {
                    pauseMainVideo();
                    // The view changes run later from the handler's queue. With no handler nothing
                    // is shown, although the play_or_pause event has already been posted.
                    Handler handler = this.getHandler();
                    if (handler != null) {
                        handler.post(new GuideAnimTask(this));
                    }
                }
            } else {
                // Without guide nodes, the item's own duration is used; when it is zero or less,
                // or the item is null, the player's duration is used instead. Example: p = 60000
                // and curr = 57000 give 57000 + 3000 >= 60000, so GuideShowTask is queued; at curr
                // = 56999 nothing happens.
                int p = item != null ? (int) FeedUtils.getMilliSeconds(item) : -1;
                if (p <= 0) {
                    p = PlayerManager.instance.getDuration();
                }
                // p can only be -1 here when the player's duration is also -1, and in that case
                // nothing is triggered.
                if ((curr + 3000) >= p && p != -1) {
                    pauseMainVideo();
                    Handler handler = this.getHandler();
                    if (handler != null) {
                        handler.post(new GuideShowTask(this));
                    }
                }
            }
        }
    }

    /**
     * Shows the end layout and posts the play_or_pause event at once, without going through the
     * handler.
     */
    @Override
    public void onShowGuide() {
        if (FeedUtils.isInteractive(this.item)) {
            if (this.cardView != null) {
                this.cardView.show();
                this.cardView.showEnd();
                pauseMainVideo();
            }
        }
    }

    @Override
    public void onHideGuide() {
        if (FeedUtils.isInteractive(this.item)) {
            if (this.cardView != null) {
                this.cardView.hide();
            }
        }
    }

    @Override
    public void onTagBound(View parent, String tag) {
        reportViewExposure(parent, tag);
    }

    /**
     * Posts the play_or_pause event on the page event bus, with the item view of the fully visible
     * card as its data. Its effect depends on whoever handles that event. It does nothing when the
     * network is unavailable, when there is no fragment, or when no card is fully visible.
     */
    public final void pauseMainVideo() {
        Context context = DebugConfig.getContext();
        if (!PayUtils.isNetworkAvailable(context)) {
            return;
        }
        GenericFragment fragment = getFragment();
        if (fragment != null) {
            FeedCardActions holder = ShortVideoUtils.findFullyVisibleContainer(fragment.getRecyclerView());
            if (holder != null) {
                FeedCardController h2 = (FeedCardController) holder;
                if (h2.holder != null) {
                    final Event event = new Event("kubus://smallvideo/video/play_or_pause");
                    event.data = h2.holder.itemView;
                    fragment.getPageContext().getEventBus().post(event);
                }
            }
        }
    }

    /**
     * Each id maps to one action value: node1 to the first branch, node2 to the second branch, and
     * the end layout to endNode.action. The value goes to nav.k only when every link in the chain
     * is non-null and the value is non-empty, so any gap makes the click do nothing. Any other id
     * is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.svf_interactive_node1) {
            if (item != null && item.interactiveVideoInfo != null && item.interactiveVideoInfo.interactiveGuideRelation != null && item.interactiveVideoInfo.interactiveGuideRelation.guideNodeList != null && item.interactiveVideoInfo.interactiveGuideRelation.guideNodeList.size() > 0
                    && item.interactiveVideoInfo.interactiveGuideRelation.guideNodeList.get(0).branches != null && item.interactiveVideoInfo.interactiveGuideRelation.guideNodeList.get(0).branches.size() > 0
                    && item.interactiveVideoInfo.interactiveGuideRelation.guideNodeList.get(0).branches.get(0) != null && item.interactiveVideoInfo.interactiveGuideRelation.guideNodeList.get(0).branches.get(0).actionDTO != null
                    && !TextUtils.isEmpty(item.interactiveVideoInfo.interactiveGuideRelation.guideNodeList.get(0).branches.get(0).actionDTO.value)) {
                Context context = cardView.rootView.getContext();
                Nav nav = new Nav(context);
                nav.k(item.interactiveVideoInfo.interactiveGuideRelation.guideNodeList.get(0).branches.get(0).actionDTO.value);
            }
        } else if (view.getId() == R.id.svf_interactive_node2) {
            if (item != null && item.interactiveVideoInfo != null && item.interactiveVideoInfo.interactiveGuideRelation != null && item.interactiveVideoInfo.interactiveGuideRelation.guideNodeList != null && item.interactiveVideoInfo.interactiveGuideRelation.guideNodeList.size() > 0
                    && item.interactiveVideoInfo.interactiveGuideRelation.guideNodeList.get(0).branches != null && item.interactiveVideoInfo.interactiveGuideRelation.guideNodeList.get(0).branches.size() > 1
                    && item.interactiveVideoInfo.interactiveGuideRelation.guideNodeList.get(0).branches.get(1) != null && item.interactiveVideoInfo.interactiveGuideRelation.guideNodeList.get(0).branches.get(1).actionDTO != null
                    && !TextUtils.isEmpty(item.interactiveVideoInfo.interactiveGuideRelation.guideNodeList.get(0).branches.get(1).actionDTO.value)) {
                Context context = cardView.rootView.getContext();
                Nav nav = new Nav(context);
                nav.k(item.interactiveVideoInfo.interactiveGuideRelation.guideNodeList.get(0).branches.get(1).actionDTO.value);
            }
        } else if (view.getId() == R.id.svf_interactive_end) {
            if (item != null && item.interactiveVideoInfo != null && item.interactiveVideoInfo.interactiveGuideRelation != null && item.interactiveVideoInfo.interactiveGuideRelation.endNode != null && item.interactiveVideoInfo.interactiveGuideRelation.endNode.action != null && !TextUtils.isEmpty(item.interactiveVideoInfo.interactiveGuideRelation.endNode.action.value)) {
                Context context = cardView.rootView.getContext();
                Nav nav = new Nav(context);
                nav.k(item.interactiveVideoInfo.interactiveGuideRelation.endNode.action.value);
            }
        }
    }
}
