/*
 * Builds the live gallery's pager data from a component: init keeps the child items whose data has
 * a non-empty cover, stores a copy in the adapter's items list, then syncs the adapter's items2
 * list. When the adapter held no items before, items2 is replaced outright; otherwise, once a page
 * is selected, only the changed entries are replaced, or the whole list when the size differs. A
 * change stops the playing holder, refreshes the adapter and resets the pager to page 0 through
 * the listener kept as the adapter's marker.
 */
package com.alibaba.vase.v2.petals.livecustom.livelunbo.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.core.debug.api.config.DebugConfig;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.common.helpers.MiscUtils;
import app.vase.gallery.BaseGalleryAdapter;
import app.vase.gallery.LiveGalleryAdapter;
import vase.live.gallery.callback.GalleryMarker;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.livecustom.livelunbo.contract.ViewPagerLiveGalleryContract$Model;
import com.alibaba.vase.v2.petals.livecustom.livelunbo.contract.ViewPagerLiveGalleryContract$Presenter;
import com.alibaba.vase.v2.petals.livecustom.livelunbo.contract.ViewPagerLiveGalleryContract$View;
import com.alibaba.vase.v2.petals.livecustom.livelunbo.holder.ViewPagerLiveBaseViewHolder;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ViewPagerLiveGalleryBasePresenter extends AbsPresenter<ViewPagerLiveGalleryContract$Model, ViewPagerLiveGalleryContract$View, ComponentItem> implements ViewPagerLiveGalleryContract$Presenter<ViewPagerLiveGalleryContract$Model, ComponentItem> {

    /**
     * Created on the first init and kept for the presenter's life; init casts it to
     * LiveGalleryAdapter, so subclasses must return that type.
     */
    public BaseGalleryAdapter adapter;
    /**
     * Holds the items that passed checkItemValid in the latest init; it is cleared at the start of
     * each init and refilled.
     */
    public List<ComponentItem> validItems = new ArrayList<>();
    public Context context;

    public ViewPagerLiveGalleryBasePresenter(String pageName, String token, View rootView, IService iService, String commonBusName) {
        super(pageName, token, rootView, iService, commonBusName);
        // rootView must be non-null, as its context is read here.
        context = rootView.getContext();
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        validItems.clear();
        // The adapter is built and attached to the view pager only once; later inits reuse it and
        // swap only its data.
        if (adapter == null) {
            adapter = createAdapter();
            mView.getViewPager().setAdapter(adapter);
        }

        if (item.getComponent() != null) {
            // Children are checked in order, so validItems keeps the component's ordering with
            // invalid entries dropped; for 5 children where the second lacks a cover, validItems
            // holds 4.
            List<ComponentItem> items = (List<ComponentItem>) item.getComponent().getItems();
            for (ComponentItem bean : items) {
                boolean checkItemValid = checkItemValid(bean);
                if (checkItemValid) {
                    validItems.add(bean);
                }
            }

            LiveGalleryAdapter liveAdapter = (LiveGalleryAdapter) adapter;
            List<ComponentItem> oldData = liveAdapter.items;
            // dataList is a copy of validItems, so clearing validItems on a later init does not
            // empty it; each init replaces it with a new copy.
            liveAdapter.items = new ArrayList<>(validItems);
            // oldData is the adapter's items before this init, so a null or empty value sends
            // control to the full-replace branch below.
            if (oldData != null && oldData.size() != 0) {
                // While selectedPosition is -1, a later init leaves the pager's list untouched.
                if (liveAdapter.selectedIndex != -1) {
                    boolean changed;
                    // An empty items2 is seeded from the new copy and counted as no change, so no
                    // refresh or playback stop follows.
                    if (liveAdapter.items2.isEmpty()) {
                        liveAdapter.items2.addAll(liveAdapter.items);
                        changed = false;
                    } else if (liveAdapter.items2.size() == validItems.size()) {
                        int size = validItems.size();
                        changed = false;
                        // Replace only the entries whose displayed fields differ
                        for (int i = 0; i < size; i++) {
                            BasicItemValue oldValue = DebugModule.getBasicItemValue(liveAdapter.items2.get(i));
                            BasicItemValue newValue = DebugModule.getBasicItemValue(validItems.get(i));
                            boolean titleChanged = liveAdapter.isStringChanged(oldValue.title, newValue.title);
                            boolean subtitleChanged = liveAdapter.isStringChanged(oldValue.subtitle, newValue.subtitle);
                            boolean liveIdChanged = liveAdapter.stringFieldChanged(oldValue, newValue, "liveId");
                            boolean liveStatusChanged = liveAdapter.intFieldChanged(oldValue, newValue, "liveStatus");
                            boolean buttonStatusChanged = liveAdapter.intFieldChanged(oldValue, newValue, "buttonStatus");
                            boolean lottieIconChanged = liveAdapter.stringFieldChanged(oldValue, newValue, "statusLottieIcon");
                            boolean benefitTextChanged = liveAdapter.stringFieldChanged(oldValue, newValue, "benefitText");
                            boolean statusTextChanged = liveAdapter.stringFieldChanged(oldValue, newValue, "statusText");
                            boolean interactIconChanged = liveAdapter.stringFieldChanged(oldValue, newValue, "interactTypeIconLottie");
                            if (titleChanged || subtitleChanged || liveIdChanged || liveStatusChanged || buttonStatusChanged
                                    || lottieIconChanged || benefitTextChanged || statusTextChanged || interactIconChanged) {
                                liveAdapter.items2.set(i, validItems.get(i));
                                changed = true;
                            }
                        }
                    } else {
                        // A size change, e.g. 3 entries in items2 against 4 valid ones, replaces
                        // the whole list and always counts as a change.
                        liveAdapter.items2.clear();
                        liveAdapter.items2.addAll(validItems);
                        changed = true;
                    }
                    if (DebugConfig.isDebug()) {
                        Logger2.debug("HomePage.ViewPagerLiveGalleryAdapter", MiscUtils.concat("isChanged=", changed));
                    }
                    if (changed) {
                        // The playing holder is stopped and dropped before notifying, so playback
                        // is not left on a page whose data was replaced.
                        ViewPagerLiveBaseViewHolder playingHolder = liveAdapter.currentHolder;
                        if (playingHolder != null) {
                            playingHolder.stopPlay();
                            liveAdapter.currentHolder = null;
                        }
                        liveAdapter.notifyDataSetChanged();
                        GalleryMarker marker = liveAdapter.marker;
                        if (marker != null) {
                            // The marker is cast to the presenter's GalleryListener, through which
                            // the pager jumps to page 0 without animation and adapter2's selection
                            // is set to match.
                            ViewPagerLiveGalleryPresenter.GalleryListener listener = (ViewPagerLiveGalleryPresenter.GalleryListener) marker;
                            ViewPagerLiveGalleryContract$View view = listener.presenter.mView;
                            if (view != null && view.getViewPager() != null
                                    && listener.presenter.mView.getViewPager().getChildCount() > 0) {
                                listener.presenter.mView.getViewPager().setCurrentItem(0, false);
                                LiveGalleryAdapter galleryAdapter = listener.presenter.adapter2;
                                if (galleryAdapter != null) {
                                    galleryAdapter.selectedIndex = 0;
                                    // When that adapter reports exactly one page, autoplay is
                                    // scheduled at once with true.
                                    if (galleryAdapter.getCount() == 1) {
                                        listener.presenter.scheduleAutoPlay(true);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Here items2 takes all valid items, and a single valid item is selected as index
                // 0 up front.
                liveAdapter.items2.clear();
                liveAdapter.items2.addAll(validItems);
                if (validItems != null && validItems.size() == 1) {
                    liveAdapter.selectedIndex = 0;
                }
                // Playback is stopped and the adapter notified in every case here, even when
                // validItems is empty.
                ViewPagerLiveBaseViewHolder playingHolder = liveAdapter.currentHolder;
                if (playingHolder != null) {
                    playingHolder.stopPlay();
                    liveAdapter.currentHolder = null;
                }
                liveAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 检查当前元素的有效性
     */
    private boolean checkItemValid(ComponentItem item) {
        // An item counts only when it is non-null, has a basic item value with a data object, and
        // that data has a non-null, non-empty cover string; an item with cover "" is excluded.
        if (item == null) {
            return false;
        }
        Node baseItemValue = DebugModule.getBasicItemValue(item);
        if (baseItemValue == null) {
            return false;
        }
        JSONObject jsonObject = baseItemValue.getData();
        if (jsonObject == null) {
            return false;
        }

        String coverStr = jsonObject.getString("cover");
        return !TextUtils.isEmpty(coverStr);
    }


    /**
     * Called from init only while adapter is null; the result is set on the view pager.
     */
    public abstract BaseGalleryAdapter createAdapter();

    /**
     * Returns false for every event type and map, including a null map, and changes no state.
     */
    @Override
    public boolean onMessage(String eventType, Map map) {
        // Messages are never consumed here
        if (mView != null && mView.getViewPager() == null) {
        }
        return false;
    }


}
