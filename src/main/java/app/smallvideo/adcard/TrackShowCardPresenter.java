/*
 * Presents a guide card that invites the viewer to track the show behind the current short video,
 * and keeps every card for the same target in step with its favorite state. bindItem picks a
 * trackShowInfo JSON object that is shared per targetId through the page context, so a flag one
 * presenter writes is seen by all cards of that target. onScrolled shows the guide once playback
 * passes showTime percent of the duration. Clicks go through handleFollowClick, which follows the
 * uploader first or adds the favorite directly. Favorite broadcasts then reach onFavoriteUpdate,
 * which updates the shared flags, sibling views and this card's own labels.
 */
package app.smallvideo.adcard;

import app.core.video.smallvideo.card.BaseCardHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.component.SvfVideoCardStyleEnum;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.phone.favorite.manager.FavoriteProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.helpers.MiscUtils;
import app.animation.interpolator.BezierInterpolator;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import smallvideo.feed.card.callback.CardCallback;
import app.smallvideo.seriescard.CollapseEndListener;
import app.smallvideo.seriescard.CommentCardView;
import app.smallvideo.seriescard.ContainerHeightListener;
import app.smallvideo.seriescard.HeightUpdateListener;
import app.smallvideo.seriescard.HideAnimationEndListener;
import app.shortvideo.util.ShortVideoUtils;
import app.core.feed.smallvideo.module.component.ComponentListHolder;
import app.player.pip.PlayerManager;
import app.smallvideo.track.AdTrackReporter;
import app.feed.util2.DisplayUtils;
import app.feed.util2.FeedUtils;
import app.feed.util2.SmallVideoUtils;
import app.social.follow.widget.FollowWidgetView;
import app.log3.ViewUtils;

public class TrackShowCardPresenter extends BaseCardHolder<CommentCardView> implements CardCallback, View.OnClickListener {
    /**
     * Shared per targetId through the page's trackShowMap. It is null when the item has no
     * trackShowInfo or has an empty targetId; the guide then never shows and favorite broadcasts
     * are ignored.
     */
    public JSONObject trackShowInfo;
    public FeedItemValue feedItem;
    /**
     * Read as a percentage, since onScrolled divides it by 100; zero or a missing key keeps the
     * guide from ever showing.
     */
    public int showTime;
    /**
     * Cleared while an interaction container or commodity panel is open, so the guide cannot
     * appear over it.
     */
    public boolean guideAllowed;
    /**
     * Set once the guide has been shown and only reset in onDestroy; it blocks repeat shows and
     * lets container-hide events bring the card back.
     */
    public boolean guideShowing;
    public FollowWidgetView followHelper;
    /**
     * True while a follow or favorite request is pending; handleFollowClick ignores clicks until a
     * favorite callback or the FollowEvent consumer clears it.
     */
    public boolean favoriteInFlight;
    /**
     * Records that setCommentVisible hid the comment area, so onDestroy restores only a hide this
     * presenter caused.
     */
    public boolean commentHiddenByUs;
    /**
     * View from the last track-show click event; its selected state is mirrored after each
     * favorite update, and it is held weakly so the presenter does not keep the view alive.
     */
    public WeakReference<View> clickedViewRef;

    public TrackShowCardPresenter(View parentView, String title, int style) {
        super(parentView, title, style);
        // A card view created by the base class starts hidden until onScrolled decides to show the
        // guide.
        if (cardView != null) {
            cardView.hide();
        }
    }

    @Override
    public void bindItem(FeedItemValue data) {
        this.feedItem = data;
        // A new item starts with no pending request, so a flag left from the previous item cannot
        // block clicks.
        this.favoriteInFlight = false;
        JSONObject jsonObject = (JSONObject) data.getData().get("trackShowInfo");
        if (jsonObject == null) {
            this.trackShowInfo = null;
        } else {
            JSONObject param = jsonObject.getJSONObject("param");
            String targetId = param.getString("targetId");
            if (TextUtils.isEmpty(targetId)) {
                this.trackShowInfo = null;
            } else {
                // one trackShowInfo per target id, shared through the page context
                IContext cardContext = getFragment().getPageContext();
                // The map lives under trackShowMap in the page's concurrent map; any other value
                // stored there is replaced by a fresh HashMap.
                Object feedInfoCache = cardContext.getConcurrentMap().get("trackShowMap");
                HashMap<String, Object> map;
                if (feedInfoCache instanceof HashMap) {
                    map = (HashMap<String, Object>) feedInfoCache;
                } else {
                    map = new HashMap<>();
                    cardContext.getConcurrentMap().put("trackShowMap", map);
                }
                // The first presenter bound for a targetId stores its own JSON object, and later
                // presenters for that target reuse it. For example, two cards of target A both
                // hold the first card's object, so a trackShow write made through either is seen
                // by both.
                this.trackShowInfo = (JSONObject) map.get(targetId);
                if (this.trackShowInfo == null) {
                    this.trackShowInfo = jsonObject;
                    map.put(targetId, this.trackShowInfo);
                }
            }
        }
        // Example: showTime 30 gives a 30 percent threshold in onScrolled; without the key the
        // value is 0 and the guide is off.
        this.showTime = this.trackShowInfo != null && this.trackShowInfo.containsKey("showTime") ? this.trackShowInfo.getIntValue("showTime") : 0;
        // Rebinding re-allows the guide and hides any card left showing from the previous item.
        this.guideAllowed = true;
        if (this.cardView != null) {
            this.cardView.hide();

        }
    }

    @Override
    public void onDestroy() {
        // Hands the comment area back before hiding the card, so it does not stay hidden after the
        // presenter goes away.
        if (this.commentHiddenByUs) {
            setCommentVisible(true);
        }
        if (this.cardView != null) {
            this.cardView.hide();
        }
        // Both guide flags return to their starting values, so a reused presenter can show the
        // guide again.
        this.guideShowing = false;
        this.guideAllowed = true;
    }

    @Override
    public void onEvent(String s, Map map) {
        super.onEvent(s, map);
        switch (s) {
            // The clicked view's selected state reflects an existing track. Unselected starts the
            // follow or favorite flow; selected sends the favorite request with followed true and
            // add false.
            case "scroll_comment/on_track_show_click":
                if (ViewUtils.isFastClick())
                    break;
                // The event map must carry a WeakReference under view; it is kept so
                // onFavoriteUpdate can update the view's selected state later.
                clickedViewRef = (WeakReference<View>) map.get("view");
                if (clickedViewRef != null && clickedViewRef.get() != null) {
                    if (!clickedViewRef.get().isSelected()) {
                        handleFollowClick(parentView);
                    } else {
                        updateFavorite(true, false);
                    }
                }
                break;
            // While an interaction container or commodity panel is shown, the guide is hidden and
            // cannot appear.
            case "kubus://VIC.Event.Container.DidShowSvContainerEvent":
            case "kubus://smallvideo/interact/showsvcontainer":
            case "kubus://smallvideo/interact/showCommodity":
                if (this.cardView != null) {
                    this.cardView.hide();
                }
                this.guideAllowed = false;
                break;

            // When the panel closes, the card returns only if the guide had been shown and the
            // target is still not tracked; the guide is allowed again either way.
            case "kubus://VIC.Event.Container.DidHideShowSvContainerEvent":
            case "kubus://smallvideo/interact/hidesvcontainer":
            case "kubus://smallvideo/interact/hideCommodity":
                if (this.cardView != null && this.guideShowing && this.trackShowInfo != null
                        && !this.trackShowInfo.getBooleanValue("trackShow")) {
                    this.cardView.show();
                }
                this.guideAllowed = true;
                break;
            // Favorite broadcasts carry the targetId in the map; insert marks the target tracked
            // and remove marks it untracked.
            case "mtop.youku.favorite.update.insert":
                onFavoriteUpdate(map, true);
                break;
            case "mtop.youku.favorite.update.remove":
                onFavoriteUpdate(map, false);
                break;
        }
    }

    @Override
    public void onScrolled(int playerShowedTime) {
        // Device level 2, interactive items and child fragments never get the guide.
        if (DeviceUtils.getLevel() == 2) {
            return;
        }
        if (FeedUtils.isInteractive(feedItem)) {
            return;
        }
        GenericFragment fragment = getFragment();
        if (fragment != null && ShortVideoUtils.isChildFragment(getFragment())) {
            return;
        }
        // Falls back to the current player duration when the item carries no positive length.
        long totalTime = FeedUtils.getMilliSeconds(feedItem);
        if (totalTime <= 0) {
            totalTime = PlayerManager.PlayerRegistry.getCurrentDuration();
        }
        // Worked example: showTime 30 and totalTime 60000 give a threshold of 18000. The guide
        // fires on the first call with playerShowedTime above 18000, provided it is not already
        // showing, is allowed, the target is not tracked and canShow is true.
        float percent = showTime / 100.0f;
        if (percent > 0 && totalTime > 0 && playerShowedTime > totalTime * percent
                && !guideShowing && guideAllowed && trackShowInfo != null
                && !trackShowInfo.getBooleanValue("trackShow") && trackShowInfo.getBooleanValue("canShow")) {
            // Set before posting to the UI thread, so scroll callbacks that arrive before the post
            // runs cannot queue a second guide.
            guideShowing = true;
            // Bookkeeping under the guide_track_show key runs here on the calling thread, once for
            // each guide shown.
            ShortVideoUtils.cleanExpiredDayKeys("guide_track_show", 1);
            ShortVideoUtils.increaseDailyCount("guide_track_show");
            getFragment().getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // The card view is created lazily on the first show, and its guide button is
                    // wired to this presenter's onClick.
                    if (cardView == null) {
                        cardView = createCardView(parentView, cardKey, cardType);
                        cardView.guideButton.setOnClickListener(TrackShowCardPresenter.this);
                    }
                    // Hides the comment area, which also records commentHiddenByUs, and tells the
                    // page to hide the follow guider.
                    setCommentVisible(false);
                    if (cardContext != null) {
                        cardContext.onEvent("kubus://smallvideo/on_event_hide_follow_guider", null);
                    }
                    // When showCardCommentInput equals the string 1, the card appears at its full
                    // 38dp at once; otherwise it grows from 0 to 38dp over 180 ms.
                    if (feedItem != null && feedItem.extend != null && "1".equals(feedItem.extend.get("showCardCommentInput"))) {
                        cardView.container.getLayoutParams().height = DisplayUtils.dpToPx(38);
                        cardView.container.setLayoutParams(cardView.container.getLayoutParams());
                        cardView.show();
                    } else {
                        cardView.container.getLayoutParams().height = 0;
                        cardView.container.setLayoutParams(cardView.container.getLayoutParams());
                        cardView.show();

                        ValueAnimator widthAnimator = ValueAnimator.ofInt(0, DisplayUtils.dpToPx(38));
                        widthAnimator.addUpdateListener(new HeightUpdateListener(cardView));
                        widthAnimator.setInterpolator(new BezierInterpolator());
                        widthAnimator.setDuration(180);
                        widthAnimator.addListener(new CollapseEndListener(cardView));
                        widthAnimator.start();
                        cardView.heightAnimator = widthAnimator;
                    }
                    if (cardContext != null) {
                        // Two exposures are reported for the same position, one labelled watching
                        // and one labelled anthology.
                        AdTrackReporter.trackExpose(null, getFragment(), feedItem, cardContext.getPosition(), "watching");
                        AdTrackReporter.trackExpose(null, getFragment(), feedItem, cardContext.getPosition(), "anthology");
                    }
                }
            });
        }
    }

    /**
     * Forwards to FavoriteProxy, passing add first and followed second, using the targetId and
     * targetType from trackShowInfo.param, which is read without a null check. favoriteInFlight
     * stays true until either callback runs. This method changes no views; the UI is updated in
     * onFavoriteUpdate.
     */
    public final void updateFavorite(boolean followed, boolean add) {
        if (trackShowInfo == null) {
            return;
        }
        JSONObject params = trackShowInfo.getJSONObject("param");
        String targetId = params.getString("targetId");
        String targetType = params.getString("targetType");

        this.favoriteInFlight = true;
        FavoriteProxy.getInstance(getFragment().getContext()).addOrCancelFavorite(add, followed, targetId, targetType, null, new FavoriteProxy.IOnInsertOrRemoveFavoriteListener() {
            @Override
            public void onInsertOrRemoveFavoriteSuccess(String data1, String data2, String data3) {
                favoriteInFlight = false;
            }

            @Override
            public void onInsertOrRemoveFavoriteFail(String data1, String data2, String data3, String data4, FavoriteProxy.RequestError errorType) {
                favoriteInFlight = false;
            }
        });
    }

    /**
     * Handles one favorite insert or remove broadcast. It ignores maps without a String targetId,
     * unbound presenters, child_mode tracks, child fragments and other targets, so only presenters
     * for the matching targetId react.
     */
    public final void onFavoriteUpdate(Map map, boolean added) {
        if (map == null || !(map.get("targetId") instanceof String)) {
            return;
        }
        String targetId = (String) map.get("targetId");
        if (TextUtils.isEmpty(targetId) || trackShowInfo == null) {
            return;
        }
        if ("child_mode".equals(trackShowInfo.getString("trackStyle"))) {
            return;
        }
        GenericFragment fragment = getFragment();
        if (fragment != null && ShortVideoUtils.isChildFragment(getFragment())) {
            return;
        }
        if (!TextUtils.equals(trackShowInfo.getJSONObject("param").getString("targetId"), targetId)) {
            return;
        }
        // When the card context holds a component list, each component in the module whose first
        // item shares this targetId gets its trackShowInfo trackShow flag set, and so does each
        // child of such an item. Cards bound from those items later then start in the right state.
        if (cardContext != null && cardContext.getComponentItem() instanceof ComponentListHolder) {
            ComponentItem thisCommentItem = cardContext.getComponentItem();
            IModule module = thisCommentItem.getModule();
            if (module != null && module.getComponents() != null) {
                List<ModuleComponent> moduleComponents = (List<ModuleComponent>) module.getComponents();
                for (ModuleComponent component : moduleComponents) {
                    ComponentItem item = null;
                    if (component != null && component.getItems() != null && component.getItems().size() > 0) {
                        item = (ComponentItem) component.getItems().get(0);
                    }
                    // isSameTrackTarget already returns false for a null item, so the check below
                    // only skips items with missing property data.
                    if (!isSameTrackTarget(thisCommentItem, item)) {
                        continue;
                    }
                    if (item == null || item.getProperty() == null || item.getProperty().getData() == null) {
                        continue;
                    }
                    JSONObject itemTrackShowInfo = item.getProperty().getData().getJSONObject("trackShowInfo");
                    if (itemTrackShowInfo != null) {
                        itemTrackShowInfo.put("trackShow", added);
                    }
                    if (item instanceof ComponentListHolder) {
                        List<ComponentItem> childs = ((ComponentListHolder) item).items;
                        if (childs != null) {
                            for (ComponentItem child : childs) {
                                if (child == null || child.getProperty() == null || child.getProperty().getData() == null) {
                                    continue;
                                }
                                JSONObject childTrackShowInfo = child.getProperty().getData().getJSONObject("trackShowInfo");
                                if (childTrackShowInfo != null) {
                                    childTrackShowInfo.put("trackShow", added);
                                }
                            }
                        }
                    }
                }
            }

            // reset all same track item's comp view
            if (parentView != null && parentView.getParent() instanceof RecyclerView) {
                // Only attached RecyclerView children are visited. Each holder whose item shares
                // the target hides its trackShowTv on add and shows it on remove.
                for (int i = 0; i < ((RecyclerView) parentView.getParent()).getChildCount(); i++) {
                    View child = ((RecyclerView) parentView.getParent()).getChildAt(i);
                    RecyclerView.ViewHolder viewHolder = ((RecyclerView) parentView.getParent()).getChildViewHolder(child);
                    if (viewHolder instanceof VBaseHolder && ((VBaseHolder) viewHolder).getData() instanceof ComponentItem
                            && isSameTrackTarget(thisCommentItem, ((ComponentItem) ((VBaseHolder) viewHolder).getData()))) {
                        View trackShow = child.findViewWithTag("trackShowTv");
                        if (trackShow != null) {
                            trackShow.setVisibility(added ? View.GONE : View.VISIBLE);
                        }
                    }
                }
            }
        }

        // Written through the shared object, so every presenter holding this targetId now sees the
        // new state.
        this.trackShowInfo.put("trackShow", added);
        // On add, the guide card is set to 38dp, shown, and collapsed back to 0 over 180 ms;
        // HideAnimationEndListener receives the end of the collapse.
        if (added && cardView != null) {
            CommentCardView guideCard = cardView;
            guideCard.container.getLayoutParams().height = DisplayUtils.dpToPx(38);
            guideCard.container.setLayoutParams(guideCard.container.getLayoutParams());
            guideCard.show();

            // Reads back the 38dp just set, so the collapse always starts from full height.
            int height = guideCard.container.getLayoutParams().height;
            ValueAnimator widthAnimator = ValueAnimator.ofInt(height, 0);
            widthAnimator.addUpdateListener(new ContainerHeightListener(guideCard));
            widthAnimator.setInterpolator(new BezierInterpolator());
            widthAnimator.setDuration(180);
            widthAnimator.addListener(new HideAnimationEndListener(guideCard));
            widthAnimator.start();
            guideCard.heightAnimator = widthAnimator;
        }
        // The view from the last click event, if it is still alive, is selected exactly when the
        // target is tracked.
        if (clickedViewRef != null) {
            View clickedView = clickedViewRef.get();
            if (clickedView != null) {
                clickedView.setSelected(added);
            }
        }
        if (parentView != null) {
            // The FINDVIDEO card style shows a text label with the tracked string; other styles
            // toggle an icon view instead.
            if (SmallVideoUtils.getCardStyle(getFragment()) == SvfVideoCardStyleEnum.FINDVIDEO) {
                View tracked = parentView.findViewWithTag("trackedLabelTv");
                if (tracked instanceof TextView) {
                    tracked.setVisibility(added ? View.VISIBLE : View.GONE);
                    ((TextView) tracked).setText(DebugConfig.getContext().getResources().getString(R.string.svf_video_info_tracked_label_text));
                }
            } else {
                View tracked = parentView.findViewWithTag("trackedIconTv");
                if (tracked != null) {
                    tracked.setVisibility(added ? View.VISIBLE : View.GONE);
                }
            }
            // On add, the Lottie view, when present, restarts from frame 0 with a LivePageView
            // listener and trackShowTv is hidden; on remove, trackShowTv comes back.
            View trackShow = parentView.findViewWithTag("trackShowTv");
            if (trackShow != null) {
                LottieAnimationView seamlessTrackShowLottie = parentView.findViewById(R.id.svf_track_show_lottie);
                if (added && seamlessTrackShowLottie != null) {
                    seamlessTrackShowLottie.setVisibility(View.VISIBLE);
                    seamlessTrackShowLottie.setFrame(0);
                    seamlessTrackShowLottie.addAnimatorListener(new LivePageView(this, seamlessTrackShowLottie));
                    seamlessTrackShowLottie.playAnimation();
                }
                trackShow.setVisibility(added ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Compares the targetId strings under trackShowInfo.param of the two items. configItem must be
     * non-null. A null componentItem, or missing property data, trackShowInfo or param, gives
     * false. Two params that both lack a targetId count as the same target, because
     * TextUtils.equals treats two nulls as equal.
     */
    public final boolean isSameTrackTarget(ComponentItem configItem, ComponentItem componentItem) {
        if (componentItem == null || configItem.getProperty() == null || componentItem.getProperty() == null
                || configItem.getProperty().getData() == null || componentItem.getProperty().getData() == null) {
            return false;
        }
        JSONObject configItemTrackShowInfo = configItem.getProperty().getData().getJSONObject("trackShowInfo");
        JSONObject componentItemTrackShowInfo = componentItem.getProperty().getData().getJSONObject("trackShowInfo");
        if (configItemTrackShowInfo == null || componentItemTrackShowInfo == null) {
            return false;
        }
        JSONObject dataObject = configItem.getProperty().getData().getJSONObject("trackShowInfo");
        JSONObject params = dataObject.getJSONObject("param");

        JSONObject dataObject1 = componentItem.getProperty().getData().getJSONObject("trackShowInfo");
        JSONObject params1 = dataObject1.getJSONObject("param");
        if (params == null || params1 == null) {
            return false;
        }
        String targetId = params.getString("targetId");
        String targetId1 = params1.getString("targetId");
        return TextUtils.equals(targetId, targetId1);
    }

    /**
     * follow button click
     */
    public final void handleFollowClick(View root) {
        // Does nothing while a request is pending or no item is bound. The followId comes from the
        // item's follow data; when there is one, a new follow widget replaces any earlier one and
        // is anchored on root.
        if (this.favoriteInFlight || feedItem == null) {
            return;
        }
        Context context = getFragment().getContext();
        String followId = null;
        if (feedItem != null && feedItem.follow != null) {
            followId = feedItem.follow.id;
        }

        if (followId != null) {
            if (followHelper != null) {
                followHelper.dismiss();
            }
            // A fresh widget for each click, set up without title or avatar and with a
            // FavoriteResultConsumer to receive the follow result.
            FollowWidgetView followWidget = new FollowWidgetView(context);
            followHelper = followWidget;
            followWidget.attachTo(root);
            if (!TextUtils.isEmpty(AdTrackReporter.getPageName(getFragment()))) {
                HashMap<String, String> extra = new HashMap<>(1);
                extra.put("pageName", AdTrackReporter.getPageName(getFragment()));
                followHelper.setExtraParams(extra);
            }
            followHelper.setConsumer(new FavoriteResultConsumer(this));
            followHelper.config.limit = -1;
            followHelper.setFollowId(followId);
            followHelper.config.showTitle = false;
            followHelper.config.showAvatar = false;
        }
        // If the user already follows, or there is no follow data, the favorite is requested
        // directly. Otherwise the follow goes first, and favoriteInFlight blocks clicks until the
        // consumer clears it and, on a successful follow, adds the favorite.
        if (feedItem.follow == null || feedItem.follow.isFollow) {
            updateFavorite(false, true);
        } else {
            this.favoriteInFlight = true;
            followHelper.followUser();
        }

        if (this.cardContext != null) {
            AdTrackReporter.trackClick(null, getFragment(), feedItem, cardContext.getPosition(), "watching");
        }
    }

    /**
     * The request goes to the card context as an event carrying a visible entry. Without a context
     * nothing is sent and commentHiddenByUs is left unchanged.
     */
    public final void setCommentVisible(boolean visible) {
        if (cardContext != null) {
            this.commentHiddenByUs = !visible;
            HashMap<String, Object> params = new HashMap<>();
            params.put("visible", visible);
            cardContext.onEvent("kubus://smallvideo/on_event_update_card_comment_visibility", params);
        }
    }

    @Override
    public void onClick(View view) {
        // The fast-click check runs first, so quick repeat taps on the guide button start no
        // second follow.
        if (ViewUtils.isFastClick()) {
            return;
        }
        // Only the guide button is handled, and the follow widget is anchored on the card's
        // followView.
        if (view.getId() == R.id.guide_track_show_button) {
            if (this.cardView != null) {
                handleFollowClick(this.cardView.followView);
            }
        }
    }
}
