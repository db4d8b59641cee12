/*
 * Links one ad in a carousel item to a banner video player and decides when the ad may play and
 * when the carousel must stop or restart. The constructor reads the page context, builds the
 * BannerCardHost and wires InterruptChecker, PlayerStateListener and ImageLoadListener2 back to
 * this instance. onMessage2 sets the selected, attached and vb-ad flags from page events and calls
 * tryFirePlayAd2, which plays only when every flag allows it. On a refresh, the helpers of other
 * items are found through the "ext_inner" entry of their ad's extra map and released.
 */
package c.a.a.a.a.lunbo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.feedback.BlurTransformation;
import ad.util.AdUtil;
import app.core.arch.item.ComponentItem;
import app.zalnorix.item.GenericItem;
import app.log3.ColorParser;
import app.log3.Logger2;
import banner.ad.card.BannerCardHost;
import ad.banner.presenter.BannerVideoCardAdPresenter;
import ad.boot.BootAdManager;

import com.alibaba.vase.v2.petals.lunbo_bricks_ad.LunboItemBricksAdView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LunboItemBricksAdInner {

    private static final String TAG = "LunboItemBricksAdInner";

    public final AdvItem adItem;
    public LunboItemBricksAdView adView;
    public ComponentItem item;

    public Context context;
    public Handler uiHandler;

    public BlurTransformation blurTransform;
    public Bitmap blurBitmap;

    /**
     * cardSelected, cardAttached and vbAdShowing are the gates tested by tryFirePlayAd2 and
     * InterruptChecker. bannerAdPlaying is set by PlayerStateListener while the player runs, and
     * adPlayAttempted records that a play was dispatched since the last selection.
     */
    public boolean cardSelected = false;
    public boolean vbAdShowing = false;
    public boolean cardAttached = false;
    public boolean bannerAdPlaying = false;
    public boolean adPlayAttempted = false;

    // Set once another item has torn this instance down.
    public boolean released = false;

    public BannerCardHost player;
    /**
     * Delay before the carousel restarts after an ad stops. When an ad exists, the constructor
     * replaces it with AdUtil.getMaxWaitDuration.
     */
    public int restartDelayMs = 4000;

    public GenericFragment fragment;
    public RecyclerView recyclerView;

    /**
     * Posted by PlayerStateListener after an ad stops; it restarts the carousel only if this card
     * is still selected when it runs.
     */
    public final Runnable restartRunnable = () -> {
        if (cardSelected) {
            dispatchKubusEvent("kubus://home/lunbo/start_immediately");
        }
    };

    /**
     * Each page-context field is read only when item and its page context are non-null. A null
     * item therefore leaves context, handler, fragment and recycler view null, and no player is
     * built because context is not a FragmentActivity.
     */
    public LunboItemBricksAdInner(AdvItem ad, ComponentItem item, LunboItemBricksAdView adView) {
        adItem = ad;
        this.item = item;
        this.adView = adView;

        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "init() " + (ad != null ? ad.getType() : ""));
        }

        if (item != null && item.getPageContext() != null) {
            context = item.getPageContext().getActivity();
            blurTransform = new BlurTransformation((Activity) context, 20, 3);
        }

        if (item != null && item.getPageContext() != null) {
            uiHandler = item.getPageContext().getUIHandler();
        }

        if (item != null && item.getPageContext() != null) {
            fragment = item.getPageContext().getFragment();
        }

        if (item != null && item.getPageContext() != null) {
            GenericFragment pageFragment = item.getPageContext().getFragment();
            if (pageFragment != null) {
                recyclerView = MiscUtils.getRecyclerView(item);
            }
        }

        BasicItemValue value = DebugModule.getBasicItemValue(item);
        if (ad != null) {
            ad.setAdTypeId(ad.getType());
            applyAdPalette(value);

            restartDelayMs = AdUtil.getMaxWaitDuration(ad);

            // The player is created only once a FragmentActivity, a content container and a
            // RecyclerView are all available. Each callback keeps a reference back to this
            // instance.
            if (ad != null && player == null && context instanceof FragmentActivity) {
                LunboItemBricksAdView view = this.adView;
                if (view != null && view.contentContainer != null && getRecyclerView() != null) {
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose(TAG, "initAd() " + ad.getType());
                    }

                    AdvInfo info = AdUtils.wrapSingleItem(ad.getType(), ad);
                    player = new BannerCardHost(
                            (FragmentActivity) context,
                            ad.getType(),
                            info,
                            getRecyclerView(),
                            this.adView.contentContainer);

                    BannerVideoCardAdPresenter callbacks = player.presenter;
                    callbacks.interrupter = new InterruptChecker(this);
                    callbacks.messageListener = new PlayerStateListener(this);
                    callbacks.actionListener = new ImageLoadListener2(this);
                    player.dispatchEvent("home_lunbo_use_16_9", "1");
                    player.requestAd();

                    // cardSelected is still false here, so this call dispatches nothing; playback
                    // starts later from a selection event or the player's ready message.
                    tryFirePlayAd2();
                }
            }
        }

        // Every state flag ends false, so a new instance waits for a selection event.
        cardSelected = false;
        adPlayAttempted = false;
        cardAttached = false;
        bannerAdPlaying = false;
    }

    /**
     * Handles page and carousel events by name and returns true for every event, known or not. The
     * boot-finish and recycle events change nothing.
     */
    public boolean onMessage2(String event, Map map) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "onMessage: " + (adItem != null ? adItem.getType() : "") + " " + event + " " + map);
        }

        if ("HOME_LUNBO_ITEM_SELECTED".equals(event)) {
            if (Logger2.debugEnabled) {
                Logger2.logInfo(TAG, "坑" + adItem.getType() + "广告被滚到屏幕中 " + this);
            }

            // vbAdShowing is recomputed from canAdPlay, so a vb tag or an inactive boot ad marks
            // the card as blocked until ON_AD_HIDE.
            cardSelected = true;
            vbAdShowing = !canAdPlay();
            // The exposure report runs in the same branch as the play attempt, whether or not the
            // attempt dispatched a play.
            if (!adPlayAttempted && adItem != null) {
                tryFirePlayAd2();
                adItem.putExtend("spm-cnt", AdUtil.getSpmCnt(context));
                ExposeWrapper.getInstance().reportExposure(adItem , null, true, false);
            }
        } else if ("onViewAttachedToWindow".equals(event)) {
            cardAttached = true;
            // On reattach, a selected card retries play if no play was attempted or if the ad was
            // playing, for example after scrolling back. An unselected card asks the player to
            // reset its view, and without a player only the flag changes.
            if (player != null) {
                if (cardSelected) {
                    if (!adPlayAttempted) {
                        tryFirePlayAd2();
                    } else if (bannerAdPlaying) {
                        tryFirePlayAd2();
                    }
                } else {
                    player.dispatchEvent("home_lunbo_try_reset_view", null);
                }
            }
        } else if ("DETACHED_FROM_WINDOW".equals(event)) {
            // This event only clears the flag, while onViewDetachedFromWindow also cancels a
            // pending carousel restart.
            cardAttached = false;
        } else if ("onViewDetachedFromWindow".equals(event)) {
            cardAttached = false;
            if (uiHandler != null) {
                uiHandler.removeCallbacks(restartRunnable);
            }
        } else if ("kubus://fragment/notification/on_fragment_user_visible_hint".equals(event)) {
            if (player != null) {
                player.dispatchEvent("home_lunbo_try_stop_video", null);
            }
        } else if ("FRAGMENT_VISIBLE_CHANGE".equals(event)) {
            // A missing or non-Boolean isVisibleToUser counts as visible, so the video is stopped
            // only on an explicit false.
            boolean isVisibleToUser = true;
            if (map != null && (map.get("isVisibleToUser") instanceof Boolean)) {
                isVisibleToUser = (Boolean) map.get("isVisibleToUser");
            }

            if (player != null && !isVisibleToUser) {
                player.dispatchEvent("home_lunbo_try_stop_video", null);
            }
        } else if ("HOME_LUNBO_ITEM_UNSELECTED".equals(event)) {
            // Unselect and refresh clear the attempt flag, so the next selection makes a new play
            // attempt.
            cardSelected = false;
            adPlayAttempted = false;
        } else if ("kubus://refresh/notification/on_refresh".equals(event)) {
            cardSelected = false;
            adPlayAttempted = false;
        } else if ("ON_AD_SHOW".equalsIgnoreCase(event)) {
            vbAdShowing = true;
        } else if ("ON_AD_HIDE".equalsIgnoreCase(event)) {
            vbAdShowing = false;
            // Hiding the vb ad retries play only when no play was attempted since the selection.
            if (!adPlayAttempted) {
                tryFirePlayAd2();
            }
        } else if ("ON_BOOT_AD_FINISH".equalsIgnoreCase(event)) {

        } else if ("onRecycled".equalsIgnoreCase(event)) {

        } else if ("kubus://refresh/notification/on_api_response/pre".equalsIgnoreCase(event)) {
            // The release runs later on the UI handler and touches only the other items of the
            // same component, never this one. Without a handler nothing is released, but this
            // item's selection is still reset below.
            if (uiHandler != null) {
                // Release the ad helpers of the other items in this component
                uiHandler.post(() -> {
                    if (item != null && item.getComponent() != null) {
                        List items = item.getComponent().getItems();
                        if (items != null && items.size() > 0) {
                            int size = items.size();

                            for(int i = 0; i < size; ++i) {
                                ComponentItem viewHolder = (ComponentItem)items.get(i);
                                if (viewHolder != item) {
                                    BasicItemValue value = DebugModule.getBasicItemValue(viewHolder);
                                    if (value != null) {
                                        AdvItem ad = value.ad;
                                        if (ad != null) {
                                            Map<String, Object> extra = ad.extra;
                                            if (extra != null) {
                                                // The cast assumes the ext_inner key holds a
                                                // LunboItemBricksAdInner.
                                                LunboItemBricksAdInner inner = (LunboItemBricksAdInner)extra.get("ext_inner");
                                                if (inner != null) {
                                                    if (inner.player != null) {
                                                        BannerCardHost innerPlayer = inner.player;
                                                        BannerVideoCardAdPresenter callbacks = innerPlayer.presenter;
                                                        // Listeners are detached before destroy, so the
                                                        // released instance no longer receives player
                                                        // callbacks.
                                                        callbacks.actionListener = null;
                                                        callbacks.messageListener = null;
                                                        callbacks.callback = null;
                                                        callbacks.interrupter = null;
                                                        innerPlayer.destroy();
                                                        inner.player = null;
                                                    }

                                                    if (inner.blurBitmap != null && (inner.blurBitmap != null) && !inner.blurBitmap.isRecycled()) {
                                                        inner.blurBitmap.recycle();
                                                        inner.blurBitmap = null;
                                                    }

                                                    if (inner.uiHandler != null) {
                                                        inner.uiHandler.removeCallbacks(inner.restartRunnable);
                                                    }

                                                    // After item is nulled, the released instance's
                                                    // dispatchKubusEvent calls end in the caught
                                                    // exception.
                                                    inner.uiHandler = null;
                                                    inner.cardSelected = false;
                                                    inner.adPlayAttempted = false;
                                                    inner.cardAttached = false;
                                                    inner.bannerAdPlaying = false;
                                                    inner.adView = null;
                                                    inner.item = null;
                                                    inner.released = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                });
            }
            cardSelected = false;
            adPlayAttempted = false;
        }

        return true;
    }

    /**
     * Returns false when the render view's ViewGroup parent carries Boolean true under
     * tag_vb_show, or when BootAdManager is not active. A missing parent or a non-Boolean tag
     * counts as no vb ad.
     */
    public final boolean canAdPlay() {
        View parent = null;
        if (adView != null && adView.getRenderView() != null && adView.getRenderView().getParent() instanceof ViewGroup) {
            parent = (View) adView.getRenderView().getParent();
        }

        boolean vbShowing = false;
        if (parent != null) {
            if (parent.getTag(R.id.tag_vb_show) instanceof Boolean) {
                vbShowing = (Boolean)parent.getTag(R.id.tag_vb_show);
            } else {
                vbShowing = false;
            }
        }

        if (vbShowing || !BootAdManager.INSTANCE.isActive()) {
            return false;
        }

        return true;
    }
    
    /**
     * Sends the try-play event only when the card is selected and attached, no vb ad shows,
     * canAdPlay holds and a player exists. Otherwise nothing changes, including adPlayAttempted.
     */
    public final void tryFirePlayAd2() {
        if (cardSelected && cardAttached && !vbAdShowing && canAdPlay()) {
            if (player != null) {

                if (Logger2.debugEnabled) {
                    Logger2.logVerbose(TAG, "tryFirePlayAd() " + (adItem != null ? adItem.getType() : "") + " " + Log.getStackTraceString(new Throwable()));
                }
                player.dispatchEvent("home_lunbo_try_play_video", null);
                // If the ad is already playing, as on a reattach, the carousel is told to stop at
                // once instead of waiting for a new start message.
                if (bannerAdPlaying) {
                    dispatchKubusEvent("kubus://home/lunbo/stop");
                }
                adPlayAttempted = true;
            }
        }
    }

    /**
     * Sends the event to the event handler of the first data entry in this item's component
     * adapter. Any Throwable, such as from a null item or component or an empty list, is caught
     * and dropped.
     */
    public final void dispatchKubusEvent(String event) {
        ComponentItem component = item;
        try {
            ((GenericItem)component.getComponent().getAdapter().getData().get(0)).getEventHandler().onMessage(event, (Map)null);
        } catch (Throwable t) {

        }

    }
    
    /**
     * Rebinds to a new item and view, and skips all work when both references are unchanged. It
     * refreshes the page-context fields, reapplies the palette, moves the player to the new
     * content container and reblurs the cached bitmap. Unlike the constructor, it keeps the old
     * fields when the new item has no page context and never rebuilds the player or the blur.
     */
    public void updateData2(ComponentItem item, LunboItemBricksAdView adView) {
        if (this.item == item && this.adView == adView) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, "updateData() " + (adItem != null ? adItem.getType() : "") + " skip.");
            }
        } else {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, "updateData() " + (adItem != null ? adItem.getType() : ""));
            }

            this.item = item;
            this.adView = adView;

            if (item != null && item.getPageContext() != null) {
                context = item.getPageContext().getActivity();
            }

            if (item != null && item.getPageContext() != null) {
                uiHandler = item.getPageContext().getUIHandler();
            }

            if (item != null && item.getPageContext() != null) {
                fragment = item.getPageContext().getFragment();
            }

            if (item != null && item.getPageContext() != null) {
                GenericFragment pageFragment = item.getPageContext().getFragment();
                if (pageFragment != null) {
                    recyclerView = MiscUtils.getRecyclerView(item);
                }
            }

            BasicItemValue value = DebugModule.getBasicItemValue(item);
            applyAdPalette(value);

            if (player != null && adView != null && adView.contentContainer != null) {
                player.dispatchEvent("home_lunbo_update_container", adView.contentContainer);
            }

            applyBlur(blurBitmap);
        }
    }

    /**
     * Parses the ad's background colour into the item value. A non-zero colour picks an image, the
     * resource URL for resType "img" and the thumbnail URL otherwise; for example, resType "video"
     * gives the thumbnail. A zero colour clears img.
     */
    public final void applyAdPalette(BasicItemValue value) {
        if (adItem != null && value != null) {
            value.paletteColor = ColorParser.parseColor(adItem.getBackgroundColor());
            if (value.paletteColor != 0) {
                value.img = "img".equals(adItem.getResType()) ? adItem.getResUrl() : adItem.getThumbnailResUrl();
            } else {
                value.img = null;
            }
        }
    }

    /**
     * Blurs only a bitmap that is not recycled, and only when the item's palette colour is
     * non-zero. The result is stored on the render view under tag_bitmap, and BLUR_SUCCESS passes
     * the item and render view to the component.
     */
    public final void applyBlur(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            BasicItemValue value = DebugModule.getBasicItemValue(item);
            if (value != null && value.paletteColor != 0) {
                Bitmap newBmp = blurTransform.process(null, bitmap);
                if (newBmp != null && adView != null) {
                    adView.getRenderView().setTag(R.id.tag_bitmap, newBmp);
                    HashMap data = new HashMap();
                    data.put("IItem", item);
                    data.put("view", adView.getRenderView());
                    item.getComponent().onMessage("BLUR_SUCCESS", data);
                }
            }
        }
    }
    
    /**
     * Returns the cached recycler view and looks it up lazily only when the page has a fragment.
     * Otherwise the result stays null, and the lookup repeats on the next call.
     */
    public final RecyclerView getRecyclerView() {
        if (recyclerView != null) {
            return recyclerView;
        } else {
            if (item != null && item.getPageContext() != null) {
                GenericFragment f = item.getPageContext().getFragment();
                if (f != null) {
                    recyclerView = MiscUtils.getRecyclerView(item);
                }
            }

            return recyclerView;
        }
    }
    
}
