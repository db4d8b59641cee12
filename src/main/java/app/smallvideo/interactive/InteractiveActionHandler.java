/*
 * Drives the like, comment, share and favorite buttons of a short-video feed card: it fills their
 * counts, hints and enabled looks from the FeedItemValue in feedItem, and turns taps into page
 * event-bus posts, tracking reports and broadcasts. The owner sets the public fields (buttons,
 * feedItem, presenter, rootView, cardStyle, custom like icons) before calling the refresh methods
 * or letting onClick run, and all methods share state only through those fields. The likeEnabled,
 * shareEnabled, commentEnabled and favorEnabled flags mirror each button's enabled state and gate
 * onClick. Like and favorite taps change the LikeDTO or FavorDTO on feedItem in place and
 * recompute count and title through SmallVideoUtils.adjustLikeCount, so the button text changes at
 * once.
 */
package app.smallvideo.interactive;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.helpers.MiscUtils;
import app.unic.util.CollectionUtils;
import common.core.ui.click.ClickGuard;
import app.feed.player.util.FeedPlayerUtils;
import app.player.detail.DetailCallback;
import app.core.resource.util.DimenUtils;
import app.core.common.api.account.LoginHelper;
import app.core.device.api.util.DeviceUtils;
import app.login.shortvideo.core.petal.interact.record.LikeRecord;
import app.core.shortvideo.feed.favorite.FavorDialog;
import app.shortvideo.util.LikeEventSender;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.track.AdTrackReporter;
import app.feed.util2.FeedUtils;
import app.feed.util2.SmallVideoUtils;
import app.lottie.cache.LottieCache;
import app.core.svideo.feed.action.ActionButton;
import app.core.svideo.feed.action.IconConfig;
import app.core.svideo.feed.interact.ShareGuideController;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.base.arch.BroadcastDispatcher;
import com.youku.android.smallvideo.base.kv.MemoryKVStore;
import com.youku.android.smallvideo.component.SvfVideoCardStyleEnum;
import com.youku.android.smallvideo.petals.svinteractive.contract.SvInteractiveContract;
import com.youku.android.smallvideo.petals.svinteractive.presenter.SvInteractivePresenter.InteractiveHost;
import com.youku.android.smallvideo.support.ShowCommentInputEnum;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Click listener for all four buttons; onClick tests isHit on share, then like, then comment, then
 * favorite, so only the first match handles a tap, and a disabled button's tap is ignored.
 */
public class InteractiveActionHandler implements View.OnClickListener {

    /**
     * Any button may be null; onClick and the refresh methods check for that, but setLikeActive,
     * setShareActive and setFavorActive need their button set before they are called.
     */
    public ActionButton likeButton;
    public ActionButton commentButton;
    public ActionButton shareButton;
    public ActionButton favorButton;

    public StateHolder viewHolder;

    /**
     * Item whose like and favor objects are read for display and changed in place by taps.
     */
    public FeedItemValue feedItem;

    /**
     * Copied into the share event data first, so the IItem and position keys put afterwards
     * replace any entries with the same names.
     */
    public Map extraParams;

    public int leftOffset = -1;
    public int topOffset = -1;
    public int rightOffset = -1;
    public int bottomOffset = -1;

    /**
     * Texts shown on a button when its count or title is null or zero by
     * SmallVideoUtils.isNullOrZero.
     */
    public String defaultShareText = "";
    public String defaultCommentText = "";
    public String defaultLikeText = "";
    public String defaultFavorText = "";
    /**
     * All start true, so a first setShareActive(true), setCommentActive(true) or
     * setFavorActive(true) returns early without restyling; setLikeActive has no such check.
     */
    public boolean shareEnabled = true;
    public boolean commentEnabled = true;
    public boolean likeEnabled = true;
    public boolean favorEnabled = true;

    /**
     * CHILD dims buttons with alpha and fixed icons instead of colors, and makes applyTextStyle
     * and applyAnimationStyle return without resizing.
     */
    public SvfVideoCardStyleEnum cardStyle = SvfVideoCardStyleEnum.NORMAL;

    /**
     * Custom like icons and Lottie labels; hasCustomIcons chooses them only when all five are
     * non-empty, otherwise built-in icons and LottieCache labels are used.
     */
    public String likeIconUrl, likeIconPressedUrl, likeIconAltUrl;
    public String likeLabel, likeLabelSelected;

    /**
     * Created lazily by getIconConfig; setLikeActive writes its iconUrl and enabled.
     */
    public IconConfig iconConfig;

    /** The share-channel guide on the share button, made when first shown. */
    public ShareGuideController shareGuide;

    /**
     * onClick and trackInteraction cast this to InteractiveHost to get the fragment, item value,
     * position and outer model.
     */
    public Presenter presenter;

    /**
     * Gives access to resources for the fake-play toast and to postDelayed for the low-end
     * animation path.
     */
    public View rootView;

    /**
     * Simulates a like tap by performClick on the icon, or on the text when there is no icon;
     * performClick runs the view's click listener synchronously, so feedItem.like is read
     * afterwards. A DetailCallback found under the follow-and-like key then gets true, the video
     * id, the count parsed as an int and the title; a count that fails to parse skips the
     * callback.
     */
    public void onLikeCallback(Map params) {
        if (likeButton != null && likeButton.enabled) {
            if (likeButton.iconView != null) {
                likeButton.iconView.performClick();
            } else if (likeButton.textView != null) {
                likeButton.textView.performClick();
            }
        }

        if (params != null) {
            Object likeCallback = params.get("follow_and_like_like_callback_key");
            if (likeCallback instanceof DetailCallback) {
                if (feedItem != null && feedItem.like != null) {
                    try {
                        ((DetailCallback) likeCallback).onDetailResult(true, FeedUtils.getVid(feedItem), Integer.parseInt(feedItem.like.count), feedItem.like.title);
                    } catch (Exception e) {
                        // a count that is not a number is ignored
                    }
                }
            }
        }
    }

    /**
     * Returns the label alone when count is null or zero, otherwise MiscUtils.concatLabel of label
     * and count; for example a count of "0" gives just the label.
     */
    public final String formatCount(String label, String count) {
        if (!SmallVideoUtils.isNullOrZero(count)) {
            label = MiscUtils.concatLabel(label, count);
        }

        return label;
    }

    /**
     * Lazily creates the shared IconConfig so setLikeActive can write to it at any time.
     */
    public IconConfig getIconConfig() {
        if (iconConfig == null) {
            iconConfig = new IconConfig();
        }
        return iconConfig;
    }

    /**
     * True only if all five custom like fields are non-empty.
     */
    public boolean hasCustomIcons() {
        return !TextUtils.isEmpty(likeIconUrl)
                && !TextUtils.isEmpty(likeIconPressedUrl)
                && !TextUtils.isEmpty(likeLabel)
                && !TextUtils.isEmpty(likeLabelSelected)
                && !TextUtils.isEmpty(likeIconAltUrl);
    }

    /**
     * Needs a presenter, otherwise nothing changes. The normal and selected labels come from the
     * custom fields or from LottieCache keys, and labelChanged is set only when the new selected
     * label differs from the one on the button. The CHILD path sets only the normal label and
     * leaves selectedLabel as it was.
     */
    public final void refreshLikeLabel() {
        if (presenter != null) {
            if (hasCustomIcons()) {
                likeButton.setLabel(likeLabel);
                String selectedLabel = likeLabelSelected;
                if (!TextUtils.equals(selectedLabel, likeButton.selectedLabel)) {
                    likeButton.labelChanged = true;
                }
                likeButton.selectedLabel = selectedLabel;
            } else {
                if (cardStyle == SvfVideoCardStyleEnum.CHILD) {
                    likeButton.setLabel(LottieCache.getUrl("svf_child_like"));
                } else {
                    likeButton.setLabel(LottieCache.getUrl("svf_like"));
                    String selectedLabel = LottieCache.getUrl("svf_cancel_like");
                    if (!TextUtils.equals(selectedLabel, likeButton.selectedLabel)) {
                        likeButton.labelChanged = true;
                    }
                    likeButton.selectedLabel = selectedLabel;
                }
            }
        }
    }

    /**
     * Sets the checked state from favor.isFavor, then the count text from favor.title, or from the
     * formatted favor.count when the title is null, falling back to defaultFavorText when that is
     * null or zero.
     */
    public void refreshFavorState() {
        if (favorButton != null) {
            String favorCount = null;
            if (feedItem.favor != null) {
                favorButton.checked = feedItem.favor.isFavor;
                favorButton.refresh();

                // 处理标题
                favorCount = feedItem.favor.title;
                if (favorCount == null) {
                    favorCount = FeedPlayerUtils.formatPlayCount(
                            SmallVideoUtils.parseIntSafe(feedItem.favor.count));
                }
                if (SmallVideoUtils.isNullOrZero(favorCount)) {
                    favorButton.setCountText(defaultFavorText);
                } else {
                    favorButton.setCountText(favorCount);
                }
            } else {
                favorButton.setCountText(defaultFavorText);
            }
            // The favorite button is active only when favor data exists and the item is not an ad.
            setFavorActive(feedItem != null && feedItem.favor != null && !FeedUtils.hasAd(feedItem));
            // The hint is a prefix chosen by the favorited state followed by the count text; a
            // zero or null count adds nothing.
            if (feedItem != null && feedItem.favor != null && feedItem.favor.isFavor) {
                favorButton.setHint("取消收藏" + (SmallVideoUtils.isNullOrZero(favorCount) ? "" : favorCount));
            } else {
                favorButton.setHint("收藏" + (SmallVideoUtils.isNullOrZero(favorCount) ? "" : favorCount));
            }
        }
    }

    /**
     * A forbidden like disables the button, shows the default text and clears checked. Otherwise
     * the button is enabled, checked follows like.isLike, and the count text is shown when the
     * count is non-zero.
     */
    public final void refreshLikeState() {
        if (likeButton != null) {
            boolean forbidLike = feedItem != null && feedItem.like != null && feedItem.like.isForbidLike;
            if (forbidLike) {
                setLikeActive(false);
                likeButton.setCountText(defaultLikeText);
                if (feedItem.like != null) {
                    likeButton.checked = false;
                }
            } else {
                setLikeActive(true);
                if (feedItem.like != null && !SmallVideoUtils.isNullOrZero(feedItem.like.count)) {
                    LikeDTO like = feedItem.like;
                    likeButton.checked = like.isLike;

                    // A title that is non-empty and not digits-only is shown as given; a
                    // digits-only title such as "35" is replaced by like.count.
                    if (!TextUtils.isEmpty(like.title) && !TextUtils.isDigitsOnly(like.title)) {
                        likeButton.setCountText(like.title);
                    } else {
                        likeButton.setCountText(like.count);
                    }
                } else {
                    likeButton.setCountText(defaultLikeText);
                    if (feedItem.like != null) {
                        likeButton.checked = feedItem.like.isLike;
                    }
                }
                // The hint uses the liked or not-liked prefix with the raw count through
                // formatCount.
                if (feedItem != null && feedItem.like != null) {
                    if (likeButton.checked) {
                        likeButton.setHint(formatCount("已赞", feedItem.like.count));
                    } else {
                        likeButton.setHint(formatCount("点赞", feedItem.like.count));
                    }
                }
            }
            // Refresh runs in both branches so checked, enabled and text changes reach the view
            // together.
            likeButton.refresh();
        }
    }

    /**
     * Returns without reporting unless presenter, host item value, fragment and its page context
     * are all present; arg and arg1 are passed through to AdTrackReporter.reportInteraction with
     * the host position.
     */
    public final void trackInteraction(HashMap<String, String> extraMap, String arg, String arg1) {
        if (presenter == null) {
            return;
        }

        GenericFragment fragment = ((InteractiveHost) presenter).getFragment();
        FeedItemValue itemValue = ((InteractiveHost) presenter).getItemValue();
        if (itemValue == null || fragment == null || fragment.getPageContext() == null) {
            return;
        }
        AdTrackReporter.reportInteraction(extraMap,
                fragment,
                itemValue,
                ((InteractiveHost) presenter).getPosition(),
                arg,
                arg1);
    }

    /**
     * Returns when the state is unchanged. Active non-child buttons take a selected color that
     * depends on login state and an unselected color of -1; inactive ones take a translucent
     * unselected color, or alpha 0.3 in CHILD style.
     */
    public void setFavorActive(boolean active) {
        if (active == favorEnabled) {
            return;
        }
        favorEnabled = active;
        favorButton.enabled = active;
        favorButton.refreshStyle();

        if (active) {
            if (cardStyle == SvfVideoCardStyleEnum.CHILD) {
                favorButton.setAlpha(1.0f);
            } else {
                if (LoginHelper.isLoggedIn()) {
                    favorButton.selectedColor = Color.parseColor("#FFBF00");
                } else {
                    favorButton.selectedColor = Color.parseColor("#FF008C");
                }
                favorButton.unselectedColor = -1;
            }
            favorButton.applyActiveStyle();
        } else {
            if (cardStyle == SvfVideoCardStyleEnum.CHILD) {
                favorButton.setAlpha(0.3f);
            } else {
                favorButton.unselectedColor = Color.parseColor("#33FFFFFF");
            }
            favorButton.applyInactiveStyle();
        }

        favorButton.refresh();
    }

    /**
     * Checks the unchanged state before the null button, so with a null button the flag is left
     * unchanged. Active sets unselectedColor to -1, inactive to a translucent color.
     */
    public void setCommentActive(boolean active) {
        if (active == commentEnabled) {
            return;
        }
        if (commentButton == null) {
            return;
        }
        commentEnabled = active;
        commentButton.enabled = active;
        commentButton.refreshStyle();

        if (active) {
            commentButton.unselectedColor = -1;
            commentButton.applyActiveStyle();
        } else {
            commentButton.unselectedColor = Color.parseColor("#33FFFFFF");
            commentButton.applyInactiveStyle();
        }

        commentButton.refresh();
    }

    /**
     * Restyles on every call, with no unchanged-state check, since refreshLikeState calls it on
     * each refresh. Active uses the custom icons when all are set, else the child icons or a -1
     * unselected color, writes an alternate icon into IconConfig, then reloads the labels.
     */
    public void setLikeActive(boolean active) {
        likeEnabled = active;
        likeButton.enabled = active;
        likeButton.refreshStyle();

        if (active) {
            if (hasCustomIcons()) {
                likeButton.setIconUrl(likeIconUrl);
                likeButton.setIconPressedUrl(likeIconPressedUrl);
                likeButton.iconWidth = -1;
                likeButton.iconHeight = -1;

                getIconConfig().iconUrl = likeIconAltUrl;
            } else {
                if (cardStyle == SvfVideoCardStyleEnum.CHILD) {
                    likeButton.setIconUrl("https://gw.alicdn.com/imgextra/i3/O1CN01FCNSGc1W0YUM7qhh1_!!6000000002726-2-tps-126-159.png");
                    likeButton.setIconPressedUrl("https://gw.alicdn.com/imgextra/i2/O1CN01SRwesq1mZqrXYULt0_!!6000000004969-2-tps-126-159.png");
                    likeButton.iconWidth = -1;
                    likeButton.iconHeight = -1;
                    likeButton.setAlpha(1.0f);
                } else {
                    likeButton.unselectedColor = -1;
                }
                getIconConfig().iconUrl = "https://img.alicdn.com/imgextra/i3/O1CN01YLyu841fL0ZSjRSwv_!!6000000003989-2-tps-224-224.png";
            }
            likeButton.applyActiveStyle();

            // Labels are reloaded only on activation; refreshLikeLabel itself does nothing without
            // a presenter.
            refreshLikeLabel();
        } else {
            // Inactive CHILD buttons keep the child icons and drop to alpha 0.3; other styles
            // switch to a translucent unselected color.
            if (cardStyle == SvfVideoCardStyleEnum.CHILD) {
                likeButton.setIconUrl("https://gw.alicdn.com/imgextra/i3/O1CN01FCNSGc1W0YUM7qhh1_!!6000000002726-2-tps-126-159.png");
                likeButton.setIconPressedUrl("https://gw.alicdn.com/imgextra/i2/O1CN01SRwesq1mZqrXYULt0_!!6000000004969-2-tps-126-159.png");
                likeButton.setAlpha(0.3f);
            } else {
                likeButton.unselectedColor = Color.parseColor("#33FFFFFF");
            }
            likeButton.applyInactiveStyle();
        }

        // IconConfig.enabled follows the like state on every call, active or not.
        getIconConfig().enabled = active;
    }

    /**
     * Returns when the state is unchanged. CHILD style uses the same image for normal and pressed
     * icons and switches alpha between 1.0 and 0.3; other styles switch the unselected color.
     */
    public void setShareActive(boolean active) {
        if (active == shareEnabled) {
            return;
        }
        shareEnabled = active;
        shareButton.enabled = active;
        shareButton.refreshStyle();

        if (active) {
            if (cardStyle == SvfVideoCardStyleEnum.CHILD) {
                shareButton.setIconUrl("https://img.alicdn.com/imgextra/i1/O1CN016g8PRV1MnQbJKONbS_!!6000000001479-2-tps-126-159.png");
                shareButton.setIconPressedUrl("https://img.alicdn.com/imgextra/i1/O1CN016g8PRV1MnQbJKONbS_!!6000000001479-2-tps-126-159.png");
                shareButton.iconWidth = -1;
                shareButton.iconHeight = -1;
                shareButton.setAlpha(1.0f);
            } else {
                shareButton.unselectedColor = -1;
            }
            shareButton.applyActiveStyle();
        } else {
            if (cardStyle == SvfVideoCardStyleEnum.CHILD) {
                shareButton.setIconUrl("https://img.alicdn.com/imgextra/i1/O1CN016g8PRV1MnQbJKONbS_!!6000000001479-2-tps-126-159.png");
                shareButton.setIconPressedUrl("https://img.alicdn.com/imgextra/i1/O1CN016g8PRV1MnQbJKONbS_!!6000000001479-2-tps-126-159.png");
                shareButton.setAlpha(0.3f);
            } else {
                shareButton.unselectedColor = Color.parseColor("#33FFFFFF");
            }
            shareButton.applyInactiveStyle();
        }

        shareButton.refresh();
    }

    /**
     * Flips the favorited state, creating a FavorDTO marked favorited when there is none, and
     * treats a null count as "0". A null title is first derived from the formatted count.
     */
    public void toggleFavor() {
        FavorDTO favor = feedItem.favor;
        if (favor == null) {
            favor = new FavorDTO();
            favor.isFavor = true;
            feedItem.favor = favor;
        } else {
            favor.isFavor = !favor.isFavor;
        }
        if (favor.count == null) {
            favor.count = "0";
        }
        String title = favor.title;
        if (title == null) {
            title = FeedPlayerUtils.formatPlayCount(SmallVideoUtils.parseIntSafe(favor.count));
        }
        // adjustLikeCount gets the already-flipped state with the old count and title; the pair's
        // first value is stored as the count and its second as the title.
        Pair<String, String> adjustedInfo = SmallVideoUtils.adjustLikeCount(favor.isFavor, favor.count, title);
        favor.count = adjustedInfo.first;
        title = adjustedInfo.second;
        favor.title = title;
        // Only the count text is updated here; checked state, hint and refresh are left to other
        // calls.
        if (favorButton != null) {
            if (SmallVideoUtils.isNullOrZero(title)) {
                favorButton.setCountText(defaultFavorText);
            } else {
                favorButton.setCountText(favor.title);
            }
        }
    }

    /**
     * Returns when newStyle equals the current cardStyle or the current style is CHILD; this
     * method never changes cardStyle. FINDVIDEO uses the v2 width, height 38, right padding and a
     * bottom margin on the hint, with text sizes 24 and 14; other styles use height 44, no hint
     * margin and sizes 25 and 13.
     */
    public final void applyTextStyle(TextView countTextView, TextView hintView, SvfVideoCardStyleEnum newStyle) {
        if (cardStyle == newStyle
                || cardStyle == SvfVideoCardStyleEnum.CHILD) {   // child使用默认大小
            return;
        }
        ConstraintLayout.LayoutParams buttonLp = (ConstraintLayout.LayoutParams) countTextView.getLayoutParams();
        ConstraintLayout.LayoutParams hintLp = (ConstraintLayout.LayoutParams) hintView.getLayoutParams();
        int paddingRight = 0;
        float countTextSize = 0, hintTextSize = 0;
        if (newStyle == SvfVideoCardStyleEnum.FINDVIDEO) {
            buttonLp.width = DimenUtils.getDimenPixel(countTextView.getContext(), R.dimen.svf_feed_interactive_width_v2);
            buttonLp.height = DimenUtils.getDimenPixel(countTextView.getContext(), R.dimen.resource_size_38);
            paddingRight = DimenUtils.getDimenPixel(countTextView.getContext(), R.dimen.svf_feed_interactive_padding_right_v2);
            hintLp.bottomMargin = DimenUtils.getDimenPixel(countTextView.getContext(), R.dimen.svf_feed_interactive_padding_bottom);
            countTextSize = 24f;
            hintTextSize = 14f;

        } else {
            buttonLp.width = DimenUtils.getDimenPixel(countTextView.getContext(), R.dimen.svf_feed_interactive_width);
            buttonLp.height = DimenUtils.getDimenPixel(countTextView.getContext(), R.dimen.resource_size_44);
            paddingRight = DimenUtils.getDimenPixel(countTextView.getContext(), R.dimen.svf_feed_interactive_padding_right);
            hintLp.bottomMargin = 0;
            countTextSize = 25f;
            hintTextSize = 13f;
        }

        countTextView.setLayoutParams(buttonLp);
        countTextView.setPadding(0, 0, paddingRight, 0);

        // The count size is set explicitly in dip, while the single-argument setTextSize for the
        // hint uses sp units.
        countTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, countTextSize);
        hintView.setLayoutParams(hintLp);
        hintView.setTextSize(hintTextSize);
    }

    /**
     * Same early return as applyTextStyle. The bottom margin is resource_size_5, plus the
     * interactive bottom padding for FINDVIDEO.
     */
    public final void applyAnimationStyle(LottieAnimationView animationView, SvfVideoCardStyleEnum newStyle) {
        if (cardStyle == newStyle
                || cardStyle == SvfVideoCardStyleEnum.CHILD ) {   // child使用默认大小
            return;
        }
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) animationView.getLayoutParams();
        int margins = DimenUtils.getDimenPixel(animationView.getContext(), R.dimen.resource_size_5);
        if (newStyle == SvfVideoCardStyleEnum.FINDVIDEO) {
            margins += DimenUtils.getDimenPixel(animationView.getContext(), R.dimen.svf_feed_interactive_padding_bottom);
        }
        lp.bottomMargin = margins;
        animationView.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        if (shareButton != null && shareButton.isHit(v) && shareEnabled) {
            // Fake-play items show a toast from resources instead of sharing when rootView is
            // available.
            if (FeedUtils.isFakePlay(feedItem)) {
                if (rootView != null) {
                    String hint = rootView.getResources().getString(R.string.svf_fake_card_data_tips);
                    if (!TextUtils.isEmpty(hint)) {
                        ShortVideoUtils.showToast(hint);
                    }
                    return;
                }
            }

            // The share event is posted only when the host has an item, fragment and page context,
            // and the page has an event bus.
            if (presenter != null) {
                GenericFragment fragment = ((InteractiveHost) presenter).getFragment();
                FeedItemValue item = ((InteractiveHost) presenter).getItemValue();
                if (item != null && fragment != null && fragment.getPageContext() != null) {
                    Map params = new HashMap();
                    if (extraParams != null && extraParams.size() != 0) {
                        params.putAll(extraParams);
                    }

                    params.put("IItem", (((InteractiveHost) presenter).outer.mModel).getIItem());
                    params.put("position", ((InteractiveHost) presenter).getPosition());

                    EventBus eventBus = fragment.getPageContext().getEventBus();
                    if (eventBus != null) {
                        Event event = new Event("kubus://smallvideo/video/action_share_click");
                        event.data = params;
                        eventBus.post(event);
                    }
                }
            }

            // A share tap is always tracked as share, and also as shareguide when the share guide
            // is showing.
            trackInteraction(null, "share", "share_");
            if (shareButton.isGuideShown()) {
                trackInteraction(null, "shareguide", "shareguide_");
            }
            BroadcastDispatcher.dispatch("broadcast://svf_share_click");
        } else if (likeButton != null && likeButton.isHit(v) && likeEnabled) {
            // Creates a LikeDTO marked liked when there is none, otherwise flips isLike, then
            // recomputes count and title from the new state.
            if (feedItem != null) {
                LikeDTO like = feedItem.like;
                if (like == null) {
                    like = new LikeDTO();
                    like.isLike = true;
                    feedItem.like = like;
                } else {
                    like.isLike = !like.isLike;
                }
                Pair<String, String> likeInfo = SmallVideoUtils.adjustLikeCount(like.isLike, like.count, like.title);
                like.count = likeInfo.first;
                like.title = likeInfo.second;

                // Stores the latest like state, count and time per video in the in-memory store
                // under the key interactive_ plus the video id.
                String key = MiscUtils.newBuilder("interactive_").append(FeedUtils.getVid(feedItem)).toString();
                LikeRecord record = MemoryKVStore.INSTANCE.getValue(key, new LikeRecord());
                record.isLike = like.isLike;
                record.likeCount = like.count;
                record.likeTime = System.currentTimeMillis();

                if (likeButton != null) {
                    if (SmallVideoUtils.isNullOrZero(like.title)) {
                        likeButton.setCountText(defaultLikeText);
                    } else {
                        likeButton.setCountText(like.title);
                    }
                }

                // The like is sent on the page event bus only after the local state and text are
                // updated.
                if (presenter != null && ((InteractiveHost) presenter).getFragment() != null
                        && ((InteractiveHost) presenter).getFragment().getPageContext() != null) {
                    FeedItemValue itemValue = ((InteractiveHost) presenter).getItemValue();
                    if (itemValue != null) {
                        LikeEventSender.sendLike(((InteractiveHost) presenter).getFragment().getPageContext().getEventBus(), itemValue);
                    }
                }
            }

            String arg = null, arg1 = null;
            // Checked after the toggle, so "like" means this tap liked the item; a missing item or
            // like data also counts as "like".
            if (feedItem == null || feedItem.like == null || feedItem.like.isLike) {
                arg = "like";
            } else {
                arg = "like_cancel";
            }

            // Ad items report a feed click with "like" for both like and unlike, and return early
            // when there is no presenter, which also skips the hint, animation and broadcast
            // below.
            if (FeedUtils.hasAd(feedItem)) {
                if (presenter == null) {
                    return;
                }
                AdTrackReporter.reportFeedClick(null,
                        ((InteractiveHost) presenter).getFragment(),
                        feedItem,
                        ((InteractiveHost) presenter).getPosition(),
                        "like");
            } else {
                arg1 = MiscUtils.joinWithSeparator(arg, "_").toString();
                HashMap<String, String> extraMap = new HashMap<>();
                // default_like_icon is reported false only when the item data has a value at
                // like.likeEffect.
                boolean defLikeIcon = true;
                if (feedItem.getData() != null) {
                    Object likeEffect = CollectionUtils.getByPath(feedItem.getData(), "like.likeEffect");
                    if (likeEffect != null) {
                        defLikeIcon = false;
                    }
                }
                extraMap.put("default_like_icon", String.valueOf(defLikeIcon));
                trackInteraction(extraMap, arg, arg1);
            }
            if (feedItem != null && feedItem.like != null) {  // 刚刚执行点赞动作之后，feedItem.like.isLike已经发生了变化
                String name = "点赞";
                if (feedItem.like.isLike) {
                    name = "已点赞";
                }
                // The hint uses the already-flipped state, giving the liked prefix plus count
                // after a like.
                likeButton.setHint(formatCount(name, feedItem.like.count));
                // On low-end devices the like animation is posted with a 1 ms delay on rootView,
                // and only when rootView is set.
                if (DeviceUtils.isLowEndDevice()) {
                    if (rootView != null) {
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                likeButton.playAnimation();
                            }
                        }, 1);
                    }
                }
            }

            // The like broadcast goes out only for a like, not for an unlike.
            if ("like".equals(arg)) {
                BroadcastDispatcher.dispatch("broadcast://svf_like_click");
            }
        }  else if (commentButton != null && commentButton.isHit(v) && commentEnabled) {
            // The comment panel opens with no input shown; these keys are merged into the event
            // data after the item and position.
            Map<String, Object> params = new HashMap<>(2);
            params.put("showInputType", ShowCommentInputEnum.NONE.getValue());
            params.put("spmD", "comment");
            params.put("version", "1");

            if (presenter != null && ((InteractiveHost) presenter).getFragment() != null
                    && ((InteractiveHost) presenter).getFragment().getPageContext() != null
                    && ((InteractiveHost) presenter).getItemValue() != null) {
                FeedItemValue itemValue = ((InteractiveHost) presenter).getItemValue();
                EventBus eventBus = ((InteractiveHost) presenter).getFragment().getPageContext().getEventBus();
                if (itemValue != null && eventBus != null) {
                    int position = ((InteractiveHost) presenter).getPosition();
                    Map<String, Object> eventData = new HashMap<>(4);
                    eventData.put("FeedItemValue", itemValue);
                    eventData.put("position", position);
                    eventData.putAll(params);
                    Event event = new Event("kubus://smallvideo/video/action_comment_click");
                    event.data = eventData;
                    eventBus.post(event);
                }
            }

            BroadcastDispatcher.dispatch("broadcast://svf_comment_click");
        } else if (favorButton != null && favorButton.isHit(v) && favorEnabled) {
            // Taps on the same view id within 500 ms skip tracking and the dialog, but the hint,
            // animation and broadcast below still run.
            if (feedItem != null && !ClickGuard.isFastClick(v.getId(), 500)) {
                String arg = "cancel_favorite";
                // The tracking name is cancel_favorite when the item is favorited or has no favor
                // data, and favorite otherwise.
                if (feedItem.favor == null || feedItem.favor.isFavor) {
                    arg = "cancel_favorite";
                } else {
                    arg = "favorite";
                }
                // track
                trackInteraction(null, arg, arg);

                // Target state for the dialog: true when there is no favor data or the item is not
                // yet favorited.
                boolean isFavor = false;
                if (feedItem.favor == null || !feedItem.favor.isFavor) {
                    isFavor = true;
                }

                // The dialog's callback gets this handler and the dialog; setFavorite requests the
                // target state for this video id.
                FavorDialog favorDialog = new FavorDialog();
                favorDialog.callback = new PlaylistToggleListener(this, favorDialog);
                favorDialog.setFavorite(v.getContext(), isFavor, null, FeedUtils.getVid(feedItem));
            }

            // The hint is built from feedItem.favor as it stands here, since nothing above changes
            // it; a null title falls back to the formatted count.
            if (feedItem != null && feedItem.favor != null) {
                String title = feedItem.favor.title;
                if (title == null) {
                    title = FeedPlayerUtils.formatPlayCount(
                            SmallVideoUtils.parseIntSafe(feedItem.favor.count));
                }
                if (feedItem.favor.isFavor) {
                    favorButton.setHint("取消收藏" + (SmallVideoUtils.isNullOrZero(title) ? "" : title));
                } else {
                    favorButton.setHint("收藏" + (SmallVideoUtils.isNullOrZero(title) ? "" : title));
                }
            }
            // Same 1 ms delayed animation as the like path on low-end devices.
            if (DeviceUtils.isLowEndDevice()) {
                if (rootView != null) {
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            favorButton.playAnimation();
                        }

                    }, 1);
                }
            }
            BroadcastDispatcher.dispatch("broadcast://svf_collect_click");
        }
    }

    /**
     * Host contract with item, fragment and position getters; the code here reaches the same data
     * by casting the presenter to InteractiveHost.
     */
    public interface Presenter {
        FeedItemValue getFeedItem();

        GenericFragment getFragment();

        int getPosition();
    }

}
