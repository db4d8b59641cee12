/*
 * Moves and scales the visible feed card's player, cover and play button while a bottom comment
 * drawer slides. onDrawerStateChanging captures the card's views and decides whether they may
 * move. onDrawerProgress then translates and scales them for each slide offset.
 * onDrawerStateChanged either puts them in the settled open pose or resets them. All three
 * callbacks share the views and flags kept in fields, so progress and settle act only on what the
 * last state change captured. Both progress and settle also post kubus events describing the
 * drawer.
 */
package app.shortvideo.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.support.BottomDrawerDelegate;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.DecorateDTO;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;
import com.youku.pgc.business.onearch.support.BaseDiscoverDelegate;

import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import core.modules.configkit.remote.store.entry.ConfigStore;
import pay.util.PayUtils;
import app.feed.util2.AccessibilityImportanceHelper;
import app.feed.util2.ConfigHolder;
import app.feed.util2.DisplayUtils;
import app.feed.util2.FeedUtils;
import app.feed.util2.PlayerUtils;
import app.feed.util2.SmallVideoUtils;
import app.player.pip.PlayerManager;
import app.smallvideo.feedcard.FeedCardController;
import app.smallvideo.feedcard.FeedCardActions;
import app.pip.state.ResponsiveIntelligence;

/**
 * BottomDrawerViewSync moves and scales the player, cover and play button views
 * of the current feed card while the bottom drawer slides, and restores them
 * when the drawer settles.
 */
@SuppressWarnings("rawtypes")
public class BottomDrawerViewSync extends PlayerScreenManager.BaseCommentController {

    /**
     * Shared delegate whose scaleEnabled, pendingCommentInit, startOffset and normalScale fields
     * are both read and written by these callbacks, and whose halfCommentContainer is the
     * reference for every position and scale computed here.
     */
    public final BottomDrawerDelegate drawerDelegate;
    /**
     * Captured when a change starts with isOpen false. playerView also acts as the on/off switch,
     * because progress and settle skip every transform while it is null.
     */
    public View playerView;
    public View coverView;
    /**
     * Decoration title of the card: shown when the scaled layout settles closed and made invisible
     * when it settles open.
     */
    public View bottomView;
    public boolean isFullscreenFeed;
    public boolean hasDecoration;
    public boolean isAdItem;
    /**
     * Result of the eligibility checks made when a change starts with isOpen false; the isOpen
     * branch turns it off for non-fullscreen items when scaling is unsupported.
     */
    public boolean translationEnabled;
    /**
     * Read from remote config at each start with isOpen false; while set, a nonzero
     * savedBottomOffset replaces the player's measured bottom in progress and settle.
     */
    public boolean checkNewEnabled;
    /**
     * Cover's scale type before it was forced to MATRIX, put back when the scaled layout settles
     * with isOpen false.
     */
    public ImageView.ScaleType scaleType;
    /**
     * Computed player bottom from the stream's aspect ratio; used instead of
     * playerView.getBottom() when nonzero and checkNewEnabled is set.
     */
    public int savedBottomOffset;
    public View playButton;
    /**
     * Set when a state change starts and cleared only at the end of onDrawerStateChanged, so
     * repeated starts before the drawer settles are ignored.
     */
    public boolean dispatching = false;

    public BottomDrawerViewSync(BottomDrawerDelegate delegate) {
        this.drawerDelegate = delegate;
    }

    @Override
    public void onDrawerStateChanging(boolean isOpen, boolean isClosed, float offsetY) {
        if(dispatching) {
            return;
        }
        dispatching = true;

        // scaleEnabled mirrors the starting state and gates the pendingCommentInit toggling done
        // in onDrawerProgress.
        drawerDelegate.scaleEnabled = isOpen;
        if(!isOpen) {
            drawerDelegate.initCommentContainer();
            // pendingCommentInit holds the boolean result of closeFragmentVideo called with false;
            // later calls with true store the negated result, so it stays true until that call
            // succeeds.
            drawerDelegate.pendingCommentInit = SmallVideoUtils.closeFragmentVideo(drawerDelegate.fragment, false);
            PlayerContext mCurrentPlayer = PlayerManager.playerRegistry.getCurrent();
            if(mCurrentPlayer == null) {
                return;
            }
            playerView = mCurrentPlayer.getVideoView();
            // Views are only replaced when a fully visible container is found; otherwise
            // coverView, playButton and translationEnabled keep the values from the previous
            // change.
            FeedCardActions currentHost = ShortVideoUtils.findFullyVisibleContainer(drawerDelegate.fragment.getRecyclerView());
            if(currentHost != null) {
                FeedCardController fsContainer = (FeedCardController) currentHost;
                coverView = fsContainer.costarIcon;
                bottomView = fsContainer.decorationTitle;
                // The original scale type is kept so onDrawerStateChanged can restore it after the
                // matrix-driven scaling ends.
                if (BottomDrawerDelegate.isScalePlayerSupported(drawerDelegate) && coverView instanceof ImageView) {
                    scaleType = ((ImageView) coverView).getScaleType();
                    ((ImageView) coverView).setScaleType(ImageView.ScaleType.MATRIX);
                }
                // The play button is looked up once from the holder's item view and cached in
                // contentView for later changes.
                if(fsContainer.contentView == null && fsContainer.holder != null && fsContainer.holder.itemView != null) {
                    fsContainer.contentView = fsContainer.holder.itemView.findViewById(R.id.svf_play_button);
                }
                playButton = fsContainer.contentView;
                if(playButton != null) {
                    // startOffset is the button's resting translation; every later translation
                    // adds to it and every reset returns to it.
                    drawerDelegate.startOffset = playButton.getTranslationY();
                }

                isFullscreenFeed = PlayerUtils.isFullscreenFeedItem(fsContainer.feedItem);

                FeedItemValue feedItem = fsContainer.feedItem;
                if (feedItem != null) {
                    DecorateDTO decorate = feedItem.decorate;
                    // A non-empty hasDecorate decides first: "1" means true, "2" defers to
                    // isEligibleForPlayback, and any other value means false. Without it, any
                    // non-empty imgKey, imgUrl or title means true; otherwise a titleType other
                    // than "none" defers to isEligibleForPlayback. A null decorate also defers,
                    // and a null feed item means false.
                    if (decorate == null) {
                        hasDecoration = FeedUtils.isEligibleForPlayback(feedItem);
                    } else if (!TextUtils.isEmpty(decorate.hasDecorate)) {
                        if ("1".equals(decorate.hasDecorate)) {
                            hasDecoration = true;
                        } else if ("2".equals(decorate.hasDecorate)) {
                            hasDecoration = FeedUtils.isEligibleForPlayback(feedItem);
                        } else {
                            hasDecoration = false;
                        }
                    } else if (!TextUtils.isEmpty(decorate.imgKey) || !TextUtils.isEmpty(decorate.imgUrl) || !TextUtils.isEmpty(decorate.title)) {
                        hasDecoration = true;
                    } else if (!"none".equals(decorate.titleType)) {
                        hasDecoration = FeedUtils.isEligibleForPlayback(feedItem);
                    } else {
                        hasDecoration = false;
                    }
                } else {
                    hasDecoration = false;
                }

                isAdItem = FeedUtils.hasAdInfo(fsContainer.feedItem);
                boolean enabled = false;
                Fragment mBase = drawerDelegate.fragment;
                // enabled starts false and can only turn true for an attached fragment with a
                // context. Decorated items also need swipePlayerForDecoration to be "1", and a
                // playing player with swipePlayerInDynamicPage equal to "0" keeps it false. The
                // scaled layout then needs a notch or nav bar space. Otherwise the item must be
                // non-ad and fullscreen, responsive mode must be unsupported, and nav bar space
                // must exist.
                if(mBase != null && !mBase.isDetached() && drawerDelegate.fragment.getContext() != null) {
                    boolean hasOpenAdaptComment = true;
                    if (hasDecoration) {
                        ConfigStore store = ConfigHolder.remoteConfigHolder.configStore;
                        store.ensureLoaded();
                        hasOpenAdaptComment = "1".equals((String) store.values.get("swipePlayerForDecoration"));
                    }
                    if (hasOpenAdaptComment) {
                        boolean backToDynamic = false;
                        if (SmallVideoUtils.isPlayerPlaying(drawerDelegate.fragment)) {
                            ConfigStore store = ConfigHolder.remoteConfigHolder.configStore;
                            store.ensureLoaded();
                            backToDynamic = "0".equals((String) store.values.get("swipePlayerInDynamicPage"));
                        }
                        if (!backToDynamic) {
                            if (BottomDrawerDelegate.isScalePlayerSupported(drawerDelegate)) {
                                Fragment current = drawerDelegate.fragment;
                                enabled = (current != null && current.getContext() != null && DeviceUtils.hasNotchInScreen(drawerDelegate.fragment.getContext()))
                                        || ShortVideoUtils.hasNavBarSpace(drawerDelegate.fragment.getContext());
                            } else if (!isAdItem && isFullscreenFeed && !ResponsiveIntelligence.isResponsiveSupported()
                                    && ShortVideoUtils.hasNavBarSpace(drawerDelegate.fragment.getContext())) {
                                enabled = true;
                            }
                        }
                    }
                }
                translationEnabled = enabled;
            }

            ConfigStore configStore = ConfigHolder.remoteConfigHolder.configStore;
            configStore.ensureLoaded();
            // Only the exact string "0" turns the check off, so a missing key leaves it enabled.
            checkNewEnabled = !"0".equals((String) configStore.values.get("enable_check_new"));
            if(checkNewEnabled) {
                int calcY = -1;
                FeedCardActions currentFeed = ShortVideoUtils.findFullyVisibleContainer(drawerDelegate.fragment.getRecyclerView());
                if(currentFeed != null) {
                    FeedCardController feedCard = (FeedCardController) currentFeed;
                    if (feedCard.getContainerView() != null) {
                        FeedItemValue value = drawerDelegate.getCurrentFeedItem();
                        if (value != null && value.player != null && value.player.upsStream != null) {
                            int height = value.player.upsStream.height;
                            // A zero stream height or width skips the computation, which avoids
                            // dividing by zero and leaves calcY at -1.
                            if(height != 0 && value.player.upsStream.width != 0) {
                                // videoHeight is the screen width scaled by the stream's aspect
                                // ratio and rounded. calcY adds half of the container space left
                                // below the video, minus half the column count. With screen width
                                // 1080, stream 1280x720, container bottom 2000 and one column:
                                // videoHeight = (int)(607.5 + 0.5) = 608, and calcY = 608 + 1392/2
                                // - 0 = 1304.
                                int videoHeight = (int) (ShortVideoUtils.getScreenWidth(drawerDelegate.fragment.getContext()) * (float) height / value.player.upsStream.width + 0.5f);
                                calcY = videoHeight + ((feedCard.getContainerView().getBottom()-videoHeight)/2 - SmallVideoUtils.getColumnCount(drawerDelegate.fragment)/2);
                            }
                        }
                    }
                }
                // A positive result with a cover present is kept and the status bar check below is
                // skipped. playerView then stays set and normalScale keeps its old value.
                if(calcY > 0 && coverView != null) {
                    savedBottomOffset = calcY;
                    return;
                }
            }

            int statusHeight = DisplayUtils.getTopMarginWithStatusBar(drawerDelegate.fragment.getContext());
            // The player is dropped when its top is at or above the status-bar margin or no cover
            // was captured, which disables the later transforms. normalScale returns to 1 in both
            // cases.
            if(playerView.getTop()-statusHeight <= 0 || coverView == null) {
                playerView = null;
            }
            drawerDelegate.normalScale = 1.0f;
        } else {
            // For a change starting with isOpen true, only the fullscreen flag is refreshed. A
            // non-fullscreen item without scale support stops all view movement.
            FeedCardActions currentFeed = ShortVideoUtils.findFullyVisibleContainer(drawerDelegate.fragment.getRecyclerView());
            if(currentFeed != null) {
                isFullscreenFeed = PlayerUtils.isFullscreenFeedItem(((FeedCardController) currentFeed).feedItem);
                if(!isFullscreenFeed) {
                    if(!BottomDrawerDelegate.isScalePlayerSupported(drawerDelegate)) {
                        translationEnabled = false;
                        coverView = null;
                        playerView = null;
                    }
                }
            }
        }
    }

    @Override
    public void onDrawerProgress(float offsetY) {
        if (translationEnabled && playerView != null) {
            // The default reference is the player's laid-out bottom edge, compared below with the
            // drawer's top.
            int y = playerView.getBottom();
            if(checkNewEnabled && savedBottomOffset != 0) {
                y = savedBottomOffset;
            }
            // scaled layout: move the views and scale them when needed
            if (BottomDrawerDelegate.isScalePlayerSupported(drawerDelegate)) {
                float scale = ShortVideoUtils.computeScale(playerView, drawerDelegate.halfCommentContainer, isFullscreenFeed);
                // A fullscreen item starts scaling once its bottom reaches the drawer top. Any
                // other item scales whenever computeScale gives less than 1.
                boolean needToChangeScale = isFullscreenFeed ? (y >= drawerDelegate.halfCommentContainer.getTop()) : (scale < 1.0f);
                if (needToChangeScale) {
                    float[] center = ShortVideoUtils.computeCenterPoint(playerView, drawerDelegate.halfCommentContainer);
                    int translateY;
                    if (!isFullscreenFeed) {
                        // A non-fullscreen item moves up by its own top plus an amount that grows
                        // with scale and offset. Example: top 300, scale 0.5, offset 0.4 gives
                        // -300 - (int)(40.0) = -340.
                        translateY = (int)(0.0f - playerView.getTop()) -(int)(scale * 200f * offsetY);
                    } else {
                        translateY = (int)(center[1] - playerView.getTop());
                    }
                    playerView.setTranslationY(translateY);
                    coverView.setTranslationY(translateY);
                    // The player's applied scale is stored as normalScale and drives the play
                    // button. The cover gets the same transform, and its return value is not used.
                    drawerDelegate.normalScale = ShortVideoUtils.applyScaleTransform(playerView, drawerDelegate.halfCommentContainer, isFullscreenFeed);
                    ShortVideoUtils.applyScaleTransform(coverView, drawerDelegate.halfCommentContainer, isFullscreenFeed);
                    if(playButton != null) {
                        float top = playButton.getTop();
                        float transBtnY = top - center[1];
                        // The button's distance from the center is scaled with the player so it
                        // stays in place relative to the video. Example: top 900, center 600 and
                        // normalScale 0.8 give diffY = -0.2 * 300 = -60, added to translateY and
                        // startOffset.
                        float diffY = (drawerDelegate.normalScale - 1.0f) * transBtnY;
                        playButton.setTranslationY(translateY + diffY + drawerDelegate.startOffset);
                        ShortVideoUtils.applyScaleMatrix(playButton, drawerDelegate.normalScale);
                    }
                } else {
                    // Below the threshold the player and button lose their translation and
                    // transform, and the button returns to startOffset.
                    playerView.setTranslationY(0.0f);
                    coverView.setTranslationY(0.0f);
                    ShortVideoUtils.resetViewTransform(playerView);
                    ShortVideoUtils.applyScaleTransform(coverView, drawerDelegate.halfCommentContainer, isFullscreenFeed);
                    if(playButton != null) {
                        playButton.setTranslationY(drawerDelegate.startOffset);
                        ShortVideoUtils.resetViewTransform(playButton);
                    }
                }
            } else if (y >= drawerDelegate.halfCommentContainer.getTop()) {
                playerView.setTranslationY(-(y - drawerDelegate.halfCommentContainer.getTop()));
                coverView.setTranslationY(-(y - drawerDelegate.halfCommentContainer.getTop()));
            } else {
                playerView.setTranslationY(0.0f);
                coverView.setTranslationY(0.0f);
            }
        }

        if(drawerDelegate.scaleEnabled) {
            // Two thresholds keep the toggling steady. Below 0.35 a pending init is retried with
            // true, and only when not fullscreen. At 0.35 or above, a cleared flag is set again
            // from a call with false.
            if(offsetY < 0.35f) {
                if (drawerDelegate.pendingCommentInit && !drawerDelegate.isFullScreen) {
                    drawerDelegate.pendingCommentInit = !SmallVideoUtils.closeFragmentVideo(drawerDelegate.fragment, true);
                }
            } else {
                if (!drawerDelegate.pendingCommentInit) {
                    drawerDelegate.pendingCommentInit = SmallVideoUtils.closeFragmentVideo(drawerDelegate.fragment, false);
                }
            }
        }

        // Send slide progress to other components
        if(translationEnabled) {
            // Slide progress is posted only while translation is enabled, with the raw offset as
            // event data.
            BaseDiscoverDelegate delegate = drawerDelegate;
            GenericFragment fragment = delegate.fragment;
            if (fragment != null && fragment.getPageContext().getEventBus() != null) {
                Event event = new Event("kubus://smallvideo/bottom_drawer_progress");
                event.data = offsetY;
                fragment.getPageContext().getEventBus().post(event);
            }
        }
    }

    @Override
    public void onDrawerStateChanged(boolean isOpen) {
        if(translationEnabled && playerView != null) {
            if (BottomDrawerDelegate.isScalePlayerSupported(drawerDelegate)) {
                // Settling with isOpen false puts every captured view back to its resting pose,
                // shows the title and restores the cover's saved scale type.
                if (!isOpen) {
                    if (bottomView != null) {
                        bottomView.setVisibility(View.VISIBLE);
                    }

                    playerView.setTranslationY(0.0f);
                    coverView.setTranslationY(0.0f);
                    ShortVideoUtils.resetViewTransform(playerView);
                    ShortVideoUtils.resetViewTransform(coverView);
                    if(playButton != null) {
                        playButton.setTranslationY(drawerDelegate.startOffset);
                        ShortVideoUtils.resetViewTransform(playButton);
                    }

                    BottomDrawerDelegate.sendDrawerSwipeEvent(drawerDelegate, false, null);
                    if(coverView instanceof ImageView) {
                        ((ImageView) coverView).setScaleType(scaleType);
                    }
                } else {
                    if (bottomView != null) {
                        bottomView.setVisibility(View.INVISIBLE);
                    }
                    // The open pose is applied only when the drawer has a non-negative top. A
                    // non-fullscreen item is lifted to the center less scale times 200. Example:
                    // center 800, top 300 and scale 0.5 give 500 - 100 = 400.
                    if(drawerDelegate.halfCommentContainer.getTop() >= 0) {
                        float scale = ShortVideoUtils.computeScale(playerView, drawerDelegate.halfCommentContainer, isFullscreenFeed);
                        float[] center = ShortVideoUtils.computeCenterPoint(playerView, drawerDelegate.halfCommentContainer);
                        int offsetY;
                        if (!isFullscreenFeed) {
                            offsetY = (int) (center[1] - playerView.getTop()) - (int) (scale * 200);
                        } else {
                            offsetY = (int) (center[1] - playerView.getTop());
                        }
                        playerView.setTranslationY(offsetY);
                        drawerDelegate.normalScale = ShortVideoUtils.applyScaleTransform(playerView, drawerDelegate.halfCommentContainer, isFullscreenFeed);
                        ShortVideoUtils.applyScaleTransform(coverView, drawerDelegate.halfCommentContainer, isFullscreenFeed);
                        if(playButton != null) {
                            float top = playButton.getTop();
                            float transBtnY = top - center[1];
                            float diffY = (drawerDelegate.normalScale - 1.0f) * transBtnY;
                            playButton.setTranslationY(offsetY + diffY + drawerDelegate.startOffset);
                            ShortVideoUtils.applyScaleMatrix(playButton, drawerDelegate.normalScale);
                        }
                    }
                }
            } else {
                if (!isOpen) {
                    playerView.setTranslationY(0f);
                    coverView.setTranslationY(0);
                    BottomDrawerDelegate.sendDrawerSwipeEvent(drawerDelegate, false, null);
                } else {
                    // In the unscaled layout only the player is lifted, by the reference bottom
                    // minus the drawer top; the cover keeps the translation left by the last
                    // progress call.
                    int top = drawerDelegate.halfCommentContainer.getTop();
                    if(top >= 0) {
                        int y = playerView.getBottom();
                        if(checkNewEnabled && savedBottomOffset != 0) {
                            y = savedBottomOffset;
                        }
                        int diff = y - top;
                        playerView.setTranslationY(-diff);
                    }
                }
            }
        }

        if(!isOpen) {
            // Each settle with isOpen false runs this PayUtils call with fixed arguments, whether
            // or not the views were moved.
            PayUtils.setDrawerEnabled(drawerDelegate.fragment.getPageContext().getEventBus(), 8, 1, false);

            // Same retry as in onDrawerProgress: a pending init is retried with true when not
            // fullscreen, and stays pending if the call fails.
            if (drawerDelegate.pendingCommentInit && !drawerDelegate.isFullScreen) {
                drawerDelegate.pendingCommentInit = !SmallVideoUtils.closeFragmentVideo(drawerDelegate.fragment, true);
            }
        }
        BaseDiscoverDelegate delegate = drawerDelegate;
        EventBus eventBus = delegate.getEventBus4();
        if(eventBus != null) {
            // The settled state is posted on every settle, independent of translationEnabled, with
            // the boolean as event data.
            Event event = new Event("kubus://smallvideo/bottom_drawer_state");
            event.data = isOpen;
            eventBus.post(event);
        }

        // keep accessibility focus on the drawer while it is open
        if (app.core.device.api.util.DeviceUtils.isAccessibilityEnabled()) {
            if (isOpen) {
                View container = drawerDelegate.halfCommentContainer;
                if (container != null) {
                    container.sendAccessibilityEvent(8);
                }
            }
            Fragment fragment = drawerDelegate.fragment;
            if (fragment != null) {
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    if (isOpen) {
                        AccessibilityImportanceHelper.saveAndSetImportance(activity.findViewById(R.id.svf_activity_container), 4);
                    } else {
                        AccessibilityImportanceHelper.restoreImportance(activity.findViewById(R.id.svf_activity_container));
                        AccessibilityImportanceHelper.saved.clear();
                    }
                }
            }
        }

        // Cleared last, so the next state change can capture views again.
        dispatching = false;
    }
}
