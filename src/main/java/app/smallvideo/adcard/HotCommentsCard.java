/*
 * Shows a flipping strip of hot comments for a feed item and forwards taps on a comment to the
 * page as a comment-click event. bindFeedItem hides the card when the item's hot comment list is
 * absent, not marked for display, or empty. Otherwise it lazily creates the view, refills its
 * container with one item layout per comment and starts flipping when there is more than one. Item
 * layouts come from a HotCommentItemLayoutHelper stored in the page context, so cards on the same
 * page reuse each other's recycled layouts. Lifecycle and scroll events start and stop the
 * flipping, and a visibility event rebinds the stored item.
 */
package app.smallvideo.adcard;

import app.core.video.smallvideo.card.BaseCardHolder;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import core.modules.base.api.task.TaskScheduler;
import smallvideo.feed.card.callback.CommentListener;
import app.smallvideo.seriescard.HotCommentsCardView;
import app.core.feed.smallvideo.comment.HotCommentBindTask;
import app.main.feed.smallvideo.widget.HotCommentItemLayoutHelper;
import app.shortvideo.util.ShortVideoUtils;
import app.feed.util2.SmallVideoUtils;
import com.youku.android.smallvideo.widget.HotCommentItemLayout;
import com.youku.android.smallvideo.widget.HotCommentsContainer;
import com.youku.arch.pom.item.property.CommentInfoDTO;
import com.youku.arch.pom.item.property.HotCommentListDTO;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotCommentsCard extends BaseCardHolder<HotCommentsCardView> implements CommentListener {
    /**
     * Last bound item, kept so a visibility event can rebind it.
     */
    public FeedItemValue feedItem;

    public HotCommentsCard(View parentView, String cardKey, int cardType) {
        super(parentView, cardKey, cardType);
    }

    @Override
    public void bindFeedItem(FeedItemValue data) {
        this.feedItem = data;

        HotCommentListDTO hotCommentList = data.hotComments;
        // data is dereferenced here without a check, so callers must pass a non-null item.
        if (hotCommentList == null || !hotCommentList.display || hotCommentList.comments == null || hotCommentList.comments.isEmpty()) {
            if (cardView != null) cardView.hide();
            return;
        }

        if (cardView == null) {
            cardView = createCardView(parentView, cardKey, cardType);
            // The shared layout helper is attached only when the view is first created and a
            // fragment is reachable; without it the container removes its views outright and every
            // layout is created fresh.
            if (cardView != null && cardContext != null) {
                GenericFragment fragment = cardContext.getFragment();
                if (fragment != null) {
                    cardView.container.setCommentItemLayoutHelper(getCommentItemLayoutHelper(fragment));
                }
            }
        }
        if (cardView != null) {
            cardView.callback = this;
            cardView.show();
            List<CommentInfoDTO> comments = hotCommentList.comments;
            if (comments != null && comments.size() > 0) {
                HotCommentsContainer container = cardView.container;
                int interval = hotCommentList.interval;
                if (interval > 0) {
                    // The DTO interval is in seconds, so 5 becomes a 5000 ms flip interval; zero
                    // or a negative value keeps the container's current interval.
                    container.setFlipInterval(interval * 1000);
                }
                // Give the old item layouts back to the shared helper before refilling
                if (container.commentLayoutHelper != null) {
                    container.commentLayoutHelper.recycle(container);
                } else {
                    container.removeAllViews();
                }
                for (int i = 0; i < comments.size(); i++) {
                    CommentInfoDTO comment = comments.get(i);
                    HotCommentItemLayoutHelper helper = container.commentLayoutHelper;
                    Context context = container.getContext();
                    HotCommentItemLayout layout = null;
                    // Reuses the oldest recycled layout first, otherwise creates a new one; a null
                    // context leaves layout null, and that comment is skipped.
                    if (helper != null) {
                        if (helper.recycledLayouts.size() > 0) {
                            layout = helper.recycledLayouts.remove(0);
                        } else if (context != null) {
                            layout = new HotCommentItemLayout(context, null);
                        }
                    } else if (context != null) {
                        layout = new HotCommentItemLayout(context, null);
                    }
                    if (layout != null) {
                        layout.comment = comment;
                        if (comment != null) {
                            // The avatar loads asynchronously and the rest of the binding runs on
                            // TaskScheduler, so content can appear after the view has been added.
                            SmallVideoUtils.setImageUrlAsync(layout.avatar, comment.nickIcon);
                            TaskScheduler.execute(new HotCommentBindTask(layout, comment));
                        }
                        // All items share the container's single click listener rather than one
                        // listener per comment.
                        layout.setOnClickListener(container.clickListener);
                        container.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
                // A single comment stays static; flipping starts only when at least two layouts
                // were added.
                if (cardView.container.getChildCount() > 1) {
                    cardView.container.startFlipping();
                }
                cardView.show();
            } else {
                cardView.hide();
            }
            // Exposure is reported on every bind that reaches a view, under the hotcomments key.
            reportViewExposure(cardView.getRootView(), "hotcomments");
        }
    }

    @Override
    public void onResume() {
        if (cardView != null) {
            // Resume restarts flipping under the same more-than-one rule used in bindFeedItem.
            if (cardView.container.getChildCount() > 1) {
                cardView.container.startFlipping();
            }
        }
    }

    @Override
    public void onPause() {
        // Flipping is stopped so that no flip runs while the page is paused.
        cleanup();
        if (cardView != null) {
            cardView.container.stopFlipping();
        }
    }

    @Override
    public void onEvent(String eventType, Map eventData) {
        super.onEvent(eventType, eventData);
        if ("kubus://smallvideo/on_event_update_card_comment_visibility".equals(eventType)) {
            if (eventData != null) {
                Object value = eventData.get("visible");
                if (value instanceof Boolean) {
                    // true rebinds from feedItem, re-running every display check; false only
                    // hides; a missing or non-Boolean value is ignored.
                    if ((Boolean) value) {
                        if (feedItem != null) {
                            bindFeedItem(feedItem);
                        }
                    } else if (cardView != null) {
                        cardView.hide();
                    }
                }
            }
        } else if ("kubus://smallvideo/feed_card_slide_scroll".equals(eventType)) {
            // Flipping stops while the feed card is being slid and restarts only on onResume or
            // the next bind.
            if (cardView != null) {
                cardView.container.stopFlipping();
            }
        }
    }

    /**
     * Returns the page-wide helper stored under SV_HotCommentItemLayoutHelper, creating and
     * storing it on first use; without a page context a new, unshared helper is returned.
     */
    private HotCommentItemLayoutHelper getCommentItemLayoutHelper(GenericFragment fragment) {
        PageContext pageContext = (PageContext) fragment.getPageContext();
        if (pageContext != null) {
            Object helper = pageContext.getConcurrentMap().get("SV_HotCommentItemLayoutHelper");
            if (helper instanceof HotCommentItemLayoutHelper) {
                return (HotCommentItemLayoutHelper) helper;
            }
            HotCommentItemLayoutHelper helperNew = new HotCommentItemLayoutHelper();
            pageContext.getConcurrentMap().put("SV_HotCommentItemLayoutHelper", helperNew);
            return helperNew;
        }

        return new HotCommentItemLayoutHelper();
    }

    @Override
    public void onCommentInfo(final CommentInfoDTO commentInfo) {
        if (commentInfo != null) {
            // Debug builds also toast the comment text.
            if (DebugConfig.isDebug()) {
                ShortVideoUtils.showToast(commentInfo.content);
            }
            if (cardContext != null) {
                final GenericFragment fragment = cardContext.getFragment();
                if (fragment != null && fragment.getPageContext().getEventBus() != null) {
                    // The payload tells the page which item, position and comment was tapped,
                    // using cardContext's feed item rather than the stored feedItem, with from set
                    // to hotComments and spmD set to hotcomments for tracking.
                    final Event event = new Event("kubus://smallvideo/video/action_comment_click");
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("FeedItemValue", cardContext.getFeedItem());
                    eventData.put("position", cardContext.getPosition());
                    eventData.put("from", "hotComments");
                    eventData.put("commentId", commentInfo.commentId);
                    eventData.put("spmD", "hotcomments");
                    event.data = eventData;
                    fragment.getPageContext().getEventBus().post(event);
                }
            }
        }
    }
}
