/*
 * A looping ViewPager adapter for a live gallery. It keeps its own copy of the items in list,
 * reports 50 pages per item so the pager can keep scrolling, and maps each pager position back to
 * an item with position % size. Each page inflates a holder stored in holderMap under the item's
 * image key; setPrimaryItem and preloadVideo find holders by that key to start playback or bind
 * video data. updateItems compares new data with list and, on a change, stops the playing holder,
 * rebuilds all pages and returns the pager to page 0.
 */
package syvanor.gallery;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import syvanor.contract.GalleryDataListener;
import syvanor.contract.GalleryVideoPresenter;
import syvanor.video.LiveGalleryVideoViewImpl;

import com.alibaba.vase.v2.petals.sportlunbo.livelunbo.contract.ViewPagerLiveGalleryContract$View;
import com.alibaba.vase.v2.petals.sportlunbo.livelunbo.holder.ViewPagerLiveBaseViewHolder;
import com.alibaba.vase.v2.petals.sportlunbo.livelunbo.holder.ViewPagerLiveGalleryItemHolder;
import com.alibaba.vase.v2.petals.sportlunbo.livelunbo.model.FollowInfo;
import com.alibaba.vase.v2.petals.sportlunbo.livelunbo.presenter.ViewPagerSportLunboPresenter;
import com.alibaba.vase.v2.petals.sportlunbo.livelunbo.presenter.ViewPagerSportLunboPresenter$a;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$View;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SyvaNorGalleryAdapter extends SyvaNorBaseAdapter {
    /**
     * Repeat factor for the page count, e.g. 3 items give 150 pages.
     */
    private static final int MAX_PAGES = 50;
    public GalleryDataListener pageListener;
    public ItemClickCallback clickListener;
    /**
     * The adapter's working copy; paging and lookups read this list, not items, and
     * CopyOnWriteArrayList lets it be iterated while it is being changed.
     */
    public CopyOnWriteArrayList<ComponentItem> list = new CopyOnWriteArrayList<>();
    public GalleryVideoPresenter presenter;
    /**
     * Stays -1 until the first load sets it; while it is -1, updateItems does nothing once items
     * holds data.
     */
    public int currentPosition = -1;
    /**
     * Keyed by image key, so items with the same image share one entry and the holder instantiated
     * last wins.
     */
    public HashMap<String, ViewPagerLiveBaseViewHolder> holderMap = new HashMap<>();
    /**
     * Lets setPrimaryItem act only for the first primary page; nothing in this class sets it back
     * to true.
     */
    public boolean needPrimaryInit = true;
    /**
     * The holder last chosen by setPrimaryItem; it is stopped and cleared when the data changes.
     */
    public ViewPagerLiveBaseViewHolder currentHolder = null;

    public Context context;
    public boolean autoPlayEnabled;

    public SyvaNorGalleryAdapter(Context context, GalleryVideoPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The tag is the pager position set in instantiateItem; a view tagged with a different
        // position is left in the container.
        if (view.getTag(R.id.view_holder) != null) {
            int index = ((Integer) view.getTag(R.id.view_holder));
            if (position == index) container.removeView(view);
        } else {
            container.removeView(view);
        }
    }

    @Override
    public void updateItems(List<ComponentItem> oldItems, boolean start) {
        // First load: adopts the passed list itself as items, copies it into list, and with
        // exactly one item sets currentPosition to 0 at once.
        if (items == null || items.size() == 0) {
            items = oldItems;
            if (oldItems != null) {
                list.addAll(oldItems);
            }
            if (oldItems != null && oldItems.size() == 1) {
                this.currentPosition = 0;
            }
            notifyDataSetChanged();
            return;
        }

        boolean isChanged = false;
        // Later loads run only once currentPosition is set.
        if (currentPosition != -1) {
            if (list.isEmpty()) {
                list.addAll(items);
            } else if (list.size() == oldItems.size()) {
                for (int i = 0, size = oldItems.size(); i < size; i++) {
                    ComponentItem cacheComponentItem = list.get(i);
                    ComponentItem changeComponentItem = oldItems.get(i);
                    BasicItemValue cacheItemValue = DebugModule.getBasicItemValue(cacheComponentItem);
                    BasicItemValue changeItemValue = DebugModule.getBasicItemValue(changeComponentItem);
                    // The image falls back from gifImg to img and the title from title to
                    // subtitle, the same image choice that getImageKey makes.
                    String cacheImg = TextUtils.isEmpty(cacheItemValue.gifImg) ? cacheItemValue.img : cacheItemValue.gifImg;
                    String changeImg = TextUtils.isEmpty(changeItemValue.gifImg) ? changeItemValue.img : changeItemValue.gifImg;
                    String cacheTitle = TextUtils.isEmpty(cacheItemValue.title) ? cacheItemValue.subtitle : cacheItemValue.title;
                    String changeTitle = TextUtils.isEmpty(changeItemValue.title) ? changeItemValue.subtitle : changeItemValue.title;
                    String newShowFollow = "";
                    FollowInfo newFollowInfo = null;
                    if (changeItemValue.extraExtend != null) {
                        Serializable entity =
                                changeItemValue.extraExtend.get("follow_info");
                        if (entity != null && entity instanceof FollowInfo) {
                            newFollowInfo = (FollowInfo) entity;
                        }
                        Serializable newShowFollow1 =
                                changeItemValue.extraExtend.get("isShowFollow");
                        // String.valueOf(null) gives "null", so a missing flag is turned back into
                        // "".
                        newShowFollow = String.valueOf(newShowFollow1);
                        if (TextUtils.isEmpty(newShowFollow) || TextUtils.equals("null", newShowFollow)) {
                            newShowFollow = "";
                        }
                    }

                    FollowInfo oldFollowInfo = null;
                    String oldShowFollow = "";
                    if (cacheItemValue.extraExtend != null) {
                        Serializable entity =
                                cacheItemValue.extraExtend.get("follow_info");
                        if (entity != null && entity instanceof FollowInfo) {
                            oldFollowInfo = (FollowInfo) entity;
                        }
                        Serializable oldShowFollow1 =
                                cacheItemValue.extraExtend.get("isShowFollow");
                        String oldShowFollowText = String.valueOf(oldShowFollow1);
                        if (!TextUtils.isEmpty(oldShowFollowText) && !TextUtils.equals("null", oldShowFollowText)) {
                            oldShowFollow = oldShowFollowText;
                        }
                    }
                    // a changed follow flag also forces the follow state comparison below
                    if ((!TextUtils.equals(newShowFollow, oldShowFollow))) start = true;
                    // && binds tighter than ||, so a changed image or a changed title counts, each
                    // only when both sides are non-null; e.g. a null new image with a different
                    // title still counts through the title.
                    if (cacheImg != null && changeImg != null && !TextUtils.equals(cacheImg, changeImg) ||
                            cacheTitle != null && changeTitle != null && !TextUtils.equals(cacheTitle, changeTitle)) {
                        list.set(i, oldItems.get(i));
                        isChanged = true;
                    }
                    // start is either passed in or turned on by a changed isShowFollow flag, and
                    // once on it stays on for the remaining entries and for the preload below.
                    if (start) {
                        // Follow state differs when only one side has FollowInfo, or both have it
                        // and their isFollow values differ as strings.
                        if ((newFollowInfo != null && oldFollowInfo == null || newFollowInfo == null && oldFollowInfo != null || (newFollowInfo != null && oldFollowInfo != null && !TextUtils.equals(String.valueOf(newFollowInfo.isFollow), String.valueOf(oldFollowInfo.isFollow)))))
                        {
                            list.set(i, oldItems.get(i));
                            isChanged = true;
                        }
                    }
                }
            } else {
                // A different size replaces list wholesale and always counts as a change.
                list.clear();
                list.addAll(oldItems);
                isChanged = true;
            }
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("HomePage.ViewPagerLiveGalleryAdapter", MiscUtils.formatLog("isChanged=", isChanged));
            }
            if (start && holderMap != null) {
                // Binds video data for the neighbours and then the current page; preloadVideo
                // drops negative positions, e.g. currentPosition 0 skips -1.
                preloadVideo(currentPosition - 1);
                preloadVideo(currentPosition + 1);
                preloadVideo(currentPosition);
            }

            if (isChanged) {
                if (currentHolder != null) {
                    // The playing holder is stopped before notifyDataSetChanged, which with
                    // POSITION_NONE rebuilds every page.
                    currentHolder.stopPlay();
                    currentHolder = null;
                }
                notifyDataSetChanged();
                if (pageListener != null) {
                    // jump back to the first page after the data changed
                    ViewPagerSportLunboPresenter$a pageCallback = (ViewPagerSportLunboPresenter$a) pageListener;
                    IContract$View mView = pageCallback.this$0.mView;
                    // Only done when the pager already has child views; after moving to page 0 the
                    // gallery adapter's currentPosition is reset, and a count of 1 also calls
                    // updateSyvaNorState(true).
                    if (mView != null && ((ViewPagerLiveGalleryContract$View) mView).getViewPager() != null
                            && ((ViewPagerLiveGalleryContract$View) pageCallback.this$0.mView).getViewPager().getChildCount() > 0) {
                        ((ViewPagerLiveGalleryContract$View) pageCallback.this$0.mView).getViewPager().setCurrentItem(0, false);
                        SyvaNorGalleryAdapter galleryAdapter = pageCallback.this$0.galleryAdapter;
                        if (galleryAdapter != null) {
                            galleryAdapter.currentPosition = 0;
                            if (galleryAdapter.getCount() == 1) {
                                pageCallback.this$0.updateSyvaNorState(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when the position cannot be resolved, e.g. with an empty list the real position
     * is 0 and list.get(0) throws.
     */
    public BasicItemValue getItemValue(int position) {
        try {
            return getRealItem(position);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Key for holderMap: gifImg if set, else img, else MiscUtils.buildImageKey(position, "");
     * position is used only in that last case, so an item with an image has one key on all its
     * repeated pages.
     */
    public final String getImageKey(int position, BasicItemValue itemValue) {
        String imgUrl = "";
        if (itemValue != null) {
            if (!TextUtils.isEmpty(itemValue.gifImg)) imgUrl = itemValue.gifImg;
            else imgUrl = itemValue.img;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            return MiscUtils.buildImageKey(position, "");
        }
        return imgUrl;
    }

    @Override
    public int getCount() {
        // A single item yields exactly one page with no looping; e.g. 4 items yield 200 pages, and
        // an empty or null list yields 0.
        if (list != null && list.size() == 1) return list.size();
        // the items are repeated so that the pager can loop
        return list != null && list.size() > 0 ? list.size() * MAX_PAGES : 0;
    }

    public int getRealCount() {
        return list == null ? 0 : list.size();
    }

    public int getRealPosition(int position) {
        // Maps a pager position to an item index, e.g. page 7 of 3 items is item 1; with no items
        // it returns 0.
        return getRealCount() == 0 ? 0 : position % getRealCount();
    }

    public final BasicItemValue getRealItem(int position) {
        return DebugModule.getBasicItemValue(list.get(getRealPosition(position)));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        int realPosition = getRealPosition(position);
        ComponentItem entity = list.get(realPosition);
        BasicItemValue itemValue = DebugModule.getBasicItemValue(entity);
        ViewPagerLiveGalleryItemHolder vH = null;
        // Only an item with a value gets a holder; otherwise a plain empty View is added so the
        // pager still has an object for this position.
        if (itemValue != null) {
            String key = getImageKey(position, itemValue);
            View itemView = LayoutInflater.from(context).inflate(R.layout.vase_feed_viewpager_lunbo_item, null, false);
            vH = new ViewPagerLiveGalleryItemHolder(itemView);
            // This replaces any earlier holder under the same key, e.g. the same item on another
            // repeated page.
            holderMap.put(key, vH);
            GalleryVideoPresenter videoPresenter = presenter;
            if (videoPresenter != null && vH != null && vH.mLiveGalleryVideoView != null) {
                ((LiveGalleryVideoViewImpl) vH.mLiveGalleryVideoView).videoPresenter = videoPresenter;
            }
            // The listener gets the real index, so a click on any repeat opens the same item.
            vH.mItemView.setOnClickListener(new GalleryItemClickListener(this, realPosition));

            // auto reporter start
            BasicItemValue reportItemValue = DebugModule.getBasicItemValue(entity);
            if (reportItemValue != null) {
                Action action = reportItemValue.action;
                if (action != null) {
                    // The tracker parameters come from the action's report data and the entity's
                    // property cast to BasicItemValue.
                    AbsPresenter.bindAutoTracker(itemView,
                            DebugModule.buildItemParams(action.report, (BasicItemValue) entity.getProperty()), "all_tracker");
                }
            }
            // auto reporter end
        }

        int position2 = getRealPosition(position);
        if (vH != null && getCount() > position2)
            vH.setData(list.get(position2));
        if (vH != null) {
            view = vH.itemView;
        } else {
            view = new View(context);
        }
        if (view.getParent() != null) {
            // A view that already has a parent is detached first, since addView needs a view
            // without one.
            container.removeView(view);
        }
        // destroyItem reads this tag back to decide whether to remove the view.
        view.setTag(R.id.view_holder, position);
        container.addView(view);


        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its view, as instantiateItem returns the view itself.
        return view == object;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged, so
        // pages always reflect the current list.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (needPrimaryInit) {
            needPrimaryInit = false;
            int realPosition = getRealPosition(position);
            // The holder is found by the same image key that instantiateItem used for this
            // position.
            String key = getImageKey(position, DebugModule.getBasicItemValue(list.get(realPosition)));
            if (TextUtils.isEmpty(key)) return;
            ViewPagerLiveBaseViewHolder holder = holderMap.get(key);
            if (holder != null && holder.mLiveGalleryVideoView != null) {
                if (currentHolder != null && currentHolder.mLiveGalleryVideoView != null) {
                    currentHolder.stopPlay();
                }
                GalleryVideoPresenter videoPresenter = presenter;
                if (videoPresenter != null) {
                    // Playback starts only when the presenter, cast to
                    // ViewPagerSportLunboPresenter, allows auto play and the holder has a cell
                    // card video; autoPlayEnabled is passed on to startPlay.
                    if (((ViewPagerSportLunboPresenter) videoPresenter).isAutoPlayAllowed()) {
                        if (holder.getCellCardVideo() != null) {
                            holder.startPlay(autoPlayEnabled);
                        }
                    }
                }
                // Set whenever the holder has a video view, even if playback did not start.
                currentHolder = holder;
            }
        }
    }

    /**
     * Binds the item at the position's real index to the video view of the holder stored under its
     * key; nothing happens for a negative position or when no holder matches.
     */
    public final void preloadVideo(int position) {
        if (position < 0) return;
        if (list == null) return;
        int realPosition = getRealPosition(position);
        // An empty list gives real position 0, which this check rejects.
        if (realPosition >= list.size()) return;
        for (Map.Entry<String, ViewPagerLiveBaseViewHolder> entry : holderMap.entrySet()) {
            String key = getImageKey(position, DebugModule.getBasicItemValue(
                    list.get(realPosition)));
            if (key != null && TextUtils.equals(key, entry.getKey())) {
                ViewPagerLiveBaseViewHolder holder = entry.getValue();
                ((LiveGalleryVideoViewImpl) holder.mLiveGalleryVideoView).bindData(list.get(realPosition));
                return;
            }
        }
    }

    /**
     * Has no methods; GalleryItemClickListener casts the stored callback to
     * ViewPagerSportLunboPresenter$c to use it.
     */
    public interface ItemClickCallback {
    }
}
